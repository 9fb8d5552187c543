package com.za.youth.host;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;

import androidx.core.content.FileProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.imagepipeline.core.NativeCodeSetup;
import com.talreren.android.im.business.manager.ImManager;
import com.talreren.im.api.ImClient;
import com.talreren.im.api.ZAIMService;
import com.talreren.network.download.DownloadManager;
import com.za.youth.App;
import com.za.youth.framework.network.FrameworkAuth;
import com.za.youth.live.preview.PreviewFragmentProvider;
import com.za.youth.ui.moments.publish.manager.PublishManager;
import com.za.youth.ui.playground.PlaygroundManager;
import com.za.youth.user.UserInfoManager;
import com.za.youth.util2.LocationManager;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.util.Map;

import stubs.backend.SharedBackend;

/**
 * The host's part of App's start under Robolectric. On a device the IM client's ZAIMService runs
 * in the :im process and unbinding a connection that isn't bound throws; here, before App starts
 * its libraries, the host creates the service, hands its binder to bindService, and makes
 * unbindService throw as a device does. Before App's attach, whose crash reporter starts on a
 * background thread, it gives the backend's stand-in a free port to be found at, for the backend
 * and the other hosts alike (SharedBackend). App's own attach and onAppCreate run unchanged.
 */
@Implements(App.class)
public class ShadowApp extends ShadowApplication {

    @RealObject
    private App app;

    @Implementation
    protected void attachBaseContext(Context base) {
        SharedBackend.chooseAddress();
        reflector(AppReflector.class, app).attachBaseContext(base);
    }

    @Implementation
    public void onAppCreate() {
        // A start is a fresh process: the IM client with its connection and listeners, its manager
        // (whose listener is set on the client it first meets), the user and the login token of an
        // earlier start go.
        ImClient earlier = ReflectionHelpers.getStaticField(ImClient.class, "instance");
        if (earlier != null) {
            earlier.release();
        }
        ReflectionHelpers.setStaticField(ImClient.class, "instance", null);
        ReflectionHelpers.setStaticField(ImManager.class, "instance", null);
        ReflectionHelpers.setStaticField(UserInfoManager.class, "instance", null);
        // the playground's manager, with its match state and its listener on the earlier client,
        // and the game engine's running game
        ReflectionHelpers.setStaticField(PlaygroundManager.class, "instance", null);
        ReflectionHelpers.setStaticField(EgretNativeAndroid.class, "running", null);
        // and ARouter's start, which kept the first start's Application to start screens from
        ReflectionHelpers.setStaticField(ARouter.class, "hasInit", false);
        FrameworkAuth.AuthTokenStore.token = null;
        // the download manager, which starts no download of a key it started before (the earlier
        // start's files are gone with its folders)
        ReflectionHelpers.setStaticField(DownloadManager.class, "instance", null);
        // FileProvider keeps the folders of the first start's files, which each start has anew.
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        // The live start's preview of an earlier start, which its screen's onDestroy would have let go.
        PreviewFragmentProvider.resetCurrentFragment();
        // The location manager's client reads the device through the first start's Application.
        ReflectionHelpers.setStaticField(ReflectionHelpers.loadClass(App.class.getClassLoader(),
                LocationManager.class.getName() + "$LocationManagerHolder"), "instance",
                ReflectionHelpers.callConstructor(LocationManager.class));
        bindImService(app);
        reflector(AppReflector.class, app).onAppCreate();
        // The moments' publish queue: a run of an earlier start whose end never came (its callbacks
        // were on that start's main looper) would hold every later publish in the queue.
        ReflectionHelpers.setStaticField(ReflectionHelpers.loadClass(App.class.getClassLoader(),
                PublishManager.class.getName() + "$InstanceHolder"), "INSTANCE",
                ReflectionHelpers.callConstructor(PublishManager.class));
        // Fresco's native libraries don't load on the JVM: once App has initialised it (which
        // turns its native code on), it takes its Java transcoder, as where they are missing (the
        // JPEG transcoder's UnsatisfiedLinkError on a fetch thread went to the crash reporter,
        // which ended the test JVM).
        NativeCodeSetup.setUseNativeCode(false);
    }

    /**
     * As a device has it, with the service in its own process: bindService hands out the binder of
     * a ZAIMService, and unbinding a connection that isn't bound throws (and calls no
     * onServiceDisconnected).
     */
    public static void bindImService(Application app) {
        ZAIMService service = new ZAIMService();
        ReflectionHelpers.callInstanceMethod(service, "attachBaseContext", ClassParameter.from(Context.class, app));
        service.onCreate();
        ShadowApplication shadow = Shadow.extract(app);
        shadow.setUnbindServiceShouldThrowIllegalArgument(true);
        shadow.setComponentNameAndServiceForBindService(new ComponentName(app, ZAIMService.class), service.onBind(null));
    }

    @ForType(App.class)
    interface AppReflector {
        @Direct
        void attachBaseContext(Context base);

        @Direct
        void onAppCreate();
    }
}
