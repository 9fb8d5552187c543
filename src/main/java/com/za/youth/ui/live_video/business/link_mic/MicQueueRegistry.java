/*
 * Keeps a static object cache and an optional IM chat receiver. reset empties the cache and, if a
 * receiver is stored, removes it from ImFacade and clears the field. RegistryReceiver reuses
 * MicQueueReceiver's group filtering and queue forwarding without changes.
 */
package com.za.youth.ui.live_video.business.link_mic;

import com.talreren.android.im.business.ImFacade;

import java.util.HashSet;

public class MicQueueRegistry {

    private static RegistryReceiver receiver;
    private static HashSet<Object> cache = new HashSet<>();

    public static void reset() {
        cache.clear();
        RegistryReceiver tempReceiver = receiver;
        if (tempReceiver != null) {
            ImFacade.removeChatListener(tempReceiver);
            receiver = null;
        }
    }

    public static class RegistryReceiver extends MicQueueImHelper.MicQueueReceiver {
        public RegistryReceiver(String groupId) {
            super(groupId);
        }
    }
}
