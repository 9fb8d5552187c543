/*
 * Draws masks over three slots of a voice live room: a left slot, a right slot fed from list index
 * 0 and a third slot fed from index 1. setData stores the MaskInfo objects and the apply list, and
 * refresh then draws them. Each MaskInfo type picks the child view, and shouldUpdateMask decides
 * whether it is rebuilt. computeMaskType derives right and third types from the list, the mode and
 * the current member id. While the view is attached, two EventBus events delivered on the main
 * thread can overwrite the right slot directly.
 */
package com.za.youth.ui.live_voice.mask;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.za.youth.R;
import com.za.youth.analytics3.PageEvent;
import com.za.youth.user.UserInfoManager;
import com.za.youth.ui.live_video.BaseLiveActivity;
import com.za.youth.ui.live_video.business.LinkMicRequests;
import com.za.youth.ui.live_video.entity.ApplyMemberEntity;
import com.za.youth.ui.live_video.entity.ApplyMemberWrapper;
import com.za.youth.ui.live_video.entity.IntWrapper;
import com.za.youth.ui.live_video.entity.LinkMicStatusUtils;
import com.za.youth.ui.live_video.madk.MaskInfo;
import com.za.youth.ui.live_video.madk.MaskLoadingView;
import com.za.youth.ui.live_video.madk.MaskView;
import com.za.youth.ui.live_voice.VoiceLiveActivity;
import com.talreren.base.util.MemberList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 第一个 position =0
 */
public class VoiceLiveMaskLayout extends LinearLayout {

    private ImageView leftBackground;
    private ImageView rightBackground;
    private ImageView thirdBackground;
    private RelativeLayout leftLayout;
    private RelativeLayout rightLayout;
    private RelativeLayout thirdLayout;
    /**
     * Both sizes are -1, which is MATCH_PARENT, so every mask view fills its slot; this one
     * instance is shared by all addView calls.
     */
    private final LayoutParams layoutParams = new LayoutParams(-1, -1);
    /**
     * Package-visible so that the seat user-info listeners can forward queen-heart clicks to it;
     * it may stay null.
     */
    QueenHeartClickListener queenHeartListener;
    /**
     * These are owned by the caller of setData; this class changes their id, type and view fields
     * in place.
     */
    private MaskInfo leftMask;
    private MaskInfo rightMask;
    private MaskInfo thirdMask;
    /**
     * The apply queue. Index 0 feeds the right slot and index 1 feeds the third; computeMaskType
     * treats a null list as empty.
     */
    private volatile MemberList<ApplyMemberEntity> memberList;
    private BaseLiveActivity activity;
    /**
     * Set to 1 by setData when the room allows live with mic members; otherwise resolveMode
     * recomputes it from the list.
     */
    private volatile int mode;
    private MemberSelectedListener listener;
    private boolean shouldInitThird;

    public VoiceLiveMaskLayout(Context context) {
        super(context);
        initViews(context);
    }

