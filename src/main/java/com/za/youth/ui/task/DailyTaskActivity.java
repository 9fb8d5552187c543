/*
 * Shows the user's daily tasks. The presenter loads them on every resume and answers through
 * showDailyTasks or onLoadFailed. The tasks appear in an XRecyclerView with a fixed header. Either
 * a floating back button or a title bar that fades in on scroll is visible. A task's reward button
 * goes through TaskClickListener to the presenter, and onRewardSuccess marks the task, plays a
 * star animation and reports analytics. init must run before bindListener and initViewData, and
 * findViews before initViewData, because those methods use the adapter and header view that the
 * earlier ones create.
 */
package com.za.youth.ui.task;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.gyf.barlibrary.ImmersionBar;
import com.za.youth.R;
import com.za.youth.ui.live_video.business.gift.widget.ProfileStarAnimLayout;
import com.za.youth.ui.profile.tracking.CastleEventReporter;
import com.za.youth.ui.task.adapter.DailyTaskAdapter;
import com.za.youth.ui.task.entity.DailyTaskList;
import com.za.youth.ui.task.presenter.DailyTaskPresenter;
import com.za.youth.ui.task.view.DailyTaskView;
import com.talreren.base.frame.activity.BaseActivity;
import com.talreren.base.util.DimensionUtils;
import com.talreren.base.util.ViewUtils;
import com.talreren.base.widget.BaseTitleBar;
import com.talreren.base.widget.recyclerview.xrecylerview.XRecyclerView;

