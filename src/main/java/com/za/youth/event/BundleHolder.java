package com.za.youth.event;

import android.os.Bundle;

public class BundleHolder {
    public Bundle extras;
    public int type;

    /**
     * This form leaves extras null, so receivers must read extras null-safely.
     */
    public BundleHolder(int type) {
        this.type = type;
    }

    public BundleHolder(int type, Bundle extras) {
        this.type = type;
        this.extras = extras;
    }
}
