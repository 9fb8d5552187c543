/*
 * Empty view contract for the photo and video screen, adding nothing to BaseView.
 */
package com.za.youth.ui.moments.photo_and_video;

import com.talreren.base.view.BaseView;

public interface PhotoAndVideoView extends BaseView {
}
