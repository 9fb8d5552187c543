/*
 * Holds the content string of the server's answer on whether logs should be uploaded; equality and
 * hashing depend on that string alone.
 */
package com.za.youth.framework.log.entity;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public final class CheckNeedUploadEntity implements Serializable {
    private String content;

    public final String getContent() {
        return this.content;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof CheckNeedUploadEntity) {
                CheckNeedUploadEntity other = (CheckNeedUploadEntity)o;
                // Null-safe comparison: two entities whose content is null are equal.
                if (Intrinsics.areEqual(this.content, other.content)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        String content = this.content;
        // Null content hashes to 0, consistent with equals treating two null contents as equal.
        return content != null ? content.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "CheckNeedUploadEntity(content=" + this.content + ")";
    }
}
