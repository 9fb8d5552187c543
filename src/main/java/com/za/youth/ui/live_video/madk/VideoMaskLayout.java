/*
 * Lays out a grid of seat overlays for a multi-seat live room and keeps a web animation layer told
 * which seats are occupied. Each SeatMask owns a child FrameLayout whose single content view
 * setStatus swaps according to a numeric status, while computeLayout gives fractional grid
 * coordinates that addMaskView turns into pixels. Public update methods route through
 * setMaskStatus or SeatMask.setStatus and then refresh, which calls pushMaskInfo to turn occupied
 * seats (plus the anchor costume when seat 0 is unoccupied) into a JSON array and hand it to the
 * MaskListener only when it differs from the last one sent. Entering status 1 marks the seat's
 * user as uploading and schedules message 100 three seconds later; handleMessage then clears the
 * flag and redraws. EventBus events for direct invites are received only between attach and
 * detach.
 */
package com.za.youth.ui.live_video.madk;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.za.youth.App;
import com.za.youth.user.UserInfoManager;
import com.za.youth.ui.live_video.BaseLiveActivity;
import com.za.youth.ui.live_video.business.LiveAnchorActivity;
import com.za.youth.ui.live_video.business.live_start.model.LiveUserInfo;
import com.za.youth.ui.live_video.entity.ApplyMemberEntity;
import com.za.youth.ui.live_video.entity.ApplyMemberWrapper;
import com.za.youth.ui.live_video.entity.IntWrapper;
import com.za.youth.ui.show.AnimationWebView;
import com.za.youth.ui.test.TestPanelView;
import com.za.youth.util2.NumberFormatter;
import com.talreren.base.util.DimensionUtils;
import com.talreren.base.util.MemberList;
import com.talreren.network.model.UniqueKeyModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

public class VideoMaskLayout extends FrameLayout implements Handler.Callback {

    public BaseLiveActivity activity;
    /**
     * Computed once when the class loads, from the application context; buildMaskJson adds this
     * 100dp offset to every vertical position.
     */
    private static final int defaultSizePx = DimensionUtils.dpToPx(App.getAppContext(), 100);
    /**
     * Last JSON sent to the listener; starting at "[]" means an empty seat list is never sent as a
     * first message.
     */
    private String lastSentInfo = "[]";
    /**
     * List position equals each seat's index; seat 0 is treated as the anchor's seat by
     * pushMaskInfo and removeUser, and seat 1 as the guest seat that takes invites and the apply
     * list.
     */
    private List<SeatMask> masks = new ArrayList<>();
    private MaskListener listener;
    private Handler handler;
    /**
     * Seat count at the last layoutMasks; setting it to 0 makes the next setMaskCount relayout and
     * refresh even if the count is unchanged.
     */
    private int layoutSize = 0;
    private String anchorFile;

    /**
     * With no listener, pushMaskInfo still recomputes the JSON but neither sends it nor updates
     * lastSentInfo.
     */
    public void clearListener() {
        listener = null;
    }

    public interface MaskListener {
        void sendEvent(String event, String content);
    }

    public VideoMaskLayout(@NonNull Context context) {
        this(context, null);
    }

