package net.galtavik.Controller.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xutils.common.Callback;
import org.xutils.ex.HttpException;
import org.xutils.http.RequestParams;
import org.xutils.x;

/** Requests sent with xUtils' RequestParams and answered through the app's NovaCallback. */
@RunWith(RobolectricTestRunner.class)
public class NovaCallbackTest {

    private HttpServer server;
    private String base;
    /** Method, address, Content-Type and body of each request the server got. */
    private final List<String[]> requests = new ArrayList<>();

    /** A NovaCallback as the screens write it, recording what reaches it. */
    private static class Recorder<T> extends NovaCallback<T> {
        final List<String> calls = new ArrayList<>();
        Object result;
        Throwable error;
        Thread successThread;

        @Override
        public void onSuccess(T result) {
            super.onSuccess(result);
            this.result = result;
            successThread = Thread.currentThread();
            calls.add("success");
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
            error = ex;
            calls.add("error");
        }

        @Override
        public void onCancelled(Callback.CancelledException cex) {
            calls.add("cancelled");
        }

        @Override
        public void onFinished() {
            calls.add("finished");
        }
    }

    @Before
    public void setUp() throws Exception {
        x.Ext.init(RuntimeEnvironment.getApplication());
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            InputStream in = exchange.getRequestBody();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                body.write(buffer, 0, n);
            }
            synchronized (requests) {
                requests.add(new String[]{exchange.getRequestMethod(), exchange.getRequestURI().toString(),
                        exchange.getRequestHeaders().getFirst("Content-Type"), body.toString("UTF-8")});
            }
            boolean fail = exchange.getRequestURI().getPath().endsWith("/fail");
            byte[] answer = (fail ? "{\"isSuccess\":false,\"message\":\"boom\"}"
                    : "{\"isSuccess\":true,\"message\":\"ok\",\"data\":null}").getBytes("UTF-8");
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(fail ? 500 : 200, answer.length);
            OutputStream out = exchange.getResponseBody();
            out.write(answer);
            out.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private static void awaitFinished(Recorder<?> callback) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!callback.calls.contains("finished") && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertTrue("request did not finish: " + callback.calls, callback.calls.contains("finished"));
    }

    private String[] request(int i) {
        synchronized (requests) {
            return requests.get(i);
        }
    }

    /**
     * The String result comes to onSuccess on the main thread, then onFinished; a cancel after the
     * end (as a dismissed progress dialog does) reports nothing.
     */
    @Test
    public void resultArrivesOnMainThreadAndLateCancelIsIgnored() throws Exception {
        Recorder<String> callback = new Recorder<String>() {
        };
        Callback.Cancelable cancelable = x.http().post(new RequestParams(base + "/api/v2/Account/GetCode"), callback);
        awaitFinished(callback);
        cancelable.cancel();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("{\"isSuccess\":true,\"message\":\"ok\",\"data\":null}", callback.result);
        assertSame(Looper.getMainLooper().getThread(), callback.successThread);
        assertEquals(java.util.Arrays.asList("success", "finished"), callback.calls);
        assertFalse(cancelable.isCancelled());
    }

    /** How each form of NovaHttpClient's requests goes on the wire. */
    @Test
    public void requestsAreEncodedAsTheServerReadsThem() throws Exception {
        // JSON form: addBodyParameter + setAsJsonContent, every value a string (regester, snsGroups).
        RequestParams json = new RequestParams(base + "/api/v2/sns/groups");
        json.addBodyParameter("phoneNumber", "13800000000");
        json.addBodyParameter("pageIndex", 0 + "");
        json.setAsJsonContent(true);
        // Raw body (login, sync).
        RequestParams raw = new RequestParams(base + "/api/v2/Account/Login");
        raw.setBodyContent("{\"UserName\":\"u\"}");
        // GET parameters join the query string (getBrandsByCategoryId, getArticleDetail by key).
        RequestParams get = new RequestParams(base + "/api/v2/Article/GetByKey?key=tv");
        get.setHeader("Authentication", null);
        get.addParameter("categoryId", 3);
        get.addParameter("IsExistSolution", false);
        get.setAsJsonContent(true);
        // POST parameters without JSON: a form (smartMatch).
        RequestParams form = new RequestParams(base + "/api/v2/Solution/SmartSearch");
        form.addParameter("type", 2);
        form.addParameter("studyResult", "a b&c");
        // A file makes it multipart (ChangeHeadImage).
        File image = File.createTempFile("avatar", ".jpg");
        FileOutputStream out = new FileOutputStream(image);
        out.write(new byte[]{1, 2, 3});
        out.close();
        RequestParams multipart = new RequestParams(base + "/api/v2/Account/UpdateAvatar");
        multipart.addBodyParameter("phoneNumber", "13800000000");
        multipart.addBodyParameter("imageFile", image);
        multipart.setAsJsonContent(true);

        RequestParams[] all = {json, raw, get, form, multipart};
        for (int i = 0; i < all.length; i++) {
            Recorder<String> callback = new Recorder<String>() {
            };
            if (all[i] == get) {
                x.http().get(all[i], callback);
            } else {
                x.http().post(all[i], callback);
            }
            awaitFinished(callback);
        }

        assertEquals("application/json;charset=UTF-8", request(0)[2]);
        assertEquals("{\"phoneNumber\":\"13800000000\",\"pageIndex\":\"0\"}", request(0)[3]);
        assertEquals("application/json;charset=UTF-8", request(1)[2]);
        assertEquals("{\"UserName\":\"u\"}", request(1)[3]);
        assertEquals("GET", request(2)[0]);
        assertEquals("/api/v2/Article/GetByKey?key=tv&categoryId=3&IsExistSolution=false", request(2)[1]);
        assertEquals("", request(2)[3]);
        assertEquals("application/x-www-form-urlencoded;charset=UTF-8", request(3)[2]);
        assertEquals("type=2&studyResult=a+b%26c", request(3)[3]);
        assertTrue(request(4)[2].startsWith("multipart/form-data; boundary="));
        assertTrue(request(4)[3].contains("name=\"phoneNumber\""));
        assertTrue(request(4)[3].contains("name=\"imageFile\"; filename=\"" + image.getName() + "\""));
    }

    /** A status of 300 or more goes to onError as an HttpException with the code and body; no onSuccess. */
    @Test
    public void errorStatusGoesToOnError() throws Exception {
        Recorder<String> callback = new Recorder<String>() {
        };
        RequestParams params = new RequestParams(base + "/api/v2/fail");
        params.setBodyContent("{}");
        x.http().post(params, callback);
        awaitFinished(callback);

        assertEquals(java.util.Arrays.asList("error", "finished"), callback.calls);
        assertNull(callback.result);
        HttpException ex = (HttpException) callback.error;
        assertEquals(500, ex.getCode());
        assertEquals("{\"isSuccess\":false,\"message\":\"boom\"}", ex.getResult());
    }
}
