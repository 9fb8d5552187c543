/*
 * Shows a bottom dialog with two horizontal applicant lists, video and audio, fed from
 * MicQueueManager. The constructor binds views first. initWindow then sizes the window, builds one
 * ApplyListAdapter per list, registers a queue listener and loads the current lists; it uses the
 * views that bindViews finds. Each queue change runs setApplyLists, which swaps both lists, calls
 * onDataLoaded, refreshes the adapters and updates the empty views. micStatus decides whether the
 * audio section shows, and the click methods do nothing in this class.
 */
package com.za.youth.ui.live_video.linkmic;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextPaint;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.za.youth.R;
import com.za.youth.analytics3.AccessPointEvent;
import com.za.youth.image.throttle.ThrottleTag;
import com.za.youth.image.throttle.ThrottledClickListener;
import com.za.youth.ui.live_video.ApplyMemberDialog;
import com.za.youth.ui.live_video.BaseLiveActivity;
import com.za.youth.ui.live_video.adapter.ApplyListAdapter;
import com.za.youth.ui.live_video.business.LiveAnchorActivity;
import com.za.youth.ui.live_video.business.link_mic.MicQueueListener;
import com.za.youth.ui.live_video.business.link_mic.MicQueueManager;
import com.za.youth.ui.live_video.entity.ApplyMemberEntity;
import com.za.youth.ui.live_video.entity.LinkMicInfoEntity;
import com.talreren.base.util.ActivityHelper;
import com.talreren.base.util.CollectionUtils;
import com.talreren.base.util.DimensionUtils;
import com.talreren.base.util.MemberList;
import com.talreren.base.util.ViewUtils;

import java.util.List;

public class LinkMicDialog extends ApplyMemberDialog {
    public int tabType = 2;

    protected TextView videoTitleLeft;
    protected TextView videoTitleRight;

    /**
     * Starts as MicQueueManager.getApplyMemberList() and is replaced on every setApplyLists call.
     * SpacingDecoration, the counters and the empty views all read it.
     */
    protected MemberList<ApplyMemberEntity> videoApplyList;

    protected MemberList<ApplyMemberEntity> audioApplyList;

    protected TextView audioTitleLeft;
    protected TextView audioTitleRight;

    protected TextView videoButton;
    protected TextView audioApplyButton;

    protected TextView videoEmptyTips;
    protected TextView audioEmptyTips;

    private ApplyListAdapter audioAdapter;
    protected ApplyListAdapter videoAdapter;
    private RecyclerView videoList;
    private RecyclerView audioList;
    private View videoEmptyView;
    protected TextView videoEmptyText;

    /**
     * Gives each item a 10 dp left gap and gives the last item of its list a 40 px right gap. Type
     * 1 measures against the audio list; any other type measures against the video list.
     */
    private class SpacingDecoration extends RecyclerView.ItemDecoration {
        private int type;

        public SpacingDecoration(int type) {
            this.type = type;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int space = DimensionUtils.dpToPx(activity, 10.0F);
            // lastPosition comes from the dialog's current list, which setApplyLists also hands to
            // the adapters.
            int lastIndex = parent.getChildAdapterPosition(view);
            int lastPosition = videoApplyList.size() - 1;
            if (type == 1) {
                lastPosition = audioApplyList.size() - 1;
            }
            outRect.left = space;
            if (lastIndex == lastPosition) {
                outRect.right = 10 * 4;
            }
        }

    }

    /**
     * Order matters: bindViews must run before initWindow, which uses the views it finds.
     * refreshMicLayout then applies micStatus last.
     */
    public LinkMicDialog(@NonNull BaseLiveActivity activity, int micStatus) {
        super(activity, R.style.CommonDialog_Fullscreen);
        this.activity = activity;
        this.micStatus = micStatus;
        bindViews();
        initWindow();
        refreshMicLayout();
    }

    protected boolean audioEnabled;

    public void setAudioEnabled(boolean audioEnabled) {
        this.audioEnabled = audioEnabled;
    }

