/*
 * Holds one download's details (url, name, path, hash, size, offset, state, type, error code and a
 * map of extras) as a mutable bean whose identity rests on the hash alone. equals and hashCode
 * both look only at the hash and ignore letter case, so two instances whose hashes differ only in
 * case match as keys in hash-based collections. No setter validates its input, and the offset can
 * only be read or reset to zero from this class.
 */
package com.zaltatro.download;

import java.util.HashMap;

public final class DownloadInfo {
    private int errorCode;
    private HashMap extras;
    private String hash;
    private String name;
    private long offset;
    private String path;
    private int state;
    private long size;
    private int type;
    private String url;

    public DownloadInfo() {
        this.type = 0;
        // The map is created once here, and getExtras hands out this same instance, so entries a
        // caller adds are visible through this object.
        this.extras = new HashMap();
    }

    public final String getHash() {
        return this.hash;
    }

    public final void setType(int type) {
        this.type = type;
    }

    public final void setSize(long size) {
        this.size = size;
    }

    public final void setHash(String hash) {
        this.hash = hash;
    }

    public final int getType() {
        return this.type;
    }

    public final void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public final void setPath(String path) {
        this.path = path;
    }

    public final String getPath() {
        return this.path;
    }

    public final void setState(int state) {
        this.state = state;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getName() {
        return this.name;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public final String getUrl() {
        return this.url;
    }

    @Override
    public final boolean equals(Object o) {
        if (o instanceof DownloadInfo) {
            String id = ((DownloadInfo) o).hash;
            // Case is ignored, so hash "AB" equals "ab"; when the other object's hash is null the
            // result is false.
            return id != null && id.equalsIgnoreCase(this.hash);
        }
        // Non-DownloadInfo arguments fall back to Object's identity comparison.
        return super.equals(o);
    }

    public final long getOffset() {
        return this.offset;
    }

    public final void resetOffset() {
        this.offset = 0;
    }

    public final int getErrorCode() {
        return this.errorCode;
    }

    @Override
    public final int hashCode() {
        // Only the hash feeds the hash code, folded per character the same way equals ignores case.
        int h = 0;
        if (this.hash != null) {
            for (int i = 0; i < this.hash.length(); i++) {
                // Upper- then lower-casing each char gives "AB" and "ab" the same code: for "ab",
                // 31 * 97 + 98 = 3105; a null hash gives 0.
                h = 31 * h + Character.toLowerCase(Character.toUpperCase(this.hash.charAt(i)));
            }
        }
        return h;
    }

    public final int getState() {
        return this.state;
    }

    public final long getSize() {
        return this.size;
    }

    public final HashMap getExtras() {
        return this.extras;
    }
}
