/*
 * Wraps a QueueItem with its scheduling data: position tracks waiting, running or finished, and
 * state holds the id of the worker running it, or -1 until it starts. Nodes compare equal by item
 * key.
 */
package com.za.youth.ui.live_video.business.giftqueue.scheduler;

/**
 * 队列节点
 */
public class QueueNode<T extends QueueItem> {

    final static int POSTION_WAITING = 0;
    final static int POSTION_RUNNING = 1;
    final static int POSTION_FINISHED = 2;

    private T item;

    private int position, state;

    QueueNode(T item) {
        state = -1;
        this.item = item;
        position = POSTION_WAITING;
    }

    void setPosition(int position) {
        this.position = position;
    }

    String getKey() {
        return this.item.getKey();
    }

    int getPosition() {
        return position;
    }

    int getState() {
        return state;
    }

    @Override
    public boolean equals(Object node) {
        // Two nodes with the same key are equal even when they wrap different item objects.
        return node != null && node instanceof QueueNode &&
                getKey().equals(((QueueNode<T>) node).getKey());
    }

    T getItem() {
        return item;
    }

    void setState(int state) {
        this.state = state;
    }
}
