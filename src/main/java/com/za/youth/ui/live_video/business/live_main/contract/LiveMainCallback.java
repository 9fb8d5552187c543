/*
 * Extends BaseView without adding any methods of its own.
 */
package com.za.youth.ui.live_video.business.live_main.contract;

import com.talreren.base.view.BaseView;

public interface LiveMainCallback extends BaseView {

}
