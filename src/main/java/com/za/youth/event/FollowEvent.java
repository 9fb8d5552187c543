/*
 * Field-less marker type; receivers can only react to its class.
 */
package com.za.youth.event;

public class FollowEvent {
}
