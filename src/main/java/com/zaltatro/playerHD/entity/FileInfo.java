/*
 * Holds a file's name, URL, hash, MIME type and encoding as plain strings that are stored and
 * returned unchanged.
 */
package com.zaltatro.playerHD.entity;

public final class FileInfo {
    private String fileName;
    private String fileUrl;
    private String fileHash;
    private String mimeType;
    private String encoding;

    public final String getFileName() {
        return fileName;
    }

    public final void setFileName(String s) {
        fileName = s;
    }

    public final String getFileUrl() {
        return fileUrl;
    }

    public final void setFileUrl(String s) {
        fileUrl = s;
    }

    public final String getFileHash() {
        return fileHash;
    }

    public final void setFileHash(String s) {
        fileHash = s;
    }

    public final String getMimeType() {
        return mimeType;
    }

    public final void setMimeType(String s) {
        mimeType = s;
    }

    /**
     * The encoding can be set, but the class has no getter for it, so outside code cannot read it
     * back through this object.
     */
    public final void setEncoding(String s) {
        encoding = s;
    }
}
