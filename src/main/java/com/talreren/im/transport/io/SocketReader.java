/*
 * Reads the socket input stream on the calling thread and splits it into DataPackage frames: an
 * 8-byte header of two shorts and an int length, the content, then a 0x00 end byte counted in that
 * length. start loops over blocking reads; readChunk returns each read's bytes and parseChunk
 * appends them to a 64 KiB ByteBuffer. parseChunk hands every complete frame to the listener and
 * keeps any partial frame for the next read. Read errors leave start by exception, while parse
 * errors only discard the buffered bytes.
 */
package com.talreren.im.transport.io;

import android.util.Log;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.Arrays;

import com.talreren.im.connection.packet.DataPackage;
import com.talreren.im.connection.socket.Logger;
import com.talreren.im.connection.socket.MessageListener;
import com.talreren.im.transport.base.LogForwarder;
import com.talreren.im.util.AesCipher;

public class SocketReader extends LogForwarder implements MessageReader {
    private DataInputStream input;
    private MessageListener listener;
    /**
     * 解析数据包的bytes缓存，用于拼接不完整的包
     */
    private ByteBuffer buffer;
    private boolean running = true;
    private byte[] readBuffer;

    public SocketReader(InputStream input,Logger logger) {
        super(logger);
        this.input = new DataInputStream(input);
    }

    /**
     * BIO模式，read阻塞等待，直到有数据被读取或者到达流的末尾。
     * 复用readBuffer
     */
    private byte[] readChunk() throws Exception {
        final long time = System.currentTimeMillis();
        if (readBuffer == null) {
            // Allocated once and reused by every read, so one read returns at most 65536 bytes.
            readBuffer = new byte[65536];
        }
        // Blocks until data arrives; a single read may hold part of a frame, one frame or several.
        int len = input.read(readBuffer);
        //到达流末尾
        if (len == -1) {
            // End of stream leaves start() like any other read error.
            throw new EOFException("end of stream");
        } else {
            log(Log.INFO, "【收到数据包】  长度:" + len +
                    " 【流阻塞时长：" + (System.currentTimeMillis() - time) / 1000f + "秒】");
            // Copying trims the shared array to len, so parseChunk sees exactly this read's bytes
            // and the next read can reuse readBuffer.
            return Arrays.copyOf(readBuffer, len);
        }
    }

    @Override
    public void setListener(MessageListener listener) {
        this.listener = listener;
    }

    @Override
    public void resume() {
        running = true;
    }

    @Override
    public void pause() {
        // running is checked only between reads, so pausing takes effect after the blocking read
        // in progress returns and its data is parsed.
        running = false;
    }

    @Override
    public void start() throws Exception {
        log(Log.INFO, "【启动读消息线程】");
        if (buffer != null) {
            //清空上次残留的数据
            buffer.clear();
        }

        while (running) {
            // An exception from readChunk is not caught here and ends start; only parse failures
            // are handled below.
            byte[] data = readChunk();
            try {
                parseChunk(data);
            } catch (Exception e) {
                e.printStackTrace();
                //解析异常时丢弃已缓存的数据
                if (buffer != null) {
                    buffer.clear();
                    // Setting buffer to null makes the next parseChunk allocate a fresh 64 KiB
                    // buffer and treat the next read's first byte as the start of a header.
                    buffer = null;
                }
            }
        }
    }

