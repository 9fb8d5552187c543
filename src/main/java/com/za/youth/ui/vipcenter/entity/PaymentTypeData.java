/*
 * Response body for the payment-type list fetched by VipCenterService.getPayMentType. It holds a
 * list of payment options, each with a code, a title, a description and a flag for the default
 * choice.
 */
package com.za.youth.ui.vipcenter.entity;

import com.talreren.network.model.UniqueKeyModel;

import java.util.List;

public class PaymentTypeData extends UniqueKeyModel {

    public List<PaymentType> list;

    @Override
    public String[] uniqueKey() {
        return new String[0];
    }

    public static class PaymentType extends UniqueKeyModel {
        public int code;
        public String title;
        public String desc;
        public boolean defaultSelected;

        @Override
        public String[] uniqueKey() {
            return new String[0];
        }
    }
}
