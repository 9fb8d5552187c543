package com.talreren.im.transport.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.talreren.im.connection.packet.DataPackage;
import com.talreren.im.util.AesCipher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SocketFramingTest {

    /**
     * TCP hands frames over in pieces of any size: the reader joins them again, and decrypts the
     * chat body that the writer encrypted.
     */
    @Test
    public void framesWrittenArriveWholeFromSmallChunks() throws Exception {
        AesCipher.key = "0123456789abcdef";
        ByteArrayOutputStream wire = new ByteArrayOutputStream();
        SocketWriter writer = new SocketWriter(wire, null);
        writer.write(new DataPackage((short) 5, "{\"body\":{\"content\":\"hello\"}}"));
        writer.write(new DataPackage((short) 6, "{\"head\":{\"id\":\"a\"}}"));

        ByteArrayInputStream bytes = new ByteArrayInputStream(wire.toByteArray());
        final SocketReader reader = new SocketReader(new java.io.InputStream() {
            @Override
            public int read() {
                return bytes.read();
            }

            @Override
            public int read(byte[] buffer, int offset, int length) throws IOException {
                if (bytes.available() == 0) {
                    throw new IOException("closed");
                }
                return bytes.read(buffer, offset, Math.min(length, 3));
            }
        }, null);
        final List<DataPackage> packets = new ArrayList<>();
        reader.setListener(packet -> {
            packets.add(packet);
            if (packets.size() == 2) {
                reader.pause();
            }
        });
        reader.start();

        assertEquals(5, packets.get(0).messageType);
        assertEquals("{\"body\":{\"content\":\"hello\"}}", packets.get(0).content);
        assertEquals(6, packets.get(1).messageType);
        assertEquals("{\"head\":{\"id\":\"a\"}}", packets.get(1).content);
    }

    /**
     * A read of up to 64 KiB that comes after part of a frame (a long history page) is joined to
     * it as well.
     */
    @Test
    public void aLargeChunkAfterPartOfAFrameArrivesWhole() throws Exception {
        StringBuilder text = new StringBuilder();
        while (text.length() < 40000) {
            text.append("hello ");
        }
        String json = "{\"body\":{\"content\":\"" + text + "\"}}";
        ByteArrayOutputStream wire = new ByteArrayOutputStream();
        SocketWriter writer = new SocketWriter(wire, null);
        writer.write(new DataPackage((short) 6, json));
        writer.write(new DataPackage((short) 6, json));

        byte[] frames = wire.toByteArray();
        // ten bytes of the first frame, then the rest in reads as large as the reader asks for,
        // then the connection fails
        SocketReader reader = new SocketReader(new SequenceInputStream(Collections.enumeration(Arrays.asList(
                new ByteArrayInputStream(frames, 0, 10),
                new ByteArrayInputStream(frames, 10, frames.length - 10),
                new InputStream() {
                    @Override
                    public int read() throws IOException {
                        throw new IOException("closed");
                    }
                }))), null);
        List<DataPackage> packets = new ArrayList<>();
        reader.setListener(packets::add);
        try {
            reader.start();
        } catch (IOException closed) {
            // the end of the frames sent
        }

        assertEquals(2, packets.size());
        assertEquals(json, packets.get(0).content);
        assertEquals(json, packets.get(1).content);
    }

    /**
     * A server that closes the connection ends the reader with an I/O error once its frames are
     * read, so that the client connects again.
     */
    @Test
    public void aClosedConnectionEndsTheReader() throws Exception {
        ByteArrayOutputStream wire = new ByteArrayOutputStream();
        new SocketWriter(wire, null).write(new DataPackage((short) 6, "{\"head\":{\"id\":\"a\"}}"));
        final SocketReader reader = new SocketReader(new ByteArrayInputStream(wire.toByteArray()), null);
        final List<DataPackage> packets = new ArrayList<>();
        reader.setListener(packets::add);
        final List<Exception> ends = new ArrayList<>();
        Thread reading = new Thread(() -> {
            try {
                reader.start();
            } catch (Exception e) {
                ends.add(e);
            }
        });
        reading.setDaemon(true);
        reading.start();
        reading.join(10000);
        // a reader still going after that is stopped here, and the test fails below
        reader.pause();
        reading.join(10000);

        assertEquals(1, packets.size());
        assertEquals(1, ends.size());
        assertTrue(ends.get(0) instanceof IOException);
    }
}
