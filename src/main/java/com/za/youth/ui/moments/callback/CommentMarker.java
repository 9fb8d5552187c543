/*
 * Declares no methods, so implementing it only tags a type.
 */
package com.za.youth.ui.moments.callback;

public interface CommentMarker {
}
