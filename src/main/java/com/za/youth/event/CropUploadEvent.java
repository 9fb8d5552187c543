/*
 * Holds one public int with no constructor, so it starts at zero.
 */
package com.za.youth.event;

public class CropUploadEvent {
    public int value;
}
