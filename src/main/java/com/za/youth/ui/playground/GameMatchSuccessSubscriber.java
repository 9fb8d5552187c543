/*
 * Handles each player from a successful match notice and records that player's follow flag in the
 * manager. When the player is the current member, it vibrates, copies the match details into the
 * manager and moves the user to the match-success state. If the playground screen is on top, the
 * state is switched in place. Otherwise that screen is opened by route with the channel data.
 */
package com.za.youth.ui.playground;

import com.za.youth.util2.AppUtils;
import com.alibaba.android.arouter.facade.Postcard;
import com.google.gson.GsonBuilder;
import com.za.youth.App;
import com.za.youth.router.ZARouter;
import com.za.youth.ui.playground.entity.GameMatchSuccessEntityNotifyMsg;
import com.za.youth.ui.playground.entity.PlayerInfoEntity;
import com.za.youth.user.UserInfoManager;
import com.za.youth.util2.VibrationHelper;
import com.talreren.base.ActivityStack;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class GameMatchSuccessSubscriber implements Observer<PlayerInfoEntity> {

    final PlaygroundManager manager;
    final GameMatchSuccessEntityNotifyMsg msg;

    GameMatchSuccessSubscriber(PlaygroundManager manager, GameMatchSuccessEntityNotifyMsg msg) {
        this.manager = manager;
        this.msg = msg;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(PlayerInfoEntity playerInfo) {
        // The flag is stored for every player, including the member, so PlayerFollowSubscriber can
        // later restore follow flags by objectID.
        manager.readyMap.put(playerInfo.objectID, playerInfo.isFollow);
        if (playerInfo.objectID == UserInfoManager.getInstance().getMemberId()) {
            // 震动提示
            VibrationHelper.vibrateShort(App.getInstance());
            GsonBuilder builder = new GsonBuilder();
            // Only fields marked with @Expose go into the group list JSON kept by the manager.
            builder.excludeFieldsWithoutExposeAnnotation();
            String groupListJson = builder.create().toJson(msg.groupList);
            manager.setGroupListJson(groupListJson);
            manager.setGameRecordId(msg.gameRecordID);
            // The room ID arrives as a string. It is parsed to a long for the room ID and also
            // kept as it came for the description.
            manager.setRoomId(AppUtils.parseLongSafe(msg.roomID));
            manager.setDescription(msg.roomID);
            manager.setPlayType(msg.playType);
            manager.setRoomName(msg.channel);
            manager.setMatchName(msg.channelKey);

            // The listener that PlayGroundController registered moves to state 3, the
            // match-success layout, and passes event 27 to that layout.
            if (ActivityStack.getInstance().getTop() instanceof PlayGroundActivity) { // 当前在玩游戏页
                manager.listener.changeState(3);
                manager.listener.onViewEvent(3, 27);
            } else {
                // 不在玩游戏页,跳转到玩游戏页
                Postcard postcard = ZARouter.getInstance().getARouter("/playground/PlaygroundActivity");
                // The extras carry source 3 and the channel name and key for the screen being
                // opened.
                postcard.withInt("source", 3);
                postcard.withString("channel", msg.channel);
                postcard.withString("channelKey", msg.channelKey);
                postcard.navigation(App.getInstance());
            }
        }
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
    }
}
