/*
 * Gives the favorites presenter the host Activity and every view of the favorites page without
 * exposing the concrete page class. These include the manage and delete bars, the select-all and
 * select-invalid checkboxes with their bracketed counts, the list, pull-to-refresh, and the
 * loading, error and not-logged-in layouts. CollectPresenterImpl calls several of these getters
 * again on every count update, not only in init.
 */
package com.seltanex.shoppingguide.page.favorite;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

public interface CollectView {
    Activity getHostActivity();
    LinearLayout getCollectDeleteLayout();
    LinearLayout getManageLayout();
    CheckBox getCheckboxCollectAll();
    TextView getCollectAllBracketLeft();
    TextView getCollectAllRemind();
    TextView getCollectAllNum();
    TextView getCollectAllBracketRight();
    SwipeToLoadLayout getSwipeToLoadLayout();
    LinearLayout getErrorReloadLayout();
    RecyclerView getRecyclerView();
    Button getErrorReloadButton();
    TextView getLoadingMessageView();
    LinearLayout getNotLoginLayout();
    LinearLayout getLoadingLayout();
    LinearLayout getInvalidCbxLayout();
    CheckBox getCheckboxCollectInvalid();
    TextView getCollectInvalidRemind();
    TextView getCollectInvalidBracketLeft();
    TextView getCollectInvalidNum();
    TextView getCollectInvalidBracketRight();
    LinearLayout getAllBaseLayout();
    TextView getCollectManageText();
    LinearLayout getAllCbxLayout();
    LinearLayout getInvalidBaseLayout();
}
