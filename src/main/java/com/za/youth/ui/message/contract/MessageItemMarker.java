/*
 * Marker interface with no methods for implementers to supply.
 */
package com.za.youth.ui.message.contract;

public interface MessageItemMarker {
}
