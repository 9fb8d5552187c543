/*
 * Stand-in for SVGA player's parsed animation (com.opensource.svgaplayer.SVGAVideoEntity): the file
 * read, by its cache key. Its frames are not decoded, as the renderer is not rebuilt here.
 */
package com.opensource.svgaplayer;

public class SVGAVideoEntity {
    private final String cacheKey;
    private final byte[] data;

    SVGAVideoEntity(String cacheKey, byte[] data) {
        this.cacheKey = cacheKey;
        this.data = data;
    }
}
