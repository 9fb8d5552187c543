/*
 * Carries a download URL string, stored as given without any validation.
 */
package com.za.youth.event;

public class ForceUpdateEvent {
    public String downloadUrl;

    public ForceUpdateEvent(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }
}
