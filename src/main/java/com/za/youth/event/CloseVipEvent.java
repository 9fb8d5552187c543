/*
 * Another empty marker type, told apart from others only by its class.
 */
package com.za.youth.event;

public class CloseVipEvent {
}
