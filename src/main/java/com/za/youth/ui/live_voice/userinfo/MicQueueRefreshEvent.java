package com.za.youth.ui.live_voice.userinfo;

/**
 * Has no fields or methods, so any use of it can rely only on its type.
 */
public class MicQueueRefreshEvent {

}
