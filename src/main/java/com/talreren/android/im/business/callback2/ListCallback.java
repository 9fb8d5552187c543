/*
 * Callback that receives either one item or a whole list of items.
 */
package com.talreren.android.im.business.callback2;

import java.util.List;

/**
 * 消息列表的回调
 */
public interface ListCallback<T> {

    void onSingleResult(T ackResponse);

    void onListResult(List<T> dataList);
}
