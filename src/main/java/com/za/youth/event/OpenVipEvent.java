/*
 * Empty marker class whose type is its only information.
 */
package com.za.youth.event;

public class OpenVipEvent {
}
