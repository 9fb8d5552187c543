/*
 * View contract for AudioRoomStatusPresenter, whose callback calls showAudioRoomStatus only when
 * the reply carries data.
 */
package com.za.youth.ui.playground.view;

import com.za.youth.ui.playground.entity.AudioListEntity;
import com.talreren.base.view.BaseView;

public interface AudioRoomView extends BaseView {

    /**
     * 显示语音房状态
     *
     * @param entity
     */
    void showAudioRoomStatus(AudioListEntity entity);
}
