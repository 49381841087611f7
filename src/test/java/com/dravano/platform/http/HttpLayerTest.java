/*
 * Exercises the HTTP layer against a local MockWebServer. Each test sends a request through the
 * shared ApiClient, lets the main looper deliver the result and checks what the observers receive.
 * setUp starts the server and builds the client before each test, and tearDown shuts the server
 * down. Answers registered in TestSupport.answers decide each reply, and a path without one gets a
 * 404. The list seen is written by both typed's observer and the login-state subscriber, so its
 * order records the order of the callbacks.
 */
package com.dravano.platform.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dravano.platform.bus.RxBus;
import com.dravano.platform.entity.BaseResponse;
import com.dravano.platform.entity.LoginStateEvent;
import com.dravano.platform.entity.NullResult;
import com.dravano.platform.http.api.ApiClient;
import com.dravano.platform.http.api.RetrofitApi;
import com.dravano.platform.http.file.ProgressRequestBody;
import com.dravano.platform.utils.JsonUtils;
import com.ellevan.novelame.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.disposables.Disposable;
import okhttp3.MediaType;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
public class HttpLayerTest {
    private MockWebServer server;
    private ApiClient client;
    private final List<String> seen = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = TestSupport.backend();
        // The client is obtained only after backend() has published the server URL and reset
        // ApiClient, so this instance is a new one and not one left over from an earlier test.
        client = ApiClient.getInstance(HttpManager.getInstance().createService(RetrofitApi.class));
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Returns the text StringObserver delivers. The one-element array lets the anonymous observer
     * store a value the method can read back. If nothing arrives within waitFor's five seconds,
     * AssertionError ends the test.
     */
    private String raw(String path) throws InterruptedException {
        String[] result = new String[1];
        client.getWithParams(path, Collections.emptyMap())
                .compose(RxSchedulers.applyObservableSchedulers())
                .subscribe(new StringObserver() {
                    @Override
                    public void onResult(String body) {
                        result[0] = body;
                    }
                });
        TestSupport.waitFor(() -> result[0] != null);
        return result[0];
    }

    /**
     * Records "success" or "code msg" in seen without waiting and without applying schedulers; the
     * test reads seen right after its four calls, so it expects each callback to have run before
     * typed returns.
     */
    private void typed(String path) {
        client.submitForm(path, "x").subscribe(new BaseObserver<NullResult>() {
            @Override
            public void onSuccess(NullResult result) {
                seen.add("success");
            }

            @Override
            public void onFailure(int code, String msg) {
                seen.add(code + " " + msg);
            }
        });
    }

    @Test
    public void stringObserverHandsOnTheBodyOrTheMappedError() throws Exception {
        // A registered body comes back verbatim. For the unregistered path the server answers 404,
        // and StringObserver is expected to hand on a JSON error body instead, whose message is
        // parsed back out below.
        TestSupport.answers.put("/wap/ok", "{\"code\":200,\"msg\":\"fine\"}");
        assertEquals("{\"code\":200,\"msg\":\"fine\"}", raw("wap/ok"));

        BaseResponse<?> failed = JsonUtils.fromJson(raw("wap/missing"), BaseResponse.class);
        assertFalse(failed.isOk());
        assertEquals("The requested interface was not found", failed.getMsg());
    }

    @Test
    public void baseObserverSplitsSuccessFailureAndLoginState() {
        List<Object> events = new ArrayList<>();
        // The subscriber also adds "event" to seen, so the expected list shows where the bus event
        // falls relative to the failure callback.
        Disposable subscription = RxBus.getDefault().toObservable(LoginStateEvent.class).subscribe(e -> {
            events.add(e.state);
            seen.add("event");
        });
        TestSupport.answers.put("/wap/ok", "{\"code\":200,\"msg\":\"fine\"}");
        TestSupport.answers.put("/wap/closed", "{\"code\":500,\"msg\":\"closed\"}");
        TestSupport.answers.put("/wap/logged-out", "{\"code\":6001,\"msg\":\"login again\"}");
        typed("wap/ok");
        typed("wap/closed");
        typed("wap/logged-out");
        typed("wap/missing");
        subscription.dispose();
        // Expected order: 200 gives success, 500 passes code and message through, 6001 first posts
        // a login-state event and then reports the failure, and the 404 arrives as code 1003 with
        // the not-found message.
        assertEquals(List.of("success", "500 closed", "event", "6001 login again",
                "1003 The requested interface was not found"), seen);
        // Only the 6001 answer posts an event, and its state is 70010.
        assertEquals(List.of(70010), events);
    }

    @Test
    public void progressRequestBodyCountsTheBytesWritten() throws Exception {
        File file = File.createTempFile("upload", ".bin");
        // Writes 20000 zero bytes; the later check that there is more than one progress callback
        // means the body must report in several chunks.
        Files.write(file.toPath(), new byte[20000]);
        List<long[]> progress = new ArrayList<>();
        ProgressRequestBody body = new ProgressRequestBody(MediaType.parse("image/jpeg"), file,
                (written, total) -> progress.add(new long[]{written, total}));
        Buffer sink = new Buffer();
        body.writeTo(sink);
        assertEquals(20000, sink.size());
        // Each callback records written and total; the last must read 20000 of 20000 and the first
        // a smaller count.
        long[] last = progress.get(progress.size() - 1);
        assertEquals(20000, last[0]);
        assertEquals(20000, last[1]);
        assertTrue(progress.size() > 1 && progress.get(0)[0] < 20000);

        // A second write (a retry) goes to its own sink and counts from zero again.
        Buffer retry = new Buffer();
        // Clearing first means the counts checked below come only from the second write.
        progress.clear();
        body.writeTo(retry);
        assertEquals(20000, retry.size());
        assertEquals(20000, progress.get(progress.size() - 1)[0]);
    }
}