    /**
     * 数据包协议为 :消息头 + 正文 + 尾帧(0x00)
     * * *****************DataPackage************************
     * * * *------------------------------------------*
     * * * * *    ProtocolVersion | MsgType    |     BodyLength     *
     * * * * *    short           | short      |         int        *
     * * * *------------------------------------------*
     * * * *****************INFO BODY**************************
     * * * *------------------------------------------*
     * * * * *                         Bytes[]                      *
     * * * *------------------------------------------*
     * * ****************************************************
     *
     * @param result 收到的bytes ,长度为0或者null直接抛弃
     * @throws UnsupportedEncodingException
     */
    private void parseChunk(byte[] result) throws UnsupportedEncodingException {
        if (result == null || result.length == 0) {
            return;
        }
        if (buffer == null) {
            // Created lazily at 65536 bytes, which leaves room for at most 65528 content bytes
            // after a header.
            buffer = ByteBuffer.allocate(65536);
        }
        // A read larger than the free space is fed in slices no bigger than that space; with 100
        // bytes free and 250 received, the first slice is 100 bytes and each later slice is sized
        // by the space that parsing the earlier one freed.
        if (buffer.remaining() < result.length) {
            int offset = 0;
            while (offset < result.length) {
                int fit = Math.min(buffer.remaining(), result.length - offset);
                parseChunk(Arrays.copyOfRange(result, offset, offset + fit));
                offset += fit;
            }
            return;
        }
        //将本次收到的数据添加到buffer
        buffer.put(result);
        //每次处理数据的时候这里可能有三种类型
        //1.有一个完整协议包的数量。2.有一个完整协议包的数量+一个不完整包的bytes。 3.不完整包

        //分包，开始读包头和Content长度
        while (true) {
            //记录当前写入位置
            int readPos = buffer.position();
            // In write mode position is the count of buffered bytes and limit is the capacity;
            // both are saved so the flip below can be undone when a frame is incomplete.
            int readLimit = buffer.limit();

            //切换成读取状态。
            buffer.flip();

            //可读长度不足包头长度(8)，说明包头还不完整
            if (buffer.remaining() < 8) {
                //恢复状态到写入,buffer到了下一次写入时，要读的位置，要读的长度
                buffer.position(readPos);
                //下一次写入时buffer的limit
                //即此刻，buffer的实际容量
                buffer.limit(readLimit);
                //等待接受下一次的socket数据
                return;
            }

            // Read big-endian, ByteBuffer's default, which matches the DataOutputStream writes in
            // SocketWriter.
            short protocolVersion = buffer.getShort();
            short messageType = buffer.getShort();
            int contentLength = buffer.getInt();
            //包内容长度必须能放入缓存，否则该包无法被完整解析
            if (contentLength < 0 || contentLength > buffer.capacity() - 8) {
                // A length above 65528 could never fit in the buffer and a negative one would pass
                // the remaining check; throwing makes start discard the buffer.
                throw new IllegalStateException("invalid content length: " + contentLength);
            }
            //包内容长度大于remaining，跳出读取，等待下一次数据过来时重新读取本个包
            if (buffer.remaining() < contentLength) {
                //恢复状态到写入
                buffer.position(readPos);
                //下一次写入时buffer的limit
                //即此刻，buffer的实际容量
                buffer.limit(readLimit);
                // For a header that says 3 with only 2 content bytes buffered, position and limit
                // are restored, all 10 bytes stay, and the next read completes the frame.
                break;
            }

            //内容为空或只有尾帧0x00时跳过该包
            if (contentLength <= 1) {
                // Skips the 0 or 1 content bytes; compact then drops them with the header and
                // returns to write mode for the next loop.
                buffer.position(buffer.position() + contentLength);
                buffer.compact();
                continue;
            }

            DataPackage dataPackage = new DataPackage();
            dataPackage.protocolVersion = protocolVersion;
            dataPackage.messageType = messageType;
            //contentLength 应当切除0x00的长度,即 contentLength -1
            dataPackage.contentLength = --contentLength;
            //读取Content Body bytes
            byte[] contentBytes = new byte[dataPackage.contentLength];
            // For content "hi" the header length is 3; contentLength becomes 2, two bytes are
            // copied here and the end byte is skipped next.
            buffer.get(contentBytes, 0, contentBytes.length);
            //跳过尾帧0x00
            buffer.get();
            //丢弃已读数据，切回写入状态
            buffer.compact();
            //类型5的消息内容需要解密
            if (AesCipher.decryptEnabled && dataPackage.messageType == 5) {
                // Decrypts only the body without its end byte, after compact, so the buffer is
                // already free for the next frame.
                contentBytes = AesCipher.decrypt(contentBytes, AesCipher.key);
            }
            // A null or empty body leaves content null rather than an empty string; bytes are
            // decoded as UTF-8.
            if (contentBytes != null && contentBytes.length > 0) {
                dataPackage.content = new String(contentBytes, "UTF-8");
            }
            log(Log.INFO, "【解析收到的数据】" +
                    "  类型:" + dataPackage.messageType +
                    " 长度:" + dataPackage.contentLength +
                    "\n內容:" + dataPackage.content);
            if (listener != null) {
                // The listener runs on the reading thread before the loop looks for the next frame
                // in the buffer.
                listener.onMessage(dataPackage);
            }
        }
    }




}
