/*
 * A ConcurrentHashMap from key to DataPackage backs put, get and remove; each key maps to one
 * package, a later put replaces it, and get returns null for unknown keys. The map rejects null
 * keys and values with a NullPointerException.
 */
package com.talreren.im.store;

import com.talreren.im.connection.packet.DataPackage;

import java.util.concurrent.ConcurrentHashMap;

public class MessageStore {

	private ConcurrentHashMap<String, DataPackage> messages;

	public MessageStore() {
		messages = new ConcurrentHashMap<>();
	}

	public void put(String key, DataPackage message) {
		if (messages == null) {
			messages = new ConcurrentHashMap<>();
		}
		messages.put(key, message);
	}

	public void remove(String key) {
		if (messages == null)
			return;

		messages.remove(key);
	}

	public DataPackage get(String key) {
		if (messages == null)
			return null;

		return messages.get(key);
	}

}
