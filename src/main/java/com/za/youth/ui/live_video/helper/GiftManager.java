/*
 * Tracks the user's coin and star balances in a live room. When a gift is sent, it checks free
 * stock or the balance, deducts the price locally and queues the send. Queued sends are flushed on
 * a one-second Handler tick that keeps running while the queue is non-empty. GiftPresenter loads
 * the panel data and reports results through onGiftListLoaded, onSendGiftSuccess and
 * onSendGiftFailed. Those callbacks overwrite the balances with server values and notify the coin,
 * star, free-gift and panel listeners. Both balances start at -1000 and return to it on release().
 */
package com.za.youth.ui.live_video.helper;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.za.youth.R;
import com.za.youth.event.EventBusUtil;
import com.za.youth.event.SendGiftSuccessEvent;
import com.za.youth.framework.rx.RequestFactories;
import com.za.youth.ui.live_video.entity.GiftBalanceEntity;
import com.za.youth.ui.live_video.entity.GiftBalanceInfo;
import com.za.youth.ui.live_video.entity.GiftInfo;
import com.za.youth.ui.live_video.entity.GiftPanelInfo;
import com.za.youth.ui.live_video.entity.GiftSendEntity;
import com.za.youth.ui.live_video.entity.GiftStockEntity;
import com.za.youth.ui.live_video.entity.LuckyBoxItem;
import com.za.youth.ui.live_video.linkmic.MatchCallback;
import com.za.youth.ui.live_video.linkmic.SeatCallback;
import com.za.youth.ui.live_video.presenter.CoinPresenter;
import com.za.youth.ui.live_video.presenter.GiftPresenter;
import com.za.youth.ui.profile.ProfileActivity;
import com.talreren.base.frame.activity.BaseActivity;
import com.talreren.base.util.CollectionUtils;
import com.talreren.base.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 礼物相关管理类
 */
public class GiftManager implements MatchCallback, Handler.Callback, SeatCallback {
    /**
     * Runs on the constructing thread's Looper with this class as its callback. Message what 1 is
     * the flush tick, and what 2 carries a String passed to presenter.sendGift.
     */
    Handler handler;
    private Context context;
    private CoinPresenter chatPresenter;
    private CoinBalanceListener coinListener;
    private StarBalanceListener starListener;
    private FreeGiftListener freeGiftListener;
    /**
     * Sends waiting to be flushed. Equal entries are merged by adding their counts, and the tick
     * stops once this list is empty.
     */
    ArrayList<GiftSendEntity> pendingGifts;
    private GiftPresenter presenter;
    /**
     * -1000 marks a balance that is not loaded yet. canAffordGift and canAffordStars fail for any
     * price above -1000, so paid gifts need a real balance first.
     */
    private int coinBalance = -1000;
    private int starBalance = -1000;

    private List<GiftInfo> giftList;

    private RoomDataListener panelListener;

    /**
     * Room type from the constructor. roomTypeCode maps it for the gift-list request, and it is
     * copied into each GiftSendEntity.
     */
    private int roomType;

    /**
     * Last panel data from the server. Its freeGiftCountList is the stock that sendGift and
     * hasFreeGift check.
     */
    private GiftPanelInfo roomInfo;

    private int pageMode;

    private GiftSendListener giftSendListener;
    /**
     * Copied into every GiftSendEntity built after it is set. release() does not reset it.
     */
    private long timestamp;

    public GiftManager(Context context, int type) {
        this.context = context;
        pendingGifts = new ArrayList<>();
        presenter = new GiftPresenter(this);
        handler = new Handler(this);
        chatPresenter = new CoinPresenter(this);
        roomType = type;
    }

    /**
     * Maps roomType to a request code: 3 gives "1", 4 gives "2", and any other value, such as 0 or
     * 5, gives "0".
     */
    private String roomTypeCode() {
        if (roomType == 3) {
            return "1";
        } else if (roomType == 4) {
            return "2";
        } else {
            return "0";
        }
    }

    /**
     * Builds a request from PendingGiftsTask over this manager and subscribes MessageSendCallback
     * to it. It is called on each tick while sends are queued.
     */
    private void loadGiftData() {
        RequestFactories.newFactory()
                .build(new PendingGiftsTask(this))
                .subscribe(new MessageSendCallback(this));
    }


