/*
 * Marker class with no data; its type is the whole message.
 */
package com.za.youth.event;

public class GiftRefreshEvent {
}
