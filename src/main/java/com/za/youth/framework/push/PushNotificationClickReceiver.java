/*
 * Broadcast receiver that handles a tap on a push notification. It reads the PushEntity from the
 * intent and reports a "Touch" analytics event. If the push is for the email chat already on top,
 * it only brings the app forward. If MainActivity is in the stack, it routes by directType and
 * skips cases where the matching page is already open; if no activity exists, it starts the splash
 * page with the entity; otherwise it only brings the app to the front. The targetActivity field is
 * shared with GiftBannerTask and GiftBannerCallback, which read it later.
 */
package com.za.youth.framework.push;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.android.arouter.facade.Postcard ;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.za.youth.analytics3.PageEvent;
import com.za.youth.event.EventBusUtil;
import com.za.youth.event.LiveReleaseEvent;
import com.za.youth.framework.info.ClientInfo;
import com.za.youth.user.UserInfoManager;
import com.za.youth.util2.AppUtils;
import com.za.youth.router.ZARouter;
import com.za.youth.ui.live_video.business.LiveAnchorActivity;
import com.za.youth.ui.live_video.business.LiveViewerActivity;
import com.za.youth.ui.live_video.business.live_start.LiveStartActivity;
import com.za.youth.ui.live_video.business.secret_chat.SecretChatActivity;
import com.za.youth.ui.live_voice.VoiceLiveAnchorActivity;
import com.za.youth.ui.live_voice.VoiceLiveViewerActivity;
import com.za.youth.ui.main.MainActivity;
import com.za.youth.ui.moments.HotTopicDetailActivity;
import com.za.youth.ui.profile.ProfileActivity;
import com.za.youth.ui.profile.widget.ProfileHeaderView;
import com.za.youth.ui.queen_heart.QueenHeartActivity;
import com.talreren.base.ActivityStack;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推送点击事件
 */
public class PushNotificationClickReceiver extends BroadcastReceiver {

    /**
     * 目标页面
     */
    Class targetActivity;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Lets the GrowingIO agent record the broadcast before any early return below.
        VdsAgent.onBroadcastReceiver(this, context, intent);

        if (intent == null) {
            return;
        }

        // The entity must arrive under "router_entity"; without it, or without an intent, the tap
        // is ignored and no analytics event is sent.
        PushEntity entity = (PushEntity) intent.getSerializableExtra("router_entity");
        if (entity == null) {
            return;
        }

