package com.za.youth;

/**
 * Background task from App.onAppCreate that runs push setup, then third-party SDKs, then
 * FaceUnity.
 */
class AppStartupTask implements Runnable {

    final App app;

    AppStartupTask(App app) {
        this.app = app;
    }

    @Override
    public void run() {
        app.initPush();
        app.initThirdParty();
        app.initFaceUnity();
    }
}
