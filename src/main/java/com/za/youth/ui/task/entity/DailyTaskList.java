/*
 * Holds the daily task list response, where each task carries its counts, status, meteor reward
 * and icon. Also builds the colored progress line shown in each task row.
 */
package com.za.youth.ui.task.entity;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.talreren.network.model.UniqueKeyModel;

import java.util.List;

/**
 * @Description 每日任务列表实体类
 */
public class DailyTaskList extends UniqueKeyModel {

    /**
     * 任务
     */
    public List<DailyTask> taskList;
    
    /**
     * Returns an empty key array.
     */
    @Override
    public String[] uniqueKey() {
        return new String[0];
    }
    /**
     * 每日任务实体类
     */
    public static class DailyTask extends UniqueKeyModel {
        /**
         * 任务完成数
         */
        public int finishCount;

        public String iconURL;
        /**
         * 发放流星数
         */
        public int meteorCount;
        /**
         * 任务的id
         */
        public int taskID;
        /**
         * 任务名称
         */
        public String text;
        /**
         * 任务目标
         */
        public int targetCount;
        /**
         * 任务状态 1：待领取，2：已完成，其余：进行中
         */
        public int taskStatus;
        public int directTypeID;

        /**
         * Builds "进度 finish/target" with the digits of finishCount colored #FFE19A. For example,
         * finishCount 3 and targetCount 10 give "进度 3/10"; indexOf finds "3" at index 3, so the
         * span covers [3, 4). The prefix contains no digits, so the first match is always
         * finishCount itself.
         */
        public SpannableStringBuilder buildProgressText() {
            String process = "进度 " + finishCount + "/" + targetCount;
            SpannableStringBuilder builder = new SpannableStringBuilder(process);
            ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#FFE19A"));
            int start = process.indexOf(String.valueOf(finishCount));
            // With EXCLUSIVE_INCLUSIVE, text inserted directly after the count would also take the
            // color.
            builder.setSpan(span, start, start + String.valueOf(finishCount).length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            return builder;
        }

        @Override
        public String[] uniqueKey() {
            return new String[0];
        }
    }

}
