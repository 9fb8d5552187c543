/*
 * Wraps a CustomDataSource as ijkplayer's IMediaDataSource so the player can pull app-supplied
 * bytes. Each of the three calls is forwarded unchanged, so counts, the -1 end marker and
 * IOExceptions pass straight through.
 */
package com.talreren.lib.media.player.datasource;

import java.io.IOException;

import tv.danmaku.ijk.media.player.misc.IMediaDataSource;

/**
 * Hands a CustomDataSource to ijkplayer.
 */
public class DataSourceAdapter implements IMediaDataSource {
    private final CustomDataSource source;

    public DataSourceAdapter(CustomDataSource source) {
        this.source = source;
    }

    @Override
    public int readAt(long position, byte[] buffer, int offset, int size) throws IOException {
        return source.readAt(position, buffer, offset, size);
    }

    @Override
    public long getSize() throws IOException {
        return source.getSize();
    }

    @Override
    public void close() throws IOException {
        source.close();
    }
}
