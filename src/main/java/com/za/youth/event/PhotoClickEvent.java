/*
 * Field-less marker type with nothing declared inside the class.
 */
package com.za.youth.event;

public class PhotoClickEvent {
}
