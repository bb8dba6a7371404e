/*
 * Runs the home screen: a header with search, sign-in and message entries, a tab strip over a
 * HackyViewPager, a pop-down category grid, a floating button group and a network-error panel. The
 * inflating initViews overload keeps most views in static fields, onCreateView binds the @Bind
 * fields, and initViews() wires listeners and asks IndexHomePresenter to load data and build tabs,
 * header and float view. initViews() needs the presenter from initPresenter, the statics and the
 * bound fields, so it has to run after all three. The presenter reaches views through the
 * IndexHomeView getters, other classes through the public static getters. setCategoryOpen keeps
 * categoryOpen, categoryState, the grid animation and the overlay visibility in step.
 */
package com.seltanex.shoppingguide.page.index.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cunoraz.gifview.library.GifView;
import com.dataoke.shoppingguide.app1299475.R;
import com.seltanex.shoppingguide.aapush.bean.IntentDataBean;
import com.seltanex.shoppingguide.config.record.CurrentPageRecorder;
import com.seltanex.shoppingguide.page.index.home.presenter.IndexHomePresenter;
import com.seltanex.shoppingguide.page.personal.login.UserLoginActivity;
import com.seltanex.shoppingguide.page.personal.msg.MessageActivity;
import com.seltanex.shoppingguide.page.point.SignInActivity;
import com.seltanex.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.seltanex.shoppingguide.ui.widget.HackyViewPager;
import com.seltanex.shoppingguide.ui.widget.MyGridView;
import com.seltanex.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.seltanex.shoppingguide.util.common.LoginUtil;
import com.seltanex.shoppingguide.util.common.LogUtil;
import com.seltanex.shoppingguide.util.common.StatusBarUtil;
import com.seltanex.shoppingguide.util.intent.NetSettingNavigator;
import com.seltanex.shoppingguide.util.statistics.PageStatistics;
import com.seltanex.shoppingguide.util.stat.remote.event.StatParams;
import com.seltanex.shoppingguide.util.stat.remote.event.StatUrlBuilder;

