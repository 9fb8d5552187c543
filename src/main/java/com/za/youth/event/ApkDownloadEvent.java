/*
 * Pairs an int type with an optional Bundle of extras; the one-argument constructor leaves extras
 * null.
 */
package com.za.youth.event;

import android.os.Bundle;

public class ApkDownloadEvent {
    public Bundle extras;
    public int type;

    public ApkDownloadEvent(int type) {
        this.type = type;
    }

    public ApkDownloadEvent(int type, Bundle extras) {
        this.type = type;
        this.extras = extras;
    }
}
