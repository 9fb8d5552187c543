/*
 * Maps a moment to a content-layout type code and builds one cached layout per code on first
 * request, so later requests for the same code return the same view instance. getLayoutType sorts
 * a moment by its type and photo count into a code from -2 to -6, or 0 when none fits.
 * createLayout turns that code into a layout, building it with the context given on the first call
 * for that code. The two methods are meant to be chained: the type returned by getLayoutType is
 * the argument for createLayout.
 */
package com.za.youth.ui.moments.widget;

import android.content.Context;

import com.za.youth.ui.moments.entity.Moment;
import com.talreren.base.util.CollectionUtils;

/**
 * Description : 内容布局工厂, 避免多次重复创建
 */

public class ContentLayoutFactory {
    private ContentAudioLayout audioLayout;

    private ContentGridPhotoLayout gridPhotoLayout;

    private ContentGridPhoto2ColumnLayout grid2ColumnLayout;

    private ContentSingleVideoLayout singleVideoLayout;

    private ContentSinglePhotoLayout singlePhotoLayout;

    /**
     * Returns null for any code outside -2..-6, including the 0 that getLayoutType gives for
     * unmatched moments. The context is used only when a layout is first built; later calls with a
     * different context still get the instance built earlier.
     */
    public MomentContentLayout createLayout(Context context, int type) {
        MomentContentLayout layout = null;
        switch (type) {
            case -2:
                if (singlePhotoLayout == null) {
                    singlePhotoLayout = new ContentSinglePhotoLayout(context);
                }
                layout = singlePhotoLayout;
                break;
            case -3:
                if (grid2ColumnLayout == null) {
                    grid2ColumnLayout = new ContentGridPhoto2ColumnLayout(context);
                }
                layout = grid2ColumnLayout;
                break;
            case -4:
                if (gridPhotoLayout == null) {
                    gridPhotoLayout = new ContentGridPhotoLayout(context);
                }
                layout = gridPhotoLayout;
                break;
            case -5:
                if (singleVideoLayout == null) {
                    singleVideoLayout = new ContentSingleVideoLayout(context);
                }
                layout = singleVideoLayout;
                break;
            case -6:
                if (audioLayout == null) {
                    audioLayout = new ContentAudioLayout(context);
                }
                layout = audioLayout;
                break;
        }
        return layout;
    }

    // 返回的类型与 createLayout 中的取值对应, 0 表示无对应布局
    public static int getLayoutType(Moment moment) {
        // A null moment yields 0, which createLayout turns into a null layout.
        if (moment == null) return 0;
        int currentType = 0;
        // The photo-count branches are tested in order. For example, type 0 with 1 photo gives -2,
        // with 2 or 4 photos gives -3, and with 3 or 5 photos falls through to -4.
        if (moment.type == 0 && CollectionUtils.isNotEmpty(moment.photos) && moment.photos.size() == 1) {
            currentType = -2;
        } else if (moment.type == 0 && CollectionUtils.isNotEmpty(moment.photos) && (moment.photos.size() == 2 || moment.photos.size() == 4)) {
            currentType = -3;
        } else if (moment.type == 0 && CollectionUtils.isNotEmpty(moment.photos)) {
            // 其他照片数量的动态类型
            currentType = -4;
        } else if (moment.type == 2) {
            // Type 2 selects the single-video layout in createLayout. Type 0 with no photos, or
            // any type other than 0, 2 and 3, keeps 0.
            currentType = -5;
        } else if (moment.type == 3) {
            // Type 3 selects the audio layout in createLayout.
            currentType = -6;
        }
        return currentType;
    }
}
