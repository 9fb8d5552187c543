/*
 * Generic topic list whose key is the constant "TopicListEntity", whatever the list contents.
 */
package com.za.youth.ui.moments.entity;

import java.util.List;

public class MomentTopicList<T> extends MomentBaseBean {

    // 话题列表
    public List<T> list;

    @Override
    public String[] uniqueKey() {
        return new String[]{"TopicListEntity"};
    }
}