import kotlin.jvm.internal.Ref;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class DailyTaskActivity extends BaseActivity implements DailyTaskView, View.OnClickListener {
    /**
     * The adapter is given this same list and it is only changed in place, so notifyDataSetChanged
     * is enough to refresh the list. Replacing the reference would leave the adapter showing the
     * old list.
     */
    private List<DailyTaskList.DailyTask> taskItems = new ArrayList<>();
    /**
     * Maps a view id, boxed as an Integer, to its View. It is created on first use in
     * findCachedView.
     */
    private HashMap viewCache;
    private DailyTaskAdapter taskAdapter;
    private LinearLayoutManager layoutManager;
    /**
     * Inflated from its ViewStub on the first load failure and then reused.
     */
    private View failView;
    private View headerView;
    private DailyTaskPresenter presenter;

    /**
     * Static accessors that let the scroll listener and TaskClickListener reach the private
     * fields.
     */
    public static final LinearLayoutManager getLayoutManager(DailyTaskActivity activity) {
        return activity.layoutManager;
    }

    public static final DailyTaskPresenter getPresenter(DailyTaskActivity activity) {
        return activity.presenter;
    }

    /**
     * Exactly one of the two back controls is visible. true shows the full title bar and hides the
     * floating back button; false does the reverse.
     */
    private final void updateTitleBar(boolean showTitleBar) {
        ImageView imageView;
        int visibility;
        BaseTitleBar baseTitleBar;
        if (showTitleBar) {
            imageView = (ImageView) findCachedView(R.id.task_back_btn);
            visibility = View.GONE;
            imageView.setVisibility(visibility);
            baseTitleBar = (BaseTitleBar) findCachedView(R.id.task_title_bar);
            visibility = View.VISIBLE;
            baseTitleBar.setVisibility(visibility);
            // Tells the analytics agent about the visibility change.
            VdsAgent.onSetViewVisibility(baseTitleBar, visibility);
        } else {
            imageView = (ImageView) findCachedView(R.id.task_back_btn);
            visibility = View.VISIBLE;
            imageView.setVisibility(visibility);
            baseTitleBar = (BaseTitleBar) findCachedView(R.id.task_title_bar);
            visibility = View.GONE;
            baseTitleBar.setVisibility(visibility);
            VdsAgent.onSetViewVisibility(baseTitleBar, visibility);
        }
    }

    private final void showStarAnimation(int starCount) {
        // A star count of zero or less shows no animation.
        if (starCount <= 0) return;
        ProfileStarAnimLayout animLayout = (ProfileStarAnimLayout) findCachedView(R.id.task_star_anim);
        animLayout.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(animLayout, View.VISIBLE);
        ((ProfileStarAnimLayout) findCachedView(R.id.task_star_anim)).setStarCount(starCount);
    }

    /**
     * A task counts as done when its status is anything but 0. An empty list also counts as all
     * done.
     */
    private final boolean isAllTasksDone() {
        for (DailyTaskList.DailyTask task : taskItems) {
            if (task.taskStatus == 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void bindListener() {
        taskAdapter.setOnTaskClickListener(new TaskClickListener(this));
        ViewUtils.setOnClickListener(findCachedView(R.id.task_back_btn), this);

        // The running scroll offset is held in an IntRef because the anonymous listener cannot
        // change a captured local int.
        final Ref.IntRef scrollOffset = new Ref.IntRef();
        scrollOffset.element = 0;

        XRecyclerView recyclerView = (XRecyclerView) findCachedView(R.id.task_list_view);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int firstCompletelyVisibleItemPosition = DailyTaskActivity.getLayoutManager(DailyTaskActivity.this).findFirstCompletelyVisibleItemPosition();
                Ref.IntRef ref = scrollOffset;
                // Adds up each scroll delta, and resets to 0 whenever position 0 is fully visible.
                // That throws away drift, so back at the top the floating back button always
                // returns.
                ref.element = ref.element + dy;
                if (firstCompletelyVisibleItemPosition == 0) {
                    ref.element = 0;
                }

                if (scrollOffset.element <= 0) {
                    setTitleBarVisible(DailyTaskActivity.this, false);
                } else {
                    // The title bar fades in over the first 200px of scrolling
                    setTitleBarVisible(DailyTaskActivity.this, true);
                    float alpha = 1f;
                    // Example: an offset of 100 gives alpha 0.5, and any offset of 200 or more
                    // stays fully opaque.
                    if (scrollOffset.element < 200) {
                        alpha = 0.005f * (float) scrollOffset.element;
                    }
                    BaseTitleBar titleBar = (BaseTitleBar) findCachedView(R.id.task_title_bar);
                    titleBar.setAlpha(alpha);
                }
            }
        });
    }

    @Override
    public void findViews() {
        // The header is inflated without a parent, so it has no layout params until initViewData
        // sets them.
        headerView = LayoutInflater.from(this).inflate(R.layout.item_daily_task_header_layout, null, false);
        ((BaseTitleBar) findCachedView(R.id.task_title_bar)).setLeftButton(R.drawable.app_back_icon, new BackClickListener(this));
    }

    @Override
    public void onRewardSuccess(int taskId) {
        for (DailyTaskList.DailyTask task : taskItems) {
            // Only the first task with a matching id changes. An unknown id changes nothing, yet
            // success is still reported and the list is still refreshed.
            if (task.taskID == taskId) {
                task.taskStatus = 2;
                showStarAnimation(task.meteorCount);
                break;
            }
        }
        CastleEventReporter.reportDailyTaskStarSuccess(taskId);
        // Checks for completion after the status change, so claiming the last reward also reports
        // that every task is complete.
        if (isAllTasksDone()) {
            CastleEventReporter.reportDailyTaskAllComplete();
        }
        taskAdapter.notifyDataSetChanged();
    }

    @Override
    public void init() {
        // Both must exist before initViewData and bindListener run, since those use the adapter
        // and the presenter.
        this.presenter = new DailyTaskPresenter(this);
        this.taskAdapter = new DailyTaskAdapter(this.taskItems);
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar mImmersionBar = getImmersionBar();
        mImmersionBar.statusBarColor(R.color.transparent);
        mImmersionBar.statusBarDarkFont(true, 0.2f);
        mImmersionBar.keyboardEnable(isKeyboardEnable());
        mImmersionBar.init();
    }

    @Override
    public void initViewData() {
        ((BaseTitleBar) findCachedView(R.id.task_title_bar)).setTitleText("每日任务");
        ((XRecyclerView) findCachedView(R.id.task_list_view)).setPullRefreshEnabled(false);
        ((XRecyclerView) findCachedView(R.id.task_list_view)).setLoadingMoreEnabled(false);
        this.layoutManager = new LinearLayoutManager(getContext());
        RecyclerView recyclerView = (XRecyclerView) findCachedView(R.id.task_list_view);
        recyclerView.setLayoutManager(this.layoutManager);
        // The header height is fixed at 209dp.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimensionUtils.dpToPx(this, 209.0f));
        this.headerView.setLayoutParams(params);
        ((XRecyclerView) findCachedView(R.id.task_list_view)).addHeaderView(this.headerView);
        XRecyclerView recyclerView2 = (XRecyclerView) findCachedView(R.id.task_list_view);
        recyclerView2.setAdapter(this.taskAdapter);
    }

    @Override
    public void onLoadFailed() {
        // A ViewStub can be inflated only once, so the inflated view is kept and reused on later
        // failures. Its retry button is handled in onClick.
        if (failView == null) {
            failView = ((ViewStub) findViewById(R.id.fail_layout)).inflate();
            ViewUtils.setOnClickListener(failView.findViewById(R.id.btn), this);
        }
        failView.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(failView, View.VISIBLE);

        // The full title bar is shown while the failure view covers the list.
        updateTitleBar(true);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);

        // btn is the failure view's retry button and task_back_btn is the floating back button.
        // Any other id is ignored.
        switch (v.getId()) {
            case R.id.btn:
                onReload();
                return;
            case R.id.task_back_btn:
                finish();
                return;

            default:
                return;
        }
    }

    @Override
    public void onReload() {
        // failView is used without a null check, so this expects onLoadFailed to have inflated it
        // first.
        this.failView.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(this.failView, View.GONE);

        updateTitleBar(false);
        this.presenter.loadDailyTasks();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes task statuses after the user returns from a screen
        // opened through onGoClick. The exposure event is also sent on every resume.
        this.presenter.loadDailyTasks();
        CastleEventReporter.reportDailyTaskExposure();
    }

    public static final void setTitleBarVisible(DailyTaskActivity activity, boolean showTitleBar) {
        activity.updateTitleBar(showTitleBar);
    }

    @Override
    public void showDailyTasks(DailyTaskList task) {
        // The list is cleared first so repeated loads never stack duplicate tasks.
        this.taskItems.clear();
        // A successful load after a failure hides the failure view and brings back the floating
        // back button.
        if (failView != null && failView.getVisibility() == View.VISIBLE) {
            failView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(failView, View.GONE);
            updateTitleBar(false);
        }
        this.taskItems.addAll(task.taskList);
        this.taskAdapter.notifyDataSetChanged();
        // Completion is reported on every load where all tasks are done, including an empty task
        // list.
        if (isAllTasksDone()) {
            CastleEventReporter.reportDailyTaskAllComplete();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_daily_task_layout;
    }

    /**
     * A failed claim leaves the task's status and the list as they were.
     */
    @Override
    public void onRewardFailed() {
    }

    /**
     * Looks up a view by id once and caches it. A null result is cached too, and because a cached
     * null counts as a miss, that id is searched again on the next call.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            view = findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }
}