    protected BaseLiveActivity activity;


    /**
     * Values above 0 show the audio section; 0 or below hide it.
     */
    protected int micStatus = 0;

    /**
     * Stores micType as micStatus first, so the following updateApplyButton(false) sees the new
     * value and hides the audio apply button. A positive type only shows the layout and leaves the
     * button's visibility unchanged.
     */
    public void updateAudioLayout(int micType) {
        micStatus = micType;
        if (micType <= 0) {
            View audioLayout = findViewById(R.id.audio_layout);
            audioLayout.setVisibility(View.GONE);
            // Every visibility change in this class is also passed to VdsAgent for the growingio
            // SDK.
            VdsAgent.onSetViewVisibility(audioLayout, View.GONE);
            updateApplyButton(false);
        } else {
            View audioLayout = findViewById(R.id.audio_layout);
            audioLayout.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(audioLayout, View.VISIBLE);
        }
    }


    protected void refreshMicLayout() {
        updateAudioLayout(micStatus);
    }

    /**
     * Hands both current lists to their adapters; setApplyLists calls this after the lists are
     * swapped.
     */
    public void notifyAdapters() {
        videoAdapter.setMemberList(videoApplyList);
        audioAdapter.setMemberList(audioApplyList);
    }

    public void showBottom() {
        // Does nothing when the activity is missing, destroyed or finishing, or when the dialog
        // has no window.
        if (this.activity == null || this.activity.isDestroyed() || this.activity.isFinishing()) {
            return;
        }
        // Hides the keyboard, then pins the window to the bottom with the bottom popup animation
        // before showing it.
        ActivityHelper.hideSoftInput(activity);
        if (this.getWindow() == null) {
            return;
        }
        this.getWindow().setGravity(Gravity.BOTTOM);
        this.getWindow().setWindowAnimations(R.style.BottomPopupWindow);
        this.show();
    }

    protected int getTotalCount() {
        int listSizeAll = 0;
        // A null list counts as 0, so 3 video entries and a null audio list give 3; countWaiting
        // returns 0 early when this total is 0.
        listSizeAll = (videoApplyList == null ? 0 : videoApplyList.size())
                + (audioApplyList == null ? 0 : audioApplyList.size());
        return listSizeAll;
    }

    private void initWindow() {
        // Makes the dialog as wide as the display and wrap its content in height, with x set to 0
        // and y to -20.
        WindowManager m = (WindowManager) this.getContext().getSystemService(Context.WINDOW_SERVICE);
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = this.getWindow().getAttributes();
        p.width = (int) (d.getWidth());
        p.x = 0;
        p.y = -20;
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(p);

        // Starts from the manager's current lists, so the dialog shows the queue before any change
        // arrives.
        videoApplyList = MicQueueManager.getApplyMemberList();
        videoList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        videoList.addItemDecoration(new SpacingDecoration(0));

        videoAdapter = new ApplyListAdapter(activity, this, videoApplyList, 0);
        videoList.setAdapter(videoAdapter);

        audioApplyList = MicQueueManager.getAudioApplyList();
        audioList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        audioList.addItemDecoration(new SpacingDecoration(1));

        audioAdapter = new ApplyListAdapter(activity, this, audioApplyList, 1);
        audioList.setAdapter(audioAdapter);
        // Each dialog adds its own listener; from then on, every queue change calls setApplyLists
        // with the new lists.
        MicQueueManager.addListener(new LinkMicDataListener());
        // Runs the full refresh once, so the empty views match the initial lists.
        setApplyLists(videoApplyList, audioApplyList);

        // One throttled handler serves both buttons and dispatches by view ID.
        ApplyClickHandler clickHandler = new ApplyClickHandler();
        ViewUtils.setClickListener(videoButton, clickHandler);
        ViewUtils.setClickListener(audioApplyButton, clickHandler);
    }

    /**
     * Does nothing in this class; setApplyLists calls it after swapping the lists and before the
     * adapters refresh.
     */
    public void onDataLoaded() {
    }

