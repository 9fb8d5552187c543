/*
 * Wraps a load failure's cause for RequestListener.onLoadFailed.
 */
package com.talreren.lib.image.loader.api;

public class RequestException extends Exception {
    public RequestException(Throwable cause) {
        super(cause);
    }
}
