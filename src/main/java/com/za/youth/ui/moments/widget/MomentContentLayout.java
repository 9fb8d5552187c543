package com.za.youth.ui.moments.widget;

import android.view.View;

import com.za.youth.ui.moments.entity.Moment;
import com.za.youth.ui.moments.entity.MomentPhoto;

import java.util.List;

/**
 * Moment item content layout
 */
public interface MomentContentLayout {

    /**
     * 设置图片数据
     *
     * @param photos, 图片数据
     */
    void setPhotoContent(List<MomentPhoto> photos);

    /**
     * 设置语音数据
     *
     * @param item, 语音数据
     */
    void setAudioContent(Moment item);

    /**
     * 是否有内容
     */
    boolean isEmpty();

    /**
     * 内容布局，不同的内容以不同的layout来表示
     *
     * @return view, 以便于调用者添加到ViewGroup中展示
     */
    View getLayoutView();

    /**
     * 设置内容项的点击监听器
     *
     * @param clickListener, 点击监听器
     */
    void setOnClickListener(ContentItemClickListener clickListener);

    /**
     * 点击监听器接口
     */
    interface ContentItemClickListener {
        /**
         * position is the photo's index in the list the click came from.
         */
        void onPhotoClick(MomentPhoto photo, int position);

        /**
         * Fired by the photo grids' "more" tiles, which have no single photo to report.
         */
        void onActionClick();
    }
}