    /**
     * With both lists empty, only the shared empty view shows and the per-list tips are left as
     * they were. Otherwise the shared view hides and each list shows its own tip when it is empty;
     * for example, 2 video and 0 audio entries show just the audio tip.
     */
    private void updateEmptyViews() {
        if (CollectionUtils.isEmpty(videoApplyList) && CollectionUtils.isEmpty(audioApplyList)) {
            videoEmptyView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(videoEmptyView, View.VISIBLE);
        } else {
            videoEmptyView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(videoEmptyView, View.GONE);

            if (CollectionUtils.isEmpty(videoApplyList)) {
                videoEmptyTips.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(videoEmptyTips, View.VISIBLE);
            } else {
                videoEmptyTips.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(videoEmptyTips, View.GONE);
            }

            if (CollectionUtils.isEmpty(audioApplyList)) {
                audioEmptyTips.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(audioEmptyTips, View.VISIBLE);
            } else {
                audioEmptyTips.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(audioEmptyTips, View.GONE);
            }
        }
    }

    private void bindViews() {

        setContentView(getLayoutInflater().inflate(R.layout.mic_window_layout, null, false));
        videoTitleLeft = findViewById(R.id.live_window_title_left);
        // Fake bold on the paint makes the left titles of both sections bold without a bold
        // typeface.
        TextPaint tp = videoTitleLeft.getPaint();
        tp.setFakeBoldText(true);
        audioTitleLeft = findViewById(R.id.voice_link_title_left);
        TextPaint audioTP = audioTitleLeft.getPaint();
        audioTP.setFakeBoldText(true);
        videoTitleRight = findViewById(R.id.live_window_title_right);
        audioTitleRight = findViewById(R.id.voice_link_title_right);
        videoList = findViewById(R.id.live_window_content_list);
        audioList = findViewById(R.id.audio_link_mic_list);
        videoEmptyView = findViewById(R.id.live_window_content_empty);
        videoEmptyText = findViewById(R.id.live_window_content_empty_textview);
        videoButton = findViewById(R.id.live_window_button);
        audioApplyButton = findViewById(R.id.voice_apply_button);
        videoEmptyTips = findViewById(R.id.video_empty_tips_tv);
        audioEmptyTips = findViewById(R.id.audio_empty_tips_tv);
    }

    @Override
    public void show() {
        super.show();
        VdsAgent.showDialog(this);
        // Scrolls each list back to its start only when more than one member is waiting there,
        // then reapplies micStatus to the audio section.
        if (countWaiting(0) > 1) {
            videoList.scrollToPosition(0);
        }
        if (countWaiting(1) > 1) {
            audioList.scrollToPosition(0);
        }
        updateAudioLayout(micStatus);
    }

    /**
     * With micStatus above 0, reports an exposure event and shows the audio apply button only when
     * gaming is true; otherwise the button is hidden. The event is reported whether or not the
     * button ends up visible.
     */
    protected void updateApplyButton(boolean gaming) {
        if (micStatus > 0) {
            AccessPointEvent.create().setResourceKey("SFLiveVoice").setAccessPoint(5).setAccessPointDesc("申请语音上麦按钮曝光").report();
            audioApplyButton.setVisibility(gaming ? View.VISIBLE : View.GONE);
            VdsAgent.onSetViewVisibility(audioApplyButton, gaming ? View.VISIBLE : View.GONE);
        } else {
            audioApplyButton.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(audioApplyButton, View.GONE);
        }
    }

    /**
     * Gives every view the same single throttle tag. Clicks that pass go to onLinkButtonClicked or
     * onApplyClicked by view ID, and other IDs are ignored.
     */
    public class ApplyClickHandler extends ThrottledClickListener {
        @Override
        public void onThrottled(List<ThrottleTag> tags) {
            if (tags != null) {
                if (tags.isEmpty()) {
                    return;
                }
            }
        }

