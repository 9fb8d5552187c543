/*
 * Frames one DataPackage onto the socket output stream in the layout SocketReader parses: version
 * and type shorts, an int length, the content bytes and a 0x00 end byte counted in that length.
 * Type 5 content is encrypted first when AesCipher allows it. The frame is flushed before write
 * returns.
 */
package com.talreren.im.transport.io;

import android.util.Log;

import java.io.DataOutputStream;
import java.io.OutputStream;

import com.talreren.im.connection.packet.DataPackage;
import com.talreren.im.connection.socket.Logger;
import com.talreren.im.transport.base.LogForwarder;
import com.talreren.im.util.AesCipher;

/**
 * 调用socket输出流写入数据包，write方法同步执行
 */
public class SocketWriter extends LogForwarder implements MessageWriter {
    private DataOutputStream output;

    public SocketWriter(OutputStream output,Logger logger) {
        super(logger);
        this.output = new DataOutputStream(output);
    }

    @Override
    public synchronized void write(DataPackage message) throws Exception {
        if (message == null) {
            log(Log.WARN, "【写入socket开始】 msgDataPackage is null!");
            return;
        }
        final long writeTime = System.currentTimeMillis();
        // ignoreBody is set for every message type except 1.
        log(Log.INFO, "【写入socket开始】" +
                " messageType:" + message.messageType + "\n" +
                "content:" + message.content,message.messageType!= 1,0);

        byte[] contentBytes = null;
        //只有尾帧 0x00 时长度为1
        int contentLength = 1;

        //类型5的消息内容需要加密
        if (AesCipher.encryptEnabled && message.messageType == 5) {
            contentBytes = AesCipher.encrypt(message.content, AesCipher.key);
            // If encryption returns null, contentLength stays 1 and only the end byte follows the
            // header.
            if (contentBytes != null) {
                //contentBytes长度+1，是因为要写入最后一个 0x00
                contentLength = contentBytes.length + 1;
            }
        } else {
            //contentLength 为纯文本时的bytes长度+1 ,用于写入最后一个 0x00
            contentLength = message.contentLength + 1;
            // The header uses the length the constructor computed, not the length of these bytes;
            // for "hi" the header says 3 and 11 bytes are written in all.
            contentBytes = message.content.getBytes();
        }
        output.writeShort(message.protocolVersion);
        output.writeShort(message.messageType);
        output.writeInt(contentLength);
        // contentBytes is null only when encryption failed; the end byte is still written.
        if (contentBytes != null) {
            output.write(contentBytes);
        }
        output.writeByte(DataPackage.CONTENT_END_FLAG);
        output.flush();
        log(Log.INFO, "【写入socket完成】：writeData()" +
                " 耗時："
                + (System.currentTimeMillis() - writeTime) + "ms");
    }
}
