/*
 * Shows the user's secret chat records as a paged list under a collapsing toolbar.
 * ChatRecordRepository is built with this activity as its ChatRecordView. It loads one page per
 * loadRecords call and answers through showRecords, onComplete or showError. pageIndex is the only
 * paging state: onCreate and onRefresh ask for page 1, and onLoadMore asks for the next page.
 * records is the list given to the adapter, so showRecords changes it and then notifies the
 * adapter.
 */
package com.za.youth.ui.live_video.business.secret_chat;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.R;
import com.za.youth.analytics3.PageEvent;
import com.za.youth.ui.live_video.business.secret_chat.adapter.ChatRecordAdapter;
import com.za.youth.ui.live_video.business.secret_chat.contract.ChatRecordView;
import com.za.youth.ui.live_video.business.secret_chat.model.SecretChatUser;
import com.za.youth.ui.live_video.business.secret_chat.repository.ChatRecordRepository;
import com.talreren.base.frame.activity.BaseActivity;
import com.talreren.base.frame.widget.BaseEmptyLayout;
import com.talreren.base.util.DimensionUtils;
import com.talreren.base.util.LoadingToast;
import com.talreren.base.widget.recyclerview.DragRecyclerView;
import com.talreren.base.widget.recyclerview.xrecylerview.LoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 秘密聊天记录界面
 */
public class ChatRecordActivity extends BaseActivity implements ChatRecordView, LoadMoreListener {

    private ChatRecordRepository repository;
    private DragRecyclerView recyclerView;
    private ChatRecordAdapter adapter;
    private Toolbar toolbar;
    private CollapsingToolbarLayout collapsingToolbar;
    private AppBarLayout appBarLayout;
    FrameLayout headerLayout;

    /**
     * Pages start at 1. onRefresh resets the index and onLoadMore advances it before each request.
     */
    private int pageIndex = 1;
    private List<SecretChatUser> records = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_chat_record;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        repository = new ChatRecordRepository(this);

        // The loading toast is hidden again in onComplete.
        LoadingToast.show(getContext());
        repository.loadRecords(pageIndex);
    }

    @Override
    public void findViews() {
        collapsingToolbar = (CollapsingToolbarLayout)find(R.id.collapsing_layout);
        appBarLayout = (AppBarLayout)find(R.id.appbar_layout);
        headerLayout = (FrameLayout)find(R.id.header_layout);
        recyclerView = (DragRecyclerView) find(R.id.recyclerview);

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.chat_record_title));
        //设置 Toolbar 的内间距，使标题居中
        WindowManager wm = (WindowManager) getContext()
                .getSystemService(WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        if (wm != null) {
            wm.getDefaultDisplay().getMetrics(outMetrics);
            // Centers the title by setting the start inset to half of the width left after a 95 dp
            // title. On a 1080 px screen where 95 dp is 285 px, the inset is (1080 - 285) / 2 =
            // 397 px. This is skipped when the window service is unavailable.
            int titleLength = 95; //标题的长度
            int maxContentDarginWidth = (outMetrics.widthPixels - DimensionUtils.dpToPx(getContext(), titleLength)) / 2;
            toolbar.setContentInsetStartWithNavigation(maxContentDarginWidth);
        }

        // Makes the toolbar the action bar, so the home arrow arrives in onOptionsItemSelected.
        setSupportActionBar(toolbar);

        //设置加粗
        collapsingToolbar.setExpandedTitleTypeface(Typeface.create(collapsingToolbar.getExpandedTitleTypeface(),Typeface.BOLD));
        collapsingToolbar.setCollapsedTitleTypeface(Typeface.create(collapsingToolbar.getExpandedTitleTypeface(),Typeface.BOLD));
    }

    @Override
    public void init() {
        // The adapter is built on the records field, which showRecords fills later.
        adapter = new ChatRecordAdapter(this, records);
    }

    @Override
    public void initViewData() {
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void bindListener() {
        recyclerView.setOnLoadListener(this);
        appBarLayout.addOnOffsetChangedListener(new ChatRecordOffsetListener(this));
    }



    @Override
    public void showRecords(ArrayList<SecretChatUser> records, boolean isRefresh, boolean isHasNext) {
        // A refresh clears the old rows first. A null or empty first page tells the adapter,
        // shows the empty layout and returns before the load-more flag is updated.
        if (isRefresh) {
            this.records.clear();
            if(records == null || records.size() == 0){
                adapter.notifyDataSetChanged();
                showEmptyLayout(R.drawable.default_not_secret_chat,"暂无任何记录");
                return;
            }

        }
        // Load more stays enabled only while the server reports another page.
        recyclerView.setLoadMoreEnable(isHasNext);
        // On a refresh this appends to the just-cleared list; on load more it appends after the
        // existing rows.
        this.records.addAll(records);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        // Re-enabled before the request, because the last page may have turned it off.
        recyclerView.setLoadMoreEnable(true);
        repository.loadRecords(pageIndex);
    }

    @Override
    public void onLoadMore() {
        // Advanced before the request, so the first load more asks for page 2.
        pageIndex++;
        repository.loadRecords(pageIndex);
    }

    @Override
    @Instrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        VdsAgent.onOptionsItemSelected(this, item);
        // The home arrow closes the screen. The item is still passed to the base class, and its
        // result is reported to VdsAgent.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        boolean handled = super.onOptionsItemSelected(item);
        VdsAgent.handleClickResult(new Boolean(handled));
        return handled;
    }

    @Override
    public void onReload() {
        super.onReload();
        // A retry from the error or empty view reloads from page 1.
        onRefresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sent on each resume, not once per creation.
        PageEvent.createViewEvent()
                .setPageName("WhisperRecordPage")
                .setElementName("PageView")
                .send();
    }

    @Override
    protected void showEmptyLayout(int imgResId, String message) {
        super.showEmptyLayout(imgResId, message);
        // Moves the empty view below the app bar after the base class has shown it.
        adjustEmptyLayout(true);
    }

    private void adjustEmptyLayout(boolean isEmpty){
        // ScrollingViewBehavior places the layout below the AppBarLayout in the CoordinatorLayout.
        // The inner content gets a 30 dp top margin and is centered horizontally.
        CoordinatorLayout.LayoutParams layoutParams = new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.setBehavior(new AppBarLayout.ScrollingViewBehavior());
        RelativeLayout.LayoutParams childLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        childLayoutParams.topMargin = DimensionUtils.dpToPx(getContext(),30);
        childLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // true adjusts the empty layout, false the network failure layout.
        if(isEmpty){
            BaseEmptyLayout emptyLayout =  getEmptyLayout();
            emptyLayout.getEmptyLayout().setLayoutParams(childLayoutParams);
            emptyLayout.setLayoutParams(layoutParams);
        }else{
            RelativeLayout failLayout = getFailLayout();
            failLayout.setLayoutParams(childLayoutParams);
            failLayout.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onComplete() {
        // Called after every load, so both the pull-refresh indicator and the toast from onCreate
        // end here.
        recyclerView.refreshComplete();
        LoadingToast.hide(getContext());
    }

    @Override
    public void showError() {
        // Shows the network error view, then moves it below the app bar as is done for the empty
        // view.
        showNetErrorView();
        adjustEmptyLayout(false);
    }


}
