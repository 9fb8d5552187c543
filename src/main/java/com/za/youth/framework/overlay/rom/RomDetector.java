package com.za.youth.framework.overlay.rom;

import android.os.Build;

/**
 * Tells the phone makers whose systems keep the floating-window permission in their own settings
 * screen, by Build.MANUFACTURER.
 */
public final class RomDetector {

    private RomDetector() {
    }

    public static boolean isPreferredRom() {
        return is("xiaomi");
    }

    public static boolean isUniversalRom() {
        return is("meizu");
    }

    public static boolean isLegacy() {
        return is("huawei");
    }

    public static boolean isAlternateRom() {
        return is("qiku") || is("360");
    }

    public static boolean isFallbackRom() {
        return is("oppo");
    }

    private static boolean is(String maker) {
        return Build.MANUFACTURER != null && Build.MANUFACTURER.toLowerCase().contains(maker);
    }
}
