/*
 * Shows a paged list of secret-chat records under a collapsing toolbar whose header fades as the
 * toolbar collapses. RecordPresenter is given this activity as its RecordLoadListener, and the
 * activity asks it for pages by number. Results come back through showRecords, onLoadComplete and
 * onNetError. The page counter and the records list shared with RecordAdapter are the state that
 * both sides depend on. Pull-to-refresh resets to page 1, and load-more moves to the next page. An
 * empty first page brings up an empty-state view and a network error brings up a failure view,
 * both laid out below the app bar.
 */
package com.za.youth.ui.live.business.secret_chat;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.appcompat.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.jcodecraeer.xrecyclerview.hull.DragRecyclerView;
import com.za.youth.R;
import com.za.youth.statistics.tracker.StatisticsTracker;
import com.za.youth.ui.live.business.secret_chat.adapter.RecordAdapter;
import com.za.youth.ui.live.business.secret_chat.entity.RecordItem;
import com.za.youth.ui.live.business.secret_chat.presenter.RecordPresenter;
import com.za.youth.ui.live.business.secret_chat.view.RecordView;
import com.talreren.base.frame.activity.BaseActivity;
import com.talreren.base.frame.widget.EmptyLayoutView;
import com.talreren.base.frame.widget.FailLayoutView;
import com.talreren.base.utils.DensityUtils;
import com.talreren.base.utils.LoadingUtils;

import java.util.ArrayList;
import java.util.List;

