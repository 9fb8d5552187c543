package com.talreren.im.api;

/**
 * SDK Api 标记接口
 */
public interface SdkApi {
}
