/*
 * Draws a mask over the left and right halves of a link screen, choosing for each half a numeric
 * mask type kept in its MaskState and swapping the matching mask view into that half's container.
 * setMaskState must run before any refresh or queen update, because it supplies both MaskState
 * objects, the link list and the style (1 when mode is true, else 2). The refresh methods
 * recompute a half's type and rebuild its view when needed. The left type comes from its loaded
 * and queen flags; the right type also depends on the link list and the signed-in user. The
 * hosting context must be a BaseLiveActivity, which receives kick requests.
 */
package com.za.youth.ui.live_video_conn.madk;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.za.youth.R;
import com.za.youth.user.UserManager;
import com.za.youth.statistics.tracker.EventTracker;
import com.za.youth.ui.live.business.live_start.model.LiveRoomUser;
import com.za.youth.ui.live_video_conn.business.BaseLiveActivity;
import com.za.youth.ui.live_video_conn.business.LiveBusinessInit;
import com.za.youth.ui.live_video_conn.entity.LinkMicUser;
import com.za.youth.ui.live_video_conn.entity.LiveRoom;
import com.za.youth.ui.live_video_conn.entity.MicTypeResolver;
import com.talreren.base.util.DataList;

public class LiveMaskLayout extends LinearLayout {

    /**
     * The first entry decides most of the right side: its isLinking flag and linkMicObjectID
     * choose the right mask type and id.
     */
    private volatile DataList<LinkMicUser> linkList;
    private android.widget.ImageView leftBackground;
    private android.widget.ImageView rightBackground;
    private MaskState leftMask;
    private MaskState rightMask;
    /**
     * One LayoutParams instance is shared by every mask view added to either container, so each
     * fills its container.
     */
    private final LayoutParams fullParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    /**
     * Set to 1 or 2 by setMaskState; when it is not 1, each right resolve replaces it with
     * MicTypeResolver's result.
     */
    private volatile int maskStyle;
    private RelativeLayout leftContainer;
    private RelativeLayout rightContainer;
    private BaseLiveActivity liveActivity;

    public LiveMaskLayout(Context context) {
        super(context);
        initViews(context);
    }

