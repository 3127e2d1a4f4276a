/*
 * Serializable record of a task with a type, label, priority, retry count, status, position and
 * error code. Status has no general setter: markFailed is the only way to change it, and it sets
 * the value 2. Until then, status stays at the int default of 0. Every other field is stored and
 * returned unchanged.
 */
package com.zaltatro.playerHD.entity;

import java.io.Serializable;

public final class TaskRecord implements Serializable {
    private int type;
    private String label;
    private int priority;
    private int retryCount;
    private int status;
    private int position;
    private int errorCode;

    public final int getType() {
        return type;
    }

    public final void setLabel(String s) {
        label = s;
    }

    public final void setType(int n) {
        type = n;
    }

    public final String getLabel() {
        return label;
    }

    public final void setPosition(int n) {
        position = n;
    }

    public final int getPosition() {
        return position;
    }

    public final void setRetryCount(int n) {
        retryCount = n;
    }

    public final int getStatus() {
        return status;
    }

    public final void setErrorCode(int n) {
        errorCode = n;
    }

    /**
     * Sets status to 2 whatever its previous value was. The retry count and error code are left
     * unchanged, so a caller recording a failure must set them separately.
     */
    public final void markFailed() {
        status = 2;
    }

    public final void setPriority(int n) {
        priority = n;
    }

    public final int getRetryCount() {
        return retryCount;
    }

    public final int getErrorCode() {
        return errorCode;
    }

    public final int getPriority() {
        return priority;
    }
}
