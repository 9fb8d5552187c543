/*
 * Shows a bottom popup listing records for one moment type, fetched page by page through a
 * CastleInteractionPresenter that answers through the ProfileBaseInfoView callbacks. setMomentType
 * must be called before showAtBottom, which resets paging, starts the first request and fills the
 * header for the mapped type 0, 1 or 5. The presenter is created in initView, so refreshData does
 * nothing before the view is built. Two fields hold the paging state. pageIndex decides whether a
 * result replaces or extends the list and which empty state appears. lastRecordId is the cursor
 * sent with every request.
 */
package com.za.youth.ui.profile.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.za.youth.R;
import com.za.youth.policy.dialog.BasePopupWindow;
import com.za.youth.ui.main.MainActivity;
import com.za.youth.ui.profile.ProfileActivity;
import com.za.youth.ui.profile.adapter.CastleMomentAdapter;
import com.za.youth.ui.profile.model.OperateRecordList;
import com.za.youth.ui.profile.presenter.CastleInteractionPresenter;
import com.za.youth.ui.profile.view.ProfileBaseInfoView;
import com.za.youth.widget.RefreshLoadMoreFooter;
import com.talreren.base.util.CollectionUtils;
import com.talreren.base.util.ViewUtils;
import com.talreren.base.widget.recyclerview.DragRecyclerView;
import com.talreren.base.widget.recyclerview.xrecylerview.LoadMoreListener;

/**
 * @Desc 美好瞬间
 */

public class CastleMomentWindow extends BasePopupWindow implements ProfileBaseInfoView, LoadMoreListener, LifecycleObserver,View.OnClickListener {
    private ImageView headerBg;
    private ImageView headerIcon;
    private TextView titleText;
    private TextView descText;
    private TextView emptyText;
    private View netErrorView;
    private Button refreshButton;

    private CastleInteractionPresenter momentPresenter;
    /**
     * Holds the mapped type, 0, 1 or 5, which selects both the request and the header and
     * empty-text resources; it stays 0 until setMomentType maps an input.
     */
    private int momentType;

    private DragRecyclerView momentList;
    private CastleMomentAdapter momentAdapter;

    private Context context;
    /**
     * The first page is 1; onLoadMore increments it before requesting and refreshData resets it,
     * so a value above 1 means the next result is appended.
     */
    private int pageIndex = 1;
    /**
     * 美好瞬间标识
     */
    private int lastRecordId =0;


    public CastleMomentWindow(Activity activity) {
        super(activity);
        context=activity;
    }

    private void bindClickListeners() {

        momentList.setOnLoadListener(this);
        ViewUtils.setClickListener(refreshButton, this);
    }

    private void initList() {
        momentAdapter = new CastleMomentAdapter();
        momentList.setLayoutManager(new LinearLayoutManager(context));
        momentList.setAdapter(momentAdapter);
        momentList.setRefreshEnable(true);
        momentList.setEnabled(true);
        momentList.setLoadMoreEnable(true);
        momentPresenter = new CastleInteractionPresenter(this);
    }

    private void refreshData() {
        // initList creates the presenter inside initView, so a call before the view exists returns
        // here without requesting.
        if(momentPresenter==null){
            return;
        }
        // A cursor of 0 asks for the first page; otherwise lastRecordId is the recordID of the
        // last item already shown.
        lastRecordId=0;
        pageIndex=1;
        momentPresenter.loadCastleInteraction(momentType, lastRecordId);
        if(momentList!=null) {
            momentList.setLoadMoreEnable(true);
        }
    }

    @Override
    public void showBaseInfo(OperateRecordList recordList) {
        netErrorView.setVisibility(View.GONE);
        // A first page with no records swaps the list for type-specific empty text; types other
        // than 0, 1 and 5 leave the text as it was.
        if (pageIndex==1&&(recordList == null||
                CollectionUtils.isEmpty(recordList.list))) {
            momentList.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
            if (momentType==0) {
                emptyText.setText(context.getResources().getString(R.string.bed_room_moment_empty));
            } else if (momentType==1) {
                emptyText.setText(context.getResources().getString(R.string.great_hall_moment_empty));
            }else if(momentType==5){
                emptyText.setText(context.getResources().getString(R.string.farm_moment_empty));
            }
            return;
        }
        momentList.refreshComplete();
        momentList.setVisibility(View.VISIBLE);
        emptyText.setVisibility(View.GONE);
        // An empty later page means the end was reached, so load-more stays off until refreshData
        // enables it again.
        if (CollectionUtils.isEmpty(recordList.list)&&pageIndex>1) {
            momentList.setNoMore(true);
            momentList.setLoadMoreEnable(false);
            return;
        }

        if (CollectionUtils.isNotEmpty(recordList.list)) {
            // Example: a page with recordIDs 30, 29, 28 stores 28, and the next onLoadMore sends
            // 28 as the cursor.
            lastRecordId=recordList.list.get(recordList.list.size()-1).recordID;
        }
        // The first page replaces the adapter items and scrolls to the top; later pages are
        // appended.
        if (pageIndex==1) {
            momentList.getRecyclerView().scrollToPosition(0);
            momentAdapter.replaceItems(recordList.list);
        } else {
            momentAdapter.addItems(recordList.list);
        }
    }

