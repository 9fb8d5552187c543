package com.za.youth.ui.main.model;

import com.za.youth.framework.network.ApiResponse;

/**
 * Red-dot state of the main tabs, as the server reports it: whether the "mine" tab has new
 * fashion, new goods or castle news.
 */
public class TabStatusInfo extends ApiResponse.ApiResponseData {
    public boolean hasNewFashion;
    public boolean hasNewGoods;
    public boolean castleNew;
}
