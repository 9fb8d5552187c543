/*
 * Turns a RouterEntity (a direct-type code, a JSON params string and a bizType) into a screen
 * change. The public route methods first hand the entity to specialRoute, which reads fields from
 * the entity's JSON and opens a specific page through an ARouter Postcard, a plain Intent or
 * LiveRoomEntry. Only when specialRoute reports the type as unhandled, or throws, does route build
 * a URI from getRouterPathByRouterCode and getUriParams and pass it to ZARouter. The activity on
 * top of ActivityStack is used as the navigation context wherever no activity is passed in, and
 * also for a few checks.
 */
package com.za.youth.router;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.za.youth.analytics3.AccessPointEvent;
import com.za.youth.ui.home.ChessRoomActivity;
import com.za.youth.ui.live_video.entity.GameInviteParams;
import com.za.youth.ui.live_video.helper.LiveRoomEntry;
import com.za.youth.ui.live_video.im.live_bean.LiveGiftBannerMsg;
import com.za.youth.ui.main.MainActivity;
import com.za.youth.ui.mine.MyLiveHtmlActivity;
import com.za.youth.ui.playground.PlaygroundManager;
import com.za.youth.ui.profile.ProfileActivity;
import com.za.youth.user.UserInfoManager;
import com.talreren.log.Logger;
import com.talreren.base.ActivityStack;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class ZARouterUtils {

    /**
     * Log tag for the URI that route builds before it navigates.
     */
    private static final String TAG = "ZARouterUtils";
    /**
     * Separators used to assemble the query string of the fallback URI.
     */
    private static final String AMPERSAND = "&";
    private static final String QUESTION_MARK = "?";
    private static final String EQUALS = "=";


    /**
     * Only static helpers; the private constructor prevents instances.
     */
    private ZARouterUtils() {

    }

    /**
     * Maps a direct-type code to a route path for the fallback URI; any unlisted code falls back
     * to the main activity path. Some codes here, such as chat session, topic page and H5, are
     * also handled by specialRoute, so their paths are only used when that handler throws (for
     * example on an unparsable id).
     */
    public static String getRouterPathByRouterCode(int directType) {
        switch (directType) {
            case RouterCode.TYPE_CHAT_SESSION: {
                return "/email_chat/emailChatActivity";
            }
            case RouterCode.TYPE_MY_FOLLOW_LIST: {
                return "/followed/followAndFansActivity";
            }
            case RouterCode.TYPE_PROFILE_EDIT: {
                return "/profile/myProfileEditActivity";
            }
            case RouterCode.TYPE_H5: {
                return "/html/BaseHtmlActivity";
            }
            case 2106: {
                return "/feedback/feedbackActivity";
            }
            case RouterCode.TYPE_SECRET_CHAT: {
                return "/live/secretChatActivity";
            }
            case RouterCode.TYPE_TOPIC_PAGE: {
                return "/moments/hotTopicDetailActivity";
            }
            case RouterCode.TYPE_QUEUE_HEART_PAGE: {
                return "/queen_heart/queenHeartActivity";
            }
            case RouterCode.TYPE_MOMENT_MY_MOMENT: {
                return "/moment/MyMomentActivity";
            }
            case RouterCode.TYPE_GO_TO_LIVE: {
                return "/live/liveStartActivity";
            }
            case RouterCode.TYPE_PUBLISH_MOMENT: {
                return "/moment/PublishActivity";
            }
            // Unlike the other cases this one has a side effect: it may switch the visible main
            // page's tabs before the path is returned.
            case RouterCode.TYPE_LIVE_TAB_VOICE: {
                // an already open main page is switched to tab 1, sub tab 1
                Activity activity = ActivityStack.getInstance().getTop();
                if (activity instanceof MainActivity) {
                    ((MainActivity) activity).switchTabWithSub(1, 1);
                }
                return "/framework/mainActivity";
            }
            default:
                return "/framework/mainActivity";
        }
    }

    /**
     * Flattens a JSON object string into "key=value" pairs joined by "&", with no encoding
     * applied. For example, {"a":"1"} yields "a=1". On a JSONException the stack trace is printed
     * and whatever was built so far is returned, so malformed input gives "" and route adds no
     * query.
     */
    public static String getUriParams(String params) {
        StringBuilder paramsBuilder = new StringBuilder();
        try {
            JSONObject jsonO = new JSONObject(params);
            Iterator iterator = jsonO.keys();
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                String value = jsonO.getString(key);
                if (value != null) {
                    paramsBuilder.append(key);
                    paramsBuilder.append(EQUALS);
                    paramsBuilder.append(value);
                    paramsBuilder.append(AMPERSAND);
                }
            }

            // Each pair ends with "&", so the last character is dropped; the length check keeps an
            // empty object from causing deleteCharAt(-1).
            if (paramsBuilder.length() > 0) {
                paramsBuilder.deleteCharAt(paramsBuilder.length() - 1);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return paramsBuilder.toString();
    }

    /**
     * Entry point for routing with an explicit context activity; a null entity is ignored.
     */
    public static void route(RouterEntity routerEntity, String source, Activity activity) {
        if (routerEntity == null) {
            return;
        }
        // Any exception from specialRoute, including NumberFormatException from Long.parseLong on
        // a missing id, is swallowed here, and routing falls through to the generic URI path
        // instead of aborting.
        try {
            if (specialRoute(routerEntity, source, activity)) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Fallback URI example: a path "/p" with params {"a":"1"} and source "chat" becomes base +
        // "/p?a=1&source=chat"; with no params it is base + "/p?source=chat".
        String routerPath = getRouterPathByRouterCode(routerEntity.directType);
        String uri = "za://app.example" + routerPath;
        String param = getUriParams(routerEntity.params);
        // Tracks whether "?" has already been written, so source is joined with "&" instead of a
        // second "?".
        boolean hasNoParam = true;
        if (!TextUtils.isEmpty(param)) {
            uri += QUESTION_MARK + param;
            hasNoParam = false;
        }
        if (!TextUtils.isEmpty(source)) {
            uri += (hasNoParam ? QUESTION_MARK : AMPERSAND) + "source=" + source;
        }

        Logger.debug(TAG, uri);
        // Navigation uses the stack's top activity rather than the activity argument, and uses the
        // context-free overload when the stack is empty.
        Activity topActivity = ActivityStack.getInstance().getTop();
        if (topActivity != null) {
            ZARouter.getInstance().gotoActivity(topActivity, Uri.parse(uri));
        } else {
            ZARouter.getInstance().gotoActivity(Uri.parse(uri));
        }
    }

    /**
     * Handles types that need typed extras or custom launch logic. Returns true when the type has
     * a case here, even if that case ends up navigating nowhere, and false only for the default
     * branch, which makes route build a URI. Exceptions propagate to route.
     */
    private static boolean specialRoute(RouterEntity routerEntity, String source, Activity activity) throws Exception {
        if (routerEntity == null) {
            return false;
        }
        JSONObject jsonObject = routerEntity.getJsonObject();
        switch (routerEntity.directType) {
            // objectID must be a numeric string; an empty or non-numeric value throws, and route
            // then falls back to the URI path for this type.
            case RouterCode.TYPE_CHAT_SESSION: {
                String nickName = jsonObject.optString("nickname");
                String objectId = jsonObject.optString("objectID");
                Postcard chatActivity = ZARouter.getInstance().getARouter("/email_chat/emailChatActivity");
                chatActivity.withLong("memberId", Long.parseLong(objectId));
                chatActivity.withString("nickName", nickName);
                chatActivity.navigation(activity);
                break;
            }
            case RouterCode.TYPE_TOPIC_PAGE: {
                long topicId = jsonObject.optLong("topicID");
                String imgUrl = jsonObject.optString("topicImageURLString");
                String topName = jsonObject.optString("topicName");
                Postcard hotTopicDetail = ZARouter.getInstance().getARouter("/moments/hotTopicDetailActivity");
                hotTopicDetail.withLong("topicID", topicId);
                hotTopicDetail.withString("topicName", topName);
                hotTopicDetail.withString("topicImg", imgUrl);
                hotTopicDetail.navigation(activity);
                break;
            }
            // Viewing a profile from MyLiveHtmlActivity overrides the caller's source with a fixed
            // label.
            case RouterCode.TYPE_OTHER_PROFILE: {
                String profileSource = activity instanceof MyLiveHtmlActivity ? "MyLivePage" : source;
                String objectId = jsonObject.optString("objectID");
                Postcard profileActivity = ZARouter.getInstance().getARouter("/profile/ProfileActivity");
                profileActivity.withLong("user_id", Long.parseLong(objectId));
                profileActivity.withString("source", profileSource);
                profileActivity.navigation(activity);
                break;
            }
            // objectID takes priority; memberId is read only when objectID is empty, and optLong
            // gives 0 if it is absent. A result of 0 or less opens nothing, but the method still
            // returns true, so no fallback happens.
            case RouterCode.TYPE_LIVE: {
                long memberId = 0;
                String objectId = jsonObject.optString("objectID");
                if (!TextUtils.isEmpty(objectId)) {
                    memberId = Long.parseLong(objectId);
                } else {
                    memberId = jsonObject.optLong("memberId");
                }
                if (memberId > 0) {
                    GameInviteParams params = new GameInviteParams(activity, memberId);
                    // When bizType equals 2115, gift banner fields from the same JSON are attached
                    // to the live room entry parameters.
                    if (routerEntity.bizType == 2115) {
                        LiveGiftBannerMsg giftBannerMsg = new LiveGiftBannerMsg();
                        giftBannerMsg.effect = jsonObject.optInt("effect");
                        giftBannerMsg.giftID = jsonObject.optInt("giftID");
                        giftBannerMsg.receiverName = jsonObject.optString("nickName");
                        giftBannerMsg.giftName = jsonObject.optString("giftName");
                        giftBannerMsg.fileURL = jsonObject.optString("fileURL");
                        giftBannerMsg.fileMd5 = jsonObject.optString("fileMd5");
                        giftBannerMsg.resourceID = jsonObject.optString("resourceID");
                        params.giftBanner = giftBannerMsg;
                    }
                    LiveRoomEntry.enterLiveRoom(params);
                }

                break;
            }
            // The castle, moment, mine, live, discovery and message cases all open the main
            // activity with a tab index, and sometimes a sub-tab value, as extras.
            case RouterCode.CASTLE_RECOMMEND_INDEX: {
                Postcard mainActivity = ZARouter.getInstance().getARouter("/framework/mainActivity");
                mainActivity.withInt("show_tab_position", 0);
                mainActivity.withInt("show_sub_tab_position", 2123);
                mainActivity.navigation(activity);
                break;
            }
            case RouterCode.CASTLE_FARM: {
                Postcard mainActivity = ZARouter.getInstance().getARouter("/framework/mainActivity");
                mainActivity.withInt("show_tab_position", 0);
                mainActivity.withInt("show_sub_tab_position", 2125);
                mainActivity.navigation(activity);
                break;
            }
            case RouterCode.TYPE_MOMENT_TAB: {
                Postcard mainActivity = ZARouter.getInstance().getARouter("/framework/mainActivity");
                mainActivity.withInt("show_tab_position", 2);
                mainActivity.navigation(activity);
                break;
            }
            case RouterCode.TYPE_VIP_CENTER: {
                ZARouter.getInstance().getARouter("/vipcenter/vipCenterActivity").navigation(activity);
                break;
            }
            case RouterCode.TYPE_MINE_PAGE: {
                Postcard mainActivity = ZARouter.getInstance().getARouter("/framework/mainActivity");
                mainActivity.withInt("show_tab_position", 4);
                mainActivity.navigation(activity);
                break;
            }
            case RouterCode.LIVE_INDEX: {
                Postcard mainActivity = ZARouter.getInstance().getARouter("/framework/mainActivity");
                mainActivity.withInt("show_tab_position", 1);
                mainActivity.navigation(activity);
                break;
            }
            // The extra "source" is 4 when PlaygroundManager reports a match and 0 otherwise.
            case RouterCode.PLAYGROUND_INDEX: {
                Postcard playgroundActivity = ZARouter.getInstance().getARouter("/playground/PlaygroundActivity");
                int playgroundSource = 0;
                if (PlaygroundManager.getInstance().isMatched()) {
                    playgroundSource = 4;
                }
                playgroundActivity.withInt("source", playgroundSource);
                playgroundActivity.navigation(activity);
                break;
            }
            // Launched with a plain Intent instead of a route path, so this case dereferences the
            // activity argument and needs it to be non-null.
            case RouterCode.CHESS_GAME_INDEX: {
                Intent intent = new Intent(activity, ChessRoomActivity.class);
                activity.startActivity(intent);
                break;
            }
            case RouterCode.TYPE_DISCOVERY_TAB: {
                Postcard mainActivity = ZARouter.getInstance().getARouter("/framework/mainActivity");
                mainActivity.withInt("show_tab_position", 1);
                mainActivity.navigation(activity);
                break;
            }
            case RouterCode.TYPE_MESSAGE_TAB: {
                Postcard mainActivity = ZARouter.getInstance().getARouter("/framework/mainActivity");
                mainActivity.withInt("show_tab_position", 3);
                mainActivity.navigation(activity);
                break;
            }
            case RouterCode.IDCARD_CERTIFICATION: {
                Postcard identityCertificationActivity = ZARouter.getInstance().getARouter("/identification/identityCertificationActivity");
                identityCertificationActivity.withString("source", source);
                identityCertificationActivity.navigation(activity);
                break;
            }
            case RouterCode.TYPE_LIKE_ME_TAB: {
                // newsType 1 turns the red-dot extra on; any other value, including a missing key
                // (0), turns it off.
                int newsType = jsonObject.optInt("newsType");
                Postcard emailChatLikeActivity = ZARouter.getInstance().getARouter("/email_chat/EmailChatLikeActivity");
                emailChatLikeActivity.withBoolean("show_red_dot_i_like", newsType == 1);
                emailChatLikeActivity.navigation(activity);
                break;
            }
            case RouterCode.TYPE_H5: {
                // The URL is read from "url" and falls back to "richLinkContent" when that is
                // empty; an empty result is still passed on.
                String url = jsonObject.optString("url");
                if (TextUtils.isEmpty(url)) {
                    url = jsonObject.optString("richLinkContent");
                }
                Postcard baseHtml = ZARouter.getInstance().getARouter("/html/BaseHtmlActivity");
                baseHtml.withString("url", url);
                baseHtml.navigation(activity);
                break;
            }
            case RouterCode.MY_WALLET: {
                Postcard myWalletActivity = ZARouter.getInstance().getARouter("/mywallet/myWalletActivity");
                myWalletActivity.withString("source", source);
                // The wallet and workshop cases call navigation() without a context activity.
                myWalletActivity.navigation();
                break;
            }
            case RouterCode.CASTLE_WORK_SHOP: {
                ZARouter.getInstance().getARouter("/profile/WorkshopActivity").navigation();
                break;
            }
            // Opens a profile with a scene derived from moduleCode: 0→1, 1→2, 5→3, and any other
            // value→0. memberId wins when positive; otherwise objectMemberId is used. For example,
            // memberId 0 and objectMemberId 42 gives user_id 42.
            case RouterCode.TYPE_PROFILE_ACTIVITY: {
                if (activity instanceof MyLiveHtmlActivity) {
                    source = "MyLivePage";
                }
                long objectMemberId = jsonObject.optLong("objectMemberId");
                long memberId = jsonObject.optLong("memberId");
                int orchardResourceId = jsonObject.optInt("orchardResourceID");
                int moduleCode = jsonObject.optInt("moduleCode");
                int profileScene = 0;
                if (moduleCode == 0) {
                    profileScene = 1;
                } else if (moduleCode == 1) {
                    profileScene = 2;
                } else if (moduleCode == 5) {
                    profileScene = 3;
                }
                // the requested profile is the current user's own and is already on top
                if (ActivityStack.getInstance().getTop() instanceof ProfileActivity
                        && (memberId > 0L ? memberId : objectMemberId) == UserInfoManager.getInstance().getMemberId()
                        && ((ProfileActivity) ActivityStack.getInstance().getTop()).getUserId() == UserInfoManager.getInstance().getMemberId()) {
                    // Stops without opening a duplicate, but the case still counts as handled.
                    break;
                }
                Postcard profileActivity = ZARouter.getInstance().getARouter("/profile/ProfileActivity");
                profileActivity.withLong("user_id", memberId > 0L ? memberId : objectMemberId);
                profileActivity.withInt("profile_scene", profileScene);
                profileActivity.withInt("orchard_resource_id", orchardResourceId);
                profileActivity.withString("source", source);
                profileActivity.withInt("profile_source", 2);
                profileActivity.navigation(activity);
                break;
            }
            case RouterCode.GUARD_PAGE: {
                // Only a non-empty source equal to "chat" reports the access-point event before
                // navigating.
                if (!TextUtils.isEmpty(source) && source.equals("chat"))
                    AccessPointEvent.newInstance().setResourceKey("SHxufei").setAccessPoint(2).setAccessPointDesc("点击消息跳转到开通守护页人数/次数").report();
                String nickNameAndId = jsonObject.optString("richLinkContent");
                // richLinkContent is expected to look like "id;..." and only the first segment is
                // parsed; for example, "123;abc" gives 123. An empty or non-numeric first segment
                // throws and sends route to its fallback.
                String [] nickNameAndIdArray = nickNameAndId.split(";");
                String getObjectId = nickNameAndIdArray[0];
                Long memberId = Long.parseLong(getObjectId);
                Postcard guardActivity = ZARouter.getInstance().getARouter("/pay/guardActivity");
                guardActivity.withLong("guard_id", memberId.longValue());
                // Unlike most cases, the context here is the current top activity, not the
                // activity argument.
                guardActivity.navigation(ActivityStack.getInstance().getTop());
                break;
            }
            default: {
                return false;
            }
        }

        return true;
    }

    /**
     * Convenience overload that uses the current top of ActivityStack as the context activity,
     * which may be null.
     */
    public static void route(RouterEntity routerEntity, String source) {
        route(routerEntity, source, ActivityStack.getInstance().getTop());
    }

}
