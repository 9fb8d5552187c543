package com.za.youth.event;

/**
 * A game resource's download state; at 3 the file at filePath is ready for the game.
 */
public class DownloadEvent {
    public int state;
    public String resourceId;
    public String filePath;
}
