package com.talreren.network.download.callback;

import com.talreren.network.ApiCallback;

/**
 * 进度回调
 * */
public abstract class ProgressCallback<T> extends ApiCallback<T> {

}
