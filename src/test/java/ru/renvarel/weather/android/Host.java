/*
 * Keeps one weather service process alive across tests and lets the tests drive background work by
 * hand. setUp() must run before a test touches the app. It installs a fresh paused executor for
 * AsyncTasks and starts the service when no live process exists, waiting until port 80 on
 * localhost accepts connections. stopService() makes later requests fail until the next setUp()
 * restarts the service.
 */
package ru.renvarel.weather.android;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.net.Socket;

import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The host's part: runs the stand-in weather service of stubs/ beside the app, and the app's
 * AsyncTasks on a background thread that settle() runs until nothing is left to do.
 */
final class Host {
    private static Process service;
    private static PausedExecutorService tasks;

    static void setUp() throws Exception {
        // A fresh executor for every test, so no queued work carries over from an earlier test.
        tasks = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(tasks);
        if (service == null || !service.isAlive()) {
            // The same java launcher that runs the tests starts the service as a single-file
            // source program.
            String java = ProcessHandle.current().info().command().get();
            service = new ProcessBuilder(java, "stubs/WeatherService.java")
                    .redirectErrorStream(true).redirectOutput(new File("target/weather-service.log")).start();
            // The hook kills the process when the test JVM exits, since it is reused across tests
            // and never stopped otherwise.
            Runtime.getRuntime().addShutdownHook(new Thread(service::destroy));
            // Polls every 100 ms. A process that has already exited fails at once instead of
            // looping forever.
            while (!listening()) {
                if (!service.isAlive()) throw new IllegalStateException("weather service stopped, see target/weather-service.log");
                Thread.sleep(100);
            }
        }
    }

    static void stopService() throws Exception {
        service.destroy();
        service.waitFor();
    }

    private static boolean listening() {
        // Any failure to connect counts as not listening yet.
        try (Socket socket = new Socket("127.0.0.1", 80)) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Runs the main looper and the queued tasks until neither has anything left. */
    static void settle() {
        // The loop repeats because a finished task can post to the looper and idling the looper
        // can queue new tasks; it ends only when runAll() finds nothing to run.
        do {
            shadowOf(Looper.getMainLooper()).idle();
        } while (tasks.runAll() > 0);
    }
}
