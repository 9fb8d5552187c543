/*
 * Takes gift effects from callers and feeds them into a TaskScheduler whose workers are
 * GiftEffectPlayers sharing one layout. The scheduler is built lazily on the first add, with a
 * concurrency of 1 and a comparator that puts unfinished effects first and then orders them by
 * priority. release clears the queue and nulls the layout and listener fields, and any worker
 * created afterwards would receive those nulls.
 */
package com.za.youth.ui.live_video.business.effect;

import com.za.youth.ui.live_video.business.gift.widget.GreatGiftEffectLayout;
import com.za.youth.ui.live_video.business.giftqueue.scheduler.TaskScheduler;

import java.util.Comparator;

public class GiftEffectManager {
    private TaskScheduler<GiftEffect> queue;
    GiftEffectPlayer.FinishListener listener;
    GreatGiftEffectLayout layout;

    public static GiftEffectManager create(GreatGiftEffectLayout layout) {
        return new GiftEffectManager(layout);
    }

    /**
     * add, its only caller, calls this inside synchronized(this), so the lazy creation runs once.
     */
    private TaskScheduler<GiftEffect> getQueue() {
        if (queue == null) {
            // Passes a concurrency of 1 to TaskScheduler. The true flag is what makes createQueue
            // return a scheduler rather than null.
            queue = createQueue(true, 1);
        }
        return queue;
    }

    private GiftEffectManager(GreatGiftEffectLayout layout) {
        this.layout = layout;
    }

    public void add(int giftId, String iconUrl, int count, String senderName, String senderAvatarUrl,
                    String receiverName, String receiverAvatarUrl, String giftTag,
                    boolean vip, boolean anonymous, boolean flagged, boolean finished, long timestamp,
                    String message, String extraText, String textA, String textB) {
        // A zero count drops the gift and queues nothing, while negative counts still go through.
        if (count == 0) {
            return;
        }
        // Building and submitting under the manager's lock also guards the lazy getQueue call.
        synchronized (this) {
            GiftEffect effect = new GiftEffect(giftId, iconUrl, count, senderName, senderAvatarUrl,
                    receiverName,
                    receiverAvatarUrl, giftTag, vip, anonymous, flagged, finished, timestamp,
                    message, extraText, textA, textB);
            // ready is forced to true, so the check below always passes and every effect with a
            // nonzero count is submitted.
            effect.ready = true;
            if (effect.ready) {
                getQueue().submit(effect);
            }
        }
    }

    public void setListener(GiftEffectPlayer.FinishListener listener) {
        this.listener = listener;
    }

    /**
     * The queue is cleared first, then the fields are nulled. Players already created keep their
     * own layout reference until their onRelease runs.
     */
    public void release() {
        if (queue != null) {
            queue.clear();
        }
        layout = null;
        listener = null;
    }

    /**
     * With enableDownload false no scheduler is built and null is returned, but the only caller
     * passes true.
     */
    private TaskScheduler<GiftEffect> createQueue(boolean enableDownload, int concurrent) {
        if (enableDownload) {
            GiftEffectFactory factory = new GiftEffectFactory(this);
            TaskScheduler<GiftEffect> q = new TaskScheduler<>(concurrent, factory);
            // The same flag serves as ascending, so the comparator takes its pure-priority branch
            // for unfinished effects.
            q.setComparator(new GiftEffectComparator(enableDownload));
            return q;
        } else {
            return null;
        }
    }

    private static class GiftEffectComparator implements Comparator<GiftEffect> {
        private boolean ascending;

        GiftEffectComparator(boolean ascending) {
            this.ascending = ascending;
        }

        private int castPriority(GiftEffect effect1, GiftEffect effect2) {
            // Truncation to int makes priorities 2.9 and 2.1 compare as equal, because 0.8 becomes
            // 0. By contrast, 3.0 against 1.5 gives 1, and a smaller priority sorts first.
            return (int) (effect1.priority - effect2.priority);
        }

        /**
         * Finished effects always sort after unfinished ones. For two unfinished effects,
         * ascending mode compares priority alone. Otherwise a not-ready first effect returns -1,
         * and a ready one returns 1 against a not-ready second.
         */
        @Override
        public int compare(GiftEffect effect1, GiftEffect effect2) {
            // 依据任务完成与否先确定结果，与入队列顺序无关
            if (effect1.finished && effect2.finished) {
                return 0;
            } else if (effect1.finished) {
                return 1;
            } else if (effect2.finished) {
                return -1;
            }

            // 如果需要优先队列，则按优先级排序,与入队列顺序无关
            if (ascending) {
                return castPriority(effect1, effect2);
            }
            if (effect1.ready) {
                return effect2.ready ? castPriority(effect1, effect2) : 1;
            } else {
                return -1;
            }
        }
    }

}
