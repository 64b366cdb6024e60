/*
 * What the stand-in servers (CatalogServer, RecognitionServer) share: one JDK HttpServer on a
 * loopback port, run on daemon threads so that a test JVM never waits for it, and the log of the
 * requests it answered.
 */
package com.cyvolin.standin.server;

import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

final class StandInServer {
    private final int port;
    private final String name;
    private final HttpHandler handler;
    private HttpServer server;
    private ExecutorService executor;
    private final List<String> log = Collections.synchronizedList(new ArrayList<>());

    StandInServer(int port, String name, HttpHandler handler) {
        this.port = port;
        this.name = name;
        this.handler = handler;
    }

    /** Starts serving on 127.0.0.1:port; does nothing when it is already running. */
    synchronized void start() throws IOException {
        if (server != null)
            return;
        HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        AtomicInteger n = new AtomicInteger();
        executor = Executors.newCachedThreadPool(r -> daemon(r, name + "-" + n.incrementAndGet()));
        s.setExecutor(executor);
        s.createContext("/", handler);
        // the JDK server's dispatcher thread takes its daemon flag from the thread that starts it
        Thread starter = daemon(s::start, name + "-start");
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        server = s;
    }

    /** Stops the server; does nothing when it is not running. */
    synchronized void stop() {
        if (server == null)
            return;
        server.stop(0);
        executor.shutdownNow();
        server = null;
        executor = null;
    }

    void answered(String request) {
        log.add(request);
    }

    /** Every request answered since the last clearRequests(), as answered() was told of it. */
    List<String> requests() {
        synchronized (log) {
            return new ArrayList<>(log);
        }
    }

    void clearRequests() {
        log.clear();
    }

    private static Thread daemon(Runnable r, String threadName) {
        Thread t = new Thread(r, threadName);
        t.setDaemon(true);
        return t;
    }
}
