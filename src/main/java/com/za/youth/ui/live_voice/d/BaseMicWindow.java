/*
 * Base for the voice room's link-mic bottom panels: a full-width dialog with a horizontal
 * applicant list and one action button, fed from the shared audio apply queue. The constructor
 * binds the views, and setupWindow then wires the adapter, registers a queue listener and calls
 * setMembers. setMembers runs refreshButton and then refreshContent, which subclasses override
 * together with onActionButtonClick. Each queue change replaces members and repeats that refresh,
 * and a throttled click on the button reaches onActionButtonClick.
 */
package com.za.youth.ui.live_voice.d;

import android.content.Context;
import android.graphics.Rect;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.za.youth.R;
import com.za.youth.image.throttle.ThrottleTag;
import com.za.youth.image.throttle.ThrottledClickListener;
import com.za.youth.ui.live_video.ApplyMemberDialog;
import com.za.youth.ui.live_video.adapter.ApplyListAdapter;
import com.za.youth.ui.live_video.business.link_mic.MicQueueListener;
import com.za.youth.ui.live_video.business.link_mic.MicQueueManager;
import com.za.youth.ui.live_video.entity.ApplyMemberEntity;
import com.za.youth.ui.live_video.entity.LinkMicInfoEntity;
import com.za.youth.ui.live_voice.VoiceLiveActivity;
import com.talreren.base.util.ActivityHelper;
import com.talreren.base.util.DimensionUtils;
import com.talreren.base.util.MemberList;

import java.util.List;

public class BaseMicWindow extends ApplyMemberDialog {

    /**
     * Used by the viewer panel: 2 when the user is not in the list, 3 when listed but not linking,
     * 4 when linking; it starts at 2.
     */
    public int micState = 2;
    protected TextView leftTitle;
    protected TextView rightTitle;
    protected RecyclerView contentList;
    protected View emptyView;
    protected ImageView emptyImage ;
    protected TextView emptyText ;
    protected TextView actionButton;
    protected ApplyListAdapter adapter;
    protected MemberList<ApplyMemberEntity> members ;
    protected VoiceLiveActivity activity;
    /**
     * Package-private so AdapterRefreshListener can reach it; assigned through setRefreshListener.
     */
    RefreshListener refreshListener;
    protected boolean guardMode;
    private ApplyListAdapter.OnQueenHeartClickListener adapterListener =
            new AdapterRefreshListener(BaseMicWindow.this);

    public BaseMicWindow(@NonNull VoiceLiveActivity context) {
        super(context, R.style.CommonDialog_Fullscreen);
        this.activity = context;
        // Views must be bound before setupWindow, which uses contentList and actionButton.
        bindViews();
        // setupWindow calls setMembers, so subclass refresh overrides run here, before subclass
        // fields and constructor bodies are assigned.
        setupWindow();
    }

    private void setupWindow() {
        Display display = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // Full display width, shifted 20 pixels on y, with the height wrapping the content.
        layoutParams.width = display.getWidth();
        layoutParams.x = 0;
        layoutParams.y = -20;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(layoutParams);
        // Starts from the manager's current audio apply list, and the same list object is handed
        // to the adapter.
        members = MicQueueManager.getAudioApplyList();
        contentList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        contentList.addItemDecoration(new SpaceItemDecoration()) ;
        adapter = new ApplyListAdapter( activity, this, members, 1);
        contentList.setAdapter(adapter);
        // 加入麦序队列回调
        MicQueueManager.addListener(new AudioListListener());
        setMembers(members);
        actionButton.setOnClickListener(new TitleClickHandler());
        adapter.setQueenHeartListener(adapterListener);
    }

    private void bindViews() {
        setContentView(getLayoutInflater().inflate(R.layout.voice_mic_window_layout, null, false));
        leftTitle = (TextView) findViewById(R.id.live_window_title_left);
        leftTitle.getPaint().setFakeBoldText(true);
        rightTitle = (TextView) findViewById(R.id.live_window_title_right);
        contentList = (RecyclerView) findViewById(R.id.live_window_content_list);
        emptyView = findViewById(R.id.live_window_content_empty);
        emptyImage = (ImageView) findViewById(R.id.live_window_content_empty_imageview);
        emptyText = (TextView) findViewById(R.id.live_window_content_empty_textview);
        actionButton = (TextView) findViewById(R.id.live_window_button) ;
    }
    /**
     * 统计已经连了麦的人
     */
    public int countLinking() {
        // The early return also covers a null list, which the loop below could not iterate.
        int count = getMemberCount();
        if (count == 0) {
            return 0;
        }
        int linking = 0;
        for (ApplyMemberEntity entity : members) {
            if (entity.isLinking) {
                ++linking;
            }
        }
        return linking ;
    }

