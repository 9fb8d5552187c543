/*
 * Response data that carries a list of items of type T.
 */
package com.za.youth.framework.network;

import java.util.ArrayList;

public class ListResult<T> extends ApiResponse.ApiResponseData {
    public ArrayList<T> list;
}
