/*
 * Builds FlowLayout tag items that all share one text color and one background resource, either
 * one at a time or from a list of strings.
 */
package com.za.youth.util2;

import android.graphics.drawable.Drawable;

import com.za.youth.App;
import com.za.youth.R;
import com.talreren.base.widget.FlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签工厂
 */

public class TagFactory {

    public static FlowLayout.FlowItem createTag(String text) {
        // The color and drawable are looked up again on every call, so each tag gets its own
        // getDrawable result.
        int color = App.getAppContext().getResources().getColor(R.color.tag_item_text_color);
        Drawable drawable = App.getAppContext().getResources().getDrawable(R.drawable.flow_label_bg);
        return new FlowLayout.FlowItem(text, color, drawable);
    }

    public static List<FlowLayout.FlowItem> createTags(List<String> texts) {
        List<FlowLayout.FlowItem> tags = new ArrayList<>();
        // Null or empty input yields an empty, modifiable list rather than null.
        if (texts != null && texts.size() > 0) {
            for (String text : texts) {
                tags.add(createTag(text));
            }
        }
        return tags;
    }
}
