/*
 * Serializable pair of a name and an array of strings. The values start as an empty array rather
 * than null, but the setter stores whatever it is given, null included.
 */
package com.zaltatro.playerHD.account;

import java.io.Serializable;

public final class NamedStrings implements Serializable {
    private String name;
    private String[] values = new String[0];

    public final void setName(String name) {
        this.name = name;
    }

    public final void setValues(String[] values) {
        this.values = values;
    }

    public final String[] getValues() {
        return this.values;
    }

    public final String getName() {
        return this.name;
    }
}
