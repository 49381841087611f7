/*
 * Replaces the backend for the tests and waits for asynchronous results. backend clears the shared
 * maps and starts a MockWebServer. Its dispatcher records every request in a per-path queue and
 * replies with the registered answer, or 404. backend then publishes the server URL and resets
 * ApiClient. Tests must register answers after calling backend, since it clears them. request and
 * waitFor then read what the server and the main looper produced.
 */
package com.ellevan.novelame;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dravano.platform.http.HttpManager;
import com.dravano.platform.http.api.ApiClient;

import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * A local server standing for the backend (answers by path, requests kept per path), and waiting
 * for the main looper to deliver what it answered.
 */
public final class TestSupport {
    /**
     * Reply bodies keyed by path without the query, such as "/wap/ok". The map is concurrent
     * because the dispatcher thread reads it while the test thread writes.
     */
    public static final Map<String, String> answers = new ConcurrentHashMap<>();
    /**
     * Requests per path, kept in blocking queues so request() can wait until the dispatcher thread
     * adds one.
     */
    private static final Map<String, BlockingQueue<RecordedRequest>> received = new ConcurrentHashMap<>();

    private TestSupport() {
    }

    public static MockWebServer backend() throws Exception {
        answers.clear();
        received.clear();
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Everything from the first '?' is dropped, so
                // "/wap/service/app-info?osType=1&appId=102101" is filed and looked up as
                // "/wap/service/app-info"; the recorded request keeps the full path.
                String path = request.getPath().replaceAll("\\?.*", "");
                // Each request is queued before its answer is chosen, so requests that got a 404
                // can be awaited too.
                queue(path).add(request);
                String body = answers.get(path);
                return body == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(body);
            }
        });
        server.start();
        // The URL ends with '/', so relative paths such as "wap/ok" resolve under the server root.
        // ApiClient is reset after the property is set, so a client obtained afterwards is a new
        // instance.
        System.setProperty(HttpManager.BASE_URL_SETTING, server.url("/").toString());
        ApiClient.resetInstance();
        return server;
    }

    private static BlockingQueue<RecordedRequest> queue(String path) {
        // The queue is created on first use by either the dispatcher or a waiting test, so both
        // sides share it.
        return received.computeIfAbsent(path, p -> new LinkedBlockingQueue<>());
    }

    /**
     * The next request to the path, waiting up to two seconds; null when none came.
     */
    public static RecordedRequest request(String path) throws InterruptedException {
        return queue(path).poll(2, TimeUnit.SECONDS);
    }

    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Gives up after five seconds. The main looper is idled before each check so posted
        // callbacks run, with a 10 ms sleep between rounds so background threads can progress.
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("condition not met in time");
    }
}
