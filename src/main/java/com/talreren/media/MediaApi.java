/*
 * Marker interface implemented by MediaManager; it declares no methods.
 */
package com.talreren.media;

public interface MediaApi {
}