        try {
            // This parse only feeds the analytics event; a JSONException in entity.params skips
            // the event, but the routing below still runs.
            JSONObject jsonObject = new JSONObject(entity.params);

            // optLong gives 0 when memberId is absent, so a message push without it reports source
            // "0".
            long memberId = jsonObject.optLong("memberId");

            String elementName = "";
            String pushType = "";
            // bizType picks the event name and source. The review, follow and system codes report
            // "System". The three message codes 2107, 2108 and 2109 report the sender id, so
            // memberId 123 gives "123". The codes from 2112 upward keep an empty source, and any
            // unlisted code reports an empty name and source.
            switch (entity.bizType) {
                case 2201:
                    elementName = "SystemPush";
                    pushType = "System";
                    break;
                case 2102:
                    elementName = "PhotoReviewPush";
                    pushType = "System";
                    break;
                case 2106:
                    elementName = "FollowPush";
                    pushType = "System";
                    break;
                case 2104:
                    elementName = "SignReviewPush";
                    pushType = "System";
                    break;
                case 2103:
                    elementName = "HeadPhotoReviewPush";
                    pushType = "System";
                    break;
                case 2105:
                    elementName = "LiveHelperPush";
                    pushType = "System";
                    break;
                case 2109:
                    elementName = "VoiceMsgPush";
                    pushType = memberId + "";
                    break;
                case 2107:
                    elementName = "MsgPush";
                    pushType = memberId + "";
                    break;
                case 2108:
                    elementName = "PictureMsgPush";
                    pushType = memberId + "";
                    break;
                case 2110:
                    elementName = "NickNameReviewPush";
                    pushType = "System";
                    break;

                case 2112:
                    elementName = "CPGrab";
                    break;
                case 2113:
                    elementName = "CPFree";
                    break;
                case 2114:
                    elementName = "SomeoneLetYouCPFree";
                    break;

                case 2118:
                    elementName = "castleSeedRipe";
                    break;
                case 2119:
                    elementName = "castleSeedSteal";
                    break;
                case 2120:
                    elementName = "o2oAudioBegin";
                    break;

                default:
                    break;
            }
            PageEvent.createResultEvent()
                    .setElementName(elementName)
                    .setOperType("Touch")
                    .setSource(pushType)
                    .report();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Checked before the stack state: a 2101 chat push for the member whose EmailChatActivity
        // is on top only brings the task forward, so the same chat is not opened twice.
        if (isEmailChatPush(entity)) {
            bringAppToFront();
            return;
        }

        // MainActivity in the stack means in-app navigation is used; the branches below test
        // directType, not bizType.
        if (ActivityStack.getInstance().containsClass(MainActivity.class)) {

            // Enters a member's live room, unless a SecretChatActivity is anywhere in the stack.
            if (2104 == entity.directType) {
                if (ActivityStack.getInstance().containsClass(SecretChatActivity.class)) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(entity.params);

                    long memberId = jsonObject.optLong("memberId");
                    long delay = 0L;

                    // Reset on every such tap so that a live page recorded by an earlier tap is
                    // not finished; GiftBannerCallback reads this field only after the room is
                    // entered.
                    targetActivity = null;

                    // The first live page found in this order is the one GiftBannerCallback
                    // finishes after the new room is entered. Only the two video live pages are
                    // also sent LiveReleaseEvent(1).
                    if (ActivityStack.getInstance().containsClass(LiveViewerActivity.class)) {
                        targetActivity = LiveViewerActivity.class;
                        EventBusUtil.post(new LiveReleaseEvent(1));
                    } else if (ActivityStack.getInstance().containsClass(LiveAnchorActivity.class)) {
                        targetActivity = LiveAnchorActivity.class;
                        EventBusUtil.post(new LiveReleaseEvent(1));
                    } else if (ActivityStack.getInstance().containsClass(LiveStartActivity.class)) {
                        targetActivity = LiveStartActivity.class;
                    } else if (ActivityStack.getInstance().containsClass(VoiceLiveViewerActivity.class)) {
                        targetActivity = VoiceLiveViewerActivity.class;
                    } else if (ActivityStack.getInstance().containsClass(VoiceLiveAnchorActivity.class)) {
                        targetActivity = VoiceLiveAnchorActivity.class;
                    }

                    // When leaving an open video or voice live page, the task waits 500 ms before
                    // entering the new room; with LiveStartActivity or no live page the delay is
                    // 0. For example, a tap while watching in LiveViewerActivity posts the task at
                    // 500 ms.
                    if (targetActivity == LiveViewerActivity.class
                            || targetActivity == LiveAnchorActivity.class
                            || targetActivity == VoiceLiveViewerActivity.class
                            || targetActivity == VoiceLiveAnchorActivity.class
                            ) {
                        delay = 500L;
                    }
                    new Handler(Looper.getMainLooper()).postDelayed(new GiftBannerTask(this, context, memberId, entity, jsonObject), delay);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (2107 == entity.directType) {

                // directType 2107 is dropped while a secret chat or any video live page is open;
                // voice live pages are not checked, so routing goes ahead there.
                if (ActivityStack.getInstance().containsClass(SecretChatActivity.class)) {
                    return;
                }

                if (ActivityStack.getInstance().containsClass(LiveViewerActivity.class)
                        || ActivityStack.getInstance().containsClass(LiveAnchorActivity.class)
                        || ActivityStack.getInstance().containsClass(LiveStartActivity.class)) {
                    return;
                }

                ZARouter.getInstance().gotoActivity(entity, "Push");
            } else if (2110 == entity.directType) {
                // directType 2110 is dropped when QueenHeartActivity is already in the stack, so a
                // second copy is not pushed.
                if (ActivityStack.getInstance().containsClass(QueenHeartActivity.class)) {
                    return;
                }
                ZARouter.getInstance().gotoActivity(entity, "Push");
            } else if (2115 == entity.directType) {
                // directType 2115 opens the main page on tab index 2 through ARouter, without
                // passing a context.
                Postcard activityRouterAny = ZARouter.getInstance().getARouter("/framework/mainActivity");
                activityRouterAny.withInt("show_tab_position", 2);
                activityRouterAny.navigation();

            } else if (2109 == entity.directType) {
                //话题圈
                if (ActivityStack.getInstance().containsClass(HotTopicDetailActivity.class)) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(entity.params);
                    // The topic id is parsed with AppUtils.parseIntSafe and widened to long, and
                    // the image extra comes from the "title" key; any exception while building the
                    // route is only printed.
                    String topicID = jsonObject.optString("topicID");
                    String topicName = jsonObject.optString("topicName");
                    String topicImage = jsonObject.optString("title");

                    Postcard activityRouterAny = ZARouter.getInstance().getARouter("/moments/hotTopicDetailActivity");
                    activityRouterAny.withLong("topicID", AppUtils.parseIntSafe(topicID));
                    activityRouterAny.withString("topicName", topicName);
                    activityRouterAny.withString("topicImg", topicImage);
                    activityRouterAny.navigation(context);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (2108 == entity.directType) {

                try {
                    // directType 2108 opens moment detail with the moment id, member id, gift send
                    // record id and nickname; missing numbers become 0 and missing strings become
                    // empty.
                    JSONObject jsonObject = new JSONObject(entity.params);
                    // 昵称
                    String nickName = jsonObject.optString("nickName");
                    long memberId = jsonObject.optLong("memberId");
                    long momentId = jsonObject.optLong("momentID");
                    String giftSenderID = jsonObject.optString("giftSendRecordID");

                    Postcard activityRouterAny = ZARouter.getInstance().getARouter("/moment/MomentDetailActivity");
                    activityRouterAny.withLong("moment_id", momentId);
                    activityRouterAny.withLong("object_id", memberId);
                    activityRouterAny.withString("gift_send_record_id", giftSenderID);
                    activityRouterAny.withString("nickName", nickName);
                    activityRouterAny.navigation(context);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (2122 == entity.directType) {
                try {
                    JSONObject jsonObject = new JSONObject(entity.params);
                    long objectMemberId = jsonObject.optLong("objectMemberId");
                    long memberId = jsonObject.optLong("memberId");

                    // moduleCode selects the profile scene: 0 gives 1, 1 gives 2, 5 gives 3, and
                    // anything else gives 0. A missing moduleCode reads as 0 and so gives 1.
                    int orchardResourceID = jsonObject.optInt("orchardResourceID");
                    int moduleCode = jsonObject.optInt("moduleCode");
                    int profileScene = 1;
                    if (moduleCode == 0) {
                        profileScene = 1;
                    } else if (moduleCode == 1) {
                        profileScene = 2;
                    } else if (moduleCode == 5) {
                        profileScene = 3;
                    } else {
                        profileScene = 0;
                    }
                    // If a profile is already on top and the target is the logged-in user, the
                    // header switches scene in place and reloads its data instead of opening
                    // another profile. When the scene already matches, nothing changes, but the
                    // tap is still consumed by the return.
                    if (ActivityStack.getInstance().getTop() instanceof ProfileActivity) {
                        // memberId wins when it is positive; for example, memberId 0 and
                        // objectMemberId 77 target 77. The same choice is sent as user_id below.
                        long realTargetUser = memberId > 0 ? memberId : objectMemberId;
                        if (realTargetUser == UserInfoManager.getInstance().getMemberId()) {
                            ProfileHeaderView mHeaderView = ((ProfileActivity) ActivityStack.getInstance().getTopBaseActivity()).getHeaderView();
                            if (profileScene != mHeaderView.getProfileScene()) {
                                mHeaderView.setProfileScene(profileScene);
                                mHeaderView.applyProfileScene();
                                mHeaderView.loadSceneData();
                            }
                            return;
                        }
                    }
                    Postcard activityRouterAny = ZARouter.getInstance().getARouter("/profile/ProfileActivity");
                    activityRouterAny.withLong("user_id", memberId > 0 ? memberId : objectMemberId);
                    activityRouterAny.withInt("profile_scene", profileScene);
                    activityRouterAny.withInt("orchard_resource_id", orchardResourceID);
                    activityRouterAny.withInt("profile_source", 2);
                    activityRouterAny.navigation(context);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // Every other directType, including a 2101 chat whose page is not on top, goes
                // through generic routing with source "Push".
                ZARouter.getInstance().gotoActivity(entity, "Push");
            }
        } else {    //没启动主页
            // With no activities at all, the splash page is started with the entity as its
            // "router_entity" extra. FLAG_ACTIVITY_NEW_TASK is required because the receiver's
            // context is not an activity.
            if (ActivityStack.getInstance().size() == 0) {
                Postcard activityRouterAny = ZARouter.getInstance().getARouter("/framework/splashActivity");
                activityRouterAny.withObject("router_entity", entity);
                activityRouterAny.withFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activityRouterAny.navigation(context);
            } else {    //后台运行
                // Activities exist but MainActivity does not, so the app is only brought forward
                // and this push's destination is not opened.
                bringAppToFront();
            }
        }
    }

    /**
     * Moves the task of the topmost tracked activity to the front with MOVE_TASK_WITH_HOME, but
     * only when isAppInBackground says so. A missing top activity or a task id of -1 does nothing,
     * and any exception is printed and swallowed.
     */
    private void bringAppToFront() {
        try {
            Activity appActivity = ActivityStack.getInstance().getTop();
            if (appActivity == null || appActivity.getTaskId() == -1) {
                return;
            }
            ActivityManager am = (ActivityManager) appActivity.getSystemService(Context.ACTIVITY_SERVICE);
            if (am != null && isAppInBackground(am)) {
                am.moveTaskToFront(appActivity.getTaskId(), ActivityManager.MOVE_TASK_WITH_HOME);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private boolean isEmailChatPush(PushEntity pushEntity) {

        return PushRouteHelper.isEmailChatPush(pushEntity);
    }

    /**
     * Returns true unless the client's package name is among the active packages, and a null list
     * counts as background. Android 5.0 and later read foreground processes; older versions read
     * the top task.
     */
    private boolean isAppInBackground(ActivityManager am) {
        String[] activePackages;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activePackages = getForegroundPackages(am);
        } else {
            activePackages = getTopPackages(am);
        }
        if (activePackages != null) {
            for (String activePackage : activePackages) {
                if (activePackage.equals(ClientInfo.getInstance().getPackageName())) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Older-platform path: gives the package of the top activity of the most recent task, or null
     * if none is reported.
     */
    String[] getTopPackages(ActivityManager am) {
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (tasks != null && tasks.get(0) != null) {
            ComponentName componentInfo = tasks.get(0).topActivity;
            if (componentInfo != null) {
                return new String[]{componentInfo.getPackageName()};
            }
        }
        return null;
    }

    // 获取前台应用列表
    String[] getForegroundPackages(ActivityManager am) {
        // A set merges packages shared by several foreground processes; a null or empty process
        // list returns null, which isAppInBackground treats as background.
        Set<String> activePackages = new HashSet<>();
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        if (processInfos == null || processInfos.isEmpty()) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo processInfo : processInfos) {
            if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                activePackages.addAll(Arrays.asList(processInfo.pkgList));
            }
        }
        return activePackages.toArray(new String[activePackages.size()]);
    }
}