    /**
     * Stores the balance and notifies the coin listener, with the same effect as setCoinBalance.
     */
    public void updateCoinBalance(int coinBalance) {
        this.coinBalance = coinBalance;
        if (coinListener != null) {
            coinListener.onCoinChanged(this.coinBalance);
        }
    }

    /**
     * Only asks CoinPresenter to reload the coin balance.
     */
    public void stopChatPresenter() {
        chatPresenter.loadCoinBalance();
    }

    public int getStarBalance() {
        return starBalance;
    }

    /**
     * Each failure code is checked on its own. The coin code zeroes coins and reloads the gift
     * list, the star code does the same for stars, and the third code shows the server text. Every
     * failure ends with a failed balance refresh sent to the coin listener.
     */
    @Override
    public void onSendGiftFailed(String code, String content) {
        if ("-10507401".equals(code)) {
            coinBalance = 0;
            if (coinListener != null) {
                coinListener.onCoinChanged(coinBalance);
            }
            //此时余额不足，要刷新礼物列表
            if (presenter != null) {
                presenter.loadGiftList();
            }
        }
        if (code.equals("-10517004")) {
            starBalance = 0;
            if (starListener != null) {
                starListener.onStarChanged(starBalance);
            }
            //此时余额不足，要刷新礼物列表
            if (presenter != null) {
                presenter.loadGiftList();
            }
        }
        if (code.equals("-1051302")) {
            ToastUtils.show(context, content);
        }
        if (coinListener != null) {
            coinListener.onBalanceRefresh(false, null);
        }

    }

    @Override
    public Context getContext() {
        return context;
    }

    /**
     * Returns the context only when it is a BaseActivity. For any other context, or after
     * release() sets it to null, the result is null.
     */
    @Override
    public com.trello.rxlifecycle2.LifecycleProvider getLifecycleProvider() {
        if (context instanceof BaseActivity) {
            return (BaseActivity) context;
        }
        return null;
    }

