/*
 * Empty marker interface that declares no methods or constants.
 */
package com.za.youth.message.contract;

public interface MessageListMarker {
}
