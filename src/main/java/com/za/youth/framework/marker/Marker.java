package com.za.youth.framework.marker;

/**
 * 标志接口
 */
public interface Marker {
}
