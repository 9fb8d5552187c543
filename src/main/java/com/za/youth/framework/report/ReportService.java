package com.za.youth.framework.report;

import com.za.youth.framework.common.ApiResponse;

import f.a.r;

import retrofit2.http.GET;
import retrofit2.http.Url;

public interface ReportService {
    @GET
    r<ApiResponse> report(@Url String url);
}
