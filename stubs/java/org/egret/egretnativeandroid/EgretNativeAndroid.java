/*
 * Stand-in for Egret's native game runtime (org.egret.egretnativeandroid.EgretNativeAndroid), which
 * no registry here serves; a game engine is not rebuilt. The runtime accepts its settings and a
 * game URL and gives an empty root layout to show, so the app's game screens go on. No game's
 * script runs in it: its side of the bridge is callFromGame (what the script's
 * egret.ExternalInterface.call does: the app's interface of that name gets the message), and what
 * the app sends to the game (callExternalInterface) is kept in order, as the script would receive it.
 */
package org.egret.egretnativeandroid;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.egret.runtime.launcherInterface.INativePlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class EgretNativeAndroid {

    public static class EgretNativeConfig {
        public boolean showFPS;
        public int fpsLogTime;
        public boolean disableNativeRender;
        public boolean clearCache;
        public long loadingTimeout;
        public String preloadPath;
    }

    /**
     * The runtime whose game runs now (the last one initialized and not exited), or null.
     */
    private static volatile EgretNativeAndroid running;

    public final EgretNativeConfig config = new EgretNativeConfig();

    private final Context context;
    private FrameLayout rootLayout;
    private String gameUrl;
    private final Map<String, INativePlayer.INativeInterface> interfaces = new ConcurrentHashMap<>();
    private final List<String> toGame = new CopyOnWriteArrayList<>();

    public EgretNativeAndroid(Context context) {
        this.context = context;
    }

    /** @return true: the stand-in draws nothing, so it needs no OpenGL ES version of the device */
    public boolean checkGlEsVersion() {
        return true;
    }

    public boolean initialize(String url) {
        rootLayout = new FrameLayout(context);
        gameUrl = url;
        running = this;
        return true;
    }

    public FrameLayout getRootFrameLayout() {
        return rootLayout;
    }

    public void setExternalInterface(String name, INativePlayer.INativeInterface callback) {
        interfaces.put(name, callback);
    }

    public void callExternalInterface(String name, String message) {
        toGame.add(name + ":" + message);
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
        if (running == this) {
            running = null;
        }
    }

    /**
     * The URL of the game that runs now, or null while none runs.
     */
    public static String runningGame() {
        EgretNativeAndroid runtime = running;
        return runtime == null ? null : runtime.gameUrl;
    }

    /**
     * The running game's script calls the app's interface of that name with the message; false
     * when no game runs or the app has no such interface.
     */
    public static boolean callFromGame(String name, String message) {
        EgretNativeAndroid runtime = running;
        INativePlayer.INativeInterface callback = runtime == null ? null : runtime.interfaces.get(name);
        if (callback == null) {
            return false;
        }
        callback.callback(message);
        return true;
    }

    /**
     * What the app sent to the running game, in order, each as "interface:message".
     */
    public static List<String> sentToGame() {
        EgretNativeAndroid runtime = running;
        return runtime == null ? new ArrayList<>() : new ArrayList<>(runtime.toGame);
    }
}
