/*
 * Bundles honor badges with landmark tags. Each LandmarkTag carries its text, an icon address, and
 * its text and background colors as strings, which the shown code never parses.
 */
package com.za.youth.ui.profile.model;

import com.talreren.network.model.UniqueKeyModel;

import java.util.List;

/**
 * 类描述：徽章和landmark
 */
public class HonorLandmarkInfo extends UniqueKeyModel {
    public List<HonorBadge> honorList;
    public List<LandmarkTag> landmarkList;

    @Override
    public String[] uniqueKey() {
        return new String[0];
    }


    /**
     * 类描述：landmark数据信息
     */
    public static class LandmarkTag extends UniqueKeyModel {
        public String fontColor;   //文字颜色
        public String iconURL;   //图标地址
        public String backgroundColor;   //背景颜色
        public String text;   //文案信息

        @Override
        public String[] uniqueKey() {
            return new String[0];
        }
    }
}
