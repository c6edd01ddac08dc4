/*
 * Queues each post on one daemon worker thread, where send writes the bytes as a fixed-length POST
 * body, treats any status but 200 as an error and reads the whole answer into memory. The callback
 * runs on the worker, so a slow callback delays the next queued request. stop lets queued requests
 * finish and waits for them on a separate daemon thread, so the caller is not blocked.
 */
package quavatia.rpc;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import de.mxro.server.StopCallback;

/**
 * Posts byte bodies with HttpURLConnection, one request at a time on a thread of its own, and
 * hands the answer body to the callback on that thread.
 */
public class HttpTransport {

    /**
     * Daemon threads let the JVM exit while requests are still queued.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor(runnable -> {
        final Thread thread = new Thread(runnable, "http-transport");
        thread.setDaemon(true);
        return thread;
    });

    public void post(final String url, final byte[] data, final TransportCallback callback) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                // Only failures of send reach onError; onResponse is called after the try, so what
                // it throws is not caught here.
                final byte[] response;
                try {
                    response = send(url, data);
                } catch (final Throwable t) {
                    callback.onError(t);
                    return;
                }
                callback.onResponse(response);
            }
        });
    }

    private static byte[] send(final String url, final byte[] data) throws Exception {
        final HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/octet-stream");
            // Streams the body with a known length instead of buffering it inside the connection.
            connection.setFixedLengthStreamingMode(data.length);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(data);
            }
            final int status = connection.getResponseCode();
            // Any other code, other 2xx codes included, becomes an exception and so reaches
            // onError.
            if (status != HttpURLConnection.HTTP_OK) {
                throw new Exception("RPC request to [" + url + "] failed with HTTP status [" + status + "]");
            }
            try (InputStream in = connection.getInputStream()) {
                final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                in.transferTo(bytes);
                return bytes.toByteArray();
            }
        } finally {
            // Runs on every path, so the connection is released after errors too.
            connection.disconnect();
        }
    }

    /**
     * Lets the requests already posted finish, then reports that the transport has stopped.
     */
    public void stop(final StopCallback callback) {
        // After shutdown the executor rejects later post calls; posts already queued still run.
        worker.shutdown();
        final Thread waiter = new Thread(() -> {
            try {
                worker.awaitTermination(Long.MAX_VALUE, TimeUnit.MILLISECONDS);
            } catch (final InterruptedException e) {
                callback.onFailure(e);
                return;
            }
            callback.onStopped();
        }, "http-transport-stop");
        waiter.setDaemon(true);
        waiter.start();
    }

}
