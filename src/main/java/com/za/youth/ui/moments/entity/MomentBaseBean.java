package com.za.youth.ui.moments.entity;

import com.talreren.network.model.UniqueKeyModel;

/***
 * 动态基类
 */

public abstract class MomentBaseBean extends UniqueKeyModel {
}
