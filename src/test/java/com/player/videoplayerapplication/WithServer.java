/*
 * Base class for tests that need the endpoints answered. Before each test it copies stubs/data.tsv
 * to a temp file and starts AppServer on Config's port; after each test it stops the server and
 * deletes the copy. Subclasses may rewrite data or stop server early. await and volleyThreads are
 * static so tests not extending this class can use them.
 */
package com.player.videoplayerapplication;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.sun.net.httpserver.HttpServer;

import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;

import server.AppServer;

/** Starts the server replacement of stubs/ where Config points, on a copy of its data file. */
public abstract class WithServer {
    protected Path data;
    protected HttpServer server;

    @Before
    public void startServer() throws Exception {
        data = Files.createTempFile("data", ".tsv");
        // createTempFile has already made the file, so without REPLACE_EXISTING the copy would
        // throw FileAlreadyExistsException.
        Files.copy(Paths.get("stubs/data.tsv"), data, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        // Only getSubpoint's port is read. getSubsubpoint is served by the same server, so it must
        // use the same port.
        server = AppServer.start(URI.create(Config.getSubpoint).getPort(), data);
    }

    @After
    public void stopServer() throws Exception {
        server.stop(0);
        Files.delete(data);
    }

    /** Runs the main looper until the condition holds; Volley delivers its answers there. */
    protected static void await(BooleanSupplier condition) throws InterruptedException {
        // Up to 400 rounds of 25 ms, about 10 s, before "timed out". idle() runs the tasks already
        // posted, and the sleep gives Volley's threads time to finish the HTTP call.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** How many Volley network threads are alive: each request queue starts its own. */
    protected static long volleyThreads() {
        // Threads are matched by class simple name. A new request queue shows up as more
        // NetworkDispatcher threads.
        return Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t.getClass().getSimpleName().equals("NetworkDispatcher")).count();
    }
}
