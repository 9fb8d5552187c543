/*
 * Location attached to a moment; all five fields carry @Expose, so all reach the publish JSON, and
 * they default to empty strings and zeros.
 */
package com.za.youth.ui.moments.publish.manager.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class LocationInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    @Expose
    public String address = "";
    @Expose
    public String detailAddress = "";
    @Expose
    public double longitude = 0;
    @Expose
    public double latitude = 0;
    @Expose
    public int workcitySyscode = 0;
}
