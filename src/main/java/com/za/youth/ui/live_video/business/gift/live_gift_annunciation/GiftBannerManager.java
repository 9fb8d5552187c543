/*
 * Singleton that shows gift banner announcements as popups, one at a time. A JSON message is shown
 * at once when no popup exists. Otherwise it is queued, but only if the current activity and
 * MainActivity tab match its messageType. showBanner checks the message's ability against the
 * page, builds a GiftBannerPopup, posts ShowPopupTask, sends an exposure event and schedules
 * NextBannerTask, which closes the banner and shows the next queued message. A tap comes back
 * through onDismissRequest, which closes the banner, sends a click event chosen by sourceType and
 * opens the anchor's live room.
 */
package com.za.youth.ui.live_video.business.gift.live_gift_annunciation;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.za.youth.analytics3.AccessPointEvent;
import com.za.youth.ui.live_video.BaseLiveActivity;
import com.za.youth.ui.live_video.business.LiveAnchorActivity;
import com.za.youth.ui.live_video.business.LiveViewerActivity;
import com.za.youth.ui.live_video.entity.GameInviteParams;
import com.za.youth.ui.live_video.helper.LiveRoomEntry;
import com.za.youth.ui.live_video.im.live_bean.LiveGiftBannerMsg;
import com.za.youth.ui.main.MainActivity;
import com.za.youth.ui.moments.detail.MomentDetailActivity;
import com.za.youth.util2.AppUtils;
import com.talreren.base.ActivityStack;

import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 礼物霸屏公告管理
 *
 */
public class GiftBannerManager implements GiftBannerPopup.DismissListener{

    /**
     * Created on the first getInstance call and returned by every later call.
     */
    private  static GiftBannerManager instance;
    /**
     * Held weakly so the singleton does not keep the activity alive. dispatchBannerMessage,
     * showBanner, createPopup and reportAndShowBanner each skip their page work once it has been
     * cleared.
     */
    private WeakReference<Activity> activityRef;
    /**
     * Messages that wait while a popup exists. enqueueMessage fills it, each NextBannerTask run
     * takes one message, and any dismiss that asks to clear empties it.
     */
    ConcurrentLinkedQueue<LiveGiftBannerMsg> queue = new ConcurrentLinkedQueue<>();
    /**
     * Simple class name of the fragment or activity the banner was shown on. A non-null caller of
     * dismissPopup or dismissCurrent only closes the banner when its own class simple name equals
     * this value.
     */
    private String currentPageName;
    // 曝光来源：2 偶遇页，4 瞬间页，6 瞬间详情页，8 直播间
    private int sourceType;
    /**
     * Message of the latest showBanner call. It is set even when the page check then rejects it,
     * and its ability fills extInt1 of click events.
     */
    private LiveGiftBannerMsg currentMsg;
    /**
     * The banner being shown, or about to be shown by a posted ShowPopupTask. While it is
     * non-null, dispatchBannerMessage queues messages instead of showing them.
     */
    GiftBannerPopup popup;
    /**
     * Created on the first showBanner call with the no-argument constructor, so it binds to that
     * thread's Looper and all banner tasks run on that thread.
     */
    private Handler handler;
    /**
     * The pending NextBannerTask. It is removed on an early dismiss so that it does not later
     * close a newer banner.
     */
    private Runnable dismissRunnable;

    private GiftBannerManager() {
    }

    public static GiftBannerManager getInstance() {
        if (instance == null) {
            instance = new GiftBannerManager();
        }
        return instance;
    }

    /**
     * Must be set before dispatchBannerMessage or showBanner runs, since both call
     * activityRef.get().
     */
    public void setActivityRef(WeakReference<Activity> activityRef) {
        this.activityRef = activityRef;
    }

    /**
     * With no popup, the message is shown at once. messageType is ignored here,
     * and showBanner filters by the message's ability instead.
     */
    public void dispatchBannerMessage(int messageType, String message) {
        // 如果没有其它通知则直接弹出-----
        if (popup == null) {
            // The JSON is parsed here straight away. On the queue path, parsing waits until
            // dispatchMessage has accepted the page.
            showBanner(new Gson().fromJson(message, LiveGiftBannerMsg.class));
        } else {
            // When the activity is gone, the message is dropped and not queued.
            Activity activity = activityRef.get();
            if(activity==null){
                return;
            }
            // Queuing depends on messageType, while showBanner later checks the parsed ability. A
            // queued message therefore appears only when both allow the page it lands on.
            dispatchMessage(activity, messageType, message);
        }
    }

