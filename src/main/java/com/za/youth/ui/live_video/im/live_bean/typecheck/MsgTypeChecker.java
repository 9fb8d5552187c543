/*
 * Tells whether a message code is one of the constants in ILiveMsgType. It reads them once by
 * reflection and caches the array in a static field; isValidType then scans that array linearly.
 */
package com.za.youth.ui.live_video.im.live_bean.typecheck;

import com.za.youth.ui.live_video.im.live_bean.base.ILiveMsgType;

import java.lang.reflect.Field;

public class MsgTypeChecker {

    private static int[] cachedTypes;

    private static int[] getTypes() {
        if (cachedTypes == null) {
            cachedTypes = loadTypes();
        }

        return cachedTypes;
    }

    // Collects the values of all constants declared in ILiveMsgType
    private static int[] loadTypes() {
        Field[] types = ILiveMsgType.class.getDeclaredFields();
        if (types == null || types.length <= 0) {
            // With no declared fields the table is empty, so every code is invalid.
            return new int[0];
        }
        int[] results = new int[types.length];
        for (int i = 0; i < types.length; i++) {
            try {
                // A field that fails to read or cast prints its stack trace and leaves its slot at
                // 0.
                results[i] = (Integer) types[i].get(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return results;
    }

    public static boolean isValidType(int type) {
        int[] types = getTypes();
        boolean isValidType = false;
        for (int t : types) {
            if (t == type) {
                isValidType = true;
                break;
            }
        }
        return isValidType;
    }
}
