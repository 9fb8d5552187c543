package com.za.youth.live.switching;

/**
 * 直播间类型切换的的marker，用来标记针对直播间类型切换的处理逻辑
 */
public interface LiveSwitchMarker {
}
