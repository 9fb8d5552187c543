package com.za.youth.framework.net;

import com.za.youth.framework.network.ApiResponse;

/**
 * com.za.youth.framework.network.ResponseCallback under the name that this package's callers import.
 */
public abstract class ResponseCallback<T extends ApiResponse> extends com.za.youth.framework.network.ResponseCallback<T> {
}