    /**
     * 分发消息
     */
    private void dispatchMessage(Activity activity,int messageType, String message) {
        // 当前页面需要显示该消息，则进队列
        switch (messageType) {
            // Each case mirrors the page rule of the showBanner case with the same number. Other
            // types, and pages outside the rule, drop the message.
            case 1:
                // 只在偶遇页入队
                if (activity instanceof MainActivity && ((MainActivity) activity).getCurrentTab() == 1) {
                    enqueueMessage(message);
                }
                break;

            case 2:
                // 偶遇页或直播间入队
                if (activity instanceof MainActivity) {
                    if (((MainActivity) activity).getCurrentTab() == 1) {
                        enqueueMessage(message);
                    }
                } else if (activity instanceof BaseLiveActivity) {
                    enqueueMessage(message);
                }
                break;

            case 3:
                // 首页各页、直播间及瞬间详情页入队
                if (activity instanceof MainActivity) {
                    int position = ((MainActivity) activity).getCurrentTab();
                    // Tabs other than 0, 1 and 2 drop the message; for example, tab 3 queues
                    // nothing.
                    if (position == 0
                            || position == 2 || position == 1) {
                        enqueueMessage(message);
                    }
                } else if (activity instanceof BaseLiveActivity || activity instanceof MomentDetailActivity) {
                    enqueueMessage(message);
                }
                break;
        }
    }

    private void enqueueMessage(String message) {
        // Gson throws JsonSyntaxException on malformed JSON, and the exception reaches the caller
        // of dispatchBannerMessage.
        LiveGiftBannerMsg msg = new Gson().fromJson(message, LiveGiftBannerMsg.class);
        queue.add(msg);
    }


