/*
 * Runs submitted items on at most maxWorkerCount workers made by a WorkerFactory and holds the
 * rest in a waiting list. submit looks an item up by key: an unfinished node with that key has its
 * item updated in place, and otherwise a new node starts on a free worker or waits. When a worker
 * calls recycle, onTaskFinished drops the node from the key map and either gives that worker the
 * head of the waiting list or releases it. Each worker's id equals its index in workers, which is
 * how a node finds its worker through state.
 */
package com.za.youth.ui.live_video.business.giftqueue.scheduler;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 任务调度者
 * <p/>
 */
public class TaskScheduler<T extends QueueItem> {

    /**
     * 同步锁
     */
    private final Object lock;

    /**
     * 待处理列表，链表类型
     */
    private List<QueueNode<T>> waiting;

    /**
     * 工作者列表
     */
    private List<GiftEffectEndListener<T>> workers;

    /**
     * 工作者工厂生产实例
     */
    private GiftEffectEndListener.WorkerFactory<T> workerFactory;

    /**
     * 阻塞标识
     */
    private volatile int blockWait = 0;

    /**
     * 当前元素比较器，按优先级排序
     */
    private Comparator<T> comparator;

    /**
     * 队列元素状态监听器
     */
    private QueueListener<T> listener;

    /**
     * 最大的工作者数量
     */
    private int workerCount;

    /**
     * 将节点映射以元素Key的形式保存起来
     */
    private Map<String, QueueNode<T>> itemsByKey;

    /**
     * 初始化
     *
     * @param maxWorkerCount 最大的工作者数量
     * @param workerFactory  工作工厂，用于创建给定类型的工作者
     * @throws IllegalArgumentException
     */
    public TaskScheduler(int maxWorkerCount, GiftEffectEndListener.WorkerFactory<T> workerFactory) {
        if (maxWorkerCount <= 0) {
            throw new IllegalArgumentException("工作者数量必须大于0");
        }
        this.workerCount = maxWorkerCount;
        this.workers = new ArrayList<>(maxWorkerCount);
        this.waiting = new LinkedList<>();
        this.itemsByKey = new HashMap<>();
        this.workerFactory = workerFactory;
        this.lock = new Object();
    }

    /**
     * 增加队列元素，有空闲工作者时直接执行，否则加入等待列表
     */
    private void enqueue(T item) {
        // The node is registered by key before it is placed, so a later submit with the same key
        // updates this node whether it is running or waiting.
        QueueNode<T> node = new QueueNode<>(item);
        itemsByKey.put(node.getKey(), node);
        if (blockWait <= 0) {
            GiftEffectEndListener<T> worker = findFreeWorker();
            if (worker != null) {
                startWorker(worker, node);
                return;
            }
        }
        if (item.isPriority() && comparator != null) {
            int len = waiting.size();
            int idx = 0;
            // Walks past every waiting item for which compare(item, other) is zero or less, so the
            // new item lands after the items it ties with and before the first one it compares
            // greater than; for example, results -1, 0, 1 over three waiting items insert it at
            // index 2.
            while (idx < len && comparator.compare(item, waiting.get(idx).getItem()) <= 0) {
                idx++;
            }
            waiting.add(idx, node);
        } else {
            // Items without priority, or any item when no comparator is set, go to the tail in
            // arrival order.
            waiting.add(node);
        }
    }

    /**
     * 查找指定元素的队列节点，当队列节点的位置不为POSTION_FINISHED时返回此队列节点
     * <p/>
     * 根据ID获取元素的队列节点
     *
     * @param item 队列元素
     * @return 队列节点
     */
    private QueueNode<T> findNode(T item) {
        QueueNode<T> node = itemsByKey.get(item.getKey());
        // Finished nodes are ignored so the same key can be submitted again as a fresh node.
        return (node != null && node.getPosition() != QueueNode.POSTION_FINISHED) ? node : null;
    }

    /**
     * 设置队列元素的比较器。
     * <p/>
     * 比较器能根据队列元素的优先级决定优先元素的放置顺序，
     * 具有相同优先级的放置于其后。
     *
     * @param comparator 队列元素的比较器
     */
    public void setComparator(Comparator<T> comparator) {
        this.comparator = comparator;
    }

    /**
     * 提交一个代办事项
     *
     * @param item
     * @see QueueItem
     */
    public void submit(T item) {
        synchronized (lock) {
            QueueNode<T> node = findNode(item);
            if (node == null) {
                enqueue(item);
            } else {
                replaceItem(node, item);
            }
        }
    }

    /**
     * 通过工作者工厂创建指定编号的工作者。
     *
     * @return 工作者实例
     */
    private GiftEffectEndListener<T> createWorker(int id) {
        if (workerFactory != null) {
            GiftEffectEndListener<T> worker = workerFactory.create(id);
            worker.setScheduler(this);
            return worker;
        }
        return null;
    }

    public void clear() {
        synchronized (lock) {
            for (GiftEffectEndListener<T> worker : workers) {
                if (worker != null) {
                    worker.stop();
                }
            }
            workers.clear();
            waiting.clear();
            itemsByKey.clear();
            workerFactory = null;
            comparator = null;
            listener = null;
        }
    }

