/*
 * Carries a source string, stored as given in a public field.
 */
package com.za.youth.event;

public class LiveMainSourceEvent {
    public String source;

    public LiveMainSourceEvent(String source) {
        this.source = source;
    }
}