    public void showBanner(LiveGiftBannerMsg liveGiftBannerMsg) {
        // In the background nothing is created or scheduled. A message polled by NextBannerTask is
        // not put back, and the queue does not advance again until a later showBanner succeeds.
        if (AppUtils.isAppInBackground()) {
            return;
        }
        if (handler == null) {
            handler = new Handler();
        }
        // Set before the page checks, so even a rejected message becomes the one that click events
        // read.
        currentMsg = liveGiftBannerMsg;
        Activity activity = activityRef.get();
        if (activity != null) {
            // Ability values other than 1, 2 and 3 match no case and show nothing.
            switch (liveGiftBannerMsg.ability) {
                case 1:
                    // 只在偶遇页显示--------
                    if (activity instanceof MainActivity) {
                        if (((MainActivity) activity).getCurrentTab() != 1) {
                            return;
                        }
                        // A banner on MainActivity needs a current fragment. That fragment's class
                        // simple name becomes currentPageName for later page-matched dismisses.
                        Fragment fragment = ((MainActivity) activity).getCurrentFragment();
                        if (fragment==null) {
                            return;
                        }
                        currentPageName = fragment.getClass().getSimpleName();
                        createPopup(activity, liveGiftBannerMsg);
                        reportExposure(liveGiftBannerMsg);
                    }
                    break;
                case 3: {
                    // 首页各页、直播间及瞬间详情页显示
                    int reportType = 3;
                    String description = "";
                    if (activity instanceof MainActivity) {
                        if (((MainActivity) activity).getCurrentTab() != 0
                                && ((MainActivity) activity).getCurrentTab() != 2
                                && ((MainActivity) activity).getCurrentTab() != 1) {
                            return;
                        }
                        Fragment fragment = ((MainActivity) activity).getCurrentFragment();
                        if (fragment==null) {
                            return;
                        }
                        currentPageName = fragment.getClass().getSimpleName();
                        createPopup(activity, liveGiftBannerMsg);
                        // 偶遇页面-----------
                        if (((MainActivity) activity).getCurrentTab() == 1) {
                            sourceType = 2;
                            reportType = 1;
                            description = "偶遇页霸屏曝光";
                        } else {
                            sourceType = 4;
                            description = "瞬间页霸屏曝光";
                        }
                        // Inside this case ability is 3, so extInt1 is always 2 here.
                        AccessPointEvent.newInstance()
                                .setResourceKey("SFFunctionGift")
                                .setAccessPoint(reportType)
                                .setAccessPointDesc(description)
                                .setExtInt1(1 == liveGiftBannerMsg.ability ? 1 : 2)
                                .send();
                    } else if (activity instanceof BaseLiveActivity || activity instanceof MomentDetailActivity) {
                        // Outside MainActivity, the page name is the activity's own simple class
                        // name.
                        currentPageName = activity.getClass().getSimpleName();
                        createPopup(activity, liveGiftBannerMsg);
                        // 直播间-----------
                        if (activity instanceof BaseLiveActivity) {
                            sourceType = 8;
                            reportType = 7;
                            description = "直播间霸屏曝光";
                            // extInt2 is 2 for LiveAnchorActivity or LiveViewerActivity and 1 for
                            // any other BaseLiveActivity subclass.
                            int value = 1;
                            if (activity instanceof LiveAnchorActivity || activity instanceof LiveViewerActivity) {
                                value = 2;
                            }
                            AccessPointEvent.newInstance()
                                    .setResourceKey("SFFunctionGift")
                                    .setAccessPoint(reportType)
                                    .setAccessPointDesc(description)
                                    .setExtInt1(1 == liveGiftBannerMsg.ability ? 1 : 2)
                                    .setExtInt2(value)
                                    .send();
                        } else {
                            // 瞬间详情页面---------
                            sourceType = 6;
                            // The moment detail page uses sourceType 6 and access point 5, and
                            // sends no extInt2.
                            reportType = 5;
                            description = "瞬间详情页霸屏曝光";
                            AccessPointEvent.newInstance()
                                    .setResourceKey("SFFunctionGift")
                                    .setAccessPoint(reportType)
                                    .setAccessPointDesc(description)
                                    .setExtInt1(1 == liveGiftBannerMsg.ability ? 1 : 2)
                                    .send();
                        }
                    }
                    break;
                }

                case 2:
                    // 偶遇页或直播间显示
                    if (activity instanceof MainActivity) {
                        if (((MainActivity) activity).getCurrentTab() != 1) {
                            return;
                        }
                        Fragment fragment = ((MainActivity) activity).getCurrentFragment();
                        if (fragment==null) {
                            return;
                        }
                        currentPageName = fragment.getClass().getSimpleName();
                        createPopup(activity, liveGiftBannerMsg);
                        // Same tab-1 exposure as ability 1, but extInt1 comes out 2 because
                        // ability is 2.
                        reportExposure(liveGiftBannerMsg);
                    } else if (activity instanceof BaseLiveActivity) {
                        currentPageName = activity.getClass().getSimpleName();
                        // In a live room, ability 2 reports the same access point 7 and extInt2
                        // rule as ability 3.
                        createPopup(activity, liveGiftBannerMsg);
                        sourceType = 8;
                        int reportType = 7;
                        String description = "直播间霸屏曝光";
                        int value = 1;
                        if (activity instanceof LiveAnchorActivity || activity instanceof LiveViewerActivity) {
                            value = 2;
                        }
                        AccessPointEvent.newInstance()
                                .setResourceKey("SFFunctionGift")
                                .setAccessPoint(reportType)
                                .setAccessPointDesc(description)
                                .setExtInt1(1 == liveGiftBannerMsg.ability ? 1 : 2)
                                .setExtInt2(value)
                                .send();
                    }
                    break;
            }
        }
        // Runs only when popup is non-null. The early returns above skip it, so a rejected message
        // schedules no next banner.
        if (popup != null) {
            popup.setDismissListener(this);
            // Clipping is turned off so the window may extend beyond the screen edges.
            popup.setClippingEnabled(false);
            dismissRunnable = new NextBannerTask(this);
            // The delay is the message's effect time plus 4 seconds. For example, effectSecond 6
            // gives 10000 ms before the banner closes and the queue advances.
            handler.postDelayed(dismissRunnable, (liveGiftBannerMsg.effectSecond + 4) * 1000);
        }
    }

    /**
     * Shared by abilities 1 and 2 on tab 1. It sets sourceType 2 so a later tap reports click
     * access point 2, and sends exposure access point 1 with extInt1 1 for ability 1 and 2
     * otherwise.
     */
    private void reportExposure(LiveGiftBannerMsg liveGiftBannerMsg) {
        sourceType = 2;
        AccessPointEvent.newInstance()
                .setResourceKey("SFFunctionGift")
                .setAccessPoint(1)
                .setAccessPointDesc("偶遇页霸屏曝光")
                .setExtInt1(1 == liveGiftBannerMsg.ability ? 1 : 2)
                .send();
    }

    /**
     * Does nothing when no banner exists; otherwise it forwards the visibility to the banner's
     * button.
     */
    public void setRedPacketVisibility(int visibility) {
        if (popup != null) {
            popup.setRedPacketButtonVisibility(visibility);
        }
    }

