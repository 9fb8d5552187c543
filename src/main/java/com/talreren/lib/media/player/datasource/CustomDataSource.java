package com.talreren.lib.media.player.datasource;

import java.io.IOException;

/**
 * Media bytes from the app (memory, an encrypted file...) rather than a path or URL.
 */
public interface CustomDataSource {
    /** @return the bytes read into buffer, or -1 at the end */
    int readAt(long position, byte[] buffer, int offset, int size) throws IOException;

    long getSize() throws IOException;

    void close() throws IOException;
}
