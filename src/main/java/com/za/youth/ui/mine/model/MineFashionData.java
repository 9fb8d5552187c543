/*
 * Response model for the dress-up request; FashionObserver only forwards it to the view when
 * fashionEffects is non-null and non-empty.
 */
package com.za.youth.ui.mine.model;

import com.talreren.network.model.UniqueKeyModel;

import java.util.List;

public class MineFashionData extends UniqueKeyModel {

    public List<Object> fashionEffects;

    @Override
    public String[] uniqueKey() {
        return new String[0];
    }
}