        @Override
        public void onUnthrottledClick(View v) {
            switch (v.getId()) {
                case R.id.live_window_button:
                    onLinkButtonClicked();
                    break;
                case R.id.voice_apply_button:
                    onApplyClicked();
                    break;
                default:
                    break;
            }
        }

        @Override
        public ThrottleTag[] getTagsForView(View v) {
            return new ThrottleTag[]{ThrottleTag.TAG_500};
        }
    }

    /**
     * Empty here; runs when a click on the video link button passes the throttle.
     */
    protected void onLinkButtonClicked() {
    }

    /**
     * Empty here; runs when a click on the audio apply button passes the throttle.
     */
    protected void onApplyClicked() {
    }

    /**
     * Takes queue updates from MicQueueManager and replaces both lists with queueInfo.list and
     * queueInfo.audioList.
     */
    public class LinkMicDataListener implements MicQueueListener {
        @Override
        public void onQueueChanged(LinkMicInfoEntity queueInfo) {
            setApplyLists(queueInfo.list, queueInfo.audioList);
        }
    }

    // tabType: 0 视频, 1 语音, 2 全部
    public int countLinking(int tabType) {
        // Returns 0 when both lists are empty; otherwise counts members with isLinking set in the
        // chosen lists. For example, tabType 2 with 2 linking video members and 1 linking audio
        // member gives 3.
        if (CollectionUtils.isEmpty(videoApplyList) && CollectionUtils.isEmpty(audioApplyList)) {
            return 0;
        }
        int linkingCount = 0;
        if (tabType == 0 || tabType == 2) {
            for (int i = 0; i < videoApplyList.size(); i++) {
                if (videoApplyList.get(i).isLinking) {
                    linkingCount++;
                }
            }
        }
        if (tabType == 1 || tabType == 2) {
            for (int i = 0; i < audioApplyList.size(); i++) {
                if (audioApplyList.get(i).isLinking) {
                    linkingCount++;
                }
            }
        }
        return linkingCount;
    }

    // tabType: 0 视频, 1 语音, 2 全部
    protected int countWaiting(int tabType) {
        // Counts members not yet linking, the complement of countLinking: tabType 0 with 4 video
        // entries, 1 of them linking, gives 3.
        if (getTotalCount() == 0) {
            return 0;
        }
        int totalCount = 0;
        if ((tabType == 0 || tabType == 2) && !CollectionUtils.isEmpty(videoApplyList)) {
            for (ApplyMemberEntity entity : videoApplyList) {
                if (!entity.isLinking) {
                    totalCount++;
                }
            }
        }

        if ((tabType == 1 || tabType == 2) && !CollectionUtils.isEmpty(audioApplyList)) {
            for (ApplyMemberEntity entity : audioApplyList) {
                if (!entity.isLinking) {
                    totalCount++;
                }
            }
        }
        return totalCount;
    }

    /**
     * Replaces both lists, then refreshes in a fixed order: onDataLoaded, adapters, empty views.
     * initWindow and the queue listener both call it.
     */
    public void setApplyLists(MemberList<ApplyMemberEntity> videoApplyList, MemberList<ApplyMemberEntity> audioApplyList) {
        this.videoApplyList = videoApplyList;
        this.audioApplyList = audioApplyList;
        onDataLoaded();
        notifyAdapters();
        updateEmptyViews();
    }

    protected void notifyLinkState(int position, int connectType) {
        // Only an anchor activity changes the selection. connectType 1 selects the position in the
        // audio list and clears the video list with -1, 0 does the reverse, and any other value
        // selects the same position in both lists.
        if (activity instanceof LiveAnchorActivity) {
            if (connectType == 1) {
                audioAdapter.setSelectedPosition(position);
                videoAdapter.setSelectedPosition(-1);
            } else if (connectType == 0) {
                videoAdapter.setSelectedPosition(position);
                audioAdapter.setSelectedPosition(-1);
            } else {
                videoAdapter.setSelectedPosition(position);
                audioAdapter.setSelectedPosition(position);
            }
        }

    }

}