    /**
     * 安排下个代办事项给指定的空闲工作者执行。
     *
     * @param preferredWorker 首选的工作者
     * @return 有代办事项被安排执行返回true，否则返回false
     */
    private boolean assignWaiting(GiftEffectEndListener<T> preferredWorker) {
        if (!waiting.isEmpty() && blockWait == 0) {
            // The worker that just finished is preferred so it takes the next node; otherwise any
            // idle or newly created worker is used.
            if (preferredWorker == null || !preferredWorker.isIdle()) {
                preferredWorker = findFreeWorker();
            }
            if (preferredWorker != null) {
                startWorker(preferredWorker, waiting.remove(0));
                return true;
            }
        }
        return false;
    }

    /**
     * 查找空闲的工作者。
     * <p/>
     * 当无可用的空闲的工作者且工作者数量未达到最大限制则创建新的工作者。
     *
     * @return 工作者实例
     */
    private GiftEffectEndListener<T> findFreeWorker() {
        int len = workers.size();
        int emptyPos = -1;
        // Idle workers are reused first, and a null slot left by releaseWorker is filled before
        // the list grows, with the new worker taking the slot index as its id. With a limit of 2:
        // [busy, null] creates worker 1 in place, [busy] appends worker 1, and [busy, busy]
        // returns null.
        for (int i = 0; i < len; i++) {
            GiftEffectEndListener<T> wr = workers.get(i);
            if (wr != null) {
                if (wr.isIdle()) {
                    return wr;
                }
            } else if (emptyPos < 0) {
                emptyPos = i;
            }
        }
        if (emptyPos < 0 && len < workerCount) {
            emptyPos = len;
        }
        if (emptyPos >= 0) {
            GiftEffectEndListener<T> worker = createWorker(emptyPos);
            if (emptyPos < len) {
                workers.set(emptyPos, worker);
            } else {
                workers.add(worker);
            }
            return worker;
        }
        return null;
    }

    private boolean isValidIndex(int idx) {
        return idx >= 0 && idx <= workers.size();
    }

    /**
     * Called from a worker's recycle, outside the lock; by then the node is already FINISHED, so
     * removeItem does not call finishTask again.
     */
    void onTaskFinished(int workerId) {
        if (!isValidIndex(workerId)) {
            return;
        }

        synchronized (lock) {
            GiftEffectEndListener<T> worker = workers.get(workerId);
            if (worker == null) {
                return;
            }
            QueueNode<T> node = worker.getNode();
            removeItem(node);
            if (listener != null) {
                listener.onItemFinished(node.getItem());
            }
            // With nothing waiting, the worker is stopped and its slot nulled, so idle workers are
            // not kept.
            if (waiting.isEmpty()) {
                releaseWorker(worker);
            } else {
                assignWaiting(worker);
            }
        }
    }

    /**
     * 替换指定的队列元素的内容。
     *
     * @param node 原节点
     * @param item 新元素
     */
    private void replaceItem(QueueNode<T> node, T item) {
        T node0 = node.getItem();
        node0.update(item);
        // A waiting node only needs its item updated; a running one also forwards the merged item
        // to its worker, found through the worker id stored in state.
        if (node.getPosition() == QueueNode.POSTION_RUNNING) {
            int state = node.getState();
            if (isValidIndex(state)) {
                GiftEffectEndListener<T> wr = workers.get(state);
                if (wr != null) {
                    wr.update(node0);
                }
            }
        }
    }

    /**
     * 删除指定的队列节点
     *
     * @param node 目标队列节点
     */
    private void removeItem(QueueNode<T> node) {
        if (node != null) {
            // A node removed while still running is first finished through its worker, which calls
            // onFinished(false).
            if (node.getPosition() == QueueNode.POSTION_RUNNING) {
                int state = node.getState();
                if (isValidIndex(state)) {
                    GiftEffectEndListener<T> wr = workers.get(state);
                    if (wr != null && !wr.isIdle()) {
                        wr.finishTask();
                    }
                }
            }
            String key = node.getKey();
            QueueNode<T> n = itemsByKey.get(key);
            // The key is dropped only when the map no longer holds a live node for it, so a newer
            // node submitted under the same key is kept.
            if (n == null || n.getPosition() == QueueNode.POSTION_FINISHED) {
                itemsByKey.remove(key);
            }
        }
    }

    /**
     * 开始让指定的工作者工作
     *
     * @param worker 工作者
     * @param node   队列节点
     */
    private void startWorker(GiftEffectEndListener<T> worker, QueueNode<T> node) {
        // The worker id is stored in the node before start, because replaceItem and removeItem use
        // it to reach the worker.
        node.setState(worker.getId());
        worker.start(node);
        if (listener != null) {
            listener.onItemStarted(node.getItem());
        }
    }

    /**
     * 从工作者池中移出指定的工作者，并且置空其所属的位置
     *
     * @param worker 工作者
     */
    private void releaseWorker(GiftEffectEndListener<T> worker) {
        worker.stop();
        // Nulling the slot instead of removing it keeps every other worker's id equal to its
        // index.
        workers.set(worker.getId(), null);
    }

    /**
     * 队列元素状态监听器
     *
     * @param <T>
     */
    public interface QueueListener<T extends QueueItem> {
        void onItemFinished(T item);

        void onItemStarted(T item);
    }

}
