/*
 * Ties an icon to a version range given as minVersion and maxVersion strings, plus four icon size
 * strings; no version comparison happens here.
 */
package com.za.youth.ui.profile.model;

import com.talreren.network.model.UniqueKeyModel;

/**
 * 类描述：动效信息
 */
public class IconVersionInfo extends UniqueKeyModel {
    public String minVersion;
    public String icon;
    public String maxVersion;
    public String userIIconSize;
    public String userAIconSize;
    public String chatIIconSize;
    public String chatAIconSize;



    @Override
    public String[] uniqueKey() {
        return new String[0];
    }
}
