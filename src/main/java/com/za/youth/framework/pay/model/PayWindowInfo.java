/*
 * Payment popup data model holding a recharge flag and the window text; its unique key is an empty
 * array.
 */
package com.za.youth.framework.pay.model;

import com.talreren.network.model.UniqueKeyModel;

public class PayWindowInfo extends UniqueKeyModel {

    /** 是否充值过 */
    public boolean hasPayIn24Hours;
    /** 充值信息 */
    public String windowContent;

    @Override
    public String[] uniqueKey() {
        return new String[0];
    }

}
