/*
 * Builds every download Connection as an HttpConnection, passing the boolean straight to its
 * constructor.
 */
package com.zaltatro.model;

final class ConnectionFactory {
    public static Connection createConnection(boolean paramBoolean) {
        return new HttpConnection(paramBoolean);
    }
}
