/*
 * Thread helpers shared by the stand-in servers (CatalogServer, RecognitionServer): every thread
 * they run on is a daemon, so a test JVM never waits for them.
 */
package com.cyvolin.standin.server;

import com.sun.net.httpserver.HttpServer;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

final class StandInThreads {
    private StandInThreads() {
    }

    static ThreadFactory daemon(String name) {
        AtomicInteger n = new AtomicInteger();
        return r -> {
            Thread t = new Thread(r, name + "-" + n.incrementAndGet());
            t.setDaemon(true);
            return t;
        };
    }

    /**
     * Starts the server from a daemon thread: the JDK server's dispatcher thread takes its daemon
     * flag from the thread that starts it.
     */
    static void startFromDaemon(HttpServer server) {
        Thread t = new Thread(server::start, "stand-in-server-start");
        t.setDaemon(true);
        t.start();
        try {
            t.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
