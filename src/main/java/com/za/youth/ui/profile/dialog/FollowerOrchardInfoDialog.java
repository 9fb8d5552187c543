/*
 * Shows a paged, pull-to-refresh list of followed users' orchards with live timers.
 * OrchardLoadListener sets page and asks FollowerOrchardPresenter for that page, and the presenter
 * answers through showCards, showNetErrorView and refreshList. showCards replaces or appends
 * adapter items by page, records the load time and restarts CountdownRunnable. Each second, that
 * runnable updates every item's timer and growing status from the load time and redraws the list.
 * page, presenter and adapter are package-private so OrchardLoadListener and ItemClickListener can
 * share them, and dismiss stops the timer.
 */
package com.za.youth.ui.profile.dialog;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.za.youth.R;
import com.za.youth.router.ZARouter;
import com.za.youth.ui.live_video.dialog.BaseFullscreenDialog;
import com.za.youth.ui.main.MainActivity;
import com.za.youth.ui.profile.ProfileActivity;
import com.za.youth.ui.profile.adapter.FollowerOrchardInfoAdapter;
import com.za.youth.ui.profile.model.SeedCastleInfo;
import com.za.youth.ui.profile.model.SeedCastleInfoList;
import com.za.youth.ui.profile.presenter.FollowerOrchardPresenter;
import com.za.youth.ui.profile.view.ProfileCardView;
import com.talreren.base.util.CollectionUtils;
import com.talreren.base.util.ViewUtils;
import com.talreren.base.widget.recyclerview.DragRecyclerView;

import java.util.ArrayList;

/***********************************
 * 偷果子的果园列表
 ************************************/
