/*
 * Carries out the native actions that web pages request through the JS bridge. ZAJsBridge finds by
 * reflection each public static method here with the (WebView, JSONObject, Callback,
 * BaseListenerActivity) signature and calls it with the page's decoded JSON. Most handlers read a
 * few keys with opt getters and return early on null JSON. They then post an EventBus event, start
 * an activity or dialog, or drive the hosting activity. Replies go back through Callback.apply,
 * wrapped by getJSONObject. Login relies on the static sessionKey and sessionSecret of
 * RegisterHtmlActivity: getData returns the key to the page, and setLogin decrypts with the
 * secret.
 */
package com.za.youth.ui.html.js_bridge;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.tencent.smtt.sdk.WebView;
import com.za.youth.event.UpdateTagsEvent;
import com.za.youth.event.ScrollToTopEvent;
import com.za.youth.event.RefreshWebViewEvent;
import com.za.youth.event.MineRedPointEvent;
import com.za.youth.event.EventBusUtil;
import com.za.youth.event.UpgradeCastleSkinEvent;
import com.za.youth.framework.network.FrameworkAuth;
import com.za.youth.framework.upload.AvatarUploader;
import com.za.youth.util2.SessionStore;
import com.za.youth.router.RouterEntity;
import com.za.youth.router.ZARouter;
import com.za.youth.ui.html.BaseHtmlActivity;
import com.za.youth.ui.html.register.RegisterHtmlActivity;
import com.za.youth.ui.html.register.TagInterceptHtmlActivity;
import com.za.youth.ui.live_video.BaseLiveActivity;
import com.za.youth.ui.live_video.business.link_mic.MicQueueManager;
import com.za.youth.ui.live_video.entity.ApplyMemberEntity;
import com.za.youth.ui.live_video.entity.UserProfileEntity;
import com.za.youth.ui.profile.dialog.TreasureBoxDialog;
import com.za.youth.ui.show.AnimationWebView;
import com.za.youth.ui.show.FashionDialog;
import com.za.youth.ui.show.UserExtraInfo;
import com.talreren.base.ActivityStack;
import com.talreren.base.util.CryptoUtils;
import com.talreren.base.frame.activity.BaseListenerActivity;
import com.talreren.im.util.JsonUtil;
import com.talreren.log.Logger;

