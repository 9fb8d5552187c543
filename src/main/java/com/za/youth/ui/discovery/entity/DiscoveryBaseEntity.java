package com.za.youth.ui.discovery.entity;

import com.talreren.network.model.UniqueKeyModel;

/**
 * 发现页模块基础类
 */
public abstract class DiscoveryBaseEntity extends UniqueKeyModel {

    /**
     * 推荐类别
     */
    public int recommendType = 2;

}
