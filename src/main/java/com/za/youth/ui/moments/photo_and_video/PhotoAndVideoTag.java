/*
 * Declares an empty interface that adds no methods or constants.
 */
package com.za.youth.ui.moments.photo_and_video;

public interface PhotoAndVideoTag {
}
