/*
 * End-of-live page for a queue-mode live. It always asks LiveEndPresenter to end the live.
 * setLiveEndData fills in the duration, audience, fan and charm figures and a list of rated users.
 * Each list item's heart action goes through QueueLiveEndItemListener to the presenter's
 * operateHeart. The about icon opens the queen-heart web page at the URL from the last data
 * received. When the rated list is not empty, its size and member IDs are also reported to
 * tracking.
 */
package com.za.youth.ui.live_video.business.live_end;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.Postcard;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.gyf.barlibrary.ImmersionBar;
import com.za.youth.R;
import com.za.youth.analytics3.AccessPointEvent;
import com.za.youth.analytics3.PageEvent;
import com.za.youth.event.IntPairHolder3;
import com.za.youth.router.ZARouter;
import com.za.youth.ui.live_video.business.live_end.adapter.LinkedMaleAdapter;
import com.za.youth.ui.live_video.business.live_end.entity.AnchorInfo;
import com.za.youth.ui.live_video.business.live_end.entity.LinkedMaleUser;
import com.za.youth.ui.live_video.business.live_end.entity.LiveEndInfo;
import com.za.youth.ui.live_video.business.live_end.presenter.LiveEndPresenter;
import com.za.youth.ui.live_video.business.live_end.view.LiveEndCallback;
import com.za.youth.ui.live_video.business.live_end.view.LiveEndView;
import com.za.youth.ui.queen_heart.tracking.QueenHeartTracking;
import com.za.youth.util2.ImageUtils;
import com.talreren.base.frame.activity.BaseActivity;
import com.talreren.base.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * 排麦直播结束页
 */

