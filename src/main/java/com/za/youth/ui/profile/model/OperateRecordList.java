/*
 * Holds a list of operation records. Each record can turn its operateContent into styled text by
 * splitting on && and coloring each segment by whether it starts with #. The result is a
 * SpannableStringBuilder ready to display.
 */
package com.za.youth.ui.profile.model;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.talreren.network.model.UniqueKeyModel;

import java.util.List;

/**
 * 类描述：操作记录列表
 */
public class OperateRecordList extends UniqueKeyModel {
    public List<OperateRecord> list;

    @Override
    public String[] uniqueKey() {
        return new String[0];
    }

    public class OperateRecord extends UniqueKeyModel {
        public int recordID;   //记录ID
        public long operateObjectID;   //操作对象ID
        public String operateNickname;   //操作对象昵称
        public String operateAvatar;   //操作对象头像
        public String createTime;   //操作时间
        public String operateContent;   //操作内容


        /**
         * 构建内容：按 "&&" 分段，以 "#" 开头的段落高亮显示
         */
        public SpannableStringBuilder buildOperateContent() {
            // Content without && is returned unstyled. operateContent must not be null, or this
            // call throws.
            if (!operateContent.contains("&&")) {
                return new SpannableStringBuilder(operateContent);
            }

            SpannableStringBuilder builder = new SpannableStringBuilder("");
            // split takes a regex, but & is not special, so this is a literal split, and trailing
            // empty segments are dropped. "Tom&&#3 seeds" gives ["Tom", "#3 seeds"].
            String[] texts = operateContent.split("&&");

            for (int i = 0; i < texts.length; i++) {
                String content = texts[i];
                SpannableStringBuilder msgBuilder;
                if (content.startsWith("#")) {
                    // The leading # is removed, so "#3 seeds" shows as "3 seeds" in #FFB545. A
                    // lone # yields an empty span.
                    msgBuilder = new SpannableStringBuilder(content.substring(1));
                    msgBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FFB545")),
                            0,
                            msgBuilder.length(),
                            Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                } else {
                    msgBuilder = new SpannableStringBuilder(content);
                    // Every segment without a leading # is colored #9C9B9E, and its text is kept
                    // whole.
                    msgBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#9C9B9E")),
                            0,
                            msgBuilder.length(),
                            Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                }

                // Segments are joined with no separator, so the example above renders as "Tom3
                // seeds".
                builder.append(msgBuilder);
            }
            return builder;
        }

        @Override
        public String[] uniqueKey() {
            return new String[0];
        }
    }
}