    @Override
    protected void initView() {
        momentList = (DragRecyclerView) findView(R.id.rv_castle_moment);
        emptyText = (TextView) findView(R.id.tv_empty);
        headerBg = (ImageView) findView(R.id.iv_bg_header);
        headerIcon = (ImageView) findView(R.id.iv_icon);
        titleText = (TextView) findView(R.id.tv_title);
        descText = (TextView) findView(R.id.tv_description);
        netErrorView=findView(R.id.ll_net_error);
        refreshButton=(Button)findView(R.id.btn_refresh);
        initList();
        bindClickListeners();
    }

    @Override
    public void showAtBottom() {
        // The request starts before the header is filled, so momentType must already be set.
        refreshData();
        // Types 0 and 1 share the great-hall background and icon and differ only in strings; type
        // 5 uses farm assets with dark text colors; any other value leaves the header untouched.
        switch (momentType) {
            case 0:
                headerBg.setBackground(context.getResources().getDrawable(R.drawable.bg_window_castle_moment_great_hall));
                headerIcon.setBackground(context.getResources().getDrawable(R.drawable.icon_castle_moment_great_hall));
                titleText.setText(context.getResources().getString(R.string.bed_room_moment));
                titleText.setTextColor(context.getResources().getColor(R.color.white));
                descText.setText(context.getResources().getString(R.string.bed_room_moment_desc));
                descText.setTextColor(context.getResources().getColor(R.color.white));

                break;
            case 1:
                headerBg.setBackground(context.getResources().getDrawable(R.drawable.bg_window_castle_moment_great_hall));
                headerIcon.setBackground(context.getResources().getDrawable(R.drawable.icon_castle_moment_great_hall));
                titleText.setText(context.getResources().getString(R.string.great_hall_moment));
                titleText.setTextColor(context.getResources().getColor(R.color.white));
                descText.setText(context.getResources().getString(R.string.great_hall_moment_desc));
                descText.setTextColor(context.getResources().getColor(R.color.white));

                break;
            case 5:
                headerBg.setBackground(context.getResources().getDrawable(R.drawable.bg_window_castle_moment_farm));
                headerIcon.setBackground(context.getResources().getDrawable(R.drawable.icon_castle_moment_farm));
                titleText.setText(context.getResources().getString(R.string.farm_moment));
                titleText.setTextColor(context.getResources().getColor(R.color.color_221C33));
                descText.setText(context.getResources().getString(R.string.farm_moment_desc));
                descText.setTextColor(context.getResources().getColor(R.color.color_626166));
                break;
        }
        super.showAtBottom();
    }
    /**
     * Requires initView to have run, because the footer is attached to momentList.
     */
    public void initFooter() {
        if (context==null) {
            return;
        }
        RefreshLoadMoreFooter footer = new RefreshLoadMoreFooter(context);
        footer.setNoMoreText(context.getString(R.string.no_more_moments));
        momentList.setFooterView(footer);
        momentList.setShowFooter(true);
    }
    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.btn_refresh) {
            refreshData();
        }
    }
    @Override
    public void onLoadMore() {
        pageIndex=pageIndex+1;
        momentPresenter.loadCastleInteraction(momentType, lastRecordId);

    }

    @Override
    public void onRefresh() {
        lastRecordId=0;
        refreshData();
    }
    @Override
    public void showEmptyState() {
        // Only a failure on the first page replaces the list with the network error view; for
        // later pages the loaded items stay and only the refresh indicator stops.
        if (pageIndex==1) {
            momentList.setVisibility(View.GONE);
            netErrorView.setVisibility(View.VISIBLE);
        }
        momentList.refreshComplete();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_castle_moment_layout;
    }

    @Override
    public Context getContext() {
        return null;
    }

    @Override
    public LifecycleProvider getLifecycleProvider() {
        return null;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    void onResume() {
        // Acts only while hosted in MainActivity or ProfileActivity, showing and with a visible
        // list: it ends any pending load-more and scrolls back to the top.
        if ((context instanceof MainActivity
                ||context instanceof ProfileActivity)
                &&isShowing()
                &&momentList.getVisibility()==View.VISIBLE) {
            momentList.loadMoreComplete();
            momentList.getRecyclerView().scrollToPosition(0);

        }
    }
    public void setMomentType(int momentType) {
        // Maps the caller's value: 1 to 0, 2 to 1, 3 to 5; any other value keeps the previous
        // type.
        switch (momentType){
            case 0:
                this.momentType=-1;
                // falls through: type 0 ends up as 0
            case 1:
                this.momentType=0;
                break;
            case 2:
                this.momentType=1;
                break;
            case 3:
                this.momentType=5;
                break;
        }
    }
}
