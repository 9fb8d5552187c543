/*
 * Stand-in for Tencent COS's file upload request (com.tencent.cos.model.PutObjectRequest): the local
 * file, its SHA-1 and the upload flags.
 */
package com.tencent.cos.model;

public class PutObjectRequest extends COSRequest {
    private String srcPath;
    private String insertOnly;
    private String sha;
    private boolean sliceFlag;
    private int sliceSize;

    public String getSrcPath() {
        return srcPath;
    }

    public void setSrcPath(String srcPath) {
        this.srcPath = srcPath;
    }

    /** @param insertOnly "1" refuses to replace an object of the same path, "0" replaces it */
    public void setInsertOnly(String insertOnly) {
        this.insertOnly = insertOnly;
    }

    public String getInsertOnly() {
        return insertOnly;
    }

    public void setSha(String sha) {
        this.sha = sha;
    }

    public String getSha() {
        return sha;
    }

    public void setSliceFlag(boolean sliceFlag) {
        this.sliceFlag = sliceFlag;
    }

    public void setSlice_size(int sliceSize) {
        this.sliceSize = sliceSize;
    }
}
