package com.za.youth.framework.network;

/**
 * The callback that loading screens use; their own hooks show and hide the loading state.
 */
public abstract class LoadingResponseCallback<T extends ApiResponse> extends ResponseCallback<T> {
}
