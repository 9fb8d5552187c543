/*
 * A TaskScheduler worker that runs one QueueItem at a time, with subclasses supplying the effect
 * through onStart, onUpdate, onFinished and onRelease. start binds a node and marks it running.
 * When the effect ends, the subclass calls recycle, which marks the node finished, fires the
 * item's onFinish and passes the id back to the scheduler, which then assigns the next waiting
 * node or releases the worker. idle mirrors whether a node is running and is what findFreeWorker
 * checks. The id equals the worker's index in the scheduler's list.
 */
package com.za.youth.ui.live_video.business.giftqueue.scheduler;

public abstract class GiftEffectEndListener<T extends QueueItem> {
    private QueueNode<T> node;
    private TaskScheduler scheduler;
    private boolean idle;
    private int id;
    private StateListener<T> listener;

    public GiftEffectEndListener(int id) {
        this.id = id;
        this.idle = true;
    }

    private void cancelIfRunning() {
        // Guarded by isFinished so the FINISHED transition, and with it item.onFinish, happens
        // once per run; a null node counts as finished.
        if (!isFinished()) {
            setState(QueueNode.POSTION_FINISHED);
        }
    }

    /**
     * 更新任务
     *
     * @param item
     */
    final void update(T item) {
        onUpdate(item);
    }

    /**
     * 是否已完成任务
     *
     * @return 完成返回true，否则返回false
     */
    protected boolean isFinished() {
        return this.node == null || this.node.getPosition() == QueueNode.POSTION_FINISHED;
    }

    public final boolean isIdle() {
        return idle;
    }

    /**
     * 结束当前任务并通知调度者
     */
    public final void recycle() {
        // A second call, or a call after stop has cleared the node, returns here without notifying
        // the scheduler again.
        if (isFinished()) {
            return;
        }
        setState(QueueNode.POSTION_FINISHED);
        if (this.scheduler != null) {
            this.scheduler.onTaskFinished(this.id);
        }
    }

    /**
     * 执行任务
     *
     * @param node
     */
    final void start(QueueNode<T> node) {
        this.node = node;
        setState(QueueNode.POSTION_RUNNING);
        T item = this.node.getItem();
        onStart(item);
        if (this.listener != null) {
            listener.onStarted(this, item);
        }
    }

    /**
     * 完成任务
     */
    final void finishTask() {
        // The position is read before cancelIfRunning so onFinished can tell whether recycle had
        // already finished the node (true) or the scheduler is cutting it short (false).
        int position = this.node.getPosition();
        cancelIfRunning();
        onFinished(position == QueueNode.POSTION_FINISHED);
        if (this.listener != null) {
            this.listener.onStopped(this, this.node.getItem());
        }
    }

    /**
     * 获取任务节点
     *
     * @return 任务节点
     */
    QueueNode<T> getNode() {
        return this.node;
    }

    /**
     * 停止任务
     */
    final void stop() {
        cancelIfRunning();
        onRelease();
        if (this.listener != null) {
            this.listener.onStopped(this, this.node.getItem());
        }
        // Clearing node, scheduler and listener means a stopped worker no longer reports to the
        // scheduler.
        this.node = null;
        this.scheduler = null;
        this.listener = null;
    }

    void setScheduler(TaskScheduler scheduler) {
        this.scheduler = scheduler;
    }

    private void setState(int position) {
        // Needs a bound node; both callers reach this only after start or with an unfinished node.
        this.node.setPosition(position);
        switch (position) {
            case QueueNode.POSTION_RUNNING:
                idle = false;
                break;
            case QueueNode.POSTION_FINISHED:
                idle = true;
                T item = this.node.getItem();
                item.onFinish();
                break;
        }
    }

    public int getId() {
        return id;
    }

    /**
     * 开始任务执行时回调
     *
     * @param item 当前执行列表实体
     */
    protected abstract void onStart(T item);

    /**
     * 完成任务时回调
     *
     * @param isReset 任务在结束前是否已处于完成状态
     */
    protected abstract void onFinished(boolean isReset);

    /**
     * 任务更新时回调
     *
     * @param item 任务实体
     */
    protected abstract void onUpdate(T item);

    /**
     * 任务释放时回调
     */
    protected abstract void onRelease();

    public interface StateListener<T extends QueueItem> {

        /**
         * 开始
         *
         * @param wr
         * @param item
         */
        void onStarted(GiftEffectEndListener<T> wr, T item);

        /**
         * 结束
         *
         * @param wr
         * @param item
         */
        void onStopped(GiftEffectEndListener<T> wr, T item);
    }

    /**
     * 任务实例创建回调
     *
     * @param <T>
     */
    public interface WorkerFactory<T extends QueueItem> {
        /**
         * 创建
         *
         * @param id
         * @return 任务
         */
        GiftEffectEndListener<T> create(int id);
    }
}
