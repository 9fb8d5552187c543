/*
 * Stand-in for Egret's native game runtime (org.egret.egretnativeandroid.EgretNativeAndroid), which
 * no registry here serves; a game engine is not rebuilt. The runtime accepts its settings and a
 * game URL and gives an empty root layout to show, so the app's game screens go on; no game runs
 * in it, so no game message arrives and messages sent to the game are dropped.
 */
package org.egret.egretnativeandroid;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.egret.runtime.launcherInterface.INativePlayer;

public class EgretNativeAndroid {

    public static class EgretNativeConfig {
        public boolean showFPS;
        public int fpsLogTime;
        public boolean disableNativeRender;
        public boolean clearCache;
        public long loadingTimeout;
        public String preloadPath;
    }

    public final EgretNativeConfig config = new EgretNativeConfig();

    private final Context context;
    private FrameLayout rootLayout;

    public EgretNativeAndroid(Context context) {
        this.context = context;
    }

    /** @return true: the stand-in draws nothing, so it needs no OpenGL ES version of the device */
    public boolean checkGlEsVersion() {
        return true;
    }

    public boolean initialize(String url) {
        rootLayout = new FrameLayout(context);
        return true;
    }

    public FrameLayout getRootFrameLayout() {
        return rootLayout;
    }

    public void setExternalInterface(String name, INativePlayer.INativeInterface callback) {
    }

    public void callExternalInterface(String name, String message) {
    }

    public void pause() {
    }

    public void resume() {
    }

    public void exitGame() {
        if (rootLayout != null && rootLayout.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootLayout.getParent()).removeView(rootLayout);
        }
        rootLayout = null;
    }
}