    /**
     * Queues one what-1 message for one second later. Each tick re-arms itself while sends remain
     * queued, which forms the flush loop.
     */
    private void scheduleNextTick() {
        handler.sendEmptyMessageDelayed(1, 1000L);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // An empty queue ends the loop by not re-arming. Otherwise a request is built and the
            // next tick is scheduled.
            case 1:
                if (pendingGifts.size() == 0) {
                    break;
                }
                loadGiftData();
                scheduleNextTick();
                break;
            case 2:
                // Only String payloads are forwarded, and any other obj is ignored.
                if (msg.obj instanceof String) {
                    sendMessage((String) msg.obj);
                }
                break;
        }
        return false;
    }

    @Override
    public void setCoinBalance(int coinBalance) {
        this.coinBalance = coinBalance;
        if (coinListener != null) {
            coinListener.onCoinChanged(this.coinBalance);
        }
    }

    /**
     * The tick starts only when the queue goes from empty to non-empty, so a burst of sends shares
     * one loop. removeCallbacksAndMessages(null) also drops any queued what-2 message.
     */
    private void addPendingGift(GiftSendEntity entity) {
        if (pendingGifts.size() == 0) {
            handler.removeCallbacksAndMessages(null);
            scheduleNextTick();
        }
        // Merges by GiftSendEntity equality. For example, if an entry with count 2 is queued and
        // an equal one with count 3 arrives, one entry with count 5 stays at the same index.
        int i = pendingGifts.indexOf(entity);
        if (i == -1) {
            pendingGifts.add(entity);
        } else {
            GiftSendEntity entity1 = pendingGifts.remove(i);
            entity1.count += entity.count;
            pendingGifts.add(i, entity1);
        }
    }

    public void setCoinListener(CoinBalanceListener listener) {
        coinListener = listener;
    }

    public void setStarListener(StarBalanceListener listener) {
        starListener = listener;
    }

    public void setFreeGiftListener(FreeGiftListener freeGiftListener) {
        this.freeGiftListener = freeGiftListener;
    }

    public void setGiftSendListener(GiftSendListener giftSendListener) {
        this.giftSendListener = giftSendListener;
    }

    public void sendGift(GiftInfo info, long id, long roomId) {
        sendGift(info, id, roomId, 1);
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Three paths apply, and the first match wins. Gift ID 9999 is paid in stars, a gift with free
     * stock left is queued without charge, and anything else is paid in coins. Paid paths subtract
     * info.price from the local balance before the server confirms. onSendGiftSuccess later
     * replaces that balance with the server value.
     */
    public void sendGift(GiftInfo info, long id, long roomId, int count) {
        if (info.giftID == 9999) {
            boolean payEnough = canAffordStars(info.price);
            if (payEnough) {
                starBalance = starBalance - info.price;
                if (starListener != null) {
                    starListener.onStarChanged(starBalance);
                }
                GiftSendEntity giftSendEntity = new GiftSendEntity(info.sendPrivilege, info.giftID, roomType, roomId, id, count, timestamp, info.name, info.iconURL,
                        info.price);
                addPendingGift(giftSendEntity);
            } else {
                if (starListener != null) {
                    starListener.onStarInsufficient();
                }
            }
            return;
        }

        boolean useFreeGift = false;
        // leftNum is not decremented here. The stock list is only replaced in onSendGiftSuccess.
        if (roomInfo != null && CollectionUtils.isNotEmpty(roomInfo.freeGiftCountList)) {

            for (GiftStockEntity stock : roomInfo.freeGiftCountList) {
                if (stock.leftNum > 0 && info.giftID == stock.giftID) {
                    GiftSendEntity giftSendEntity = new GiftSendEntity(info.sendPrivilege, stock.giftID, roomType, roomId, id, count, timestamp, info.name,
                            info.iconURL,
                            info.price);
                    addPendingGift(giftSendEntity);
                    useFreeGift = true;
                    break;
                }
            }
        }
        if (useFreeGift) {
            return;
        }

        // Example: with coinBalance 100, a price of 30 passes and leaves 70 locally. A price of
        // 120 fails, shows a message inside canAffordGift, and then calls onCoinInsufficient.
        boolean payEnough = canAffordGift((float) info.price, info.giftID);
        if (payEnough) {
            coinBalance = coinBalance - info.price;
            coinListener.onCoinChanged(coinBalance);
            GiftSendEntity giftSendEntity = new GiftSendEntity(info.sendPrivilege, info.giftID, roomType, roomId, id, count, timestamp, info.name, info.iconURL,
                    info.price);
            addPendingGift(giftSendEntity);
        } else {
            if (coinListener != null) {
                coinListener.onCoinInsufficient();
            }
        }
    }

    private void sendMessage(String msg) {
        if (presenter != null) {
            presenter.sendGift(msg);
        }
    }

    public void sendEntityGift(LuckyBoxItem gift, long id, long roomId) {
        if (presenter != null) {
            presenter.openGiftBox(gift, id, roomId);
        }
    }

    /**
     * A coin-only check that ignores free stock.
     */
    public boolean canAffordGift(float price, int giftID) {
        return canAffordGift(price, false, giftID);
    }

    /**
     * With checkFree true, remaining free stock for giftID returns true at once. Otherwise the
     * coin balance must be at least price, and a shortfall also shows a message.
     */
    public boolean canAffordGift(float price, boolean checkFree, int giftID) {
        if (checkFree) {
            boolean hasFreeGift = hasFreeGift(giftID);
            if (hasFreeGift) {
                return true;
            }
        }
        if (coinBalance < price) {
            ToastUtils.show(context, R.string.gift_no_coin);
            return false;
        }
        return true;
    }

    /**
     * A balance equal to the price passes. A shortfall shows a message and returns false.
     */
    public boolean canAffordStars(int price) {
		if (starBalance < price) {
			ToastUtils.show(context, R.string.no_more_star);
			return false;
		}
		return true;
	}

    /**
     * Stores the listener and requests the gift list for this room type. The result arrives in
     * onGiftListLoaded or onGiftListFailed.
     */
    private void bindPanelListener(RoomDataListener listener) {
        panelListener = listener;
        //请求礼物列表数据
        presenter.setGiftId(roomTypeCode());
        presenter.loadGiftList();
    }

    @Override
    public void onGiftListLoaded(GiftPanelInfo info) {
        // A null result keeps the previous panel data. Otherwise giftList aliases the new info's
        // list, so release() clearing giftList also empties the list inside roomInfo.
        if (info == null) return;
        roomInfo = info;
        giftList = roomInfo.giftList;
        if (panelListener != null) {
            panelListener.onRoomInfo(roomInfo);
        }
    }

    /**
     * True when any stock entry for giftID has leftNum above zero. It is false when there is no
     * panel data or the list is empty.
     */
    private boolean hasFreeGift(int giftID) {
        if (roomInfo != null && CollectionUtils.isNotEmpty(roomInfo.freeGiftCountList)) {
            for (GiftStockEntity stock : roomInfo.freeGiftCountList) {
                if (stock.leftNum > 0 && giftID == stock.giftID) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onSendGiftSuccess(GiftBalanceInfo info, String original) {
        if (info == null) {
            return;
        }
        // On a ProfileActivity, original is parsed as a JSON list of GiftSendEntity, and the first
        // entry's receiver and price are posted. Parse errors are printed and ignored.
        if (context instanceof ProfileActivity) {
            try {
                List<GiftSendEntity> list = new Gson().fromJson(original, new TypeToken<List<GiftSendEntity>>() {
                }.getType());
                if (CollectionUtils.isNotEmpty(list)) {
                    EventBusUtil.post(new SendGiftSuccessEvent(list.get(0).receiverID, list.get(0).price));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Server values replace the locally deducted balances.
        coinBalance = info.balance;
        starBalance = info.myMeteorBalance;
        if (coinListener != null) {
            coinListener.onCoinChanged(coinBalance);
            coinListener.onBalanceRefresh(true, original);
        }
        if (starListener != null) {
            starListener.onStarChanged(starBalance);
        }
        // clear followed by addAll keeps the same list object, so anything holding
        // roomInfo.freeGiftCountList sees the new stock.
        if (roomInfo != null && roomInfo.freeGiftCountList != null) {
            roomInfo.freeGiftCountList.clear();
            roomInfo.freeGiftCountList.addAll(info.freeGiftCountList);
            if (freeGiftListener != null) {
                freeGiftListener.onFreeGiftsChanged(info.freeGiftCountList);
            }
        }

    }

    @Override
    public void onBoxOpened(LuckyBoxItem box, GiftBalanceEntity gift) {
        if (giftSendListener != null) {
            giftSendListener.onSpecialEvent(box, gift);
        }
    }

    /**
     * Always requests fresh data. If panel data is cached, it is first stamped with the current
     * balances and delivered at once, so the listener can get onRoomInfo twice.
     */
    public void setRoomDataListener(RoomDataListener listener) {
        bindPanelListener(listener);
        if (roomInfo != null) {
            roomInfo.balance = coinBalance;
            roomInfo.myMeteorBalance = starBalance;
            if (panelListener == null) {
                panelListener = listener;
            }
            panelListener.onRoomInfo(roomInfo);
        }
    }

    /**
     * Drops the context, the balance listeners and the presenter, and resets the balances to
     * -1000. Queued handler messages are dropped; the pending gifts stay.
     */
    public void release() {
        handler.removeCallbacksAndMessages(null);
        context = null;
        coinBalance = -1000;
        starBalance = -1000;
        if (giftList != null) {
            giftList.clear();
        }
        coinListener = null;
        starListener = null;
        presenter = null;
    }

    public int getPageMode() {
        return pageMode;
    }

    public void setPageMode(int pageMode) {
        this.pageMode = pageMode;
    }

    public int getCoinBalance() {
        return coinBalance;
    }

    /**
     * If no list has loaded yet, the listener gets onRoomInfo with the current roomInfo, which may
     * be null. Once a list exists, the failure is reported as an event carrying its code and
     * message.
     */
    @Override
    public void onGiftListFailed(String code, String msg) {
        if (panelListener == null) {
            return;
        }
        if (giftList == null) {
            panelListener.onRoomInfo(roomInfo);
        } else {
            panelListener.onRoomEvent(code, msg);
        }

    }

    public void setStarBalance(int balance) {
        starBalance = balance;
        if (starListener != null) {
            starListener.onStarChanged(balance);
        }
    }

    public interface RoomDataListener {
        void onRoomInfo(GiftPanelInfo info);

        void onRoomEvent(String code, String msg);
    }

    /**
     * 金币变化监听接口
     */
    public interface CoinBalanceListener {

        void onCoinChanged(int coin);

        void onCoinInsufficient();

        void onBalanceRefresh(boolean success, String errorMsg);
    }

    public interface StarBalanceListener {
        void onStarChanged(int star);

        void onStarInsufficient();
    }

    public interface FreeGiftListener {
        void onFreeGiftsChanged(List<GiftStockEntity> freeGiftCountList);
    }

    public interface GiftSendListener {
        void onSpecialEvent(LuckyBoxItem box, GiftBalanceEntity gift);
    }
}
