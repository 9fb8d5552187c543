package com.za.youth.framework.http;

/**
 * com.za.youth.framework.network.ListResult under the name that this package's callers import.
 */
public class ListResult<T> extends com.za.youth.framework.network.ListResult<T> {
}
