/*
 * Starts identifier loading off the calling thread by submitting an IdentifierTask to a shared
 * executor, and picks an identifier by trying DeviceInfo sources in a fixed order.
 */
package app.device;

import android.content.Context;
import android.text.TextUtils;

import java.lang.ref.WeakReference;

public class DeviceIdLoader {

    /**
     * Held weakly, so the listener can still be garbage-collected; readers must cope with a
     * cleared reference.
     */
    static WeakReference<IdentifierListener> listenerRef;

    public static void loadAsync(Context context) {
        ExecutorHolder.getExecutor().submit(new IdentifierTask(context));
    }

    // Returns the first non-empty identifier, falling back through the sources in order.
    static String resolveIdentifier(Context context) {
        String preferred = DeviceInfo.getPreferredId(context);
        if (!TextUtils.isEmpty(preferred)) {
            return preferred;
        }
        String secondary = DeviceInfo.getSecondaryId(context);
        if (!TextUtils.isEmpty(secondary)) {
            return secondary;
        }
        String tertiary = DeviceInfo.getTertiaryId(context);
        if (!TextUtils.isEmpty(tertiary)) {
            return tertiary;
        }
        // Returned as is, even when empty or null.
        return DeviceInfo.getFallbackId(context);
    }

}
