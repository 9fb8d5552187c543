/*
 * Holds one guide hint: its id, text and key, plus dp offsets and a centering flag used to place
 * it.
 */
package com.za.youth.ui.profile.model;

import com.talreren.network.model.UniqueKeyModel;

/**
 * @类描述：新手引导数据
 */
public class GuideHint extends UniqueKeyModel {

    public int id;

    public String text;

    public String key;

    public int leftPosDp;

    public int topPosDp;

    public int bottomPosDp;

    public boolean centerHorizontal;

    @Override
    public String[] uniqueKey() {
        return new String[0];
    }


    @Override
    public String toString() {
        // Leaves out text, bottomPosDp and centerHorizontal, so two hints that differ only there
        // print alike.
        return id + "  key：" + key + "  leftPosDp：" + leftPosDp + "  topPosDp：" + topPosDp;
    }
}
