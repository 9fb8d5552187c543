/*
 * Stand-in for ijkplayer's custom data source (tv.danmaku.ijk.media.player.misc.IMediaDataSource).
 */
package tv.danmaku.ijk.media.player.misc;

import java.io.IOException;

public interface IMediaDataSource {
    /** @return the number of bytes read into buffer, or -1 at the end of the data */
    int readAt(long position, byte[] buffer, int offset, int size) throws IOException;

    long getSize() throws IOException;

    void close() throws IOException;
}