public class ChatRecordActivity extends BaseActivity implements XRecyclerView.LoadingListener, RecordView.RecordLoadListener{
  private DragRecyclerView recyclerView;
  private RecordAdapter adapter;
  /**
   * The same list instance is handed to RecordAdapter in init, so showRecords edits it in place
   * and then notifies the adapter instead of replacing it.
   */
  private List<RecordItem> records = new ArrayList<>();
  private RecordPresenter presenter;
  /**
   * One-based page number sent to the presenter; onRefresh resets it to 1 and onLoadMore
   * increments it before each request.
   */
  private int page = 1;
  private AppBarLayout appBarLayout;
  private FrameLayout headerLayout;
  private CollapsingToolbarLayout collapsingToolbar;
  private Toolbar toolbar;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    presenter = new RecordPresenter(this);
    // The loading indicator shown here is hidden again in onLoadComplete.
    LoadingUtils.showLoading(getContext());
    presenter.loadRecords(page);
  }

  @Override public int getLayoutId() {
    return R.layout.activity_chat_record;
  }

  @Override public void init() {
    adapter = new RecordAdapter(this, records);
  }

  @Override public void findViews() {
    collapsingToolbar = find(R.id.collapsing_layout);
    appBarLayout = find(R.id.appbar_layout);
    headerLayout = find(R.id.header_layout);
    recyclerView = find(R.id.recyclerview);

    toolbar = ((Toolbar) findViewById(R.id.toolbar));
    toolbar.setTitle(getString(R.string.chat_record_title));
    WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
    DisplayMetrics outMetrics = new DisplayMetrics();
    if (wm != null) {
      wm.getDefaultDisplay().getMetrics(outMetrics);
      // Start inset that centres the title: half of the screen width left over after a 95dp title
      // area. For example, a screen 1080px wide at 3x density gives (1080 - 285) / 2 = 397px.
      int inset = (outMetrics.widthPixels - DensityUtils.dp2px(getContext(), 95)) / 2;
      toolbar.setContentInsetStartWithNavigation(inset);
    }
    setSupportActionBar(toolbar);
    // Both the expanded and the collapsed title typefaces are derived from the expanded title's
    // typeface, made bold.
    collapsingToolbar.setExpandedTitleTypeface(Typeface.create(collapsingToolbar.getExpandedTitleTypeface(), Typeface.BOLD));
    collapsingToolbar.setCollapsedTitleTypeface(Typeface.create(collapsingToolbar.getExpandedTitleTypeface(), Typeface.BOLD));
  }

  @Override public void initViewData() {
    recyclerView.setAdapter(adapter);
  }

  @Override public void bindListener() {
    recyclerView.setOnLoadListener(this);
    appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
      @Override
      public void onOffsetChanged(AppBarLayout appBarLayout, int shift) {
        int maxScrollSize = appBarLayout.getTotalScrollRange();
        // Fraction collapsed, from 0 to 1, truncated to a whole percent by integer division. A
        // shift of -150 in a 400px range gives 15000 / 400 = 37, so 0.37 and a header alpha of
        // 0.63. A zero range would divide by zero, so it counts as fully expanded.
        float offset = maxScrollSize == 0 ? 0 : Math.abs(shift) * 100 / maxScrollSize * 0.01f;
        headerLayout.setAlpha(1 - offset);
      }
    });
  }

  @Override
  @Instrumented
  public boolean onOptionsItemSelected(MenuItem item) {
    VdsAgent.onOptionsItemSelected(this, item);
    switch (item.getItemId()) {
      // The toolbar's up button closes the screen; the base handler still runs afterwards and its
      // result is returned.
      case android.R.id.home:
        finish();
        break;
    }
    boolean result = super.onOptionsItemSelected(item);
    VdsAgent.handleClickResult(new Boolean(result));
    return result;
  }

  /**
   * clear marks a first page or a refresh. Old rows are dropped, and an empty or null result shows
   * the empty view and returns before load-more is touched. Otherwise the rows are appended and
   * load-more follows hasMore.
   */
  @Override public void showRecords(ArrayList<RecordItem> list, boolean clear, boolean hasMore) {
    if (clear) {
      records.clear();
      if (list == null || list.size() == 0) {
        adapter.notifyDataSetChanged();
        showEmptyLayout(R.drawable.default_not_secret_chat, "暂无任何记录");
        return;
      }
    }
    recyclerView.setLoadMoreEnable(hasMore);
    records.addAll(list);
    adapter.notifyDataSetChanged();
  }

  /**
   * After the base class shows the empty view, it is laid out again so it scrolls beneath the app
   * bar.
   */
  @Override protected void showEmptyLayout(int imageResId, String text) {
    super.showEmptyLayout(imageResId, text);
    updateStateLayout(true);
  }

  /**
   * Gives the empty view (isEmpty true) or the failure view full-size layout params with
   * ScrollingViewBehavior, so the CoordinatorLayout places it under the app bar. Its inner content
   * is centred horizontally, 30dp from the top.
   */
  private void updateStateLayout(boolean isEmpty) {
    CoordinatorLayout.LayoutParams lp = new CoordinatorLayout.LayoutParams(
        CoordinatorLayout.LayoutParams.MATCH_PARENT,
        CoordinatorLayout.LayoutParams.MATCH_PARENT);
    lp.setBehavior(new AppBarLayout.ScrollingViewBehavior());

    RelativeLayout.LayoutParams params =
        new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT);
    params.topMargin = DensityUtils.dp2px(getContext(), 30);
    params.addRule(RelativeLayout.CENTER_HORIZONTAL);

    if (isEmpty) {
      EmptyLayoutView layoutView = getEmptyLayout();
      layoutView.getEmptyLayout().setLayoutParams(params);
      layoutView.setLayoutParams(lp);
    } else {
      FailLayoutView layoutView = getFailLayout();
      layoutView.getFailLayout().setLayoutParams(params);
      layoutView.setLayoutParams(lp);
    }
  }

  /**
   * Retrying after a failure reloads from the first page.
   */
  @Override public void onReload() {
    super.onReload();
    onRefresh();
  }

  @Override public void onStartPull() {

  }

  @Override public void onReleaseForFresh() {

  }

  @Override public void onStartRefresh() {

  }

  @Override public void onFinishRefresh() {

  }

  @Override public void onRefresh() {
    page = 1;
    // Load-more is re-enabled because an earlier last page may have switched it off.
    recyclerView.setLoadMoreEnable(true);
    presenter.loadRecords(page);
  }

  @Override public void onLoadMore() {
    // The page is advanced before the request, so the presenter receives the next page number.
    page++;
    presenter.loadRecords(page);
  }

  @Override public void onLoadComplete() {
    recyclerView.c();
    recyclerView.b();
    LoadingUtils.hideLoading(getContext());
  }

  @Override public void onNetError() {
    // The failure view is laid out below the app bar in the same way as the empty view.
    showNetErrorView();
    updateStateLayout(false);
  }

  @Override protected void onResume() {
    super.onResume();
    // A page view for the record page is tracked each time the screen comes back to the front.
    StatisticsTracker.pageView().page("WhisperRecordPage")
        .action("PageView")
        .track();
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    recyclerView.d();
  }

  @Override public void onJumpBussiness() {

  }
}
