/*
 * Okio source that counts bytes read from a download body. It adds them to the task's progress and
 * reports the new total to the listener after each read. Before each read it checks the task's
 * state, and if the state is 3 or 1 it aborts with an IOException. Errors from the underlying read
 * go to the listener and are then rethrown.
 */
package com.talreren.network.progress;

import okio.Source;
import okio.Buffer;
import okio.ForwardingSource;

import java.io.IOException;

class ProgressForwardingSource extends ForwardingSource {
    final ProgressResponseBody body;
    long lastRead = 0;
    long totalRead = 0;

    ProgressForwardingSource(ProgressResponseBody responseBody, Source source) {
        super(source);
        this.body = responseBody;
    }

    @Override
    public long read(Buffer sink, long byteCount) throws IOException {
        // This check runs before any bytes are pulled, so changing the state stops the download at
        // the next read.
        if (body.task.state == 3 || body.task.state == 1) {
            lastRead = 0;
            throw new IOException("Task paused or canceled");
        }
        // Failures reach the listener, with "" for a null message, before propagating.
        try {
            lastRead = super.read(sink, byteCount);
        } catch (Exception e) {
            lastRead = 0;
            if (e.getMessage() != null) {
                body.notifyError(e.getMessage());
            } else {
                body.notifyError("");
            }
            e.printStackTrace();
            throw e;
        }
        // -1 marks end of stream; it is returned without a progress call and without touching the
        // totals.
        if (lastRead == -1) {
            lastRead = 0;
            return -1;
        }
        totalRead += lastRead;
        // Example: task.progress of 1000 plus a 512-byte read gives 1512, which is reported
        // against fileLength. task.progress starts from whatever value the task already holds,
        // while totalRead counts only bytes that pass through this source.
        body.task.progress += lastRead;
        // 通过回调将下载进度实时发送到接口,进行显示
        body.notifyProgress(body.task.progress, body.task.fileLength);
        return lastRead;
    }
}
