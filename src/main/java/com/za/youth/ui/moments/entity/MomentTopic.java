/*
 * Topic entry whose unique key is its string topicID, so a null id gives a null key element.
 */
package com.za.youth.ui.moments.entity;

public class MomentTopic extends MomentBaseBean {
    //话题ID
    public String topicID;
    //话题名称
    public String topicName;
    //话题图片地址
    public String topicImg;



    @Override
    public String[] uniqueKey() {
        return new String[]{topicID};
    }
}
