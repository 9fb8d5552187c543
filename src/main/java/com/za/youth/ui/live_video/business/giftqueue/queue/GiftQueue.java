/*
 * Holds incoming gifts in a normal list and a priority list and feeds them one at a time into a
 * GiftLayout on the main thread. When both lists are empty, addGift posts message 101 to arrive
 * after 500 ms. handleMessage then waits again if the layout is full, or runs FreePositionTask,
 * which takes the next item into current and picks a slot. ShowResultCallback then adds the view
 * from createView and calls scheduleNext, so the cycle re-posts itself after every check, even an
 * empty one, until clearQueue removes the messages. current and freePosition are shared with those
 * two classes.
 */
package com.za.youth.ui.live_video.business.giftqueue.queue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.za.youth.framework.rx.ObservableRequest;
import com.za.youth.framework.rx.RequestFactories;
import com.za.youth.ui.live_video.business.giftqueue.GiftView;
import com.za.youth.ui.live_video.business.gift.GiftInfo;
import com.za.youth.ui.live_video.business.gift.widget.GiftLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 礼物展示队列
 */
public abstract class GiftQueue implements Handler.Callback {
    /**
     * 普通队列
     */
    private List<GiftInfo> normalQueue;
    /**
     * 优先队列
     */
    private List<GiftInfo> priorityQueue;
    /**
     * Handler
     */
    private Handler handler;
    /**
     * 可用图层索引
     */
    int freePosition;
    /**
     * 礼物的容器
     */
    GiftLayout layout;
    /**
     * 为true时相同礼物直接合并到已显示的视图
     */
    private boolean attached = false;
    /**
     * 当前礼物
     */
    GiftInfo current;

    public GiftQueue(GiftLayout layout) {
        this.layout = layout;
        initialize();
    }

    /**
     * 优先队列的下一个元素
     *
     * @return
     */
    private GiftInfo pollPriority() {
        if (priorityQueue.size() == 0) {
            return null;
        } else {
            return priorityQueue.remove(0);
        }
    }

    /**
     * 获取可用图层
     */
    private void checkFreePosition() {
        // The request is set to observe on the main thread, where ShowResultCallback changes the
        // layout.
        ObservableRequest request = RequestFactories.newFactory().build(new FreePositionTask(this));
        request.setObserveOnMain(true);
        request.subscribe(new ShowResultCallback(this));
    }

    private synchronized boolean isIdle() {
        return normalQueue.size() == 0 && priorityQueue.size() == 0;
    }

    final void scheduleNext() {
        int delayTime;
        //当前礼物的slot为2时延长等待
        if (current != null && current.slot == 2) {
            // A slot-2 gift waits 7150 ms before the next check and any other gift waits 1000 ms;
            // a null current, when nothing was shown, also gets 1000 ms.
            delayTime = 7150;
        } else {
            delayTime = 1000;
        }
        handler.sendEmptyMessageDelayed(101, delayTime);
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 101) {
            // A full layout only postpones the check by another scheduleNext wait; no item is
            // taken.
            if (layout.isFull()) {
                scheduleNext();
            } else {
                checkFreePosition();
            }
        }
        return false;
    }

    /**
     * 获取普通队列的下一个元素
     *
     * @return
     */
    private GiftInfo pollNormal() {
        if (normalQueue.size() == 0) {
            return null;
        }
        GiftInfo item = normalQueue.get(0);
        if (item == null) {
            return null;
        }
        // A head item with a count above 1 is returned without being removed and its count drops
        // by one, so a gift with count 3 is handed out three times as the same object.
        if (item.count <= 1) {
            return normalQueue.remove(0);
        } else {
            --item.count;
            return item;
        }
    }

    /**
     * 优先队列是否有下一个元素
     *
     * @return
     */
    private boolean hasPriorityNext() {
        if (priorityQueue.size() == 0) {
            return false;
        }
        if (normalQueue.size() == 0) {
            return true;
        }
        GiftInfo priority, normal;
        priority = priorityQueue.get(0);
        if (priority == null) {
            return false;
        }
        normal = normalQueue.get(0);
        if (normal == null) {
            return true;
        }

        // Priority wins ties: a priority head of rank 3 goes before a normal head of rank 3, but a
        // normal head of rank 5 goes before it.
        return priority != null && normal != null && priority.rank >= normal.rank;
    }

    /**
     * 取出下一个元素
     *
     * @return
     */
    final synchronized GiftInfo nextItem() {
        // Locks on the queue as addGift does, so taking an item and adding one never interleave.
        if (hasPriorityNext()) {
            return pollPriority();
        } else {
            return pollNormal();
        }
    }

    /**
     * 设置礼物间的 Margin
     *
     * @param margin
     */
    public void setItemMargin(int margin) {
        layout.setSingleItemMargin(margin);
    }

    /**
     * 清空队列
     */
    public void clearQueue() {
        normalQueue.clear();
        priorityQueue.clear();
        // Removing message 101 halts the display cycle; views already in the layout are left
        // untouched.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * 初始化
     */
    public void initialize() {
        normalQueue = new ArrayList<>();
        priorityQueue = new ArrayList<>();
        handler = new Handler(Looper.getMainLooper(), this);
    }

    /**
     * 设置礼物图层的数量
     *
     * @param n
     */
    public void setItemCount(int n) {
        layout.setGitfItemCount(n);
    }

    /**
     * add gift
     *
     * @param gift gift info
     */
    public synchronized void addGift(GiftInfo gift) {
        addGift(gift, false);
    }

    abstract GiftView createView(GiftInfo giftInfo);

    /**
     * add gift
     *
     * @param gift     gift info
     * @param pinggang 是否加入优先队列
     */
    public synchronized void addGift(GiftInfo gift, boolean pinggang) {
        if (attached) {
            GiftView giftView = layout.removeGiftView(gift);
            //没有和当前送礼一样的礼物，直接加入队列
            if (giftView == null) {
                normalQueue.add(gift);
            } else {
                //有和当前送礼一样的礼物，直接更新连击数
                giftView.setComboCount(gift.count);
            }
        } else {
            // When both lists are empty, any pending 101 message is replaced by one 500 ms out, so
            // a new gift is checked sooner than the regular wait.
            if (isIdle()) {
                handler.removeMessages(101);
                handler.sendEmptyMessageDelayed(101, 500);
            }
            if (pinggang) {
                priorityQueue.add(gift);
                // Re-sorting after each add keeps higher slots first; Collections.sort is stable,
                // so gifts with the same slot keep their arrival order.
                Collections.sort(priorityQueue, new PriorityComparator());
            } else {
                normalQueue.add(gift);
                Collections.sort(normalQueue, new PriorityComparator());
            }
        }
    }

    /**
     * Sorts by slot, largest first, with nulls last; for example, slots 1, 2, 1 become 2, 1, 1.
     */
    class PriorityComparator implements Comparator {
        @Override
        public int compare(Object o1, Object o2) {
            GiftInfo g1 = (GiftInfo) o1;
            GiftInfo g2 = (GiftInfo) o2;
            if (g1 == null || g2 == null) {
                return g1 == g2 ? 0 : (g1 == null ? 1 : -1);
            }

            if (g1.slot > g2.slot) {
                return -1;
            } else if (g1.slot < g2.slot) {
                return 1;
            } else {
                return 0;
            }
        }
    }
}
