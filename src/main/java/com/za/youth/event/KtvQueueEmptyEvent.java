/*
 * Field-less marker type with no constructor or methods declared.
 */
package com.za.youth.event;

public class KtvQueueEmptyEvent {
}
