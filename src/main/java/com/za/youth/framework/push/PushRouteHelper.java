/*
 * Static helpers for routing push payloads. isEmailChatPush uses isChattingWith to tell whether a
 * directType 2101 push concerns the member whose EmailChatActivity is already on top; in that case
 * the click receiver only brings the app forward. forwardToRouter sends a push to ZARouter as a
 * plain RouterEntity.
 */
package com.za.youth.framework.push;

import android.app.Activity;

import com.za.youth.router.RouterEntity;
import com.za.youth.router.ZARouter;
import com.za.youth.ui.email_chat.activity.EmailChatActivity;
import com.talreren.base.ActivityStack;

public class PushRouteHelper {

    /**
     * 路由准备
     *
     * @param pushEntity 推送的参数model
     * @return 判断是EmailChat的推送
     */

    public static boolean isEmailChatPush(PushEntity pushEntity) {
        if (pushEntity == null) {
            return false;
        }
        if (pushEntity.directType == 2101) {
            EmailChatActivity.RouterParams routerParams = pushEntity.getParamsEntity(EmailChatActivity.RouterParams.class);
            if (routerParams != null && isChattingWith(routerParams.memberId)) {
                return true;
            }

        }
        return false;
    }

    public static void forwardToRouter(PushEntity pushEntity) {
        if (pushEntity == null) {
            return;
        }
        // Only directType, bizType and params are copied; push-only fields such as title and
        // logoUrl are dropped.
        RouterEntity routerEntity = new RouterEntity();
        routerEntity.directType = pushEntity.directType;
        routerEntity.bizType = pushEntity.bizType;
        routerEntity.params = pushEntity.params;
        ZARouter.getInstance().gotoActivity(routerEntity);
    }

    /**
     * 判断是否正在和此人聊天
     *
     * @param memberId 对方的ID
     */

    public static boolean isChattingWith(long memberId) {
        Activity activity = ActivityStack.getInstance().getTop();
        // Only the topmost activity counts; a matching chat further down the stack returns false.
        if (activity instanceof EmailChatActivity) {
            if (memberId == ((EmailChatActivity) activity).getUserID()) {
                return true;
            }
        }
        return false;
    }
}
