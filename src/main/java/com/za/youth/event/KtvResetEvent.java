/*
 * Empty marker class carrying nothing beyond its class identity.
 */
package com.za.youth.event;

public class KtvResetEvent {
}
