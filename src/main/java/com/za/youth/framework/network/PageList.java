/*
 * Names ApiResponse.ListData under another type, adding no fields or methods.
 */
package com.za.youth.framework.network;

public class PageList<T> extends ApiResponse.ListData<T> {
}