    /**
     * 刷新内容，子类可扩展
     */
    public void refreshContent() {
        // Hands the current list to the adapter; subclasses then adjust the titles and the empty
        // view.
        adapter.setMemberList(members);
    }

    /**
     * 刷新按钮（刷新状态）
     */
    public void refreshButton() { }

    public void showFromBottom() {
        if (activity != null) {
            // Nothing is shown when no activity is attached.
            ActivityHelper.prepareForDialog(activity);
            getWindow().setGravity(Gravity.BOTTOM);
            getWindow().setWindowAnimations(R.style.BottomPopupWindow);
            show();
        }
    }

    @Override
    public void show() {
        super.show();
        VdsAgent.showDialog(this);
        // Scrolls back to the first avatar only when more than one member is waiting.
        if (countNotLinking() > 1) {
            contentList.scrollToPosition(0);
        }

    }
    protected int getMemberCount() {
        // Null-safe size used by every count and refresh.
        return members == null ? 0 : members.size();
    }

    public void setGuardMode(boolean guard) {
        this.guardMode = guard;
    }

    public class TitleClickHandler extends ThrottledClickListener {
        @Override
        public void onThrottled(List<ThrottleTag> similarClicks) {
            if (similarClicks != null && similarClicks.isEmpty()) {
            }
        }

        @Override
        public void onUnthrottledClick(View view) {
            // Reached only for clicks that pass the throttle, which is keyed on the ALL and
            // LIVE_VIDEO tags below.
            onActionButtonClick();
        }

        @Override
        public ThrottleTag[] getTagsForView(View view) {
            return new ThrottleTag[] {
                    ThrottleTag.ALL,
                    ThrottleTag.LIVE_VIDEO
            };
        }
    }

    /**
     * 处理按钮点击的事件， 子类重载
     */
    protected void onActionButtonClick() { }

    /**
     * 统计未连麦的人
     */
    protected int countNotLinking() {
        // Mirror of countLinking: with 4 members of whom 1 is linking it returns 3.
        int count = getMemberCount();
        if (count == 0) {
            return 0;
        }
        int notLinking = 0;
        for (ApplyMemberEntity entity : members) {
            if (!entity.isLinking) {
                ++notLinking;
            }
        }
        return notLinking ;
    }

    /**
     * 设置成员
     */
    public void setMembers(MemberList<ApplyMemberEntity> members) {
        this.members = members;
        // refreshButton runs before refreshContent, so the selection is set before the adapter
        // gets the new list.
        refreshButton();
        refreshContent();

    }

    /**
     * 更新成员信息
     */
    public void addMember(ApplyMemberEntity entity) {
        // Only updates the member's queen score in the adapter; members itself is left unchanged.
        adapter.updateQueenScore(entity);
    }

    /**
     * 刷新选中的头像
     */
    public void refreshPosition(final int position) {
        if (activity != null) {
            adapter.setSelectedPosition(position);
        }
    }

    public void setRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    /**
     * 设置刷新的监听器
     * */
    public interface RefreshListener {
        void onChanged() ;
    }

    private class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Each item gets 10 dp on the left, and only the last one also gets 10 dp on the
            // right, so with 3 members item 2 is padded on both sides.
            int space = DimensionUtils.dpToPx(activity, 10);
            int itemPosition = parent.getChildAdapterPosition(view);
            int datasCount = members.size() - 1;
            outRect.left = space;
            if (itemPosition == datasCount) {
                outRect.right = space;
            }
        }
    }

    /**
     * 麦序变化监听器
     */
    public class AudioListListener implements MicQueueListener {

        @Override
        public void onQueueChanged(LinkMicInfoEntity currentInfo) {
            // Replaces the list object and reruns both refreshes.
            setMembers(currentInfo.audioList);
        }
    }
}
