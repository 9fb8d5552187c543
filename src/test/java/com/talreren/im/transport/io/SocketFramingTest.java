package com.talreren.im.transport.io;

import static org.junit.Assert.assertEquals;

import com.talreren.im.connection.packet.DataPackage;
import com.talreren.im.util.AesCipher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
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
}
