package com.za.youth.ui.main.model;

import com.za.youth.framework.network.ApiResponse;

/**
 * The words that live chat and live titles leave out, as one regular expression.
 */
public class SensitiveWords extends ApiResponse.ApiResponseData {
    public String words;
}
