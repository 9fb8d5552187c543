/*
 * Value type for a start and end timestamp pair, compared and hashed on both fields together.
 */
package com.za.youth.framework.log.entity;

import java.io.Serializable;

public final class UploadLogFileEntity implements Serializable {

    private long startTimestamp;
    private long endTimestamp;

    public final long getEndTimestamp() {
        return this.endTimestamp;
    }

    public final long getStartTimestamp() {
        return this.startTimestamp;
    }

    @Override
    public String toString() {
        return "UploadLogFileEntity(startTimestamp=" + this.startTimestamp + ", endTimestamp=" + this.endTimestamp + ")";
    }

    @Override
    public int hashCode() {
        // Each timestamp is hashed as Long does, then combined as start * 31 + end; for start 1
        // and end 2 that is 1 * 31 + 2 = 33.
        return (Long.valueOf(this.startTimestamp).hashCode() * 31 + Long.valueOf(this.endTimestamp).hashCode());
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof UploadLogFileEntity) {
                UploadLogFileEntity other = (UploadLogFileEntity)o;
                // Both timestamps must match; the same start with a different end is not equal.
                if ((this.startTimestamp == other.startTimestamp) && (this.endTimestamp == other.endTimestamp)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

}
