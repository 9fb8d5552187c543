/*
 * Result of a castle load: the background bitmap, colour strings in the order of the requested
 * colour keys, button icons keyed by config key, and a title-bar alpha that defaults to 1.0.
 */
package com.za.youth.castle.resource.model;

import android.graphics.Bitmap;

import com.talreren.network.model.UniqueKeyModel;

import java.util.HashMap;

public class ResourceDetail extends UniqueKeyModel {
    public HashMap<String, Bitmap> btnIcons;
    public Bitmap bitmap;
    public String[] color;
    public String resourceName;
    public String resourceId;
    public double titleBarAlpha = 1.0d;

    @Override
    public String[] uniqueKey() {
        return new String[0];
    }
}
