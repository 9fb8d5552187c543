/*
 * Stand-in for AMap's search SDK (see poisearch.PoiSearch): its result codes.
 */
package com.amap.api.services.core;

public class AMapException extends Exception {
    public static final int CODE_AMAP_SUCCESS = 1000;
    /**
     * The place server could not be reached or gave no readable answer.
     */
    public static final int CODE_AMAP_CLIENT_IO_EXCEPTION = 1802;

    public AMapException(String message) {
        super(message);
    }
}
