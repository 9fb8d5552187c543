package com.za.youth.util.channel;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/**
 * Reads the channel that packaging writes into the APK Signing Block (v2 signature scheme), as a
 * JSON object under its own block id, {"channel": "..."}.
 */
public final class ChannelParser {
    private static final int CHANNEL_BLOCK_ID = 0x71777777;
    private static final int EOCD_SIZE = 22;
    private static final long SIG_BLOCK_MAGIC_LO = 0x20676953204b5041L; // "APK Sig "
    private static final long SIG_BLOCK_MAGIC_HI = 0x3234206b636f6c42L; // "Block 42"

    private ChannelParser() {
    }

    /**
     * Returns null when the file can't be read, has no signing block, or holds no channel.
     */
    public static ChannelInfo parseFromFile(File apk) {
        try (RandomAccessFile file = new RandomAccessFile(apk, "r")) {
            String json = readBlock(file, CHANNEL_BLOCK_ID);
            if (json == null) {
                return null;
            }
            return new ChannelInfo(new JSONObject(json).optString("channel", null));
        } catch (Exception e) {
            return null;
        }
    }

    private static String readBlock(RandomAccessFile file, int id) throws IOException {
        long centralDirOffset = findCentralDirectoryOffset(file);
        if (centralDirOffset < 32) {
            return null;
        }
        // The signing block ends with its size (8 bytes) and the 16-byte magic, just before the
        // central directory.
        ByteBuffer footer = read(file, centralDirOffset - 24, 24);
        if (footer.getLong(8) != SIG_BLOCK_MAGIC_LO || footer.getLong(16) != SIG_BLOCK_MAGIC_HI) {
            return null;
        }
        long blockSize = footer.getLong(0);
        // The block starts with the same size, which counts everything after that first field.
        long position = centralDirOffset - blockSize;
        long pairsEnd = centralDirOffset - 24;
        while (position + 12 <= pairsEnd) {
            ByteBuffer header = read(file, position, 12);
            long length = header.getLong(0);
            int pairId = header.getInt(8);
            if (pairId == id) {
                ByteBuffer value = read(file, position + 12, (int) (length - 4));
                return new String(value.array(), StandardCharsets.UTF_8);
            }
            position += 8 + length;
        }
        return null;
    }

    private static long findCentralDirectoryOffset(RandomAccessFile file) throws IOException {
        long length = file.length();
        // The end-of-central-directory record may be followed by a comment of up to 64 KB.
        for (long start = length - EOCD_SIZE; start >= Math.max(0, length - EOCD_SIZE - 0xffff); start--) {
            ByteBuffer record = read(file, start, EOCD_SIZE);
            if (record.getInt(0) == 0x06054b50) {
                return record.getInt(16) & 0xffffffffL;
            }
        }
        return -1;
    }

    private static ByteBuffer read(RandomAccessFile file, long offset, int size) throws IOException {
        byte[] bytes = new byte[size];
        file.seek(offset);
        file.readFully(bytes);
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }
}
