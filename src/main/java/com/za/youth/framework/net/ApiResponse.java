package com.za.youth.framework.net;

/**
 * com.za.youth.framework.network.ApiResponse under the name that this package's callers import.
 */
public class ApiResponse<T> extends com.za.youth.framework.network.ApiResponse<T> {
}
