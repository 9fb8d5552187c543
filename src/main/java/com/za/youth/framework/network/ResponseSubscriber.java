package com.za.youth.framework.network;

/**
 * ResponseCallback under the name some observers extend.
 */
public abstract class ResponseSubscriber<T extends ApiResponse> extends ResponseCallback<T> {
}
