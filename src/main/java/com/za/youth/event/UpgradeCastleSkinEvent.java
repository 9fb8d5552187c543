/*
 * Field-less marker type identified only by its class.
 */
package com.za.youth.event;

public class UpgradeCastleSkinEvent {
}
