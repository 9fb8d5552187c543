package com.za.youth.ui.playground;

/**
 * Delivers an error code and message to the engine's eventListener.
 */
class ErrorRunnable  implements  Runnable{
    final PlayGroundVoiceController  engine;
    final int uid;
    final String message;

    ErrorRunnable(PlayGroundVoiceController engine, int uid,String message) {
        this.engine = engine;
        this.uid = uid;
        this.message = message;
    }

    @Override
    public void run() {
        engine.eventListener.onMessage(uid, message);
    }
}
