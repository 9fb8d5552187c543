/*
 * Finds the app's channel string and splits it into an id and a version on underscores. The
 * channel is first looked up with ChannelParser on the installed APK file; if that gives nothing,
 * a trailer appended to the end of the APK is read, and if both are empty a fixed default is
 * returned. Every public method rereads the APK, since nothing is cached.
 */
package com.za.youth.util2;

import android.content.Context;
import android.text.TextUtils;

import com.za.youth.util.channel.ChannelInfo;
import com.za.youth.util.channel.ChannelParser;

import java.io.DataInput;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class ChannelReader {

    private static final byte[] channelMagic = {0x21, 0x5a, 0x58, 0x4b, 0x21};

    public static String getChannelInfo(Context context) {
        return readChannelString(context);
    }

    public static String getChannelId(Context context) {
        String info = readChannelString(context);

        // Example: "123_4" gives "123"; a string with no underscore is returned whole.
        return info.split("_")[0];
    }

    public static String getChannelVersion(Context context) {
        String[] versionInfo = readChannelString(context).split("_");
        // With no second field the version falls back to "0"; e.g. "123_4" gives "4", while "123"
        // and "123_" both give "0".
        if (versionInfo.length > 1) {
            return versionInfo[1];
        } else {
            return "0";
        }
    }

    private static String readChannelString(Context context) {
        File apk = new File(context.getPackageCodePath());
        ChannelInfo channelInfo = ChannelParser.parseFromFile(apk);

        String result;
        // A null parse result and an empty channel both fall back to reading the trailer.
        if (channelInfo == null || TextUtils.isEmpty(channelInfo.getChannel())) {
            result = readChannelFromApk(apk);
        } else {
            result = channelInfo.getChannel();
        }

        // The result is never empty, so callers can split it without a null or empty check.
        return TextUtils.isEmpty(result) ? "902803_1" : result;
    }

    private static boolean matchesMagic(byte[] magicBuffer) {
        // The length check comes first so the byte loop cannot index past either array.
        if (magicBuffer.length != channelMagic.length) {
            return false;
        }
        for (int i = 0; i < channelMagic.length; ++i) {
            if (magicBuffer[i] != channelMagic[i]) {
                return false;
            }
        }
        return true;
    }

    private static short readShortLittleEndian(DataInput input) throws IOException {
        byte[] shortData = new byte[2];
        input.readFully(shortData);
        // The length field is stored little-endian; e.g. bytes 0x0A 0x00 read as 10.
        ByteBuffer shortBuffer = ByteBuffer.wrap(shortData).order(ByteOrder.LITTLE_ENDIAN);
        return shortBuffer.getShort(0);
    }

    // 从APK末尾读取渠道：[内容][2字节小端长度][魔数]
    private static String readChannelFromApk(File apkFile) {
        String channel = "";
        RandomAccessFile raf = null;
        try {
            raf = new RandomAccessFile(apkFile, "r");
            long fileLength = raf.length();
            byte[] magicBuffer = new byte[channelMagic.length];
            // The magic takes the last bytes of the file; a file shorter than it gives a negative
            // seek, whose IOException leads to the empty-string return.
            long offset = fileLength - channelMagic.length;
            raf.seek(offset);
            raf.readFully(magicBuffer);
            if (matchesMagic(magicBuffer)) {
                // The two-byte length field sits just before the magic.
                offset -= 2;
                raf.seek(offset);
                short contentSize = readShortLittleEndian(raf);
                // A zero or negative length leaves the channel empty; short values above 32767
                // read as negative.
                if (contentSize > 0) {
                    // Content ends where the length field starts; e.g. file length 1000, magic at
                    // 995, length at 993, and 10 bytes of content start at 983.
                    raf.seek(offset - contentSize);
                    byte[] content = new byte[contentSize];
                    raf.readFully(content);
                    channel = new String(content, "UTF-8");
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (raf != null) {
                try {
                    raf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Any read failure is printed and yields the empty string, which readChannelString
        // replaces with its default.
        return channel;
    }
}
