/*
 * Abstract FrameLayout that takes on the Checkable contract, so every concrete subclass must
 * supply isChecked, setChecked and toggle.
 */
package com.seltanex.shoppingguide.page.index.category.widget.verticaltablayout;

import android.content.Context;
import android.widget.Checkable;
import android.widget.FrameLayout;

public abstract class CheckableFrameLayout extends FrameLayout implements Checkable {


    public CheckableFrameLayout(Context context) {
        super(context);
    }
}
