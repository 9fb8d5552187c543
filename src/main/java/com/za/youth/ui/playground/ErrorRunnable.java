package com.za.youth.ui.playground;

/**
 * Delivers an error code and message to the engine's eventListener.
 */
class ErrorRunnable  implements  Runnable{
    final PlayGroundVoiceController  engine;
    final int event;
    final String message;

    ErrorRunnable(PlayGroundVoiceController engine, int event,String message) {
        this.engine = engine;
        this.event = event;
        this.message = message;
    }

    @Override
    public void run() {
        engine.eventListener.onMessage(event, message);
    }
}
