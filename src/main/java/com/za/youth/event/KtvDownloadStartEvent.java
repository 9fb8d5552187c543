/*
 * Carries one long value, stored unchanged in a public field.
 */
package com.za.youth.event;

public class KtvDownloadStartEvent {
    public long value;

    public KtvDownloadStartEvent(long value) {
        this.value = value;
    }
}