public class QueueLiveEndActivity extends BaseActivity
        implements View.OnClickListener, LiveEndView, LiveEndCallback {

    private ImageView avatarView;
    private TextView liveDurationView;
    private TextView viewerCountView;
    private TextView fansCountView;
    private TextView glamourView;
    private TextView noDataTipsView;
    private TextView feedbackView;
    private RecyclerView rateeRecyclerView;
    /**
     * Package-private so QueueLiveEndItemListener can call operateHeart. It stays null when init
     * finishes early because no anchor ID was given.
     */
    LiveEndPresenter presenter;
    private boolean isAnchor;
    private ImageView aboutQueueHeartIcon;
    private ImageView backIcon;
    private LinkedMaleAdapter adapter;
    private long anchorId;
    private String source;
    /**
     * Set by setLiveEndData. Until data arrives it is null, and openQueueHeartPage passes that
     * null as the url extra.
     */
    private String queueHeartUrl;
    /**
     * Empty list the adapter is first built over. setLiveEndData later passes the response's list
     * to the adapter through setData.
     */
    private ArrayList<LinkedMaleUser> rateeList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_queue_live_end_layout;
    }

    @Override
    public void bindListener() {
        aboutQueueHeartIcon.setOnClickListener(this);
        feedbackView.setOnClickListener(this);
        backIcon.setOnClickListener(this);
    }

    @Override
    public void findViews() {
        avatarView = find(R.id.avatar_view);
        noDataTipsView = find(R.id.txt_no_linked_data_tips);
        fansCountView = find(R.id.fans_count_tv);
        glamourView = find(R.id.glamour_tv);
        liveDurationView = find(R.id.live_duration_tv);
        viewerCountView = find(R.id.viewer_count_tv);
        aboutQueueHeartIcon = find(R.id.iv_about_queue_heart);
        backIcon = find(R.id.img_back);
        feedbackView = find(R.id.tv_feedback);
        rateeRecyclerView = find(R.id.rv_linked_data_list);
        rateeRecyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    public void init() {
        // Posted before the anchor-ID check, so the event is sent even when the page finishes at
        // once.
        EventBus.getDefault().post(new IntPairHolder3(1));
        source = getIntent().getStringExtra("source");
        isAnchor = getIntent().getBooleanExtra("is_anchor", false);
        anchorId = getIntent().getLongExtra("anchor_id", 0L);
        if (anchorId == 0L) {
            ToastUtils.show(getContext(), "直播已结束");
            finish();
            return;
        }
        // Passes itself as both the view and the LiveEndCallback. endLive is called whatever the
        // is_anchor extra says; here that extra only tags the page-view report.
        presenter = new LiveEndPresenter(this, this);
        presenter.endLive();
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar mImmersionBar = getImmersionBar();
        // Clears any inherited bar settings, then asks for non-dark status-bar font, passing 0.2
        // as the library's second argument.
        mImmersionBar.reset();
        mImmersionBar.statusBarDarkFont(false, 0.2F);
        mImmersionBar.keyboardEnable(isKeyboardEnable());
        mImmersionBar.init();
    }

    @Override
    public void initViewData() {
        // Builds the adapter over rateeList and attaches the item listener that forwards heart
        // operations to the presenter.
        adapter = new LinkedMaleAdapter(this, rateeList);
        rateeRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        rateeRecyclerView.setAdapter(adapter);
        adapter.setListener(new QueueLiveEndItemListener(this));
    }

    /**
     * Does nothing. The screen changes only through setLiveEndData.
     */
    @Override
    public void refresh() {
    }

    /**
     * Opens the queen-heart web page with the URL captured from the last setLiveEndData and the
     * localized page title.
     */
    private void openQueueHeartPage() {
        Postcard arouter = ZARouter.getInstance()
                .getARouter("/queen_heart/QueueHeartHtmlActivity");
        arouter.withString("url", queueHeartUrl);
        arouter.withString("title",
                getContext().getResources().getString(R.string.heart_of_queen));
        arouter.navigation(this);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_feedback:
                ZARouter.getInstance().getARouter("/feedback/feedbackActivity")
                        .navigation(getActivity());
                PageEvent.createClickEvent()
                        .setPageName("LiveEndPage")
                        .setElementName("FeedbackBtnClick")
                        .setReceiverId(Long.valueOf(anchorId))
                        .report();
                break;
            case R.id.iv_about_queue_heart:
                openQueueHeartPage();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        PageEvent.createViewEvent()
                .setPageName("LiveEndPage")
                .setElementName("PageView")
                .setOperType(isAnchor ? "IsHost" : "IsAudOrGuests")
                .setSource(source)
                .report();
    }

    @Override
    public void setLiveEndData(LiveEndInfo liveEndInfo) {
        // The adapter receives the response list and redraws before the empty check below, so a
        // null list reaches setData unchanged.
        adapter.setData(liveEndInfo.rateeList);
        adapter.notifyDataSetChanged();
        ImageUtils.displayOrShowPlaceholder(avatarView, liveEndInfo.avatarURL,
                R.drawable.default_circle_avatar);
        queueHeartUrl = liveEndInfo.rateeUrl;
        // Shows the localized duration label, a space, and the server's duration string as given.
        liveDurationView.setText(getContext().getString(R.string.time_long)
                + " " + liveEndInfo.liveDuration);
        viewerCountView.setText(String.valueOf(liveEndInfo.audienceCount));
        fansCountView.setText(String.valueOf(liveEndInfo.newFans));
        glamourView.setText(String.valueOf(liveEndInfo.newAddcharmValue));
        // A null or empty list shows the no-data tip, hides the RecyclerView and skips all
        // exposure reports.
        if (liveEndInfo.rateeList == null
                || liveEndInfo.rateeList.size() == 0) {
            noDataTipsView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(noDataTipsView, View.VISIBLE);
            rateeRecyclerView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(rateeRecyclerView, View.GONE);
        } else {
            noDataTipsView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(noDataTipsView, View.GONE);
            rateeRecyclerView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(rateeRecyclerView, View.VISIBLE);
            // The number of rated users is reported twice: to QueenHeartTracking and as an
            // access-point event for the SFQueenHeart resource.
            QueenHeartTracking.trackEvaView(liveEndInfo.rateeList.size());
            AccessPointEvent.newInstance().setResourceKey("SFQueenHeart").setAccessPoint(3)
                    .setAccessPointDesc("直播结束页女王之心区域曝光").setExtInt1(
                    liveEndInfo.rateeList.size()).report();
            // Joins the member IDs, each followed by " ,". For example, IDs 11 and 22 give "11 ,22
            // ,". This string is then reported to both trackers.
            String str = "";
            for (int i = 0; i < liveEndInfo.rateeList.size(); i++) {
                str += liveEndInfo.rateeList.get(i).memberID + " ,";
            }
            QueenHeartTracking.trackEvaManView(str);
            AccessPointEvent.newInstance().setResourceKey("SFQueenHeart").setAccessPoint(4)
                    .setAccessPointDesc("直播结束页女王之心被评价用户曝光").setExtString1(str)
                    .report();
        }
    }

    /**
     * Empty: this page does not use anchor info.
     */
    @Override
    public void setLiveEndInfo(AnchorInfo anchorInfo) {
    }

    /**
     * Empty: close notifications from the presenter trigger nothing on this page.
     */
    @Override
    public void notifyClose() {
    }
}
