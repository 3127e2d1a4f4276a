package com.zaltatro.playerHD;

import java.io.IOException;
import java.net.BindException;

import server.StubServer;

/**
 * The server replacement (stubs/server) for tests, on port 80, where the host names of stubs/hosts point.
 * Each Robolectric sandbox loads its own copy of these classes: a sandbox that needs the server stops the one
 * another sandbox of this JVM started last (kept in the system properties) and starts its own again. While another
 * process holds the port, it waits for it.
 */
public final class ServerReplacement {
    private static final String RUNNING = "playerHD.test.server";
    private static StubServer server;

    public static synchronized StubServer get() throws Exception {
        Object running = System.getProperties().get(RUNNING);
        if (server != null && running == server) {
            return server;
        }
        if (running != null) {
            running.getClass().getMethod("stop").invoke(running);
        }
        server = null;
        for (int tries = 0; server == null; tries++) {
            try {
                server = StubServer.start(80);
            } catch (BindException busy) {
                if (tries > 1200) {
                    throw busy;
                }
                Thread.sleep(500);
            }
        }
        System.getProperties().put(RUNNING, server);
        return server;
    }
}
