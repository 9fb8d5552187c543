/*
 * Response body for the heart info request: the heart count and intro page link.
 */
package com.za.youth.ui.queen_heart.bean;

import com.talreren.network.model.UniqueKeyModel;

public class QueenHeartInfo extends UniqueKeyModel {

    public int score;
    public String introductionURL;

    @Override
    public String[] uniqueKey() {
        return new String[0];
    }
}
