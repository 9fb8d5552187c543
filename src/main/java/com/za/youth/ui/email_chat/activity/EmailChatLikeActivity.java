/*
 * Two-tab screen pairing a LikeMeFragment and an ILikeFragment in a ViewPager linked to a
 * TabLayout with custom tab views. Tab selection drives setTabSelected, which restyles the tab
 * label and moves a red dot beside the tabs. On the second tab it also hides that dot, posts its
 * dismissal and offers a VIP purchase dialog to non-VIP users. The activity is on the event bus
 * from init to onDestroy, so a CloseVipEvent can send it back to the first tab. While the VIP
 * dialog shows, it swallows touches and back presses.
 */
package com.za.youth.ui.email_chat.activity;

import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.App;
import com.za.youth.R;
import com.za.youth.user.UserInfoManager;
import com.za.youth.event.CloseVipEvent;
import com.za.youth.event.EventBusUtil;
import com.za.youth.event.DismissLikeRedDotEvent;
import com.za.youth.vip.dialog.VipPayDialog;
import com.za.youth.ui.email_chat.fragment.ILikeFragment;
import com.za.youth.ui.email_chat.fragment.LikeMeFragment;
import com.za.youth.ui.live_video.adapter.TitleFragmentPagerAdapter;
import com.za.youth.widget.indicator.TabIndicatorUtils;
import com.za.youth.widget.red_dot.RedDotView;
import com.za.youth.widget.tab_indicator.TabLayout;
import com.talreren.base.frame.activity.BaseFragmentActivity;
import com.talreren.base.util.DimensionUtils;
import com.talreren.base.util.ViewUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

/**
 * “你喜欢的”页面
 */
public class EmailChatLikeActivity extends BaseFragmentActivity implements View.OnClickListener {

    private View mViewBack;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;

    private LikeMeFragment mLikeMeFragment;
    private ILikeFragment mILikeFragment;
    /**
     * Selected tab index: 0 is the like-me page and 1 the i-like page. onTabSelected updates it
     * and onCloseVipDialog resets it; setTabSelected reads it to place the red dot and to decide
     * on the VIP dialog.
     */
    private int currentPosition = 0;