    public VoiceLiveMaskLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public VoiceLiveMaskLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        // The context must be a BaseLiveActivity; any other context fails at this cast.
        activity = (BaseLiveActivity) context;
        inflate(context, R.layout.layout_voice_live_mask, this);
        leftBackground = (ImageView) findViewById(R.id.live_mask_left_background);
        rightBackground = (ImageView) findViewById(R.id.live_mask_right_background);
        thirdBackground = (ImageView) findViewById(R.id.live_mask_third_background);
        leftLayout = (RelativeLayout) findViewById(R.id.live_mask_left);
        rightLayout = (RelativeLayout) findViewById(R.id.live_mask_right);
        thirdLayout = (RelativeLayout) findViewById(R.id.live_mask_third);
        LinkMicRequests.resetInviteTime();
        setShouldInitThird(true);
    }

    public void setData(boolean canLiveWithMicMember, MaskInfo left, MaskInfo third, MaskInfo viceAnchor, MemberList<ApplyMemberEntity> list) {
        // Only stores state, and nothing is drawn until refresh or another update call. The third
        // argument goes to the third slot and viceAnchor goes to the right slot.
        this.mode = canLiveWithMicMember ? 1 : 2;
        this.leftMask = left;
        this.rightMask = viceAnchor;
        this.thirdMask = third;
        this.memberList = list;

    }

    public void refresh() {
        // The left slot goes first, then right and third without force, so those two redraw only
        // when shouldUpdateMask allows.
        refreshLeftAnchor();
        updateViceAnchorData(false);
    }

    public MaskInfo getLeftMask() {
        return leftMask;
    }

    public MaskInfo getRightMask() {
        return rightMask;
    }

    public MaskInfo getThirdMask() {
        return thirdMask;
    }

    /**
     * 刷新各个位置的mask
     */
    public void refreshAllMasks(int memberID) {
        // Each slot is checked in turn, and every match repeats the full redraw.
        activateMaskIfMatches(leftMask, memberID);
        activateMaskIfMatches(rightMask, memberID);
        activateMaskIfMatches(thirdMask, memberID);
    }

    /**
     * 激活一个mask
     */
    public void activateMaskIfMatches(MaskInfo maskInfo, int memberID) {
        // Matches only when the slot id equals the decimal form of memberID and the type is
        // neither 1 nor 10. For example, id "1024" with memberID 1024 and type 7 matches.
        if (maskInfo != null
                && !TextUtils.isEmpty(maskInfo.id)
                && maskInfo.id.equals(String.valueOf(memberID))
                && maskInfo.type != 1
                && maskInfo.type != 10
        ) {
            // The matched slot becomes type 1. With force=true, updateViceAnchorData skips
            // computeMaskType, so the right and third slots are drawn with their current types,
            // including this 1.
            maskInfo.type = 1;
            refreshLeftAnchor();
            updateViceAnchorData(true);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The two @Subscribe handlers receive events only while the layout is attached;
        // registration and unregistration stay paired through the attach lifecycle.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    ///////////////////////////////////////////////////////////////////////////
    // 左侧Mask
    ///////////////////////////////////////////////////////////////////////////

    // 刷新连麦人
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void recUpdateLinkMicLoadingAnimEvent(ApplyMemberWrapper wrapper) {
        // Replaces the right slot with an uploading view for the wrapped member whatever its
        // current type, and leaves rightMask.type unchanged.
        rightBackground.setVisibility(View.VISIBLE);
        removeMaskView(rightMask.view);
        rightMask.view = new VoiceMaskUploadingView(activity, wrapper.getApplyMember());
        // Unlike the type 7 path in updateViceAnchorView, this uploading view gets no click
        // listener.
        rightMask.view.setOnClickListener(null);
        rightLayout.addView(rightMask.view, layoutParams);
    }

    private void refreshLeftAnchor() {
        // 先取旧类型，再重置类型后比较
        if (isMaskChanged(leftMask.type, resetLeftMaskType())) {
            updateAnchorView();
        }
    }

    /**
     * This always forces the left type to 1. A changed left slot therefore always lands in the
     * hiding branch of updateAnchorView.
     */
    private int resetLeftMaskType() {
        leftMask.type = 1;
        return leftMask.type;
    }

    private void updateAnchorView() {
        Log.i("ZZH", "updateAnchorView():" + leftMask.type);
        // removeMaskView empties leftLayout before a new child is added, so the slot holds at most
        // one mask view.
        removeMaskView(leftMask.view);
        leftLayout.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(leftLayout, View.VISIBLE);
        // Type 8 gives a seat view and type 3 gives a loading view; any other type hides the slot
        // and drops the view reference.
        if (leftMask.type == 8) {
            leftBackground.setVisibility(View.VISIBLE);
            leftMask.view = new VoiceMaskSeatView(activity);
            leftLayout.addView(leftMask.view, layoutParams);
            leftLayout.setOnClickListener(null);
        } else if (leftMask.type == 3) {
            leftBackground.setVisibility(View.VISIBLE);
            leftMask.view = new MaskLoadingView(activity);
            leftLayout.addView(leftMask.view, layoutParams);
            leftLayout.setOnClickListener(null);
        } else {
            leftLayout.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(leftLayout, View.GONE);
            leftBackground.setVisibility(View.INVISIBLE);
            leftMask.view = null;
        }
    }

    private boolean isMaskChanged(int oldType, int newType) {
        // A plain inequality test; unlike shouldUpdateMask, it has no types that always redraw.
        if (oldType != newType) {
            return true;
        }
        return false;
    }

    private int resolveMode() {
        // Once mode is 1 it stays 1 until setData changes it; otherwise each call replaces mode
        // with the value LinkMicStatusUtils derives from the list.
        if (mode == 1) {
            return mode;
        }
        mode = LinkMicStatusUtils.getSelfLinkMicStatus(memberList);
        return mode;
    }


    ///////////////////////////////////////////////////////////////////////////
    // 右侧Mask
    ///////////////////////////////////////////////////////////////////////////

    private int computeMaskType(MaskInfo maskInfo, int index) {
        // Updates the mode first, because the free-slot and not-linking branches read it.
        resolveMode();
        // A null list counts as size 0, so every slot is free.
        int size = memberList == null ? 0 : memberList.size();
        if (size <= index) {
            maskInfo.id = null;
        } else {
            // The member id is stored on the slot, and click handlers and activateMaskIfMatches
            // read it later.
            maskInfo.id = memberList.get(index).linkMicObjectID;
        }
        String selfIdString = String.valueOf(UserInfoManager.getInstance().getMemberId());
        // Free slot: type 4 in mode 1, otherwise 8. For example, a one-entry list makes index 1
        // free.
        if (size <= index) {
            if (mode == 1) {
                maskInfo.type = 4;
            } else {
                maskInfo.type = 8;
            }
        } else if (memberList.get(index).isLinking) {
            // Linking entry: the current user's own entry becomes 10 at once, and another member
            // stays 7 until mic_loaded, then becomes 10.
            if (selfIdString.equals(memberList.get(index).linkMicObjectID)) {
                maskInfo.type = 10;
                return maskInfo.type;
            }
            if (!maskInfo.mic_loaded) {
                maskInfo.type = 7;
            } else {
                maskInfo.type = 10;
            }

        } else if (!memberList.get(index).isLinking) {
            // Not linking: type 6 if the current user has an entry anywhere in the list, otherwise
            // 5 in mode 1 and 8 otherwise. For example, self waiting at index 1 also makes index 0
            // type 6.
            boolean hasApplied = false;
            for (ApplyMemberEntity item : memberList) {
                if (selfIdString.equals(item.linkMicObjectID)) {
                    hasApplied = true;
                    break;
                }
            }
            if (hasApplied) {
                maskInfo.type = 6;
            } else {
                if (this.mode == 1) {
                    maskInfo.type = 5;
                } else {
                    maskInfo.type = 8;
                }
            }
        } else {
            maskInfo.type = 1;
        }
        return maskInfo.type;
    }


    ///////////////////////////////////////////////////////////////////////////
    // 第三个Mask
    ///////////////////////////////////////////////////////////////////////////


    public void updateViceAnchorData(boolean force) {
        Log.i("ZZH", "updateViceAnchorData():" + rightMask.type);
        // The old type is read before computeMaskType overwrites it. With force, the computation
        // is skipped, so the slot keeps its current id and type.
        if (force || shouldUpdateMask(rightMask.type, computeMaskType(rightMask, 0))) {
            updateViceAnchorView(rightLayout, rightMask, rightBackground, 0);
        }

        if (shouldInitThird) {
            //可以初始化第三位
            if (force || shouldUpdateMask(thirdMask.type, computeMaskType(thirdMask, 1))) {
                updateViceAnchorView(thirdLayout, thirdMask, thirdBackground, 1);
            }
        }
    }

    private void updateViceAnchorView(RelativeLayout layout, MaskInfo data, ImageView background, int index) {
        Log.i("ZZH", "updateViceAnchorView():" + data.type + "   " + index);
        // The previous click listener is cleared first, and only type 1 sets a new one on the
        // layout itself.
        layout.setOnClickListener(null);
        layout.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(layout, View.VISIBLE);
        // Type 1 adds no mask view and hides the background; tapping the layout opens the invite
        // dialog for data.id through openUserProfile.
        if (data.type == 1) {
            background.setVisibility(View.INVISIBLE);
            removeMaskView(data.view);
            layout.setOnClickListener(new UserMaskClickListener(this, activity, data));
            data.view = null;
        } else if (data.type == 3) {
            background.setVisibility(View.VISIBLE);
            removeMaskView(data.view);
            data.view = new MaskLoadingView(activity);
            layout.addView(data.view, layoutParams);

        } else if (this.mode == 1 && data.type == 5) {
            // In mode 1, when the third slot is type 5 and the right slot already shows an apply
            // list, the right list's count is refreshed and this slot gets a seat view, so only
            // one apply list is shown.
            if (data != rightMask && rightMask.type == 5) {
                rightBackground.setVisibility(View.VISIBLE);
                if (rightMask.view instanceof VoiceMaskApplyListView) {
                    ((VoiceMaskApplyListView) rightMask.view).updateCount(memberList);
                    background.setVisibility(View.VISIBLE);
                    removeMaskView(data.view);
                    data.view = new VoiceMaskSeatView(activity);
                    layout.addView(data.view, layoutParams);
                    return;
                }
            }
            background.setVisibility(View.VISIBLE);
            // Otherwise the existing apply list is kept and its count refreshed; a new one is
            // built only when the slot held some other view.
            if (data.view instanceof VoiceMaskApplyListView) {
                ((VoiceMaskApplyListView) data.view).updateCount(memberList);
            } else {
                removeMaskView(data.view);
                data.view = new VoiceMaskApplyListView(activity, memberList);
                layout.addView(data.view, layoutParams);
            }
        } else if (data.type == 8 || data.type == 6 || data.type == 5 || data.type == 4) {
            // Types 8, 6 and 4, and type 5 outside mode 1, show a seat view and send the
            // seat-button view event each time this branch runs.
            background.setVisibility(View.VISIBLE);
            removeMaskView(data.view);
            data.view = new VoiceMaskSeatView(activity);
            layout.addView(data.view, layoutParams);
            PageEvent.createViewEvent()
                    .setPageName("LiveHousePage")
                    .setElementName("LinkBlockGoLinkBtnView")
                    .setContentId(activity.roomId)
                    .send();
        } else if (data.type == 7) {
            background.setVisibility(View.VISIBLE);
            removeMaskView(data.view);
            // Builds the view from the list entry at index, so the list must still hold that
            // entry.
            data.view = new VoiceMaskUploadingView(activity, memberList.get(index));
            data.view.setOnClickListener(new UploadingMaskClickListener(this, activity, data));
            layout.addView(data.view, layoutParams);
        } else if (data.type == 10) {
            // The listener hears of the member first, when one exists at index; then the slot is
            // emptied and hidden.
            if (listener != null && memberList != null && memberList.size() > index && memberList.get(index) != null) {
                listener.onMemberSelected(memberList.get(index));
            }
            background.setVisibility(View.INVISIBLE);
            removeMaskView(data.view);
            layout.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(layout, View.GONE);
            data.view = null;

            // In a VoiceLiveActivity that is not destroyed, the member is also placed in each
            // non-null seat layout, keyed by linkMicObjectID as a string. Male members also get a
            // listener that forwards queen-heart clicks to queenHeartListener.
            if (activity != null && !activity.isDestroyed()) {
                if (activity instanceof VoiceLiveActivity && memberList != null && memberList.size() > index) {
                    if (((VoiceLiveActivity) activity).voiceSeatLayout != null) {
                        ApplyMemberEntity applyMemberEntity = memberList.get(index);
                        ((VoiceLiveActivity) activity).voiceSeatLayout.onApplyMember(applyMemberEntity.linkMicObjectID + "", applyMemberEntity);
                        if (applyMemberEntity.isMale()) {
                            ((VoiceLiveActivity) activity).voiceSeatLayout.setSeatListener(applyMemberEntity.linkMicObjectID + "", new ApplyUserInfoListener(this));
                        }
                    }
                    if (((VoiceLiveActivity) activity).audioSeatLayout != null) {
                        ApplyMemberEntity applyMemberEntity = memberList.get(index);
                        ((VoiceLiveActivity) activity).audioSeatLayout.onApplyMember(applyMemberEntity.linkMicObjectID + "", applyMemberEntity);
                        if (applyMemberEntity.isMale()) {
                            ((VoiceLiveActivity) activity).audioSeatLayout.setUserInfoCallback(applyMemberEntity.linkMicObjectID + "", new AnchorUserInfoListener(this));
                        }
                    }

                }
            }
        }
    }

    private boolean shouldUpdateMask(int oldType, int newType) {
        // Redraws when the type changed. Types 5, 7 and 10 redraw even when unchanged; for
        // example, 5 to 5 lets the apply count follow the list.
        if (oldType != newType) {
            return true;
        }
        if (newType == 5) {
            return true;
        }
        if (newType == 7) {
            //loading 动画
            return true;
        }
        if (newType == 10) {
            return true;
        }
        return false;
    }

    public void setList(MemberList<ApplyMemberEntity> list) {
        // Replaces the list without redrawing; the next refresh or update call reads it.
        this.memberList = list;
    }

    public void setListener(MemberSelectedListener clickListener) {
        listener = clickListener;
    }

    public void setQueenHeartClickListener(QueenHeartClickListener clickListener) {
        queenHeartListener = clickListener;
    }

    public interface QueenHeartClickListener {
        void onClick();
    }

    /**
     * Passing false also stops updateViceAnchorData from computing or drawing the third slot.
     */
    public void setShouldInitThird(boolean shouldInitThird) {
        this.shouldInitThird = shouldInitThird;
        View thirdMaskView = findViewById(R.id.layout_third_mask);
        // This toggles R.id.layout_third_mask, not thirdLayout itself.
        int visibility = this.shouldInitThird ? VISIBLE : GONE;
        thirdMaskView.setVisibility(visibility);
        VdsAgent.onSetViewVisibility(thirdMaskView, visibility);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateMaskType(IntWrapper wrapper) {
        // Sets the right slot type straight from the event and redraws without computeMaskType. A
        // value of 4 is ignored while the list has entries.
        if (wrapper.getValue() == 4
                && memberList.size() > 0) {
            return;
        }
        rightMask.type = wrapper.getValue();
        updateViceAnchorView(rightLayout, rightMask, rightBackground, 0);
    }

    public interface MemberSelectedListener {
        void onMemberSelected(ApplyMemberEntity applyMemberEntity);
    }

    private void removeMaskView(MaskView maskView) {
        if (maskView == null) {
            return;
        }
        // The animation is cleared and hide() is called before detaching. The parent's
        // removeAllViews then empties the whole slot, not only this view.
        maskView.clearAnimation();
        maskView.hide();
        ViewGroup parent = (ViewGroup) maskView.getParent();
        if (parent != null) {
            parent.removeAllViews();
        }
    }

    void openUserProfile(String id) {
        // Null or empty ids are ignored; otherwise the id is parsed as a decimal int for
        // showInviteDialog.
        if (id == null || id.isEmpty()) {
            return;
        }
        int memberId = Integer.valueOf(id);
        activity.showInviteDialog(memberId);
    }
}
