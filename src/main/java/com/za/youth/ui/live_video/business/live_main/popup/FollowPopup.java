/*
 * Shows the follow list in a popup and loads it page by page through FollowNoticeModel. The
 * constructor builds the presenter and adapter, requests page 1, then wires clicks, item taps,
 * notice switches and scrolling. The LiveMainView callbacks showFollowList, onLoadFinished and
 * refreshData switch between the list, fail and empty layouts. pageIndex is shared state:
 * onLoadMore increments it, reloadData resets it to 1, and showFollowList reads it to replace or
 * append items. Helper classes in this package hold the popup and reach its presenter, followList
 * and tipsImage fields directly.
 */
package com.za.youth.ui.live_video.business.live_main.popup;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.lcodecore.tkrefreshlayout.utils.DensityUtil;
import com.za.youth.App;
import com.za.youth.R;
import com.za.youth.policy.dialog.BasePopupWindow;
import com.za.youth.ui.live_video.business.live_main.contract.LiveMainView;
import com.za.youth.ui.live_video.business.live_main.adapter.FollowAdapter;
import com.za.youth.ui.live_video.business.live_main.model.MemberInfo;
import com.za.youth.ui.live_video.business.live_main.model2.FollowNoticeModel;
import com.za.youth.widget.RefreshLoadMoreFooter;
import com.talreren.base.util.CollectionUtils;
import com.talreren.base.util.DimensionUtils;
import com.talreren.base.util.SpUtils;
import com.talreren.base.util.ViewUtils;
import com.talreren.base.widget.recyclerview.DragRecyclerView;
import com.talreren.base.widget.recyclerview.xrecylerview.LoadMoreListener;

import com.trello.rxlifecycle2.LifecycleProvider;

import java.util.ArrayList;

public class FollowPopup extends BasePopupWindow implements LiveMainView, LoadMoreListener, View.OnClickListener {

    FollowNoticeModel presenter;
    DragRecyclerView followList;
    ImageView tipsImage;
    private View emptyLayout;
    private View failLayout;
    /**
     * One-based page number; showFollowList treats 1 as a full replace and higher values as
     * appends.
     */
    private int pageIndex = 1;
    private FollowAdapter adapter;
    private View rootView;
    private int yOffset;
    /**
     * 5dp gap in pixels, used below the anchor view and added to yOffset.
     */
    private int margin = DensityUtil.dp2px(App.getAppContext(), 5.0F);
    private Activity activity;

    public FollowPopup(Activity activity) {
        super(activity);
        this.activity = activity;
        // initList must run before bindListeners, which sets listeners on the adapter created
        // here; both use the views found in initView.
        initList();
        bindListeners();
        setWindowAlpha(0.7F);
    }

    /**
     * 初始化列表数据
     */
    private void initList() {
        presenter = new FollowNoticeModel(this);
        adapter = new FollowAdapter(activity);
        // Page 1 is requested before the list gets its layout manager and adapter.
        presenter.loadFollowList(pageIndex);
        followList.setLayoutManager(new LinearLayoutManager(activity));
        followList.setAdapter(adapter);
        followList.setOnLoadListener(this);
        followList.getRecyclerView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        followList.setFooterView(new RefreshLoadMoreFooter(activity));
        followList.setShowFooter(true);
    }

    /**
     * 重新加载数据
     */
    private void reloadData() {
        // Resetting to page 1 makes the next showFollowList replace the items; load-more is
        // re-enabled after a previous no-more state.
        pageIndex = 1;
        presenter.loadFollowList(pageIndex);
        followList.setLoadMoreEnable(true);
    }


    /**
     * Taps on the root view dismiss, taps on any fail view reload, and a tap on the tip hides it.
     */
    private void bindListeners() {
        //绑定事件
        ViewUtils.setOnClickListener(rootView, this);
        ViewUtils.setOnClickListener(failLayout, this);
        ViewUtils.setOnClickListener(findView(R.id.load_fail_img_view), this);
        ViewUtils.setOnClickListener(findView(R.id.reload_btn), this);
        ViewUtils.setOnClickListener(tipsImage, this);

        adapter.setItemClickListener(new FollowItemClickListener(this));
        adapter.setSwitchListener(new FollowSwitchListener(this));

        followList.getRecyclerView().addOnScrollListener(new ScrollHideListener(this));

    }


    @Override
    protected int getLayoutId() {
        return R.layout.popup_window_main_follow;
    }

    @Override
    protected int getPopupWidth() {
        // Display width minus 20dp on each side; e.g. 1080px at density 3 gives 1080 - 120 = 960.
        return DimensionUtils.getDisplayWidth(App.getAppContext()) - DimensionUtils.dpToPx(App.getAppContext(), 20) * 2;
    }

