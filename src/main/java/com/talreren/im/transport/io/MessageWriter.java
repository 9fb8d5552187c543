/*
 * Writes one DataPackage to the connection, throwing when writing fails.
 */
package com.talreren.im.transport.io;

import com.talreren.im.connection.packet.DataPackage;

public interface MessageWriter {
    void write(DataPackage message) throws Exception;

}