    private void createPopup(Activity activity, LiveGiftBannerMsg liveGiftBannerMsg) {
        Activity context = activityRef.get();
        if (context == null) {
            return;
        }
        Bundle bundle = new Bundle();
        // GiftBannerPopup.initViews reads the message back under this same key.
        bundle.putSerializable("live_annunciation", liveGiftBannerMsg);
        bundle.putInt("big_gift_type", 1);
        // popup is set before showing is posted. A dismiss that nulls it before ShowPopupTask runs
        // means the window is never shown.
        popup = new GiftBannerPopup(context, false, false, bundle);
        handler.post(new ShowPopupTask(this, context));
    }

    /**
     * 关闭当前横幅
     */
    public void dismissPopup(Object clazz, boolean needClears) {
        // Only a window that is already showing is closed; one whose ShowPopupTask is still
        // pending stays. A null clazz closes the window whatever the page.
        if (popup != null && popup.isShowing()) {
            if (clazz == null || TextUtils.equals(clazz.getClass().getSimpleName(), currentPageName)) {
                popup.dismissSafely();
                popup = null;
                if (handler != null) {
                    // Cancels the pending NextBannerTask so it does not close a newer banner.
                    handler.removeCallbacks(dismissRunnable);
                }
            }
        }
        // Clearing the queue does not depend on whether a window was closed.
        if (needClears) {
            queue.clear();
        }
    }

    /**
     * Tap path: it closes the banner, then reports the click and opens the live room. The report
     * and room entry happen even when clazz named another page and the window stayed open.
     */
    private void dismissCurrent(Object clazz, boolean needClearAllData, LiveGiftBannerMsg liveGiftBannerMsg) {
        if (popup != null && popup.isShowing()) {
            if (clazz == null || TextUtils.equals(clazz.getClass().getSimpleName(), currentPageName)) {
                popup.dismissSafely();
                popup = null;
                if (handler != null) {
                    handler.removeCallbacks(dismissRunnable);
                }
            }
            reportAndShowBanner(liveGiftBannerMsg);
        }
        if (needClearAllData) {
            queue.clear();
            // Forgets the banner even when this call did not dismiss it. On a tap,
            // GiftBannerPopup.onClick dismisses the window itself right after this returns.
            popup = null;
        }
    }

    private void reportAndShowBanner(LiveGiftBannerMsg liveGiftBannerMsg) {
        int reportType = 0;
        String description = "";
        // sourceType 2, 4, 6 or 8 maps to the same click access point. Any other value, such as 0
        // before any exposure, sends no event, but the live room is still opened.
        switch (sourceType) {
            case 8:
                reportType = 8;
                description = "直播间霸屏点击";
                break;
            case 6:
                reportType = 6;
                description = "瞬间详情页霸屏点击";
                break;
            case 4:
                reportType = 4;
                description = "瞬间页霸屏点击";
                break;
            case 2:
                reportType = 2;
                description = "偶遇页霸屏点击";
                break;
        }
        if (reportType != 0 && !TextUtils.isEmpty(description)) {
            // extInt2 is read from the top of ActivityStack rather than from activityRef, and is
            // sent only for a live-room click.
            Activity top = ActivityStack.getInstance().getTop();
            int value = 1;
            if (top instanceof LiveAnchorActivity || top instanceof LiveViewerActivity) {
                value = 2;
            }
            if (sourceType == 8) {
                AccessPointEvent.newInstance()
                        .setResourceKey("SFFunctionGift")
                        .setAccessPoint(reportType)
                        .setAccessPointDesc(description)
                        .setExtInt1(1 == currentMsg.ability ? 1 : 2)
                        .setExtInt2(value)
                        .send();
            } else {
                AccessPointEvent.newInstance()
                        .setResourceKey("SFFunctionGift")
                        .setAccessPoint(reportType)
                        .setAccessPointDesc(description)
                        .setExtInt1(1 == currentMsg.ability ? 1 : 2)
                        .send();
            }
        }
        Activity activity = activityRef.get();
        if (activity!=null) {
            // Opens the anchor's room with the source tag "redPacketBanner". The result goes to
            // PopupStateListener, which only logs it.
            LiveRoomEntry.enterLiveRoom(new GameInviteParams(activity, Long.valueOf(liveGiftBannerMsg.anchorID), "redPacketBanner", liveGiftBannerMsg.liveType, new PopupStateListener(this), liveGiftBannerMsg));
        }
    }

    @Override
    public void onDismissRequest(Object clazz, boolean needClearAllData, LiveGiftBannerMsg liveGiftBannerMsg) {
        // Requests without a message are ignored entirely, including any queue clear they ask for.
        if (liveGiftBannerMsg != null) {
            dismissCurrent(clazz, needClearAllData, liveGiftBannerMsg);
        }
    }
}
