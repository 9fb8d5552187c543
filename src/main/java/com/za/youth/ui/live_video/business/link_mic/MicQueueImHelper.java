/*
 * Connects the mic-queue state to the IM layer. register installs two listeners. A chat listener
 * turns queue messages for one group into MicQueueManager.updateEntity calls. A session listener
 * reacts to an IM reconnect by logging back into the room, refreshing the header, requesting the
 * queue again and rejoining the game. Both listeners are kept in static fields, so only one
 * registration is tracked at a time. Pair each register with an unregister before registering
 * again, because unregister removes only the pair currently stored.
 */
package com.za.youth.ui.live_video.business.link_mic;

import android.util.Log;

import com.za.youth.ui.live_game.GameManager;
import com.za.youth.ui.live_video.BaseLiveActivity;
import com.za.youth.ui.live_video.business.LinkMicRequests;
import com.za.youth.ui.live_video.entity.LinkMicInfoEntity;
import com.talreren.android.im.business.ImFacade;
import com.talreren.android.im.business.callback2.DataListener;
import com.talreren.android.im.business.callback2.SessionListener;
import com.talreren.android.im.business.model.MessageEnvelope;

import java.lang.ref.SoftReference;
import com.za.youth.ui.live_video.im.live_bean.base.ILiveMsgType;

/**
 * 直播间排麦数据实时更新
 */
public class MicQueueImHelper {

    private static MicQueueReceiver receiver;
    private static ReLoginListener reLoginListener;

    /**
     * Called from MicQueueManager.start. groupID filters incoming chat messages, and anchorId is
     * kept for the queue request made after a reconnect.
     */
    public static void register(BaseLiveActivity activity, String groupID, int anchorId) {
        receiver = new MicQueueReceiver(groupID);
        ImFacade.addChatListener(receiver);

        reLoginListener = new ReLoginListener(activity, anchorId);
        ImFacade.addSessionListener(reLoginListener);
    }

    public static void unregister() {
        // Each static is copied to a local before the null check and removal, so the listener
        // removed is the one that was checked. The fields are then cleared, so a second call does
        // nothing.
        MicQueueReceiver tempReceiver = receiver;
        if (tempReceiver != null) {
            ImFacade.removeChatListener(tempReceiver);
            receiver = null;
        }

        ReLoginListener temp = reLoginListener;
        if (temp != null) {
            ImFacade.removeSessionListener(temp);
            reLoginListener = null;
        }
    }

    /**
     * Chat listener bound to one group ID. It drops messages from other groups and any code other
     * than LIVE_MIC. For queue messages it parses a LinkMicInfoEntity and passes it to
     * MicQueueManager.
     */
    public static class MicQueueReceiver implements DataListener {

        private String groupID;

        public MicQueueReceiver(String groupId) {
            groupID = groupId;
        }

        @Override
        public void onMessage(MessageEnvelope message) {
            Log.i("linkmic", "IM#MicQueueReceiver:收到通知消息:" + message.content + "   " + message.code);
            if (message == null) {
                return;
            }
            // 跟当前房间的聊天消息无关
            if (!groupID.equals(message.group)) {
                return;
            }
            // 排麦列表消息
            if (message.code == ILiveMsgType.LIVE_MIC) {
                LinkMicInfoEntity entity = message.getContentEntity(LinkMicInfoEntity.class);
                // Stamps the entity with the envelope's timestamp before passing it on.
                // updateEntity orders snapshots by the entity's seq, not by this timestamp.
                entity.timeStamp = message.timestamp;
                MicQueueManager.updateEntity(entity);
            }
        }
    }

    /**
     * 断连Im后异常恢复
     */
    public static class ReLoginListener implements SessionListener {

        private int anchorId;
        /**
         * Held as a SoftReference so this listener does not keep the activity reachable on its
         * own. get() can return null once the referent is cleared, and onSessionStart checks for
         * that.
         */
        private SoftReference<BaseLiveActivity> activityRef;

        public ReLoginListener(BaseLiveActivity activity, int anchorId) {
            this.anchorId = anchorId;
            activityRef = new SoftReference<>(activity);
        }

        // Im重连时触发
        @Override
        public void onSessionStart() {
            Log.i("LINKMIC", "IM#OnReLoginListener onReLogin()");
            // Returns early when the activity is gone, finishing or destroyed, so no reconnect
            // request is made against a closed screen.
            BaseLiveActivity activity = activityRef.get();
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            if (activity != null) {
                // Logs back into the room and refreshes the header
                // while the activity is still open.
                LinkMicRequests.loginInLiveRoom(activity, activity.liveRoomInfo.stream.chatRoomId,
                        false, true);
                activity.refreshHeaderStar();
            }
            // Finishing and destroyed are checked again after the room login and header refresh,
            // before the queue is requested with the stored anchorId and the game is rejoined.
            if (activity != null) {
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
            }
            // 在Im重连时重新拉取排麦队列
            LinkMicRequests.requestMicQueue(activity, anchorId, true);
            // 重新加入游戏房间
            GameManager.getInstance().joinGame();
        }
    }
}
