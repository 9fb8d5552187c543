/*
 * Marker interface for the live bottom bar that adds nothing to BaseView.
 */
package com.za.youth.ui.live_video.widget_module.live_bottom;

import com.talreren.base.view.BaseView;

public interface LiveBottomListener extends BaseView{
}
