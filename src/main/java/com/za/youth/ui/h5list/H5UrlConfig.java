/*
 * Gson model for the config JSON, whose url_key object holds the page addresses.
 */
package com.za.youth.ui.h5list;

import com.talreren.network.model.UniqueKeyModel;

/**
 * 模块配置文件
 */
public class H5UrlConfig extends UniqueKeyModel {

    public H5UrlKeys url_key;

    @Override
    public String[] uniqueKey() {
        return new String[0];
    }
}
