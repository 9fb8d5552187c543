/*
 * Topic record returned by the list request, plus a local isSelected flag that drives the row's
 * check mark.
 */
package com.za.youth.ui.moments.topic.entity;

import com.za.youth.framework.network.ApiResponse;

public class TopicEntity extends ApiResponse.Data {

    public long topicID;//话题ID
    public String topicName;//话题名称
    public String topicImg;//话题图片
    public boolean isSelected = false;
}