import java.io.Serializable;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BridgeImpl implements IBridge{
    /**
     * Implemented by a WebView subclass that takes the touch areas from updateTouchArea. For
     * closeWebView it closes itself instead of the activity being finished.
     */
    public interface IAreaWebView {
        void setAreasData(List<AreaData> data);
        void closeWebView();
    }

    /**
     * Tells other screens to reload. "type" defaults to 0 when absent, and every "target" element
     * is turned into a string, so {"type":2,"target":["a",3]} posts a RefreshWebViewEvent of 2
     * with targets "a" and "3". An absent or empty target array gives an empty list.
     */
    public static void refreshWebview(WebView webview, JSONObject json, Callback callback, final BaseListenerActivity activity) {
        if(json == null) {
            return;
        }
        int fileType = json.optInt("type");
        JSONArray targetsJson = json.optJSONArray("target");
        List<String> targets = new ArrayList<>();
        if(targetsJson != null && targetsJson.length() > 0) {
            for(int i=0; i< targetsJson.length(); i++) {
                targets.add(targetsJson.optString(i));
            }
        }
        EventBusUtil.post(new RefreshWebViewEvent(fileType, targets));
    }

    /**
     * Routes to a native screen chosen by the "page" string. A missing key yields "", which fails
     * to parse, so nothing opens. "12" opens direct type 12, with the optional "params" object
     * (possibly null) as the router JSON and the source tag "webView".
     */
    public static void openAppView(final WebView webview, final JSONObject json, Callback callback, final BaseListenerActivity activity) {
        if(json == null) {
            return;
        }
        String pageString = json.optString("page");
        JSONObject params = null;
        try {
            params = json.optJSONObject("params");
        } catch (Exception e) {
            e.printStackTrace();
        }

        int page = -1;
        try {
            page = Integer.parseInt(pageString);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // -1 doubles as the "no page" marker, so a page sent explicitly as "-1" is ignored as
        // well.
        if(page == -1) {
            return;
        }

        RouterEntity routerEntity = new RouterEntity();
        routerEntity.mJson = params;
        routerEntity.directType = page;
        ZARouter.getInstance().gotoActivity(routerEntity, "webView", activity);
    }

    /**
     * An IAreaWebView closes itself and the activity stays. Otherwise a TagInterceptHtmlActivity
     * first runs doFinish. The activity is then closed through closeActivity if it is a
     * BaseHtmlActivity, or through plain finish if not. Both checks run independently of each
     * other.
     */
    public static void closeWebView(WebView webview, JSONObject json, Callback callback, BaseListenerActivity activity) {
        if(webview instanceof IAreaWebView) {
            ((IAreaWebView)webview).closeWebView();
        } else {
            if(activity instanceof TagInterceptHtmlActivity) {
                ((TagInterceptHtmlActivity) activity).doFinish();
            }

            if(activity instanceof BaseHtmlActivity) {
                ((BaseHtmlActivity) activity).closeActivity();
            } else {
                activity.finish();
            }
        }
    }

    public static void refreshRedPoint(final WebView webview, final JSONObject json, Callback callback, BaseListenerActivity activity) {
        if(json == null) {
            return;
        }
        // Only "hidden": true clears the red point; false or a missing key does nothing.
        boolean readFlag = json.optBoolean("hidden");
        if(readFlag) {
            EventBusUtil.post(new MineRedPointEvent(3, 0, 1));
        }
    }

    /**
     * 打开url跳转
     */
    public static void openUrl(final WebView webview, final JSONObject json, Callback callback, final BaseListenerActivity activity) {
        if(json == null) {
            return;
        }
        // The upper-case "URL" key is percent-decoded first, e.g. "a%2Fb" becomes "a/b". With no
        // activity passed, the page opens from whichever activity is on top of ActivityStack.
        String url = toURLDecoded(json.optString("URL"));
        if(!TextUtils.isEmpty(url)) {
            if(activity != null) {
                BaseHtmlActivity.start(activity, url);
            } else {
                BaseHtmlActivity.start(ActivityStack.getInstance().getTop(),url);
            }
        }
    }

    public static void setTitle(WebView webview, JSONObject json, Callback callback, BaseListenerActivity activity) {
        if(json == null) {
            return;
        }

        String title = json.optString("title");
        // optString gives "" for a missing key, so an absent title sets an empty title. Activities
        // that are not BaseHtmlActivity ignore the call.
        if(title != null && activity instanceof BaseHtmlActivity) {
            ((BaseHtmlActivity) activity).setCustomTitle(title);
        }
    }

    public static void refreshData(WebView webview, JSONObject json, Callback callback, BaseListenerActivity activity) {
        if(json == null) {
            return;
        }
        // Type 1 is the only value acted on; a missing type reads as 0 and is ignored.
        int type = json.optInt("type");
        switch (type) {
            case 1:
                EventBusUtil.post(new UpgradeCastleSkinEvent());
                break;
            default:
                break;
        }
    }

    public static void getData(WebView webview, JSONObject json, Callback callback, BaseListenerActivity activity) {
        if(json == null) {
            return;
        }
        // For TYPE_GET_PUBLIC_KEY the page gets back {"code":0,"msg":"ok","data":{"key":...}}
        // holding RegisterHtmlActivity.sessionKey. putOpt leaves "key" out when that value is
        // null. Any other type gets no reply.
        int type = json.optInt("type");
        switch(type) {
            case BridgeParamDataType.TYPE_GET_PUBLIC_KEY:
                JSONObject data = new JSONObject();
                try {
                    data.putOpt("key", RegisterHtmlActivity.sessionKey);
                } catch (JSONException e) {
                    Logger.debug(e);
                }
                callback.apply(getJSONObject(0, "ok", data));
            default:
                break;
        }
    }

    /**
     * 打开相册、拍照等插件
     */
    public static void getImage(WebView webview, JSONObject json, Callback callback, BaseListenerActivity activity) {
        // The request JSON is ignored; the avatar chooser opens on the given activity.
        showFileChooseOrTakePhoto(activity);
    }

    /**
     * Writes the login to SessionStore. The token is stored as a cookie string with a "token="
     * prefix, so "abc" becomes "token=abc", and the save time is recorded in epoch milliseconds.
     */
    public static void callUpdateLoginTokens(String account, String password, String token, String cookieJson) {
        SessionStore.saveAccount(account);
        SessionStore.savePwRecord(password);
        SessionStore.saveCookieToken("token=" + token);
        SessionStore.saveTokenUpdateTime(System.currentTimeMillis());
    }

    /**
     * Takes a login completed in the page. Password and token arrive encrypted and are decrypted
     * with RegisterHtmlActivity.sessionSecret. If either decryption throws, the method returns
     * before anything is stored or replied. The session must be stored before the login branch at
     * the end, because that branch reads it back from SessionStore.
     */
    public static void setLogin(final WebView webview, JSONObject json, Callback callback, final BaseListenerActivity activity) {
        if(json == null) {
            return;
        }
        String phoneNumber = json.optString("username");
        String encryptPassword = json.optString("password");
        String encryptAuthToken = json.optString("token");
        String encryptCookieJson = json.optString("cookie");
        try {
            String accessPassword = CryptoUtils.decrypt(encryptPassword, RegisterHtmlActivity.sessionSecret);
            String talreRenMemberIdToken = CryptoUtils.decrypt(encryptAuthToken, RegisterHtmlActivity.sessionSecret);
            callUpdateLoginTokens(phoneNumber, accessPassword, talreRenMemberIdToken, encryptCookieJson);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // The cached auth token is cleared. The token and cookie values, as received and still
        // encrypted, are appended to the framework's saved cookie list.
        FrameworkAuth.AuthTokenStore.token = null;
        List<String> list = FrameworkAuth.getInstance().getCookies();
        list.add(encryptAuthToken);
        list.add(encryptCookieJson);
        FrameworkAuth.getInstance().saveCookies(list);
        if(callback != null) {
            try {
                JSONObject data = new JSONObject();
                callback.apply(getJSONObject(0, "ok", data));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // On the registration screen, skipping is turned off and a login starts with the first
        // complete credential pair. The order checked is account with cookie token, then the Qq
        // pair (type 2), then the Wx pair (type 1). With no complete pair, no login starts.
        if(activity instanceof RegisterHtmlActivity) {
            ((RegisterHtmlActivity)activity).setSkippable(false);
            if(!TextUtils.isEmpty(SessionStore.getAccount()) && !TextUtils.isEmpty(SessionStore.getCookieToken())) {
                ((RegisterHtmlActivity)activity).loginPresenter.login(SessionStore.getAccount(), SessionStore.getCookieToken(), 0);
            } else if(!TextUtils.isEmpty(SessionStore.getQqOpenId()) && !TextUtils.isEmpty(SessionStore.getQqAccessToken())){
                ((RegisterHtmlActivity)activity).loginPresenter.thirdPartLogin(SessionStore.getQqAccessToken(), SessionStore.getQqOpenId(), 2);
            } else if(!TextUtils.isEmpty(SessionStore.getWxOpenId()) && !TextUtils.isEmpty(SessionStore.getWxAccessToken())){
                ((RegisterHtmlActivity)activity).loginPresenter.thirdPartLogin(SessionStore.getWxAccessToken(), SessionStore.getWxOpenId(), 1);
            }
        }
    }

    public static void makeAPhoneCall(WebView webview, JSONObject json, Callback callback, final BaseListenerActivity activity) {
        if(json == null) {
            return;
        }
        String phoneNumber = json.optString("phoneNumber");

        // The number is percent-decoded, so "%2B123" becomes "+123". The tel: URI goes to whatever
        // app can view it, and if none exists the ActivityNotFoundException is swallowed.
        phoneNumber = toURLDecoded(phoneNumber);
        if(!TextUtils.isEmpty(phoneNumber)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("tel:" + phoneNumber));
            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    public static void infoStateChange(WebView webview, JSONObject json, Callback callback, BaseListenerActivity activity) {
        if(json == null) {
            return;
        }
        int type = json.optInt("type");
        JSONObject detail = json.optJSONObject("detail");
        // Nothing happens without a "detail" object.
        if(detail == null) {
            return;
        }
        JSONArray tagsJson = detail.optJSONArray("tags");
        JSONArray tagsFavJson = detail.optJSONArray("tagsFav");
        ArrayList<String> tags = new ArrayList<>();
        ArrayList<String> tagsFav = new ArrayList<>();
        int tagType = 0;
        // When both arrays are present, tagsFav wins because tagType ends as 2. For example,
        // {"tags":["a"],"tagsFav":["b"]} posts type 2 with ["b"]. With neither array, no event is
        // posted.
        if(tagsJson != null) {
            tags = JsonUtil.fromJson(tagsJson.toString(), new TypeToken<ArrayList<String>>(){}.getType());
            tagType = 1;
        }
        if(tagsFavJson != null) {
            tagsFav = JsonUtil.fromJson(tagsFavJson.toString(),
                    new TypeToken<ArrayList<String>>(){}.getType());
            tagType = 2;
        }
        if(tagType != 0) {
            UpdateTagsEvent holder = new UpdateTagsEvent(tagType, tagType == 1 ? tags : tagsFav);
            EventBus.getDefault().post(holder);
        }
    }

    public static void scrollToTop(WebView webview, JSONObject json, Callback callback, BaseListenerActivity activity) {
        // Posts ScrollToTopEvent with the value 1 whatever the JSON holds.
        EventBus.getDefault().post(new ScrollToTopEvent(1));
    }

    public static void go2OtherProfileActivity(final WebView webview, final JSONObject json, Callback callback, final BaseListenerActivity activity) {
    }

    public static void updateTouchArea(WebView webview, JSONObject json, Callback callback, BaseListenerActivity activity) {
        if(json == null) {
            return;
        }
        // Each area's x, y, width and height are read as doubles, and a missing field reads as
        // NaN. The list is applied only when the view is an IAreaWebView. A missing "areas" array
        // changes nothing.
        JSONArray areasJson = json.optJSONArray("areas");
        if(areasJson != null) {

            int length = areasJson.length();
            List<AreaData> areaList = new ArrayList<>();
            for(int i=0; i<length; i++) {
                JSONObject areaJson = areasJson.optJSONObject(i);
                AreaData areaData = new AreaData();
                areaData.x = areaJson.optDouble("x");
                areaData.y = areaJson.optDouble("y");
                areaData.width = areaJson.optDouble("width");
                areaData.height = areaJson.optDouble("height");
                areaList.add(areaData);
            }
            if(webview instanceof IAreaWebView) {
                ((IAreaWebView) webview).setAreasData(areaList);
            }
        }
    }

    /**
     * javascript可调用接口
     */
    public static void loadAppErrorPage(final WebView webview, JSONObject json, Callback callback, final BaseListenerActivity activity) {
        // Both the view and the JSON are required, since the error page is posted through the
        // view.
        if(webview == null || json == null) {
            return;
        }
        if(activity instanceof BaseHtmlActivity) {
            final String url = json.optString("URL");
            if(!TextUtils.isEmpty(url)) {
                // post queues showErrorPage on the view's UI-thread message queue, so it runs
                // after this call returns rather than inside it.
                webview.post(new Runnable() {
                    @Override
                    public void run() {
                        ((BaseHtmlActivity) activity).showErrorPage(url);
                    }
                });
            }
        }
    }

    /**
     * 打开app的弹层
     */
    public static void openAppPopup(final WebView webview, JSONObject json, Callback callback, final BaseListenerActivity activity) {
        // "page" 1 opens a FashionDialog and "page" 2 a TreasureBoxDialog, both on the top
        // activity of ActivityStack. Any other value does nothing, including a missing page, which
        // reads as 0.
        if(json == null) {
            return;
        }
        int appTagType = json.optInt("page", 0);
        if(appTagType == 1) {
            String url = null;
            String uid = null;
            String nickName = null;
            try {
                // Any exception here, such as a missing "params" object, leaves url and uid null.
                // With no url, no dialog opens.
                JSONObject params = json.optJSONObject("params");
                url = params.optString("url");
                uid = params.optString("targetId");
            } catch (Exception e) {
                e.printStackTrace();
            }
            if(!TextUtils.isEmpty(url)) {
                // 获取昵称
                if(webview instanceof AnimationWebView && !TextUtils.isEmpty(uid)) {
                    UserExtraInfo userExtraInfo = ((AnimationWebView) webview).getExtraParams();
                    if (userExtraInfo != null && String.valueOf(userExtraInfo.userId).equals(uid)){
                        nickName = userExtraInfo.nickName;
                    }
                }
                Activity topActivity = ActivityStack.getInstance().getTop();
                // 获取昵称
                if (TextUtils.isEmpty(nickName) && topActivity instanceof BaseLiveActivity) {
                    UserProfileEntity anchor = ((BaseLiveActivity) topActivity).getAnchorData();
                    if(anchor != null && String.valueOf(anchor.objectID).equals(uid)) {
                        nickName = anchor.nickname;
                    } else {
                        ApplyMemberEntity member = MicQueueManager.findMemberById(uid);
                        if (member != null) {
                            nickName = member.linkMicName;
                        }
                    }
                }
                FashionDialog dialog = new FashionDialog(ActivityStack.getInstance().getTop(), url, uid, nickName);
                dialog.show();
            }
        } else if(appTagType == 2) {
            int boxId = 0;
            try {
                JSONObject params = json.optJSONObject("params");
                // With "params" missing, the exception is caught, boxId stays 0, and the dialog is
                // still shown.
                boxId = params.optInt("boxID");
            } catch (Exception e) {
                e.printStackTrace();
            }
            new TreasureBoxDialog(ActivityStack.getInstance().getTop(), webview, boxId).show();
        }
    }

    /**
     * Builds the reply envelope {"code":code,"msg":msg,"data":data}. A null data leaves the key
     * out, and a JSONException makes the result null.
     */
    public static JSONObject getJSONObject(int code, String msg, JSONObject data) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("code", code);
            obj.put("msg", msg);
            if(data != null) {
                obj.putOpt("data", data);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        return obj;
    }

    private static boolean needAsyncCallback(OpenAppViewParamEntity entity) {
        if(entity == null) {
            return false;
        }
        return false;
    }

    private static void showFileChooseOrTakePhoto(BaseListenerActivity activity) {
        new AvatarUploader(activity).showAvatarDialog(true);
    }

    /**
     * Percent-decodes as UTF-8 and turns "+" into a space, e.g. "a%20b+c" becomes "a b c". Null,
     * empty and undecodable input (such as a lone "%") all give "".
     */
    public static String toURLDecoded(String str) {

        if ("".equals(str) || str == null) {
            return "";
        }
        try {
            return URLDecoder.decode(new String(str.getBytes(), StandardCharsets.UTF_8), "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Rectangle sent by the page to updateTouchArea. toString prints, for example, "x:1.0 y:2.0
     * width:3.0 height:4.0".
     */
    public static class AreaData implements Serializable {
        public double x;
        public double y;
        public double width;
        public double height;

        @Override
        public String toString() {
            return "x:" + x + " y:" + y + " width:" + width + " height:" + height;
        }
    }

}
