package com.talreren.lib.media.player.widget.video_view_with_control_bar;

import com.talreren.lib.media.player.controller.VideoController;

/**
 * Description :视频控制器接口
 */
public interface ControlBarContract extends VideoController {


}