    public LiveMaskLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public LiveMaskLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        // The cast means this view can only be created with a BaseLiveActivity as context; any
        // other context throws ClassCastException.
        liveActivity = (BaseLiveActivity) context;
        inflate(context, R.layout.layout_live_mask, this);
        leftBackground = this.findViewById(R.id.live_mask_left_background);
        rightBackground = this.findViewById(R.id.live_mask_right_background);
        leftContainer = findViewById(R.id.live_mask_left);
        rightContainer = findViewById(R.id.live_mask_right);
        LiveBusinessInit.init();
    }

    public void setMaskState(boolean mode, MaskState leftMask, MaskState rightMask, DataList<LinkMicUser> list) {
        this.maskStyle = mode ? 1 : 2;
        this.leftMask = leftMask;
        this.rightMask = rightMask;
        this.linkList = list;
    }

    public void setList(DataList<LinkMicUser> list) {
        this.linkList = list;
    }

    public MaskState getLeftMask() {
        return leftMask;
    }

    public MaskState getRightMask() {
        return rightMask;
    }

    public void refresh() {
        refreshLeft();
        refreshRight();
    }

    /**
     * Java evaluates arguments left to right, so the old leftMask.type is read before
     * resolveLeftType overwrites it, and the view is rebuilt only when the type really changes.
     */
    public void refreshLeft() {
        // 检查左侧是否需要更新
        if (typesDiffer(leftMask.type, resolveLeftType())) {
            updateLeftView();
        }
    }

    public void refreshRight() {
        // 检查右侧是否需要更新
        int oldType = rightMask.type;
        // resolveRightType writes rightMask.type, so the old value must be saved first; the log
        // below therefore prints the new type.
        int newRight = resolveRightType();
        Log.i("ZZH", "updateRightData():" + rightMask.type);
        if (shouldUpdateRight(oldType, newRight)) {
            updateRightView();
        }
    }

    /**
     * Only clears the flag; the right mask is not redrawn until the next refresh.
     */
    public void clearRightQueen() {
        rightMask.queen = false;
    }

    /**
     * A null room or an empty user list does nothing. Otherwise each member's numeric ID becomes a
     * string for updateQueen, which redraws only a matching half whose flag changed.
     */
    public void updateRoom(LiveRoom liveRoom) {
        if (liveRoom != null) {
            int total = liveRoom.liveRoomUsers == null ? 0 : liveRoom.liveRoomUsers.size();
            if (total == 0) {
                return;
            }
            for (int i = 0; i < total; i ++) {
                LiveRoomUser liveRoomUser = liveRoom.liveRoomUsers.get(i);
                updateQueen(String.valueOf(liveRoomUser.memberID), liveRoomUser.isQueenOpen);
            }
        }

    }

    /**
     * Ignores null or empty ids. The left mask is checked first, so when both halves hold the same
     * id only the left is updated; an id matching neither half is ignored.
     */
    public void updateQueen(String id, boolean isQueenOpen) {
        if (id == null || id.length() == 0) {
            return;
        }
        if (id.equals(leftMask.id)) {
            if (leftMask.queen != isQueenOpen) { // 如果状态改变
                leftMask.queen = isQueenOpen;   //改变状态
                refreshLeft();
            }
        } else if (id.equals(rightMask.id)) {
            if (rightMask.queen != isQueenOpen) {
                rightMask.queen = isQueenOpen;
                refreshRight();
            }
        }
    }

    // 左侧类型解析
    private int resolveLeftType() {
        // Queen takes priority over loading: queen on gives 2 whether or not the half is loaded,
        // an unloaded half without queen gives 3, and only a loaded half without queen gives 1.
        if (leftMask.queen) {
            leftMask.type = 2;
        } else if (!leftMask.loaded) {
            leftMask.type = 3;
        } else {
            leftMask.type = 1;
        }
        return leftMask.type;
    }

    private boolean typesDiffer(int oldType, int newType) {
        return oldType != newType;
    }

    // 左侧视图更新
    private void updateLeftView() {
        // The previous mask view is always removed first. Type 1 leaves the half bare with a
        // tap-to-kick listener, while types 2 and 3 add a full-size mask and drop that listener.
        Log.i("ZZH", "updateLeftView():" + leftMask.type);
        removeMaskView(leftMask.view);

        if (leftMask.type == 1) {
            leftContainer.setOnClickListener(new MaskClickListener(liveActivity) {
                @Override
                public void onMaskClick(View v) {
                    kickUser(leftMask.id);
                }
            });
            leftBackground.setVisibility(INVISIBLE);
            leftMask.view = null;
        } else if (leftMask.type == 2) {
            leftBackground.setVisibility(VISIBLE);
            leftMask.view = new QueenMaskView(liveActivity, true, maskStyle, leftContainer);
            leftContainer.addView(leftMask.view, fullParams);
            leftContainer.setOnClickListener(null);
        } else if (leftMask.type == 3) {
            leftBackground.setVisibility(VISIBLE);
            leftMask.view = new WaitingMaskView(liveActivity);
            leftContainer.addView(leftMask.view, fullParams);
            leftContainer.setOnClickListener(null);
        }
    }

    // 右侧类型解析
    private int resolveRightType() {
        // The style may change here, before it decides the empty-list and not-queued cases below.
        resolveMaskStyle();
        int listSize = linkList == null ? 0 : linkList.size();
        if (listSize == 0 || !linkList.get(0).isLinking) {
            // rightMask.id names the head entry only while it is linking; otherwise it is null,
            // and kickUser then does nothing.
            rightMask.id = null;
        } else {
            rightMask.id = linkList.get(0).linkMicObjectID;
        }

        String currentUserId = String.valueOf(UserManager.getInstance().getUserId());
        boolean isCurrentUserInList = false;
        // An empty list gives 4 under style 1 and 8 otherwise. With a linking head the checks run
        // in the order loaded, queen, current user, mic loaded, so an unloaded half shows 3 even
        // when queen is on.
        if (listSize == 0) {
            rightMask.type = maskStyle == 1 ? 4 : 8;
        } else if (linkList.get(0).isLinking) {
            if (!rightMask.loaded) {
                rightMask.type = 3;
            } else if (rightMask.queen) {
                rightMask.type = 2;
            } else if (currentUserId.equals(linkList.get(0).linkMicObjectID)) {
                // 如果当前用户在连麦中
                rightMask.type = 10;
            } else if (!rightMask.mic_loaded) {
                // 加载中
                rightMask.type = 7;
            } else {
                rightMask.type = 10;
            }
        } else {
            // 遍历列表检查当前用户是否在列表中
            for (LinkMicUser user : linkList) {
                // The whole list is scanned, not only the head, so a user anywhere in the queue
                // gets type 6.
                if (currentUserId.equals(user.linkMicObjectID)) {
                    isCurrentUserInList = true;
                    break; // 找到后退出循环
                }
            }
            if (!linkList.get(0).isLinking) {
                if (isCurrentUserInList) {
                    // 排队中
                    rightMask.type = 6;
                } else {
                    // 没有排队
                    rightMask.type = maskStyle == 1 ? 5 : 8;
                }
            } else {
                rightMask.type = 1;
            }
        }
        return rightMask.type;
    }

    // 类型 5、7、10 即使未变化也需要刷新
    private boolean shouldUpdateRight(int oldType, int newType) {
        // Type 5 must pass the new list to the existing queue view. Types 7 and 10 rebuild a view
        // from the current head entry, which can change while the type stays the same.
        return oldType != newType ||
                newType == 5 ||
                newType == 7 ||
                newType == 10;
    }

    private void updateRightView() {
        Log.i("ZZH", "updateRightView():" + rightMask.type);
        // Cleared first so that only types 1 and 10 end with a listener on the container; type 7
        // puts its kick listener on the mask view itself.
        rightContainer.setOnClickListener(null);
        if (rightMask.type == 1) {
            rightBackground.setVisibility(INVISIBLE);
            removeMaskView(rightMask.view);

            //添加监听器
            rightContainer.setOnClickListener(new MaskClickListener(liveActivity) {
                @Override
                public void onMaskClick(View v) {
                    kickUser(rightMask.id);
                }
            });
            rightMask.view = null;
        } else if (rightMask.type == 2) {
            rightBackground.setVisibility(VISIBLE);
            removeMaskView(rightMask.view);
            rightMask.view = new QueenMaskView(liveActivity, false, maskStyle, rightContainer);
            rightContainer.addView(rightMask.view, fullParams);
        } else if (rightMask.type == 3) { // 加载中
            rightBackground.setVisibility(VISIBLE);
            removeMaskView(rightMask.view);
            rightMask.view = new WaitingMaskView(liveActivity);
            rightContainer.addView(rightMask.view, fullParams);
        } else if (rightMask.type == 4) {
            rightBackground.setVisibility(VISIBLE);
            removeMaskView(rightMask.view);
            rightMask.view = new InviteMaskView(liveActivity);
            rightContainer.addView(rightMask.view, fullParams);
            // The page event is sent each time the invite mask is built, which happens whenever
            // the type changes to 4.
            EventTracker.getInstance().page("LiveHousePage").event("LinkBlockInviteLinkBtnView").param(Integer.valueOf(liveActivity.roomId)).send();
        } else if (rightMask.type == 8) {
            rightBackground.setVisibility(VISIBLE);
            removeMaskView(rightMask.view);
            rightMask.view = new GoLinkMaskView(liveActivity);
            rightContainer.addView(rightMask.view, fullParams);
            EventTracker.getInstance().page("LiveHousePage").event("LinkBlockGoLinkBtnView").param(Integer.valueOf(liveActivity.roomId)).send();
        } else if (rightMask.type == 6) {
            rightBackground.setVisibility(VISIBLE);
            removeMaskView(rightMask.view);
            rightMask.view = new LinkWaitMaskView(liveActivity);
            rightContainer.addView(rightMask.view, fullParams);
        } else if (rightMask.type == 5) {
            rightBackground.setVisibility(VISIBLE);
            // An existing queue view is updated in place instead of being removed and rebuilt.
            if ((rightMask.view != null) && (rightMask.view instanceof QueueMaskView)) {
                ((QueueMaskView)rightMask.view).updateList(linkList);
            } else {
                removeMaskView(rightMask.view);
                rightMask.view = new QueueMaskView(liveActivity, linkList);
                rightContainer.addView(rightMask.view, fullParams);
            }
        } else if (rightMask.type == 7) {
            rightBackground.setVisibility(VISIBLE);
            removeMaskView(rightMask.view);
            // Types 7 and 10 are chosen only when the list is non-empty and its head is linking,
            // so a head entry exists for these views.
            rightMask.view = new LinkingMaskView(liveActivity, linkList.get(0));
            rightMask.view.setOnClickListener(new MaskClickListener(liveActivity) {
                @Override
                public void onMaskClick(View v) {
                    kickUser(rightMask.id);
                }
            });
            rightContainer.addView(rightMask.view, fullParams);
        } else if (rightMask.type == 10) {
            removeMaskView(rightMask.view);
            rightMask.view = new MicMaskView(liveActivity, linkList.get(0));
            rightContainer.setOnClickListener(new MaskClickListener(liveActivity) {
                @Override
                public void onMaskClick(View v) {
                    kickUser(rightMask.id);
                }
            });
            rightContainer.addView(rightMask.view, fullParams);
            // As with type 1, the backdrop is hidden, here after the mic mask has been added.
            rightBackground.setVisibility(INVISIBLE);
        }
    }

    /**
     * Null is ignored. After stopping the animation and releasing the view, this empties the
     * view's whole parent, not just the view, so anything else in that half's container is removed
     * too. A view with no parent is only released.
     */
    private void removeMaskView(MaskView view) {
        if (view != null) {
            view.clearAnimation();
            view.release();
            ViewGroup childParent = (ViewGroup) view.getParent();
            if (childParent != null) {
                childParent.removeAllViews();
            }
        }
    }

    // 样式 1 固定不变，其余按连麦列表重新计算
    private int resolveMaskStyle() {
        // Once the resolver returns 1, the style stays 1 for all later calls.
        if (maskStyle != 1) {
            maskStyle = MicTypeResolver.resolve(linkList);
        }
        return maskStyle;
    }

    private void kickUser(String idStr) {
        // Null or empty ids are skipped, and a non-numeric id makes Integer.valueOf throw
        // NumberFormatException. The parsed int is passed to the activity's kickUser.
        if (idStr != null && !idStr.isEmpty()) {
            int id = Integer.valueOf(idStr);
            liveActivity.kickUser(id);
        }
    }
}
