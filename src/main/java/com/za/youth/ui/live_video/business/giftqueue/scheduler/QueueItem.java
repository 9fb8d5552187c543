package com.za.youth.ui.live_video.business.giftqueue.scheduler;

/**
 * 队列元素
 * <p/>
 */
public interface QueueItem {

    /**
     * 返回元素的区分标识
     *
     * @return 元素ID
     */
    String getKey();

    /**
     * 是否具有优先执行的特权
     *
     * @return 具有优先权返回true，否则返回false
     */
    boolean isPriority();

    /**
     * 执行完成的回调
     */
    void onFinish();

    /**
     * 更新元素属性
     *
     * @param item 源数据
     */
    void update(QueueItem item);

}
