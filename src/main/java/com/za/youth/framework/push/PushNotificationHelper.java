/*
 * Turns push payload JSON into system notifications through one shared singleton. showPush parses
 * the payload into a PushEntity with Gson and may post it on the event bus as a PushRouterEvent.
 * It then sets the one-second alert throttle and filters the push with shouldShowPush. A push that
 * passes goes straight to buildAndNotify, or first loads its logo through ImageLoader; a
 * BitmapLoadCallback holding this helper and the notification fields receives that image. State
 * shared across calls: the cached manager and logo, the last alert time, the current alert flag,
 * and pendingAlerts, which carries each async notification's alert flag until it is built.
 */
package com.za.youth.framework.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.za.youth.App;
import com.za.youth.R;
import com.za.youth.event.EventBusUtil;
import com.za.youth.event.PushRouterEvent;
import com.za.youth.framework.network.FrameworkAuth;
import com.za.youth.util2.ImageUrls;
import com.za.youth.ui.home.HomeGameActivity;
import com.za.youth.ui.live_video.business.LiveAnchorActivity;
import com.za.youth.ui.live_video.business.LiveViewerActivity;
import com.za.youth.ui.live_voice.VoiceLiveAnchorActivity;
import com.za.youth.ui.live_voice.VoiceLiveViewerActivity;
import com.za.youth.ui.main.MainActivity;
import com.za.youth.ui.playground.PlayGroundActivity;
import com.talreren.base.ActivityStack;
import com.talreren.base.util.DimensionUtils;
import com.talreren.lib.image.loader.ImageLoader;
import com.talreren.lib.image.loader.api.RequestBuilder;

import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

public class PushNotificationHelper {
    /**
     * Created lazily in the synchronized getInstance, so one helper holds the throttle state for
     * all pushes.
     */
    private static PushNotificationHelper instance;

    private NotificationManager notificationManager;
    private Bitmap logoBitmap;
    /**
     * Updated only when a push turns alerts on, so the window counts from the last alerting push.
     * With pushes at 0, 600 and 1200 ms, the first alerts, the second does not (600 < 1000), and
     * the third does (1200 - 0 >= 1000).
     */
    private long lastPushTime;
    /**
     * Alert decision of the latest showPush. Synchronous notifications read it directly; logo
     * loads copy it into pendingAlerts first, because a later push can overwrite it before the
     * image arrives.
     */
    private boolean alertEnabled;
    /**
     * Keyed by notification id. An entry is put in loadLogoAndNotify just before the image request
     * and removed in buildAndNotify.
     */
    private final Map<Integer, Boolean> pendingAlerts = new ConcurrentHashMap<>();

    private PushNotificationHelper() {

    }

    /**
     * A fresh Random on each call. The id is also the PendingIntent request code, so different ids
     * keep each notification's click intent separate under FLAG_UPDATE_CURRENT.
     */
    private int nextNotificationId() {
        return new Random().nextInt();
    }

    private void postRouterEvent(PushEntity entity) {
        EventBusUtil.post(new PushRouterEvent(entity));
    }

    /**
     * Returns false for a null entity or while any live, voice live, game or playground activity
     * is on the stack. Otherwise the login state picks which pushes to drop.
     */
    private boolean shouldShowPush(PushEntity entity) {
        if (entity == null) {
            return false;
        }
        if (isLiveOrGameForeground()) {
            return false;
        }
        //未登录时拦截部分业务类型的推送
        if (!ActivityStack.getInstance().containsClass(MainActivity.class) && TextUtils.isEmpty(FrameworkAuth.AuthTokenStore.getToken())) {
            switch (entity.bizType) {
                case 2107:
                case 2108:
                case 2109:
                    return false;
                default:
                    break;
            }
        } else {
            if (PushRouteHelper.isEmailChatPush(entity)) {
                return false;
            }
        }
        return true;
    }