    private RedDotView mRedDotILike;
    /**
     * From the launching intent; when true, initViewData makes the red dot visible.
     */
    private boolean showRedDotILike;
    /**
     * Kept so touch dispatch and back handling can check whether it is showing.
     */
    private VipPayDialog mVipDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_email_chat_like;
    }

    @Override
    public void findViews() {
        mViewBack = find(R.id.view_back);
        mTabLayout = (TabLayout) find(R.id.tab_layout_indicator);
        mViewPager = (ViewPager) find(R.id.view_pager);
        mRedDotILike = (RedDotView) find(R.id.red_dot_i_like);
    }

    @Override
    public void init() {
        setTitleBarVisible(false);
        mLikeMeFragment = LikeMeFragment.newInstance();
        mILikeFragment = ILikeFragment.newInstance();
        if (getIntent() != null) {
            // A missing extra defaults to false.
            showRedDotILike = getIntent().getBooleanExtra("show_red_dot_i_like", false);
        }
        EventBusUtil.registerIfAbsent(this);
    }

    @Override
    public void initViewData() {
        // Titles go in first because addPage and setTabView read them by index.
        mTitleList.add(getString(R.string.like_me));
        mTitleList.add(getString(R.string.i_like));
        TitleFragmentPagerAdapter pagerAdapter = new TitleFragmentPagerAdapter(getSupportFragmentManager());
        pagerAdapter.addPage(mLikeMeFragment, mTitleList.get(0));
        pagerAdapter.addPage(mILikeFragment, mTitleList.get(1));
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setCurrentItem(currentPosition);
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setTabMode(1);
        // A limit of 2 keeps both fragments alive while switching pages.
        mViewPager.setOffscreenPageLimit(2);
        TabIndicatorUtils.setupIndicator(mTabLayout, 2);
        setTabView(currentPosition);
        if (showRedDotILike) {
            mRedDotILike.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mRedDotILike, View.VISIBLE);
        }
    }

    /**
     * Gives each tab the layout_tab custom view and styles it, stopping at the first missing tab
     * or custom view. For the selected index it also calls tab.select(), which reaches
     * onTabSelected only if bindListener has already attached the listener.
     */
    private void setTabView(int onSelectedPosition) {
        for (int i = 0; i < mTitleList.size(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            if (tab == null) {
                return;
            }
            tab.setCustomView(R.layout.layout_tab);
            if (tab.getCustomView() == null) {
                return;
            }
            // mViewHolder is overwritten on each pass; it only carries the current tab's label
            // into setTabSelected.
            mViewHolder = new ViewHolder(tab.getCustomView());
            mViewHolder.tvTabName.setText(mTitleList.get(i));
            if (i == onSelectedPosition) {
                setTabSelected(mViewHolder, true);
                tab.select();
            } else {
                setTabSelected(mViewHolder, false);
            }
        }
    }

    /**
     * Styles the label at 22sp when selected and 17sp otherwise. The red dot's position comes from
     * currentPosition, not from the tab passed in, so callers must update currentPosition before a
     * selecting call, as onTabSelected does.
     */
    private void setTabSelected(ViewHolder mViewHolder, boolean isSelected) {
        mViewHolder.tvTabName.getPaint().setFakeBoldText(true);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mRedDotILike.getLayoutParams();
        if (isSelected) {
            mViewHolder.tvTabName.setSelected(true);
            mViewHolder.tvTabName.setTextColor(getResources().getColor(R.color.main_tab_layout_item_selected));
            mViewHolder.tvTabName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            mViewHolder.tvTabName.getPaint().setFakeBoldText(true);
        } else {
            mViewHolder.tvTabName.setSelected(false);
            mViewHolder.tvTabName.setTextColor(getResources().getColor(R.color.main_tab_layout_item_unselected));
            mViewHolder.tvTabName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            mViewHolder.tvTabName.getPaint().setFakeBoldText(false);
        }
        if (isSelected) {
            // Example: with currentPosition 0 the dot sits 185dp from the left. Selecting tab 1
            // moves it to 195dp and hides it, and only initViewData ever shows it.
            if (currentPosition == 0) {
                layoutParams.leftMargin = DimensionUtils.dpToPx(App.getAppContext(), 185.0F);
            } else {
                layoutParams.leftMargin = DimensionUtils.dpToPx(App.getAppContext(), 195.0F);
                mRedDotILike.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(mRedDotILike, View.GONE);
                // Other subscribers are told that the dot was dismissed.
                EventBusUtil.post(new DismissLikeRedDotEvent());
            }
            mRedDotILike.setLayoutParams(layoutParams);
        }
        //点击我喜欢的  弹出开通VIP弹窗
        if (isSelected && currentPosition == 1) {
            if (!UserInfoManager.getInstance().getUser().isVip()) {
                // A new dialog replaces the reference each time tab 1 is selected, so touch and
                // back blocking follow only the latest one.
                mVipDialog = new VipPayDialog(this, 0);
                mVipDialog.showAtBottom();
            }
        }
    }

    private ViewHolder mViewHolder;

    static class ViewHolder {
        TextView tvTabName;

        ViewHolder(View view) {
            tvTabName = view.findViewById(R.id.tab_item_textview);
        }
    }

    @Override
    protected int getFragmentContainerId() {
        return 0;
    }

    private ArrayList<String> mTitleList = new ArrayList<>();

    @Override
    public void bindListener() {
        ViewUtils.setOnClickListener(mViewBack, this);
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Recorded before anything else because setTabSelected reads it to place the dot
                // and to decide on the VIP dialog.
                currentPosition = tab.getPosition();
                if (tab.getCustomView() == null) {
                    return;
                }
                mViewHolder = new ViewHolder(tab.getCustomView());
                setTabSelected(mViewHolder, true);
                // Keeps the pager in step with a tapped tab.
                mViewPager.setCurrentItem(currentPosition);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() == null) {
                    return;
                }
                mViewHolder = new ViewHolder(tab.getCustomView());
                setTabSelected(mViewHolder, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning false drops every touch on the activity while the VIP dialog is showing.
        if (mVipDialog != null && mVipDialog.isShowing()) {
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration made in init.
        EventBusUtil.unregisterIfPresent(this);
    }

    @Override
    public void onBackPressed() {
        // Back presses are ignored while the VIP dialog shows.
        if (mVipDialog != null && mVipDialog.isShowing()) {
            return;
        }
        super.onBackPressed();

    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (v.getId() == R.id.view_back) {
            finish();
        }
    }

    /**
     * Called through the event bus for any non-null CloseVipEvent; it resets currentPosition to 0
     * and moves the pager back to the like-me page.
     */
    @Subscribe
    public void onCloseVipDialog(CloseVipEvent event) {
        if (event != null){
            currentPosition = 0;
            mViewPager.setCurrentItem(currentPosition);
        }
    }
}