public class IndexHomeNewFragment extends BaseChildFragment
        implements View.OnClickListener ,
        IndexHomeView {
    @Bind(R.id.linear_index_home_search_base)
    LinearLayout linear_index_home_search_base;
    @Bind(R.id.tv_index_home_search_recommend)
    TextView tv_index_home_search_recommend;
    @Bind(R.id.relative_index_home_sign_base)
    RelativeLayout relative_index_home_sign_base;
    @Bind(R.id.linear_index_home_not_sign_base)
    LinearLayout linear_index_home_not_sign_base;
    @Bind(R.id.img_index_home_not_sign_pic)
    ImageView img_index_home_not_sign_pic;
    @Bind(R.id.tv_index_home_not_sign_remind)
    TextView tv_index_home_not_sign_remind;
    @Bind(R.id.linear_index_home_sign_base)
    LinearLayout linear_index_home_sign_base;
    @Bind(R.id.gf_index_home_sign_pic)
    GifView gf_index_home_sign_pic;
    /**
     * Shared by all instances and readable from outside. In this class only setCategoryOpen writes
     * it.
     */
    public static boolean categoryOpen = false;

    @Bind(R.id.v_p_holder)
    View v_p_holder;
    @Bind(R.id.linear_index_home_msg_base)
    LinearLayout linear_index_home_msg_base;
    @Bind(R.id.v_index_home_msg_point)
    View v_index_home_msg_point;

    @Bind(R.id.index_home_strategy_base)
    LinearLayout index_home_strategy_base;
    @Bind(R.id.linear_index_home_strategy_btn)
    LinearLayout linear_index_home_strategy_btn;
    @Bind(R.id.frame_index_home_tab_base)
    FrameLayout frame_index_home_tab_base;
    /**
     * tabLayout is inflated into frame_index_home_tab_base in initViews() rather than bound, so it
     * stays null until that method runs.
     */
    private LinearLayout topBase;
    private CustomTabLayout tabLayout;

    /**
     * These are static so other classes can reach them through the getters. base3 and base4 fade
     * together with norBackground1 and norBackground2 in setNorAlpha1 and setNorAlpha2.
     */
    public static LinearLayout pickFixationBase1;
    public static LinearLayout pickFixationBase2;
    public static LinearLayout pickFixationBase3;
    public static LinearLayout pickFixationBase4;
    @Bind(R.id.tv_index_home_pick_fixation1)
    TextView tv_index_home_pick_fixation1;
    @Bind(R.id.tv_index_home_pick_fixation2)
    TextView tv_index_home_pick_fixation2;
    @Bind(R.id.tv_index_home_pick_fixation)
    TextView tv_index_home_pick_fixation;
    @Bind(R.id.linear_index_home_pick_fixation_base)
    LinearLayout linear_index_home_pick_fixation_base;
    @Bind(R.id.linear_index_home_category_pick_open)
    LinearLayout linear_index_home_category_pick_open;
    /**
     * The category overlay views are static because the static setCategoryOpen and handleBackKey
     * use them. They are set in the inflating initViews overload and cleared in onDestroyView.
     */
    private static MyGridView categoryGrid;
    private static View categoryPopClose;
    // 更换超级分类提醒
    private static LinearLayout categoryPickRemind;
    private static ImageView categoryPickPic;

    private static LinearLayout categoryPopBase;
    /**
     * onDestroyView compares this static with the viewpager in its own rootView to tell whether a
     * newer instance has already replaced it. onDestroy treats a null pager as meaning no home
     * view is left.
     */
    public static HackyViewPager pager;

    // 悬浮按钮 START ------------------
    static LinearLayout dragFloatView;
    private static RelativeLayout floatBtnBase;
    private static LinearLayout floatToTopBase;
    private static LinearLayout floatNumBase;
    private static TextView totalNumText;
    private static TextView currentNumText;
    // 悬浮按钮 END ------------------

    public static View bannerBackground;
    public static View norBackground;
    public static View norBackground1;
    public static View norBackground2;

    /**
     * Reloaded from resources on every open and close rather than reused, so the end listener only
     * ever sits on the dismiss animation.
     */
    private static Animation categoryAnimation;
    /**
     * Written only by setCategoryOpen and initViews(). The pick button reads it to decide whether
     * to open or close the overlay.
     */
    private static int  categoryState;// 超级分类 0为关闭狀態，1为展开狀態
    /**
     * One presenter shared through a static field. Each initPresenter call replaces it, and
     * onDestroy clears it only when pager is null.
     */
    private static IndexHomePresenter presenter;

    @Bind(R.id.linear_float_close)
    LinearLayout linearFloatClose;
    @Bind(R.id.image_float_index_ad)
    ImageView imageFloatContent;
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;

    /**
     * Closes the category overlay first so the grid does not stay over the new page. The true
     * argument makes the pager animate the scroll.
     */
    private void selectPage(int pageIndex) {
        setCategoryOpen(false);
        pager.setCurrentItem(pageIndex, true);
    }

    /**
     * 处理物理返回键
     */
    public static boolean handleBackKey(int keyCode, KeyEvent event) {
        // Returns true when back was consumed by closing a visible category overlay. Returns false
        // when the overlay is not shown, so the caller can handle back itself. Any other key code
        // skips the check and returns true. The static categoryPopBase must already be set.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (categoryPopBase.isShown()) {
                // 关闭分类列表浮层
                setCategoryOpen(false);
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * 超级分类
     */
    private void bindCategoryGrid() {
        // Asks the presenter to fill the grid, then maps a tapped cell's position straight to the
        // pager page with the same index: cell 2 opens page 2. The grid order therefore has to
        // follow the tab order. Because this runs on every open, the grid is reloaded and the
        // listener replaced each time.
        presenter.loadCategoryGrid();

        categoryGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                selectPage(position);
                floatBtnBase.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 搜搜
     */
    private void openSearch() {
        setCategoryOpen(false);

        // Closes the overlay, then leaves the navigation to the presenter.
        presenter.toSearch();
    }

    /**
     * 消息中心
     */
    private void openMessageCenter() {
        // Closes the overlay before navigating so it is already shut when the user comes back to
        // this screen.
        setCategoryOpen(false);

        // 统计 - 首页 消息按钮点击事件
        StatParams statParams = new StatParams();
        statParams.setAction("click");
        statParams.setTarget("");
        statParams.setLabel("");
        statParams.setMode("normal");
        // Sends the click's action, target, label, mode and extra to StatUrlBuilder.report with
        // the application context, then passes label and target to record.
        StatUrlBuilder
                .report(getActivity().getApplicationContext(), statParams.getAction(), statParams.getTarget(),
                        statParams.getLabel(), statParams.getMode(), statParams.getExtra());
        StatUrlBuilder
                .record(false, statParams.getLabel(), statParams.getTarget());

        // Only logged-in users reach MessageActivity; everyone else gets UserLoginActivity. Either
        // activity is started through hostActivity rather than the fragment.
        if (LoginUtil.isLoggedIn(getContext())) {
            Intent messageCenterIntent = new Intent(getContext(),
                    MessageActivity.class);
            hostActivity.startActivity(messageCenterIntent);
        } else {
            Intent messageCenterIntent = new Intent(getContext(),
                    UserLoginActivity.class);
            hostActivity.startActivity(messageCenterIntent);
        }

    }

    /**
     * 签到
     */
    private void openSignIn() {
        setCategoryOpen(false);

        // 统计 - 首页 签到按钮点击事件
        StatParams statParams = new StatParams();
        statParams.setAction("click");
        statParams.setTarget("");
        statParams.setLabel("");
        statParams.setMode("normal");
        // Reports the same click shape as openMessageCenter, in the same order, before choosing a
        // destination.
        StatUrlBuilder
                .report(getActivity().getApplicationContext(), statParams.getAction(), statParams.getTarget(),
                        statParams.getLabel(), statParams.getMode(), statParams.getExtra());
        StatUrlBuilder
                .record(false, statParams.getLabel(), statParams.getTarget());

        // 签到
        if (LoginUtil.isLoggedIn(getContext())) {
            // This uses the same login gate as the message entry, with SignInActivity in place of
            // MessageActivity.
            Intent signInIntent = new Intent(getContext(), SignInActivity.class);
            hostActivity.startActivity(signInIntent);
        } else {
            Intent signInIntent = new Intent(getContext(), UserLoginActivity.class);
            hostActivity.startActivity(signInIntent);
        }
    }

    /**
     * These static accessors let classes without a reference to the fragment reach the current
     * home view's parts. Each returns null before the layout is inflated and after onDestroyView
     * clears the statics.
     */
    public static View getBannerBackground() {
        return bannerBackground;
    }

    public static View getNorBackground() {
        return norBackground;
    }

    public static View getPickFixationBase1() {
        return pickFixationBase1;
    }

    public static View getPickFixationBase2() {
        return pickFixationBase2;
    }

    private static View snapTopLine;
    public static View getSnapTopLine() {
        return snapTopLine;
    }
    private static View snapBottomLine;
    public static View getSnapBottomLine() {
        return snapBottomLine;
    }

    private static LinearLayout strategyBaseLayout;
    public static View getStrategyBaseLayout() {
        return strategyBaseLayout;
    }


    public static LinearLayout getDragFloatView() {
        return dragFloatView;
    }


    public static RelativeLayout getFloatBtnBase() {
        return floatBtnBase;
    }


    public static LinearLayout getFloatNumBase() {
        return floatNumBase;
    }

    public static TextView getCurrentNumText() {
        return currentNumText;
    }

    public static TextView getTotalNumText() {
        return totalNumText;
    }

    public static LinearLayout getFloatToTopBase() {
        return floatToTopBase;
    }

    /**
     * This class only ever sets it to false, in onDestroyView.
     */
    public static boolean isViewAlive = false;
    /**
     * Reloads home data through the shared presenter. initPresenter must have run first, or
     * presenter is null.
     */
    public static void refreshPresenter() {
        presenter.loadData();
    }

    /**
     * Stores value under the "tag" argument key; nothing in this class reads it back.
     */
    public static IndexHomeNewFragment newInstance(String value) {
        IndexHomeNewFragment newIndexHomeNewFragment = new IndexHomeNewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tag", value);
        newIndexHomeNewFragment.setArguments(bundle);
        return newIndexHomeNewFragment;
    }

    /**
     * 设置背景板渐变
     *
     * @param value
     */
    private static void setNorAlpha1(float value) {
        // Only the end values switch visibility: 1 shows both views and 0 hides both. A value in
        // between, such as 0.5, keeps the current visibility and changes only the alpha. Any
        // exception, such as a NullPointerException before the views are found, is ignored.
        try {
            if (value == 1) {
                norBackground1.setVisibility(View.VISIBLE);
                pickFixationBase3.setVisibility(View.VISIBLE);
            } else if (value == 0) {
                norBackground1.setVisibility(View.GONE);
                pickFixationBase3.setVisibility(View.GONE);
            }

            norBackground1.setAlpha(value);
            pickFixationBase3.setAlpha(value);
        } catch (Exception e) {
        }
    }

    /**
     * 设置背景板渐变
     *
     * @param value
     */
    private static void setNorAlpha2(float value) {
        // Follows the same rule as setNorAlpha1, but for norBackground2 and pickFixationBase4.
        // setCategoryOpen drives these two, showing them at 1 when the overlay opens and hiding
        // them at 0 when it closes.
        try {
            if (value == 1) {
                norBackground2.setVisibility(View.VISIBLE);
                pickFixationBase4.setVisibility(View.VISIBLE);
            } else if (value == 0) {
                norBackground2.setVisibility(View.GONE);
                pickFixationBase4.setVisibility(View.GONE);
            }

            norBackground2.setAlpha(value);
            pickFixationBase4.setAlpha(value);
        } catch (Exception e) {
        }
    }

    /**
     * 打开关闭分类列表浮层
     *
     * @param isOpen
     */
    private static void setCategoryOpen(boolean isOpen) {
        // Opening always plays the show animation and shows the overlay, the remind bar and the
        // second fade layer, while hiding both float views. Closing always restores the button
        // icon. The fade, the dismiss animation and categoryState = 0 happen only when the overlay
        // is actually shown. Callers such as selectPage and openSearch can therefore call it
        // without checking state first.
        categoryOpen = isOpen;
        if (categoryOpen) {
            setNorAlpha2(1);
            // 展开
            // 1.设置按钮为收起样式
            categoryPickPic
                    .setBackgroundResource(R.drawable.icon_index_home_category_close);
            // 2.设置分类栏为展开动画
            categoryPopBase.setVisibility(View.VISIBLE);
            categoryAnimation = AnimationUtils.loadAnimation(hostActivity,
                    R.anim.anim_pop_rdgp_show);
            categoryGrid.startAnimation(categoryAnimation);
            categoryPickRemind.setVisibility(View.VISIBLE);
            categoryState = 1;

            floatBtnBase.setVisibility(View.GONE);
            dragFloatView.setVisibility(View.GONE);
        } else {
            // 收起
            // 1.设置按钮为收起样式
            categoryPickPic
                    .setBackgroundResource(R.drawable.icon_index_home_category_btn);
            // isShown also checks that every ancestor is visible, so an overlay inside a hidden
            // parent counts as closed here and nothing is animated.
            if (categoryPopBase.isShown()) {
                setNorAlpha2(0);
                dragFloatView.setVisibility(View.VISIBLE);

                // 2.设置分类栏为收起动画
                categoryAnimation = AnimationUtils.loadAnimation(hostActivity,
                        R.anim.anim_pop_rdgp_dismiss);
                categoryGrid.startAnimation(categoryAnimation);
                // The overlay is set to GONE only when the dismiss animation ends, so the grid
                // stays visible while it animates out.
                categoryAnimation
                        .setAnimationListener(new Animation.AnimationListener() {

                            @Override
                            public void onAnimationStart(Animation animation) {
                                categoryPickRemind.setVisibility(View.GONE);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                categoryPopClose.setClickable(true);
                                // 3.分类列表设置为关闭
                                categoryPopBase.setVisibility(View.GONE);
                            }
                        });
                // Set to 0 right away, before the animation ends, so a quick second tap on the
                // pick button already takes the open branch.
                categoryState = 0;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class supplies the root view, and ButterKnife fills the @Bind fields from it
        // before it is returned.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        LogUtil.print("IndexTodayNewsFragment_onCreateView---->");
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * visibilityListener hears true from onVisible and false from onInvisible, but only when it is
     * not null.
     */
    public interface VisibilityListener {
        public void onVisibilityChanged(boolean isVisible);
    }
    private VisibilityListener visibilityListener;

    /**
     * Acts only when both the INTENT_FROM_TYPE string and the intentBean extra are present. Type 6
     * closes the overlay and lets the presenter open the bean's url. Type 13 jumps to page 0
     * without animation and hands the same intent to that page's fragment. Any other type is
     * ignored.
     */
    @Override
    public void onNewIntent(Intent intent) {
        LogUtil.print("IndexHomeNewFragment---onNewIntent--push--intent-->" + intent);
        String intentFromType = intent.getStringExtra("INTENT_FROM_TYPE");
        IntentDataBean intentDataBean = (IntentDataBean) intent.getSerializableExtra("intentBean");
        LogUtil.print("IndexHomeNewFragment--onNewIntent-push-intent_from_type-->" + intentFromType);
        if (intentFromType != null && intentDataBean != null) {
            int intent_type = intentDataBean.getType();
            if (intent_type == 6) {
                String url = intentDataBean.getUrl();
                setCategoryOpen(false);
                presenter.openUrl(url);
            } else if (intent_type == 13) {
                pager.setCurrentItem(0, false);
                presenter.getPageFragment(0).onNewIntent(intent);
            }
        }
    }

    /**
     * Adds the tab strip layout to frame_index_home_tab_base and finds the CustomTabLayout inside
     * it. Then the presenter loads data and builds tabs, header and float view before any listener
     * is attached. All of this uses bound fields and static views, so it depends on both being
     * set.
     */
    @Override
    protected void initViews() {
        frame_index_home_tab_base.addView(LayoutInflater.from(getActivity()).inflate(R.layout.layout_index_home_indicator_tab, frame_index_home_tab_base, false));
        tabLayout = (CustomTabLayout) frame_index_home_tab_base.findViewById(R.id.index_home_custom_tab);

        tabLayout.setTabTextSize(14,14);
        // The 28 dp value is converted to pixels and negated before it is used as the tab strip's
        // scroll offset.
        int indicator_offset = -StatusBarUtil.dpToPx(28.0);
        tabLayout.setScrollOffset(indicator_offset);
        presenter.loadData();
        presenter.initTabs();
        presenter.initHeader();
        presenter.initFloatView();

        // 跳转图标
        linear_index_home_search_base.setOnClickListener(this);
        relative_index_home_sign_base.setOnClickListener(this);
        linear_index_home_msg_base.setOnClickListener(this);

        // 超级分类 START
        categoryPickPic.setBackgroundResource(R.drawable.icon_index_home_category_btn);
        // Reset together with the icon, because the static may still hold 1 from an earlier
        // instance's view.
        categoryState = 0;
        // Both the close view and a tap on the overlay background close it.
        categoryPopClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setCategoryOpen(false);
            }
        });
        categoryPopBase.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setCategoryOpen(false);
            }
        });
        // Opening binds the grid before it is shown, so the show animation runs on the freshly
        // loaded cells.
        linear_index_home_category_pick_open.setOnClickListener(new
                                                                        View.OnClickListener() {

                                                                            @Override
                                                                            public void onClick(View v) {
                                                                                // 按当前状态展开或收起分类栏
                                                                                if (categoryState == 0) {
                                                                                    bindCategoryGrid();
                                                                                    setCategoryOpen(true);
                                                                                }else if(categoryState ==1) {
                                                                                    setCategoryOpen(false);
                                                                                    pager.setFocusable(false);
                                                                                }
                                                                            }
                                                                        });

        // setOnPageChangeListener holds a single listener, so setting another one would replace
        // this one. Page 0 gets white pick text and hides norBackground1 and pickFixationBase3.
        // Any other page dims the text to color_white_70 and shows both at full alpha.
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    tv_index_home_pick_fixation.setTextColor(getActivity().getResources().getColor(R.color.color_white));
                    setNorAlpha1(0);
                } else {
                    tv_index_home_pick_fixation.setTextColor(getActivity().getResources().getColor(R.color.color_white_70));
                    setNorAlpha1(1);
                }
            }
        });

        // Scrolls the tab strip back to its start and jumps to page 0. selectPage also closes the
        // overlay along the way.
        linear_index_home_pick_fixation_base.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                tabLayout.scrollTo(0,0);
                selectPage(0);
            }
        });

        gf_index_home_sign_pic.setGifResource(R.drawable.icon_index_home_sign_gif);
        setNetSettingListener();
    }

    /**
     * Builds a new presenter around this view and stores it in the shared static, replacing any
     * presenter an earlier instance made.
     */
    @Override
    public void initPresenter() {
        presenter = new IndexHomePresenter(this);

    }

    public void setNetSettingListener() {
        tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetSettingNavigator.toNetSetting(getActivity());
            }
        });
    }

    @Override
    public MyGridView getCategoryGrid() {
        return categoryGrid;
    }

    /**
     * Left empty because loading goes through presenter.loadData, called from initViews() and
     * refreshPresenter.
     */
    @Override
    protected void loadData() {
    }

    /**
     * Inflates the layout into rootView and keeps the views the presenter and other classes need
     * in static fields. The top base is padded by the status bar height so the header sits below
     * the bar. The two setNorAlpha calls must follow the four pickFixationBase lookups, since they
     * change those views.
     */
    @Override
    protected void initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_index_home_new, container, false);

        topBase = (LinearLayout) rootView.findViewById(R.id.index_home_new_top_base);
        int topPadding = StatusBarUtil.getStatusBarHeight();
        topBase.setPadding(0, topPadding, 0, 0);

        bannerBackground = rootView.findViewById(R.id.v_home_all_bac_banner);
        norBackground = rootView.findViewById(R.id.v_home_all_bac_nor);
        norBackground1 = rootView.findViewById(R.id.v_home_all_bac_nor1);
        norBackground2 = rootView.findViewById(R.id.v_home_all_bac_nor2);

        pickFixationBase1 = (LinearLayout) rootView
                .findViewById(R.id.linear_index_home_pick_fixation_base1);
        pickFixationBase2 = (LinearLayout) rootView
                .findViewById(R.id.linear_index_home_pick_fixation_base2);
        pickFixationBase3 = (LinearLayout) rootView
                .findViewById(R.id.linear_index_home_pick_fixation_base3);
        pickFixationBase4 = (LinearLayout) rootView
                .findViewById(R.id.linear_index_home_pick_fixation_base4);

        setNorAlpha1(0);
        setNorAlpha2(0);


        snapTopLine = rootView.findViewById(R.id.index_home_line_snap_top);

        snapBottomLine = rootView.findViewById(R.id.index_home_line_snap_bottom);

        strategyBaseLayout = (LinearLayout) rootView.findViewById(R.id.index_home_strategy_base);


        categoryPopBase = (LinearLayout) rootView
                .findViewById(R.id.index_home_category_pop_base);
        categoryGrid = (MyGridView) rootView.findViewById(R.id.index_home_grid_pop_category);
        categoryPopClose = rootView.findViewById(R.id.index_home_v_pop_close);


        // 注意指定要在Fragment的布局中找控件
        pager = (HackyViewPager) rootView.findViewById(R.id.viewpager);
        categoryPickRemind = (LinearLayout) rootView
                .findViewById(R.id.linear_index_home_category_pick_remind);
        categoryPickPic = (ImageView) rootView
                .findViewById(R.id.img_index_home_category_pick_pic);

        // 悬浮按钮 START ------------------
        currentNumText = (TextView) rootView
                .findViewById(R.id.tv_float_btn_num_current);
        totalNumText = (TextView) rootView
                .findViewById(R.id.tv_float_btn_num_total);
        floatNumBase = (LinearLayout) rootView
                .findViewById(R.id.linear_float_btn_num);
        floatToTopBase = (LinearLayout) rootView
                .findViewById(R.id.linear_float_btn_to_top);
        floatBtnBase = (RelativeLayout) rootView
                .findViewById(R.id.relative_float_btn);
        dragFloatView = (LinearLayout) rootView.findViewById(R.id.drag_float_view_index_ad);


    }

    /**
     * Records the page, then asks the presenter to report visibility and resume its tasks. Any
     * exception from those calls, such as a NullPointerException once presenter has been cleared,
     * is ignored so the listener is still told.
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        PageStatistics.recordPage(getContext(), "");
        try {
            presenter.onPageVisible();
            presenter.resumeTasks();
        } catch (Exception e) {
        }

        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(true);
        }

    }


    /**
     * Reverses onVisible: the listener hears first, then the presenter pauses its tasks, with any
     * exception ignored.
     */
    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(false);
        }
        try {
            presenter.pauseTasks();
        } catch (Exception e) {
        }

        if (isLoaded) {
            LogUtil.print("IndexTodayNewsFragment_onInvisible--END-->tab_today");
        }
    }


    @Override
    public TextView getSearchRecommendText() {
        return tv_index_home_search_recommend;
    }

    @Override
    public RelativeLayout getSignBaseLayout() {
        return relative_index_home_sign_base;
    }

    @Override
    public LinearLayout getNotSignLayout() {
        return linear_index_home_not_sign_base;
    }

    @Override
    public LinearLayout getSignLayout() {
        return linear_index_home_sign_base;
    }

    @Override
    public HackyViewPager getViewPager() {
        return pager;
    }

    @Override
    public CustomTabLayout getTabLayout() {
        return tabLayout;
    }

    @Override
    public LinearLayout getStrategyBase() {
        return strategyBaseLayout;
    }

    @Override
    public View getHolderView() {
        return v_p_holder;
    }

    @Override
    public LinearLayout getStrategyBtn() {
        return linear_index_home_strategy_btn;
    }

    @Override
    public View getMsgPointView() {
        return v_index_home_msg_point;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        if (pager == rootView.findViewById(R.id.viewpager)) {
            pickFixationBase1 = pickFixationBase2 = pickFixationBase3 = pickFixationBase4 = null;
            categoryPickRemind = categoryPopBase = strategyBaseLayout = null;
            dragFloatView = floatToTopBase = floatNumBase = null;
            bannerBackground = norBackground = norBackground1 = norBackground2 = null;
            categoryPopClose = snapTopLine = snapBottomLine = null;
            categoryGrid = null;
            categoryPickPic = null;
            pager = null;
            floatBtnBase = null;
            totalNumText = currentNumText = null;
        }

        // 重置当前页面记录
        CurrentPageRecorder.setCurrentPage("-1");
        isViewAlive = false;
        LogUtil.print("IndexTodayNewsFragment_onDestroyView---->");
    }

    /**
     * Depends on onDestroyView having run first. If a newer instance has already stored its own
     * pager, the shared presenter is kept, since that instance may be using it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // 视图已释放且没有新的首页视图时，释放 presenter
        if (pager == null) {
            presenter = null;
        }
    }

    @Override
    public Activity getHostActivity() {
        return hostActivity;
    }

    @Override
    public Fragment getFragment() {
        return this;
    }

    /**
     * One handler serves the three header entries registered in initViews(); any other id is
     * ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linear_index_home_search_base:
                openSearch();
                break;
            case R.id.relative_index_home_sign_base:
                openSignIn();
                break;
            case R.id.linear_index_home_msg_base:
                openMessageCenter();
                break;
            default:
        }
    }

    @Override
    public void onResume() {
        super.onResume();


        LogUtil.print("IndexTodayNewsFragment_onResume---->");
    }

    @Override
    public LinearLayout getFloatAdView() {
        return dragFloatView;
    }

    @Override
    public LinearLayout getFloatCloseLayout() {
        return linearFloatClose;
    }

    @Override
    public ImageView getFloatAdImage() {
        return imageFloatContent;
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }
}