    /**
     * True when ActivityStack contains any of the six listed activity classes, each checked with a
     * separate containsClass call.
     */
    private boolean isLiveOrGameForeground() {
        return ActivityStack.getInstance().containsClass(LiveViewerActivity.class)
                || ActivityStack.getInstance().containsClass(LiveAnchorActivity.class)
                || ActivityStack.getInstance().containsClass(VoiceLiveViewerActivity.class)
                || ActivityStack.getInstance().containsClass(VoiceLiveAnchorActivity.class)
                || ActivityStack.getInstance().containsClass(HomeGameActivity.class)
                || ActivityStack.getInstance().containsClass(PlayGroundActivity.class);
    }

    /**
     * synchronized so two threads racing on first use cannot each create a helper and split the
     * shared state.
     */
    public static synchronized PushNotificationHelper getInstance() {
        if (instance == null) {
            instance = new PushNotificationHelper();
        }
        return instance;
    }

    /**
     * Decoded once from the first caller's resources and then reused for every notification
     * without an image of its own.
     */
    private Bitmap getLogoBitmap(Context context) {
        if (logoBitmap == null) {
            logoBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher_corner);
        }
        return logoBitmap;
    }

    /**
     * Below Android O this returns null, which NotificationCompat.Builder accepts there. On O and
     * above, an empty id or name falls back to the fixed defaults. The channel is created with
     * high importance on each call and its id is returned.
     */
    private String createChannel(Context context, String channelId, String channelName) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return null;
        } else {
            if (TextUtils.isEmpty(channelId)) {
                channelId = "SF_PUSH_CHANEL_ID_0";
            }
            if (TextUtils.isEmpty(channelName)) {
                channelName = "其他";
            }
            NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
            NotificationManager notificationManager = getNotificationManager(context);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
            }
            return channelId;
        }
    }

    /**
     * Always passes true for isFromUmeng, so the router event is posted for every parsed payload.
     */
    public void showNotification(Context context, String responseData, String pullForwardAlias) {
        showPush(context, responseData, true, pullForwardAlias);
    }

    /**
     * A payload that is empty or fails to parse stops everything here, before any event, throttle
     * update or notification.
     */
    public void showPush(Context context, String currentData, boolean isFromUmeng, String pullForwardAlias) {
        PushEntity entity = parseRouterEntity(currentData);
        if (entity == null) {
            return;
        }

        // Posted before the visibility filter, so subscribers receive the entity even when no
        // notification is shown.
        if (isFromUmeng) {
            postRouterEvent(entity);
        }

        // The throttle is updated for every parsed push, including ones shouldShowPush then drops,
        // so a hidden push can still silence a shown one that follows within a second.
        long time = System.currentTimeMillis();
        if (time - lastPushTime >= 1000) {
            //超过1秒，可触发铃声和震动
            alertEnabled = true;
            lastPushTime = time;
        } else {
            //1秒内，不触发铃声和震动
            alertEnabled = false;
        }

        // The id is drawn even when the push is filtered out.
        int notificationId = nextNotificationId();
        if (shouldShowPush(entity)) {
            Intent intent = createClickIntent(context, entity);
            // A push with a logo URL is notified asynchronously once the image request delivers a
            // bitmap. Without one, the notification is posted immediately with the app logo.
            if (hasLogoUrl(entity)) {
                loadLogoAndNotify(context, notificationId, entity.title, entity.msg, entity.logoUrl, intent, entity.pushChannelId, entity.pushChannelName);
            } else {
                sendNotification(context, notificationId, entity.title, entity.msg, intent, entity.pushChannelId, entity.pushChannelName);
            }
        }
    }

    /**
     * Cached on first use; later calls ignore their Context.
     */
    private NotificationManager getNotificationManager(Context context) {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return notificationManager;
    }

    /**
     * Returns null for an empty string and for any exception Gson throws; the exception is only
     * printed.
     */
    private PushEntity parseRouterEntity(String responseData) {
        if (TextUtils.isEmpty(responseData)) {
            return null;
        }
        try {
            return new Gson().fromJson(responseData, PushEntity.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private boolean hasLogoUrl(PushEntity entity) {
        return entity != null && !TextUtils.isEmpty(entity.logoUrl);
    }

    /**
     * The empty-URL check repeats hasLogoUrl so any direct caller still gets a plain notification.
     */
    private void loadLogoAndNotify(final Context context, final int notificationId, final String title, final String msg, final String logoUrl, final Intent intent, String pushChannelId, String pushChannelName) {
        if (TextUtils.isEmpty(logoUrl)) {
            sendNotification(context, notificationId, title, msg, intent, pushChannelId, pushChannelName);
        } else {
            // The logo is requested as a center-cropped square 30 dp wide, converted to pixels for
            // the app context.
            int outputWidth = DimensionUtils.dpToPx(App.getAppContext(), 30);
            String finalUrl = ImageUrls.cropCenterSquare(logoUrl, outputWidth);
            RequestBuilder request = ImageLoader.newRequest();
            // The alert flag is stored before the request starts, so it is already in place even
            // if the callback completes synchronously.
            pendingAlerts.put(notificationId, alertEnabled);
            request.load(finalUrl);
            request.into(new BitmapLoadCallback(this, context, notificationId, title, msg, intent, pushChannelId, pushChannelName));
        }
    }

    /**
     * Passes no large image, so buildAndNotify falls back to the app logo.
     */
    final void sendNotification(Context context, int notificationId, String title, String msg, Intent clickIntent, String pushChannelId, String pushChannelName) {
        buildAndNotify(context, notificationId, title, msg, clickIntent, null, pushChannelId, pushChannelName);
    }

    /**
     * Posts nothing if there is no NotificationManager. A null decodeBitmap falls back to the app
     * logo. Default sound, vibration and lights are added only when alerts were enabled for that push.
     */
    void buildAndNotify(Context context, int notificationId, String title, String msg, Intent clickIntent, Bitmap decodeBitmap, String pushChannelId, String pushChannelName) {
        // Removing the entry keeps the map from growing. When no entry exists, as on the
        // synchronous path, the current alertEnabled is used.
        Boolean pendingAlert = pendingAlerts.remove(notificationId);
        boolean alert = pendingAlert != null ? pendingAlert : alertEnabled;
        // The channel is made before the builder, which takes its id; that id is null below
        // Android O.
        String channelId = createChannel(context, pushChannelId, pushChannelName);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);
        NotificationManager manager = getNotificationManager(context);
        // Returns without posting; any pendingAlerts entry for this id has already been removed
        // above.
        if (manager == null) {
            return;
        }
        if (decodeBitmap != null) {
            builder.setLargeIcon(decodeBitmap);
        } else {
            builder.setLargeIcon(getLogoBitmap(context));
        }
        // The hooks receive the same arguments as the getBroadcast call between them.
        VdsAgent.onPendingIntentGetBroadcastBefore(context, notificationId, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        // A broadcast rather than an activity intent, so taps reach PushNotificationClickReceiver.
        // The notification id is used as the request code.
        PendingIntent intent = PendingIntent.getBroadcast(context, notificationId, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        VdsAgent.onPendingIntentGetBroadcastAfter(context, notificationId, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT, intent);
        builder.setSmallIcon(R.drawable.notification_small_icon)
                .setContentIntent(intent)
                .setTicker(context.getString(R.string.notification_ticker))
                .setWhen(System.currentTimeMillis())
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setContentTitle(title)
                .setContentText(msg)
                .setOngoing(false)
                .setColor(ContextCompat.getColor(context, R.color.colorPrimary))
                .setAutoCancel(true);
        // Sound, vibration and lights are added only for pushes that passed the one-second
        // throttle.
        if (alert) {
            builder.setDefaults(Notification.DEFAULT_ALL);
        }
        Notification notification = builder.build();
        // Posting with the same id again would replace this notification.
        manager.notify(notificationId, notification);
        VdsAgent.onNotify(manager, notificationId, notification);
    }

    /**
     * The action string and the router_entity extra key must match what the receiver reads. The
     * entity is attached whole, so PushEntity must be a type that putExtra accepts.
     */
    private Intent createClickIntent(Context context, PushEntity entity) {
        Intent intent = new Intent(context, PushNotificationClickReceiver.class);
        intent.setAction("com.talreren.android.action.push.click");
        intent.putExtra("router_entity", entity);
        return intent;
    }
}