    public VideoMaskLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoMaskLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The cast means this view can only be created with a BaseLiveActivity context; any other
        // context throws ClassCastException here.
        this.activity = (BaseLiveActivity) context;
        // The handler uses the creating thread's looper and routes delayed messages to
        // handleMessage below.
        handler = new Handler(this);
        initMasks();
    }

    /**
     * Starts with two seats, each showing a loading view; computeLayout(2) gives both width 0.5
     * and height 1, with x 0 and 0.5, so they sit side by side.
     */
    private void initMasks() {
        for (int queen = 0; queen < 2; queen++) {
            SeatMask seatMask = new SeatMask(this);
            seatMask.index = queen;
            seatMask.computeLayout(2);
            masks.add(seatMask);
            addMaskView(seatMask);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateDirectInviteStatus(ApplyMemberWrapper wrapper) {
        if (wrapper != null) {
            ApplyMemberEntity info = wrapper.getApplyMember();
            if (masks.size() <= 2 && (masks.get(1).currentStatus == 0 || masks.get(1).currentStatus == 2)) {
                LiveUserInfo userInfo = new LiveUserInfo();
                userInfo.anchor = false;
                // Integer.parseInt throws NumberFormatException if the invite's object id is not a
                // decimal integer.
                userInfo.memberID = Integer.parseInt(info.linkMicObjectID);
                userInfo.avatarURL = info.linkMicAvatarURL;
                userInfo.fashionFile = info.fashionFile;
                userInfo.nickname = info.linkMicName;
                userInfo.gender = info.linkMicGender;
                updateInfoAndStatus(1, userInfo, true, 1);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void cancelDirectInvite(IntWrapper wrapper) {
        if (masks.size() <= 2 && masks.get(1).currentStatus == 1) {
            // Uploading is cleared first because setStatus only records the status while the user
            // is uploading, which would leave the uploading view on screen.
            if (masks.get(1).mUser != null)
                masks.get(1).mUser.isUploading = false;
            updateStatusByIndex(1, 0);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 100) {
            int userId = msg.arg1;
            for (int index = 0; index < masks.size(); index++) {
                SeatMask mask = masks.get(index);
                if (mask.mUser != null) {
                    if (mask.mUser.memberID == userId) {
                        mask.mUser.isUploading = false;
                        logDebug("upload time is reach and update mask status:" + mask.currentStatus);
                        // A seat still in status 1 keeps its current uploading view; any other
                        // status is rebuilt now that the uploading guard in setStatus is lifted.
                        if (mask.currentStatus != 1) {
                            mask.redraw();
                            refresh();
                        }
                        return false;
                    }
                }
            }
        }
        return false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration is paired with unregistration on detach, so the @Subscribe methods run only
        // while this view is attached.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    public void setAnchorFile(String anchorFile) {
        // The file is also copied into seat 0's user so the anchor seat and the separate anchor
        // entry in pushMaskInfo use the same costume.
        this.anchorFile = anchorFile;
        if (!TextUtils.isEmpty(this.anchorFile) && masks.size() > 0 && masks.get(0).mUser != null) {
            masks.get(0).mUser.fashionFile = anchorFile;
        }
        refresh();
    }

    /**
     * One seat: a container layout, the content view currently shown in it, its flags and
     * fractional geometry (x and width as fractions of screen width, y and height of the grid
     * height).
     */
    public static class SeatMask extends UniqueKeyModel {
        private BaseLiveActivity mActivity;
        private MaskView mMaskView;
        private FrameLayout mMaskLayout;
        private boolean isQueen;
        private boolean isGaming;
        private String mGameRecordID;
        private long mLastUserId;

        public LiveUserInfo mUser;

        /**
         * Time status 1 was entered; pushMaskInfo drops an upload after 8000 ms from it and
         * updateUserInfo keeps an upload only within 3000 ms of it.
         */
        private long recordLastTime;

        public int index;
        public float x;
        public float y;
        public float width;
        public float height;

        /**
         * -1 means no status yet; setStatus treats it like any unknown status and leaves the
         * container empty.
         */
        private int currentStatus = -1;
        /**
         * Last status other than 5, restored when gaming ends.
         */
        private int lastStatus;

        @Override
        public String[] uniqueKey() {
            return new String[0];
        }

        private VideoMaskLayout mVideoMaskLayout;
        private MemberList<ApplyMemberEntity> mApplyList;

        /**
         * True when the logged-in member has a pending, not-yet-linking entry in the apply list;
         * ids are compared as strings because linkMicObjectID is a String.
         */
        private boolean isApplyingSelf() {
            if (mApplyList != null && mApplyList.size() > 0) {
                for (ApplyMemberEntity info : mApplyList) {
                    if (!info.isLinking && info.linkMicObjectID.equals(String.valueOf(UserInfoManager.getInstance().getMemberId()))) {
                        return true;
                    }
                }
            }
            return false;
        }

        /**
         * Re-runs setStatus with the current status; callers that assign currentStatus directly
         * call this to rebuild the view.
         */
        public void redraw() {
            setStatus(currentStatus);
        }

        public void clearFlags() {
            isQueen = false;
            isGaming = false;
        }

        /**
         * Only with needUpdate does the view change: gaming switches to status 5 and remembers the
         * record and user, ending restores lastStatus; e.g. 3 then gaming gives 5 with lastStatus
         * still 3, and ending calls setStatus(3).
         */
        public void setGaming(long userId, boolean isGAMING, String gameRecordID, boolean needUpdate) {
            this.isGaming = isGAMING;
            logDebug("userId:" + userId + "          gameRecordID:" + gameRecordID + "    isGAMING:" + this.isGaming);
            if (needUpdate) {
                if (this.isGaming) {
                    mGameRecordID = gameRecordID;
                    mLastUserId = userId;
                    setStatus(5);
                } else {
                    setStatus(lastStatus);
                }
            }
        }

        public void setStatus(int status) {
            // A queen moving to status 3 keeps the queen view as it is and only records the
            // status.
            if (isQueen && status == 3) {
                logDebug("isQueen:" + isQueen + "   status:" + status);
                currentStatus = 3;
                return;
            }

            // While uploading, the status is stored without rebuilding the view; a later redraw
            // from handleMessage or the pushMaskInfo timeout applies it.
            if (mUser != null && mUser.isUploading) {
                currentStatus = status;
                logDebug("current user isUploading :" + mUser.memberID + "    " + mUser.nickname + "    status:" + currentStatus);
                return;
            }

            boolean isAttached = true;
            logDebug("status:" + status + "   index:" + index + "   user:" + (mUser != null ? mUser.memberID + "  " + mUser.nickname + "   " : ""));
            // Seat count passed to the views, falling back to 2 when the list is null.
            int size = mVideoMaskLayout.masks != null ? mVideoMaskLayout.masks.size() : 2;
            switch (status) {
                // Empty seat: the user is dropped, and seats other than 0 get an invite view in
                // the anchor's activity or a seat view otherwise; seat 0 keeps whatever view it
                // already had.
                case 0:
                    mUser = null;
                    logDebug("user is setNull:" + index);
                    if (index != 0) {
                        if (mActivity instanceof LiveAnchorActivity) {
                            mMaskView = new MaskInviteView(mActivity);
                        } else {
                            mMaskView = new MaskSeatView(mActivity);
                        }
                    }
                    break;
                case 1:
                    mMaskView = new MaskShowUploadingView(mActivity, mUser, size);
                    break;
                case 2:
                    // The same status 2 shows the "already applied" view to a viewer with a
                    // pending application and the apply list to anyone else.
                    if (isApplyingSelf()) {
                        mMaskView = new MaskAppliedView(mActivity);
                    } else {
                        mMaskView = new MaskApplyListView(mActivity, mApplyList);
                    }
                    break;
                case 3:
                    // Status 3 shows nothing unless gaming, in which case the existing queen view
                    // is reused when present.
                    if (!isGaming) {
                        isAttached = false;
                        break;
                    }
                    if (!(mMaskView instanceof MaskShowQueenView))
                        mMaskView = new MaskShowQueenView(mActivity, size);
                    ((MaskShowQueenView) mMaskView).updateQueenState(isGaming, mGameRecordID);
                    break;
                case 4:
                    // Status 4 always builds a fresh queen view, unlike 3 and 5 which reuse one.
                    mMaskView = new MaskShowQueenView(mActivity, size);
                    ((MaskShowQueenView) mMaskView).updateQueenState(isGaming, mGameRecordID);
                    break;
                case 5:
                    if (!(mMaskView instanceof MaskShowQueenView)) {
                        mMaskView = new MaskShowQueenView(mActivity, size);
                    }
                    ((MaskShowQueenView) mMaskView).updateQueenState(isGaming, mGameRecordID);
                    break;
                // Any other value, including -1, leaves the container empty.
                default:
                    isAttached = false;
            }

            // Clearing before attaching keeps at most one content view in the container.
            mMaskLayout.removeAllViews();
            if (isAttached)
                attachView(mMaskView);
            currentStatus = status;
            // the gaming status is never remembered as the one to return to
            if (currentStatus != 5) {
                lastStatus = currentStatus;
            }
        }

        public void setApplyList(MemberList<ApplyMemberEntity> infoList) {
            this.mApplyList = infoList;
        }

        /**
         * Uses rows of three only for exactly three seats, otherwise two columns; e.g. 3 seats
         * gives width 1/3, height 1, one row; 5 seats gives width 0.5, height 1/3, and seat 4
         * lands at x 0, y 2/3; 1 seat gives width 0.5, height 1.
         */
        public void computeLayout(int currentSize) {
            int row = 3;
            if (currentSize != 3) {
                row = 2;
            }

            float dw = 1.0f;
            float dh = 1.0f;
            if (currentSize > row) {
                dw = 0.5f;
            } else {
                dw = 1.0f / (float) row;
            }

            if (currentSize > row) {
                dh = 1.0f / (float) (currentSize / 2 + (currentSize % 2 == 0 ? 0 : 1));
            }

            x = dw * (float) (this.index % (currentSize > row ? 2 : row));
            y = dh * (float) (this.index / (currentSize > row ? 2 : row));
            width = dw;
            height = dh;
        }

        public SeatMask(VideoMaskLayout mVideoMaskLayout) {
            this(mVideoMaskLayout, true);
        }

        /**
         * The seat's activity comes from the parent layout, so the parent's activity field must
         * already be set; without a loading view the container starts empty.
         */
        public SeatMask(VideoMaskLayout mVideoMaskLayout, boolean needShowLoading) {
            this.mVideoMaskLayout = mVideoMaskLayout;
            this.mActivity = mVideoMaskLayout.activity;
            mMaskLayout = new FrameLayout(mActivity);
            if (needShowLoading) {
                mMaskView = new MaskLoadingView(mActivity);
                attachView(mMaskView);
            }
        }

        private void attachView(MaskView maskView) {
            // A null view is skipped, leaving the container empty, e.g. seat 0 entering status 0
            // with no view yet.
            if (maskView == null) {
                return;
            }
            LayoutParams params = new LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            mMaskLayout.addView(maskView, params);
        }
    }


    /**
     * Only seat 1 holds the apply list; it is read the next time that seat enters status 2, and no
     * redraw happens here.
     */
    public void setApplyList(MemberList<ApplyMemberEntity> infoList) {
        if (masks.size() >= 1) {
            masks.get(1).setApplyList(infoList);
        }
    }


    public void setListener(MaskListener listener) {
        this.listener = listener;
    }

    /**
     * Recomputes geometry and re-adds every seat container without sending anything to the
     * listener.
     */
    public void refreshLayout() {
        layoutMasks(masks);
    }

    public void refresh() {
        pushMaskInfo(false);
    }

    /**
     * Passing true resets lastSentInfo to "[]", so the next non-empty result is sent even if it
     * matches the previous send.
     */
    public void pushMaskInfo(boolean needPushCache) {
        if (needPushCache) {
            lastSentInfo = "[]";
        }
        int maskSize = masks.size();
        JSONArray jsonArray = new JSONArray();
        // Tag value per seat count: 0.5 for up to two seats, 0.4 for three, 0.37 for four or more.
        float tag = 0.5f;
        if (masks.size() == 3) {
            tag = 0.4f;
        } else if (masks.size() > 3) {
            tag = 0.37f;
        }
        for (SeatMask mask : masks) {
            // A seat is reported only when it has a user who is uploading or whose seat counts as
            // occupied.
            if (mask.mUser != null && (mask.mUser.isUploading || isOccupied(mask))) {
                // an upload that has lasted too long is dropped and the mask is redrawn
                if (mask.mUser.isUploading || mask.currentStatus == 1) {
                    // After 8000 ms an upload is dropped: a seat still in status 1 falls back to
                    // 3, the flag is cleared, the view is rebuilt and the seat is left out of this
                    // pass.
                    if (System.currentTimeMillis() - mask.recordLastTime >= 8000L) {
                        if (mask.currentStatus == 1) {
                            mask.currentStatus = 3;
                        }
                        mask.mUser.isUploading = false;
                        mask.redraw();
                        continue;
                    }
                }
                JSONObject jsonObject = buildMaskJson(mask, false, maskSize, tag);
                if (jsonObject != null) {
                    jsonArray.put(jsonObject);
                }
            }
        }

        // When seat 0 is not occupied but an anchor file is set, an extra anchor entry is added
        // using the anchor tag: 0.29 for up to two seats, 0.22 otherwise.
        if (!isOccupied(masks.get(0)) && !TextUtils.isEmpty(anchorFile)) {
            float rTag = 0.22f;
            if (masks.size() <= 2) {
                rTag = 0.29f;
            }
            JSONObject jsonObject = buildMaskJson(masks.get(0), true, maskSize, rTag);
            if (jsonObject != null) {
                jsonArray.put(jsonObject);
            }
        }

        // Comparing the serialized array avoids sending the same event twice in a row.
        if (listener != null && !lastSentInfo.equals(jsonArray.toString())) {
            logDebug("call web :  size:" + masks.size() + "     jsonArray:" + jsonArray.toString());
            lastSentInfo = jsonArray.toString();
            listener.sendEvent("event.updateMultiModeInfo", lastSentInfo);
        }
    }


    private boolean isOccupied(SeatMask mask) {
        // Queen or gaming flags, or status 1 (uploading) or 5 (gaming), make a seat occupied.
        return mask != null && (mask.isQueen || mask.isGaming || mask.currentStatus == 1 || mask.currentStatus == 5);
    }

    public static void logDebug(String tip) {
        // Each message goes both to Logcat and to the on-screen test panel.
        Log.i("rade4", tip);
        TestPanelView.log(tip);
    }

    /**
     * Returns null for a seat without a user; anchor entries take the anchor file instead of the
     * user's costume, and the vertical position is shifted down by defaultSizePx.
     */
    private JSONObject buildMaskJson(SeatMask mask, boolean isAnchor, int maskSize, float tag) {
        if (mask != null && mask.mUser != null) {
            long userId = mask.mUser.memberID;
            String fileAvatar = isAnchor ? anchorFile : mask.mUser.getFashionOrDefault();
            int[] position = computeMaskPosition(mask, maskSize, isAnchor);
            return AnimationWebView.buildUserJson(userId, fileAvatar, position[0], position[1] + defaultSizePx, tag, isAnchor);
        }
        return null;
    }

    /**
     * x is the centre of the seat's column and y its bottom edge in the grid; e.g. a 1080px-wide
     * screen with four seats puts seat 3 at x 540 + 270 = 810, and with three seats seat 2 at 720
     * + 180 = 900.
     */
    private int[] computeMaskPosition(SeatMask mask, int maskSize, boolean isAnchor) {
        int[] position = new int[2];
        if (mask != null) {
            int space = DimensionUtils.getDisplayWidth(getContext());
            // Same grid height as addMaskView uses, so positions line up with the seat containers.
            int builderSize = (int) (space / NumberFormatter.getScaleFactor(maskSize));
            if (maskSize != 3) {
                int gap1 = DimensionUtils.getDisplayWidth(getContext()) / 2;
                position[0] = (mask.index % 2) * gap1 + gap1 / 2;
            } else {
                int gap2 = DimensionUtils.getDisplayWidth(getContext()) / 3;
                position[0] = mask.index * gap2 + gap2 / 2;
            }
            if (isAnchor) {
                // The anchor entry uses a fixed 35dp x instead of its column centre.
                position[0] = DimensionUtils.dpToPx(getContext(), 35);
            }

            if (isAnchor)
                position[1] = (int) (builderSize * (mask.height + mask.y));
            else {
                // Non-anchor entries are lifted 20dp above the seat bottom, or 15dp with three or
                // four seats.
                int basePx = DimensionUtils.dpToPx(getContext(), 20);
                if (maskSize == 3) {
                    basePx = DimensionUtils.dpToPx(getContext(), 15);
                } else if (maskSize == 4) {
                    basePx = DimensionUtils.dpToPx(getContext(), 15);
                }
                position[1] = (int) (builderSize * (mask.height + mask.y) - basePx);
            }
        }
        return position;
    }


    public void updateStatusByIndex(int index, int status) {
        logDebug("updateStatus :  index:" + index + "   status: " + status + "    size:" + masks.size());
        // An out-of-range index 1 only appends an empty seat and does not apply the status; other
        // out-of-range indexes do nothing.
        if (index >= 0 && index < masks.size()) {
            setMaskStatus(masks.get(index), status);
        } else if (index == 1) {
            addMask(new LiveUserInfo(), false);
        }
    }

    public void setQueen(long userId, boolean isQueen) {
        setQueen(userId, isQueen, null);
    }

    /**
     * Only the first seat holding the member is changed, and only then is a refresh sent.
     */
    public void setQueen(long userId, boolean isQueen, String fashionFile) {
        logDebug("update queen:" + userId + "    isQueen: " + isQueen + "   fashionFile: " + fashionFile + "    size:" + masks.size());
        for (SeatMask mask : masks) {
            if (mask.mUser != null) {
                if (mask.mUser.memberID == userId) {
                    mask.isQueen = isQueen;
                    if (!TextUtils.isEmpty(fashionFile)) {
                        mask.mUser.fashionFile = fashionFile;
                    }
                    int status = isQueen ? 4 : 3;
                    // Becoming queen means status 4 and leaving means 3, except that a seat
                    // showing the apply list (2) stays at 2.
                    mask.setStatus(!isQueen && mask.currentStatus == 2 ? mask.currentStatus : status);
                    refresh();
                    break;
                }
            }
        }
    }

    /**
     * Nothing happens when the flag already matches, so repeated calls do not rebuild the view.
     */
    public void updateGaming(long userId, boolean isGaming, String gameRecordId, boolean needRefresh) {
        logDebug("update Gaming tap:" + userId + "    " + isGaming + "    gameRecordID:" + gameRecordId);
        for (SeatMask mask : masks) {
            if (mask.mUser != null && mask.mUser.memberID == userId) {
                logDebug("userId:" + userId + "     isGaming:" + isGaming);
                if (isGaming != mask.isGaming) {
                    logDebug("mask:" + mask.hashCode());
                    mask.setGaming(userId, isGaming, gameRecordId, true);
                    if (needRefresh) {
                        refresh();
                    }
                }
                break;
            }
        }
    }

    /**
     * No refresh is sent when no seat holds the member; setMaskStatus refreshes when one is found.
     */
    public void updateStatusById(long userId, int status) {
        boolean hasFind = false;
        for (SeatMask mask : masks) {
            if (mask.mUser != null) {
                if (mask.mUser.memberID == userId) {
                    setMaskStatus(mask, status);
                    hasFind = true;
                    break;
                }
            }
        }

        logDebug("updateStatusById :  userId" + userId + "   status: " + status + "   size:" + masks.size() + "   hasFind:" + hasFind);
    }

    private void setMaskStatus(SeatMask mask, int status) {
        if (mask != null) {
            // Seat 1 becoming empty or showing the apply list loses its queen state on both the
            // seat and the user.
            if (mask.index == 1 && (status == 0 || status == 2)) {
                if (mask.isQueen) {
                    mask.isQueen = false;
                    if (mask.mUser != null) {
                        mask.mUser.isQueenOpen = false;
                    }
                }
            }
            mask.setStatus(status);
            // Uploading is set only after setStatus, otherwise the uploading guard would stop the
            // uploading view from being drawn.
            if (status == 1 && mask.mUser != null) {
                mask.recordLastTime = System.currentTimeMillis();
                mask.mUser.isUploading = true;
                Message message = new Message();
                message.what = 100;
                message.arg1 = mask.mUser.memberID;
                // After 3000 ms handleMessage clears the flag for this member; the 8000 ms check
                // in pushMaskInfo acts as a second limit.
                handler.sendMessageDelayed(message, 3000L);
            }
        }
        // A refresh is sent even when the mask is null.
        refresh();
    }

    /**
     * Returns -1 when no seat holds the member, the same value as a seat that never had a status.
     */
    public int getCurrentStatus(long userId) {
        logDebug("getCurrentStatus :  userId" + userId + "   size:" + masks.size());
        for (SeatMask mask : masks) {
            if (mask.mUser != null) {
                if (mask.mUser.memberID == userId) {
                    return mask.currentStatus;
                }
            }
        }
        return -1;
    }

    public void updateInfoAndStatus(int index, LiveUserInfo userInfo, boolean needLayoutSize, int status) {
        logDebug("updateInfoAndStatus :  index" + index + "   id:" + userInfo + "    shouldUpdateSize:" + needLayoutSize + "   status:" + status);
        // The user is placed first so the status step, such as status 1 building its view from
        // mUser, sees the new user.
        updateUserInfo(index, userInfo, needLayoutSize);
        updateStatusByIndex(index, status);
    }

    public void resetUsers(List<LiveUserInfo> userInfoList) {
        if (userInfoList == null) {
            return;
        }
        logDebug("resetSize---->size:" + userInfoList + "    maskSize:" + masks.size());
        // A single user while seat 1 is empty or showing the apply list leaves the two seats
        // untouched.
        if (userInfoList.size() == 1 && masks.size() == 2 && (masks.get(1).currentStatus == 0 || masks.get(1).currentStatus == 2)) {
            return;
        }
        if (userInfoList.size() > 0) {
            // Seats are rebuilt from the list in order; old containers stay on screen until
            // layoutMasks removes all child views.
            masks.clear();
            for (int index = 0; index < userInfoList.size(); index++) {
                LiveUserInfo userInfo = userInfoList.get(index);
                SeatMask mask = addMask(userInfo, false);
                mask.isQueen = userInfo.isQueenOpen;
                if (mask.isQueen) {
                    // Queen users start in status 4; non-queen seats other than 1 are redrawn from
                    // -1, which leaves them empty, and seat 1 keeps the empty-seat view addMask
                    // gave it.
                    mask.currentStatus = 4;
                }
                if (mask.isQueen || mask.index != 1) {
                    mask.redraw();
                }
            }
            // Resetting layoutSize makes setMaskCount relayout and refresh; a one-user list is
            // padded with an empty second seat.
            layoutSize = 0;
            setMaskCount(masks.size());
            logDebug("reset size:" + userInfoList.size() + "    mMaskSize:" + masks.size());
        }
    }

    public void updateFashionFile(long userId, String fashionFile, boolean needRefresh) {
        // Empty files are ignored, so a known costume is never cleared.
        if (TextUtils.isEmpty(fashionFile)) return;
        SeatMask mask = findMask(userId);
        if (mask != null && mask.mUser != null) {
            mask.mUser.fashionFile = fashionFile;
            if (needRefresh) {
                refresh();
            }
        }
    }

    public SeatMask addMask(LiveUserInfo userInfo, boolean needShowLoading) {
        logDebug("addInfo:" + userInfo.memberID + "    " + userInfo.nickname + "    size:" + masks.size());
        int maskSize = masks.size();
        // The new seat's index is its position at the end of the list; it is not laid out here, so
        // callers rely on layoutMasks.
        SeatMask mask = new SeatMask(this, needShowLoading);
        mask.index = maskSize;
        // Seat 1 starts as an empty seat; its status-0 redraw clears mUser, so the user is
        // assigned only afterwards.
        if (mask.index == 1) {
            mask.currentStatus = 0;
            mask.redraw();
        }
        mask.mUser = userInfo;
        masks.add(mask);
        return mask;
    }

    public void updateUserInfo(int index, LiveUserInfo userInfo, boolean needLayoutSize) {
        logDebug("updateInfo   index:" + index + "    size:" + masks.size());
        // Only indexes 0 to 3 are accepted.
        if (index >= 4 || index < 0) return;
        int si = masks.size();
        if (index < si) {
            LiveUserInfo oldUser = masks.get(index).mUser;
            // For the same member, a non-default costume is carried over and an upload less than
            // 3000 ms old stays marked as uploading.
            if (oldUser != null && oldUser.memberID == userInfo.memberID) {
                if (!oldUser.isDefaultFashion()) {
                    userInfo.fashionFile = oldUser.getFashionOrDefault();
                }
                if (oldUser.isUploading && System.currentTimeMillis() - masks.get(index).recordLastTime <= 3000L) {
                    userInfo.isUploading = true;
                }
            }

            // A different member, or none before, clears the queen and gaming flags of the seat.
            if (masks.get(index).mUser == null || masks.get(index).mUser.memberID != userInfo.memberID) {
                masks.get(index).clearFlags();
            }
            masks.get(index).mUser = userInfo;
        } else {
            // Missing seats up to index are appended with loading views, all sharing this one user
            // object; e.g. one seat and index 3 adds seats 1, 2 and 3.
            for (int i = si; i <= index; i++) {
                addMask(userInfo, true);
                logDebug("addInfo:" + userInfo.memberID + "    " + userInfo.nickname + "   size:" + masks.size());
            }
        }

        logDebug("user:" + userInfo.memberID + "   " + userInfo.nickname + "    size:" + userInfo.getFashionOrDefault() + "   index:" + index);
        if (needLayoutSize) {
            layoutMasks(masks);
        }
    }

    /**
     * Nothing is laid out or refreshed here; layoutSize is zeroed so the next setMaskCount relays
     * out.
     */
    public void removeUser(long userId) {
        logDebug("removeInfo   uid" + userId);
        layoutSize = 0;
        // With two or fewer seats the seat is kept but emptied of user, queen and gaming, and its
        // view is left as is; seat 0 is never matched.
        if (masks.size() <= 2) {
            for (SeatMask mask : masks) {
                if (mask.mUser != null && mask.index != 0) {
                    if (mask.mUser.memberID == userId) {
                        mask.isGaming = false;
                        mask.isQueen = false;
                        mask.mUser = null;
                        break;
                    }
                }
            }
            return;
        }
        for (SeatMask mask : masks) {
            if (mask.mUser != null && mask.index != 0) {
                if (mask.mUser.memberID == userId) {
                    // The loop breaks right after the removal, so the iterator is not advanced
                    // again.
                    masks.remove(mask);
                    break;
                }
            }
        }
        // Indexes are renumbered to match list positions, which computeLayout and
        // computeMaskPosition rely on.
        for (int index = 0; index < masks.size(); index++) {
            masks.get(index).index = index;
        }
    }

    /**
     * Returns the first seat holding the member, or null.
     */
    public SeatMask findMask(long userId) {
        logDebug("getUserMask   uid" + userId);
        for (int index = 0; index < masks.size(); index++) {
            SeatMask mask = masks.get(index);
            if (mask.mUser != null && mask.mUser.memberID == userId) {
                return mask;
            }
        }
        return null;
    }

    public void setMaskCount(int count) {
        // At least two seats are kept.
        if (count < 2) {
            count = 2;
        }
        int addCount = count - masks.size();
        if (addCount < 0) {
            // Shrinking keeps the first count seats through a subList view of the old list.
            masks = masks.subList(0, count);
        } else if (addCount > 0) {
            for (int index = 0; index < addCount; index++) {
                // Seats added here have empty user objects and no loading view.
                addMask(new LiveUserInfo(), false);
                logDebug("changeSize----addInfo---->size" + addCount + "   maskSize:" + masks.size());
            }
        }
        logDebug("changeSize---->userSize:" + count + "   maskSize:" + masks.size() + "    currentSize:" + layoutSize);
        // Layout and refresh are skipped when the count matches the last layout, unless layoutSize
        // was reset to 0.
        if (layoutSize != count) {
            layoutMasks(masks);
            refresh();
        }
    }

    /**
     * Records the seat count, removes every child view, then recomputes and re-adds each seat's
     * geometry in list order.
     */
    private void layoutMasks(List<SeatMask> maskList) {
        if (maskList == null || maskList.size() == 0) {
            return;
        }
        layoutSize = maskList.size();
        logDebug("updateLayoutSize:" + masks.size());
        removeAllViews();
        for (SeatMask mask : maskList) {
            mask.computeLayout(maskList.size());
            addMaskView(mask);
        }
    }

    private void addMaskView(SeatMask mask) {
        int screenWidth = DimensionUtils.getDisplayWidth(getContext());
        // Grid height is the screen width divided by the scale factor for the current seat count;
        // e.g. on a 1080px screen, width 0.5 and x 0.5 give a 540px-wide container with a 540px
        // left margin.
        int gridSize = (int) (screenWidth / NumberFormatter.getScaleFactor(masks.size()));
        int itemWidth = (int) (mask.width * screenWidth);
        int itemHeight = (int) (mask.height * (float) gridSize);

        LayoutParams params = new LayoutParams(itemWidth, itemHeight);
        params.leftMargin = (int) (mask.x * (float) screenWidth);
        params.topMargin = (int) (mask.y * (float) gridSize);
        addView(mask.mMaskLayout, params);
    }
}