    @Override
    protected int getPopupHeight() {
        return DimensionUtils.dpToPx(App.getAppContext(), 310);
    }

    @Override
    protected void initView() {
        rootView = findView(R.id.rl_view);
        followList = (DragRecyclerView) findView(R.id.rv_follow_list);
        emptyLayout = findView(R.id.empty_layout_root);
        failLayout = findView(R.id.fail_layout_root);
        tipsImage = (ImageView) findView(R.id.iv_tips);
    }

    @Override
    public void onClick(View v) {
        // Each case matches one of the views registered in bindListeners.
        switch (v.getId()) {
            case R.id.rl_view: {
                dismiss();
                break;
            }
            case R.id.fail_layout_root:
            case R.id.load_fail_img_view:
            case R.id.reload_btn: {
                reloadData();
                break;
            }
            case R.id.iv_tips: {
                if (tipsImage.getVisibility() == View.VISIBLE) {
                    tipsImage.setVisibility(View.GONE);
                }
                break;
            }

            default:
                break;
        }
    }

    @Override
    public void onLoadMore() {
        // The next page number is kept even before its data arrives; showFollowList then appends
        // it.
        pageIndex++;
        presenter.loadFollowList(pageIndex);
    }

    @Override
    public void onRefresh() {
        reloadData();
    }

    @Override
    public void refreshData() {
        // Shows only the empty layout, then updates the window, offset vertically by yOffset plus
        // margin.
        followList.setVisibility(View.GONE);
        failLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
        int minPopupHeight = DimensionUtils.dpToPx(App.getAppContext(), 20);
        int yTarget = yOffset + margin;

        update(minPopupHeight, yTarget, getPopupWidth(), getPopupWidth(), true);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // The gravity, x and y arguments are ignored; placement comes from the parent's screen
        // position.
        int width = getWidth();
        int[] location = new int[2];
        parent.getLocationOnScreen(location);
        // Centers the popup on the parent's left edge; e.g. parent at x 300 with width 680 gives x
        // -40, and y is the parent's top plus margin.
        int xOffset = location[0] - width / 2;
        super.showAtLocation(parent, Gravity.NO_GRAVITY, xOffset, location[1] + margin);
    }

    @Override
    public void onLoadFinished() {
        // Shows only the fail layout, whose click targets call reloadData.
        followList.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
        failLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showFollowList(ArrayList<MemberInfo> list) {
        followList.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
        failLayout.setVisibility(View.GONE);

        //加载数据成功，结束刷新状态
        followList.refreshComplete();
        followList.setLoadMoreEnable(true);

        // An empty later page marks the end and turns off load-more; an empty first page still
        // reaches setItems.
        if (pageIndex > 1 && CollectionUtils.isEmpty(list)) {
            //加载更多时返回的数据为空，标记没有更多数据
            followList.setNoMore(true);
            followList.setLoadMoreEnable(false);
            return;
        }

        // Page 1 replaces the adapter items; later non-empty pages are appended.
        if (pageIndex == 1) {
            adapter.setItems(list);

        } else {
            if (CollectionUtils.isNotEmpty(list)) {
                adapter.addItems(list);
            }
        }
        //显示首次引导
        boolean hasBeenShowFollowTips = SpUtils.getBoolean(App.getAppContext(), "follow_window_has_been_show_follow_tips", false);
        // The flag is saved before the tip is shown, so the tip appears at most once while the
        // stored flag stays true.
        if (!hasBeenShowFollowTips) {
            SpUtils.put(App.getAppContext(), "follow_window_has_been_show_follow_tips", true);
            if (tipsImage != null && tipsImage.getVisibility() == View.GONE) {
                tipsImage.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public LifecycleProvider getLifecycleProvider() {
        return null;
    }

    @Override
    public void updateLiveState(long memberId, boolean isOpenNotice) {
        //隐藏关注引导提示
        if (tipsImage.getVisibility() == View.VISIBLE) {
            tipsImage.setVisibility(View.GONE);
        }

        // A null item list means nothing has loaded, so there is nothing to update.
        ArrayList<MemberInfo> items = adapter.getItems();
        if (items == null) {
            return;
        }

        //遍历列表数据，更新对应主播的提醒状态
        for (MemberInfo memberInfo : items) {
            // Only the first entry with a matching memberID is updated before the adapter
            // refreshes.
            if (memberInfo.memberID == memberId) {
                memberInfo.isOpenNotice = isOpenNotice;
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    public void setYOffset(int yOffset) {
        this.yOffset = yOffset;
    }

    @Override
    public Context getContext() {
        return null;
    }
}
