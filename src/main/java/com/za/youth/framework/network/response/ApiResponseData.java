package com.za.youth.framework.network.response;

import com.za.youth.framework.network.ApiResponse;

/**
 * The same data base as ApiResponse.ApiResponseData, under the name some entities import.
 */
public class ApiResponseData extends ApiResponse.ApiResponseData {
}