public class FollowerOrchardInfoDialog extends BaseFullscreenDialog implements View.OnClickListener,
        ProfileCardView, LifecycleObserver {
    /**
     * Created in initViews with this dialog as the view it reports to.
     */
    FollowerOrchardPresenter presenter;
    FollowerOrchardInfoAdapter adapter;
    /**
     * The page being loaded, set back to 1 on refresh. showCards reads it to choose between
     * replacing and appending, and to decide whether to reset lastLoadTime.
     */
    int page;
    /**
     * Created lazily by getHandler. dismiss sets it to null, so a later getHandler call creates a
     * new one.
     */
    private Handler handler;
    /**
     * Time of the most recent first-page showCards call. Countdowns are computed from the seconds
     * elapsed since this moment.
     */
    private long lastLoadTime;
    /**
     * A single instance, so removeCallbacks in showCards can cancel the pending tick before it
     * posts a new one.
     */
    private final CountdownRunnable countdownRunnable = new CountdownRunnable();
    private RelativeLayout headLayout;
    private DragRecyclerView recyclerView;
    private TextView emptyView;
    private Button refreshButton;
    private LinearLayout netErrorLayout;

    /**
     * Creates the presenter and layout manager, then the adapter and list listeners. Both steps
     * use views that bindListeners looked up.
     */
    public FollowerOrchardInfoDialog(Context context) {
        super(context);
        initViews();
        initListeners();
    }

    /**
     * Copies each item's countDownTime into showCountDownTime in place and returns the same list.
     * A nonzero showCountDownTime later makes status-2 items recompute protectTime from elapsed
     * time instead of counting down by one.
     */
    private ArrayList<SeedCastleInfo> initCountdown(ArrayList<SeedCastleInfo> list) {
        for (int i = 0; i < list.size(); i++) {
            list.get(i).showCountDownTime = list.get(i).countDownTime;
        }
        return list;
    }

    private void initListeners() {
        ViewUtils.setOnClickListener(headLayout, this);
        ViewUtils.setOnClickListener(refreshButton, this);
        adapter = new FollowerOrchardInfoAdapter(context);
        recyclerView.setAdapter(adapter);

        recyclerView.setOnLoadListener(new OrchardLoadListener(this));
        recyclerView.setOnItemClickListener(new ItemClickListener(this));
    }

    private void initViews() {
        presenter = new FollowerOrchardPresenter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    private void stopRefreshing() {
        recyclerView.refreshComplete();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Drops every pending tick, so the countdown stops when the dialog closes.
        getHandler().removeCallbacksAndMessages(null);
        handler = null;
    }

    @Override
    public void refreshList() {
        stopRefreshing();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_head_item:
                com.alibaba.android.arouter.facade.Postcard postcard = ZARouter.getInstance().getARouter("/followed/followAndFansActivity");
                postcard.withInt("followed_and_fans_selected_page", 0);
                postcard.navigation(getContext());
                break;
            // Shows the list again, hides the empty and error views, ends any load-more state and
            // starts a refresh.
            case R.id.btn_refresh:
                recyclerView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                netErrorLayout.setVisibility(View.GONE);
                if (recyclerView != null) {
                    recyclerView.loadMoreComplete();
                }
                recyclerView.refresh();
                break;
        }

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    void onResume() {
        // Acts only when the host is MainActivity or ProfileActivity and the list is both showing
        // and visible. It then ends any load-more state and scrolls back to the top.
        if (this.context instanceof MainActivity || this.context instanceof ProfileActivity) {
            if (!isShowing() || recyclerView.getVisibility() != View.VISIBLE) {
                return;
            }
            recyclerView.loadMoreComplete();
            recyclerView.getRecyclerView().scrollToPosition(0);
        }
    }

    @Override
    public void showFullscreen() {
        // Starts a list refresh before the dialog appears.
        recyclerView.refresh();
        super.showFullscreen();
    }

    private class CountdownRunnable implements Runnable {
        @Override
        public void run() {
            // With no items the tick neither updates nor reposts itself, so the countdown stays
            // stopped until showCards posts it again.
            if (CollectionUtils.isNotEmpty(adapter.getInfos())) {
                // Whole seconds since the first page loaded, truncated; for example, 2900 ms gives
                // 2.
                long countDownSecond = (System.currentTimeMillis() - lastLoadTime) / 1000;
                for (int i = 0; i < adapter.getInfos().size(); i++) {
                    SeedCastleInfo info = adapter.getInfos().get(i);
                    switch (info.growingStatus) {
                        case 1:
                            // Remaining time is countDownTime minus elapsed seconds, e.g. 30 - 2 =
                            // 28. Status moves to 2 once it reaches 0 or below, and it stops at 0.
                            info.showCountDownTime = info.countDownTime - countDownSecond;
                            if (info.showCountDownTime <= 0) {
                                info.showCountDownTime = 0;
                                info.growingStatus = 2;
                            }
                            break;
                        case 2:
                            // A nonzero countdown recomputes protectTime from elapsed time.
                            // Otherwise it drops by one each tick. Status moves to 3 once it
                            // reaches 0 or below.
                            if (info.showCountDownTime != 0) {
                                // For example, countDownTime 40 with 15 seconds elapsed gives
                                // protectTime 25.
                                info.protectTime = info.countDownTime - countDownSecond;
                            } else {
                                info.protectTime--;
                            }
                            if (info.protectTime <= 0) {
                                info.growingStatus = 3;
                            }
                            break;
                        case 3:
                            break;
                        default:
                            break;
                    }
                }

                // Redraws all rows once per tick, then schedules the next tick one second later.
                adapter.notifyDataSetChanged();
                getHandler().postDelayed(this, 1000);
            }
        }
    }

    public Handler getHandler() {
        if (handler == null) {
            handler = new Handler();
        }
        return handler;
    }

    @Override
    public void showNetErrorView() {
        // Ends the refresh indicator and shows only the error layout, hiding both the list and the
        // empty text.
        stopRefreshing();
        recyclerView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        netErrorLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void bindListeners() {
        // Only looks up views; the click listeners are attached in initListeners.
        headLayout = (RelativeLayout) findView(R.id.rl_head_item);
        recyclerView = (DragRecyclerView) findView(R.id.recycler_view);
        emptyView = (TextView) findView(R.id.tv_none_list);
        netErrorLayout = (LinearLayout) findView(R.id.ll_net_error);
        refreshButton = (Button) findView(R.id.btn_refresh);
    }

    @Override
    public void showCards(SeedCastleInfoList data) {
        netErrorLayout.setVisibility(View.GONE);
        // Set on a first-page load before the first tick is posted, so that tick sees about zero
        // elapsed seconds.
        int elapsedSecond = (int) ((System.currentTimeMillis() - lastLoadTime) / 1000);
        if (page == 1) {
            lastLoadTime = System.currentTimeMillis();
            elapsedSecond = 0;
        }
        // Removing before posting keeps a single tick chain, and the new tick runs right away.
        getHandler().removeCallbacks(countdownRunnable);
        getHandler().post(countdownRunnable);
        stopRefreshing();
        if (null != data && CollectionUtils.isNotEmpty(data.list)) {
            // A page of fewer than 20 items counts as the last page and turns off load more.
            if (data.list.size() < 20) {
                recyclerView.setLoadMoreEnable(false);
            }
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            ArrayList<SeedCastleInfo> list = data.list;
            initCountdown(list);
            for (int i = 0; i < list.size(); i++) {
                // Shifts later pages onto the first page's clock. Suppose a page-2 item with
                // countDownTime 30 arrives 12 s after page 1: it is stored as 42, and the next
                // tick shows 42 - 12 = 30. For page 1 the shift is 0.
                list.get(i).countDownTime += elapsedSecond;
            }
            // Page 1 replaces all items; any later page is appended.
            if (page == 1) {
                adapter.replaceInfos(list);
            } else {
                adapter.addInfos(list);
            }
        } else if (page == 1) {
            // For a null or empty first page, the previous adapter items stay, but the list is hidden.
            recyclerView.setVisibility(View.INVISIBLE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_steal_fruit_layout;
    }
}
