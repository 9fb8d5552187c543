package com.talreren.push.igexin;

import com.igexin.sdk.PushService;

/**
 * The app's own Getui push service, handed to PushManager.initialize; it runs in its own process
 * (see the manifest) as Getui asks.
 */
public class ZAPushService extends PushService {
}
