/*
 * Empty marker type declaring no fields, constructors or methods.
 */
package com.za.youth.event;

public class LatestVersionEvent {
}
