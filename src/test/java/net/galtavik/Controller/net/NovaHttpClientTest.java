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
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import net.galtavik.Controller.net.bean.Login;
import net.galtavik.Controller.net.bean.SmartSearchResponse;
import net.galtavik.Controller.net.bean.SyncSceneResponse;
import net.galtavik.Controller.util.MD5Util;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xutils.common.Callback;
import org.xutils.ex.HttpException;

/** NovaHttpClient's requests against a local HTTP server, answered through NovaCallback. */
@RunWith(RobolectricTestRunner.class)
public class NovaHttpClientTest {

    private HttpServer server;
    private String apiBefore;
    /** Method, address, Content-Type and body of each request the server got. */
    private final List<String[]> requests = new ArrayList<>();
    private volatile String answer = "{\"isSuccess\":true,\"message\":\"ok\",\"data\":null,\"errorCode\":0}";
    private volatile int status = 200;

    /** A NovaCallback as the screens write it, recording what reaches it. */
    private static class Recorder<T> extends NovaCallback<T> {
        final List<String> calls = new ArrayList<>();
        T result;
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
            byte[] bytes = answer.getBytes("UTF-8");
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(status, bytes.length);
            OutputStream out = exchange.getResponseBody();
            out.write(bytes);
            out.close();
        });
        server.start();
        apiBefore = System.setProperty("controller.api", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void tearDown() {
        if (apiBefore == null) System.clearProperty("controller.api"); else System.setProperty("controller.api", apiBefore);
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
     * The scene sync answer is parsed into the callback's bean and delivered on the main thread,
     * then onFinished; cancelling afterwards (as the dismissed progress dialog does) reports nothing.
     */
    @Test
    public void syncAnswerIsParsedOnMainThreadAndLateCancelIsIgnored() throws Exception {
        answer = "{\"isSuccess\":true,\"message\":null,\"errorCode\":0,\"data\":{\"scenes\":[{\"sceneId\":"
                + "\"00000000-0000-0000-0000-000000000000\",\"syncId\":\"s1\",\"name\":\"我的家\",\"isDeleted\":false}],"
                + "\"solutions\":[]}}";
        Recorder<SyncSceneResponse> callback = new Recorder<SyncSceneResponse>() {
        };

        Callback.Cancelable cancelable = NovaHttpClient.Instance().syncUserScene("{\"phoneNumber\":\"1\"}", callback);
        awaitFinished(callback);
        cancelable.cancel();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("{\"phoneNumber\":\"1\"}", request(0)[3]);
        assertEquals("我的家", callback.result.getData().getScenes().get(0).getName());
        assertSame(Looper.getMainLooper().getThread(), callback.successThread);
        assertEquals(Arrays.asList("success", "finished"), callback.calls);
        assertFalse(cancelable.isCancelled());
    }

    /** How each form of request goes on the wire: JSON of strings, query string, form, multipart, raw body. */
    @Test
    public void requestsAreEncodedAsTheServerReadsThem() throws Exception {
        answer = "{\"isSuccess\":true,\"message\":\"ok\",\"data\":[]}";
        File image = File.createTempFile("avatar", ".jpg");
        FileOutputStream out = new FileOutputStream(image);
        out.write(new byte[]{1, 2, 3});
        out.close();
        List<Recorder<?>> callbacks = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            Recorder<String> callback = new Recorder<String>() {
            };
            callbacks.add(callback);
            switch (i) {
                case 0:
                    NovaHttpClient.Instance().regester("13800000000", "secret", "1234", callback);
                    break;
                case 1:
                    NovaHttpClient.Instance().getBrandsByCategoryId(3, "tv", true, 1, callback);
                    break;
                case 2:
                    Recorder<SmartSearchResponse> search = new Recorder<SmartSearchResponse>() {
                    };
                    callbacks.set(i, search);
                    NovaHttpClient.Instance().smartMatch(1, 2, 0, "a b&c", search);
                    break;
                case 3:
                    NovaHttpClient.Instance().ChangeHeadImage(image.getPath(), callback);
                    break;
                default:
                    NovaHttpClient.Instance().getVerificationCode("13800000000", callback);
            }
            awaitFinished(callbacks.get(i));
        }

        assertEquals("application/json;charset=UTF-8", request(0)[2]);
        assertEquals("{\"PhoneNumber\":\"13800000000\",\"Password\":\"" + MD5Util.MD5("secret")
                + "\",\"Code\":\"1234\"}", request(0)[3]);
        assertEquals("GET", request(1)[0]);
        assertEquals("/api/v2/Brand/GetBrands?categoryId=3&type=1&IsExistSolution=true&key=tv", request(1)[1]);
        assertEquals("", request(1)[3]);
        assertEquals("application/x-www-form-urlencoded;charset=UTF-8", request(2)[2]);
        assertEquals("categoryId=1&brandId=2&type=0&studyResult=a+b%26c", request(2)[3]);
        assertTrue(((SmartSearchResponse) callbacks.get(2).result).getData().isEmpty());
        assertTrue(request(3)[2].startsWith("multipart/form-data; boundary="));
        assertTrue(request(3)[3].contains("name=\"phoneNumber\""));
        assertTrue(request(3)[3].contains("name=\"imageFile\"; filename=\"" + image.getName() + "\""));
        assertEquals("application/json;charset=UTF-8", request(4)[2]);
        assertTrue(request(4)[3].contains("\"requestType\":\"2\""));
    }

    /** A status of 300 or more goes to onError as an HttpException with the code and body; no onSuccess. */
    @Test
    public void errorStatusGoesToOnError() throws Exception {
        status = 500;
        answer = "{\"isSuccess\":false,\"message\":\"boom\"}";
        Recorder<Login> callback = new Recorder<Login>() {
        };

        NovaHttpClient.Instance().login(new HashMap<String, String>(), callback);
        awaitFinished(callback);

        assertEquals(Arrays.asList("error", "finished"), callback.calls);
        assertNull(callback.result);
        HttpException ex = (HttpException) callback.error;
        assertEquals(500, ex.getCode());
        assertEquals("{\"isSuccess\":false,\"message\":\"boom\"}", ex.getResult());
    }
}
