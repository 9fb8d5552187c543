/*
 * Holds upgrade data: dialog text, latest version string and APK download URL; it declares no
 * unique key fields.
 */
package com.za.youth.upgrade.entity;

import com.talreren.network.model.UniqueKeyModel;

/**
 * 升级信息
 */

public class UpgradeInfo extends UniqueKeyModel {

    public String document;
    public String latestVersion;
    public String downloadURL;

    @Override
    public String[] uniqueKey() {
        return new String[0];
    }
}
