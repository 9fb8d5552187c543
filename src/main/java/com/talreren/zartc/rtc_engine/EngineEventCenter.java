/*
 * Acts as a singleton event hub that is itself an EngineEventHandler. Each incoming event is
 * passed on to every registered handler, in the order they registered.
 */
package com.talreren.zartc.rtc_engine;

import com.talreren.zartc.EngineEvent;
import com.talreren.zartc.EngineEventHandler;

import java.util.ArrayList;

public class EngineEventCenter implements EngineEventHandler {
	/**
	 * Created eagerly when the class loads, so getInstance needs no null check.
	 */
	private static EngineEventCenter instance = new EngineEventCenter();

	private ArrayList<EngineEventHandler> handlers = new ArrayList<EngineEventHandler>();

	private EngineEventCenter() {
	}

	public static EngineEventCenter getInstance() {
		return instance;
	}

	public void onMediaEngineEvent(EngineEvent evt) {
		for (EngineEventHandler handler : handlers) {
			handler.onMediaEngineEvent(evt);
		}
	}

	public void registerHandler(EngineEventHandler handler) {
		// The contains check uses equals, so registering the same handler twice keeps only one
		// entry and it gets each event once.
		if (this.handlers.contains(handler)) {
			return;
		}
		this.handlers.add(handler);
	}

	public void unRegisterHandler(EngineEventHandler handler) {
		// Removes the first equal entry, and unregistering a handler that was never added does
		// nothing.
		this.handlers.remove(handler);
	}
}
