package com.za.youth.ui.live_video.contract;

/**
 * The red packet detail dialog's presenter side (RedPacketDialogPresenter). The dialog calls the
 * presenter by its class, so the contract adds no members of its own.
 */
public interface RedPacketDetailContract {
}
