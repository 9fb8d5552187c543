/*
 * Keeps a process-wide list of open activities in push order, treating the last element as the one
 * on screen, and offers lookups and bulk finishing by class or class name. The stack is created
 * lazily on the first push, so each method checks it for null first. Activities are pushed by
 * callers, and remove as well as the finish methods both drop entries and call finish on them.
 */
package com.talreren.base;

import android.app.Activity;

import com.talreren.base.frame.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * 管理Activity
 */
public class ActivityStack {

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static ActivityStack instance;
    private Stack<Activity> stack;

    private ActivityStack() { }

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }

    /**
     * 添加
     */
    public void push(Activity activity) {
        if (stack == null) {
            stack = new Stack<>();
        }
        // Duplicates are allowed; pushing the same activity twice adds two entries.
        stack.add(activity);
    }

    /**
     * 关闭
     */
    public void remove(Activity activity) {
        // If nothing was ever pushed, this returns before finish, so the activity is left running.
        if (stack == null) {
            return;
        }
        // Stack.remove(Object) drops only the bottom-most matching entry, and finish is skipped
        // for an activity that is already finishing.
        stack.remove(activity);
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }


    /**
     * 关闭所有特定class的activity
     *
     * @param clazz 传入对应的class
     */
    public void finishByClass(Class<?> clazz) {
        if (null == stack) {
            return;
        }
        // Walks from the top down so that removing index i does not shift the entries still to be
        // visited.
        for (int i = stack.size() - 1; i >= 0; i--) {
            // Matches by exact class name, so subclasses of clazz are kept.
            if (isSameClass(stack.get(i), clazz)) {
                stack.get(i).finish();
                stack.remove(i);
            }
        }
    }

    /**
     * 获取上一个activity
     *
     * @return 上一个activity
     */
    public Activity getPreviousActivity() {
        if (stack == null || stack.size() < 2) {
            return null;
        }
        // Second from the top; for example, with A,B,C and C on top it returns B.
        return stack.elementAt(stack.size() - 2);
    }


    /**
     * 获取当前显示的基类activity
     *
     * @return BaseActivity
     */
    public BaseActivity getTopBaseActivity() {
        if (null == stack || stack.isEmpty()) {
            return null;
        }
        Activity activity = stack.lastElement();
        if (activity instanceof BaseActivity) {
            return (BaseActivity) activity;
        } else {
            // The top is not a BaseActivity, so this searches downward for the nearest one.
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (stack.get(i) instanceof BaseActivity) {
                    return (BaseActivity) stack.get(i);
                }
            }
        }
        return null;
    }

    /**
     * 结束所有界面
     */
    public void finishAll() {
        if (null == stack) {
            return;
        }
        // Pops from the top, so activities finish newest first and the stack ends empty but not
        // null.
        while (!stack.isEmpty()) {
            Activity activity = stack.pop();
            if (null != activity) {
                activity.finish();
            }
        }
    }


    /**
     * 返回activity个数
     *
     * @return int
     */
    public int size() {
        return stack == null ? 0 : stack.size();
    }

    /**
     * 通过类名寻找对应的activity
     *
     * @param clazz 指定class的activity
     * @return 返回activity
     */
    public <T extends BaseActivity> T findByClass(Class<T> clazz) {
        if (null == stack) {
            return null;
        }
        // 顺序查找
        int size = stack.size();
        // Searches from the bottom, so with several matches the oldest is returned.
        for (int i = 0; i < size; i++) {
            if (isSameClass(stack.get(i), clazz)) {
                // The cast relies on the exact class-name match from isSameClass.
                return (T) stack.get(i);
            }
        }
        return null;
    }

    /**
     * 获取当前显示的Activity
     *
     * @return 当前显示的Activity
     */
    public Activity getTop() {
        if (null == stack || stack.isEmpty()) {
            return null;
        }
        return stack.lastElement();
    }


    /**
     * The shown activity, as getTop.
     */
    public Activity currentActivity() {
        return getTop();
    }

    /**
     * Takes the activity off the stack and finishes it, as remove.
     */
    public void finishActivity(Activity activity) {
        remove(activity);
    }

    /**
     * 结束除这些 activitys 以外的其它 activitys
     *
     * @param classes 传入一系列的class
     */
    public void finishAllExcept(String... classes) {
        // With no names given the call does nothing, rather than finishing every activity.
        if (null == classes || 0 == classes.length || null == stack) {
            return;
        }
        List<Activity> tmpList = new ArrayList<>();
        while (!stack.isEmpty()) {
            Activity activity = stack.pop();
            // Null entries are dropped from the stack without any finish call.
            if (null == activity) {
                continue;
            }

            // Names are compared with Class.getName, so they must be full binary names; for
            // example, an inner class uses Outer$Inner.
            if (matchesAny(classes, activity)) {
                tmpList.add(0, activity);
            } else {
                activity.finish();
            }
        }

        if (tmpList.size() > 0) {
            // tmpList holds the kept activities bottom first, so re-adding keeps their order. For
            // example, A,B,C with C on top, keeping A and C, becomes A,C with C on top.
            stack.addAll(tmpList);
        }
    }

    private boolean matchesAny(String[] classes, Activity activity) {
        for (String clazz: classes) {
            // Null names in the array are skipped, not treated as a match.
            if (clazz == null) {
                continue;
            }
            activity.getClass().getName();
            if (activity.getClass().getName().equals(clazz)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 页面里是否有该指定的页面
     *
     * @param clazz 传入的class
     * @return 是否存在
     */
    public boolean containsClass(Class<?> clazz) {
        if (null == stack) {
            return false;
        }
        // 顺序查找
        int size = stack.size();
        // Returns on the first match, scanning from the bottom.
        for (int i = 0; i < size; i++) {
            if (isSameClass(stack.get(i), clazz)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 结束所有特定class的activity，但是保留指定数量
     *
     * @param clazz 保留的界面
     * @param num   数量
     */
    public void finishByClassKeeping(Class<?> clazz, int num) {
        if (null == stack) {
            return;
        }
        int nowSize = 0;
        // Counts matches from the top, so the num newest instances stay and older ones finish; for
        // example, A1,B,A2,A3 with num 1 keeps A3 and finishes A2, then A1. A num of zero or less
        // finishes every match.
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (isSameClass(stack.get(i), clazz)) {
                nowSize++;
                if (nowSize > num) {
                    stack.get(i).finish();
                    stack.remove(i);
                }
            }
        }
    }

    /**
     * 比较activity是否和指定class相同
     *
     * @param activity activity
     * @param clazz    指定class
     * @return boolean
     */
    public boolean isSameClass(Activity activity, Class<?> clazz) {
        // False when activity or clazz is null, and subclasses of clazz do not count.
        return activity != null && clazz != null && clazz.getName() != null && clazz.getName().equals(activity.getClass().getName());

    }
}
