/*
 * Replacement of xUtils 3's HTTP client behind x.http() (own code, written from the app's callers).
 * Each request runs on a worker thread over HttpURLConnection; the callback is called on the main
 * thread: onSuccess then onFinished, or onError then onFinished (an exception thrown by onSuccess
 * goes to onError(ex, true)), or onCancelled then onFinished.
 * Wire forms:
 *  - GET: every parameter goes into the query string.
 *  - POST with a raw body (setBodyContent): that body, as application/json;charset=UTF-8.
 *  - POST with any File: multipart/form-data (string parameters become text parts).
 *  - POST with setAsJsonContent(true): a JSON object whose values are all strings.
 *  - other POSTs with parameters: application/x-www-form-urlencoded.
 * The result has the callback's type argument: String gives the body; a class annotated with
 * {@code @HttpResponse(parser = ...)} is made by that parser. A status of 300 or more gives an
 * HttpException.
 */
package org.xutils.http;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.KeyValue;
import org.xutils.ex.HttpException;
import org.xutils.http.annotation.HttpResponse;
import org.xutils.http.app.ResponseParser;
import org.xutils.http.request.UriRequest;

public final class HttpManagerImpl implements HttpManager {

    private static final String TAG = "HttpManagerImpl";
    private static final int TIMEOUT = 15 * 1000;
    private static final String CHARSET = "UTF-8";

    private static volatile HttpManagerImpl instance;

    private final ExecutorService executor = Executors.newFixedThreadPool(3, new ThreadFactory() {
        private final AtomicInteger count = new AtomicInteger();

        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "xHttp#" + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        }
    });

    private HttpManagerImpl() {
    }

    public static HttpManagerImpl getInstance() {
        if (instance == null) {
            synchronized (HttpManagerImpl.class) {
                if (instance == null) {
                    instance = new HttpManagerImpl();
                }
            }
        }
        return instance;
    }

    @Override
    public <T> Callback.Cancelable get(RequestParams entity, Callback.CommonCallback<T> callback) {
        return request("GET", entity, callback);
    }

    @Override
    public <T> Callback.Cancelable post(RequestParams entity, Callback.CommonCallback<T> callback) {
        return request("POST", entity, callback);
    }

    private <T> Callback.Cancelable request(String method, RequestParams params, Callback.CommonCallback<T> callback) {
        HttpTask<T> task = new HttpTask<>(method, params, callback);
        executor.execute(task);
        return task;
    }

    private static final class HttpTask<T> implements Runnable, Callback.Cancelable {
        private static final int RUNNING = 0, DONE = 1, CANCELLED = 2;

        private final String method;
        private final RequestParams params;
        private final Callback.CommonCallback<T> callback;
        private final Handler mainHandler = new Handler(Looper.getMainLooper());
        private final AtomicInteger state = new AtomicInteger(RUNNING);
        private volatile HttpURLConnection connection;

        HttpTask(String method, RequestParams params, Callback.CommonCallback<T> callback) {
            this.method = method;
            this.params = params;
            this.callback = callback;
        }

        @Override
        public void run() {
            Object result = null;
            Throwable error = null;
            try {
                result = execute();
            } catch (Throwable ex) {
                error = ex;
            }
            if (!state.compareAndSet(RUNNING, DONE)) {
                return;
            }
            final Object finalResult = result;
            final Throwable finalError = error;
            mainHandler.post(new Runnable() {
                @Override
                @SuppressWarnings("unchecked")
                public void run() {
                    if (callback == null) {
                        return;
                    }
                    if (finalError == null) {
                        try {
                            callback.onSuccess((T) finalResult);
                        } catch (Throwable ex) {
                            callOnError(ex, true);
                        }
                    } else {
                        callOnError(finalError, false);
                    }
                    callOnFinished();
                }
            });
        }

        @Override
        public void cancel() {
            if (!state.compareAndSet(RUNNING, CANCELLED)) {
                return;
            }
            HttpURLConnection conn = connection;
            if (conn != null) {
                conn.disconnect();
            }
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (callback == null) {
                        return;
                    }
                    try {
                        callback.onCancelled(new Callback.CancelledException("cancelled by user"));
                    } catch (Throwable ex) {
                        Log.e(TAG, ex.getMessage(), ex);
                    }
                    callOnFinished();
                }
            });
        }

        @Override
        public boolean isCancelled() {
            return state.get() == CANCELLED;
        }

        private void callOnError(Throwable ex, boolean isOnCallback) {
            try {
                callback.onError(ex, isOnCallback);
            } catch (Throwable e) {
                Log.e(TAG, e.getMessage(), e);
            }
        }

        private void callOnFinished() {
            try {
                callback.onFinished();
            } catch (Throwable e) {
                Log.e(TAG, e.getMessage(), e);
            }
        }

        private Object execute() throws Throwable {
            boolean isGet = "GET".equals(method);
            String url = params.getUri();
            if (isGet && !params.getBodyParams().isEmpty()) {
                url += (url.indexOf('?') >= 0 ? "&" : "?") + formEncode(params.getBodyParams());
            }
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            connection = conn;
            conn.setRequestMethod(method);
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            conn.setUseCaches(false);
            for (KeyValue header : params.getHeaders()) {
                if (header.value != null) {
                    conn.addRequestProperty(header.key, header.value.toString());
                }
            }
            if (!isGet) {
                writeBody(conn);
            }
            if (state.get() != RUNNING) {
                return null;
            }
            int code = conn.getResponseCode();
            if (code >= 300) {
                HttpException httpException = new HttpException(code, conn.getResponseMessage());
                InputStream errorStream = conn.getErrorStream();
                if (errorStream != null) {
                    httpException.setResult(readString(errorStream, conn));
                }
                throw httpException;
            }
            Type resultType = findResultType(callback);
            Class<?> resultClass = rawClass(resultType);
            ResponseParser parser = null;
            HttpResponse annotation = resultClass == null ? null : resultClass.getAnnotation(HttpResponse.class);
            if (annotation != null) {
                Constructor<? extends ResponseParser> constructor = annotation.parser().getDeclaredConstructor();
                constructor.setAccessible(true);
                parser = constructor.newInstance();
                parser.checkResponse(new UriRequest());
            }
            String body = readString(conn.getInputStream(), conn);
            if (parser != null) {
                return parser.parse(resultType, resultClass, body);
            }
            if (resultClass == null || resultClass == String.class || resultClass == Object.class
                    || resultClass == CharSequence.class) {
                return body;
            }
            if (resultClass == JSONObject.class) {
                return new JSONObject(body);
            }
            throw new IllegalArgumentException("not found @HttpResponse on " + resultClass.getName());
        }

        private void writeBody(HttpURLConnection conn) throws IOException {
            String bodyContent = params.getBodyContent();
            List<KeyValue> bodyParams = params.getBodyParams();
            List<KeyValue> fileParams = params.getFileParams();
            byte[] bytes;
            String contentType;
            if (bodyContent != null && bodyContent.length() > 0) {
                bytes = bodyContent.getBytes(CHARSET);
                contentType = "application/json;charset=" + CHARSET;
            } else if (!fileParams.isEmpty()) {
                String boundary = "----xUtils" + UUID.randomUUID().toString().replace("-", "");
                contentType = "multipart/form-data; boundary=" + boundary;
                ByteArrayOutputStream multipart = new ByteArrayOutputStream();
                writeMultipart(multipart, boundary, bodyParams, fileParams);
                bytes = multipart.toByteArray();
            } else if (!bodyParams.isEmpty()) {
                if (params.isAsJsonContent()) {
                    JSONObject json = new JSONObject();
                    for (KeyValue kv : bodyParams) {
                        try {
                            json.put(kv.key, String.valueOf(kv.value));
                        } catch (org.json.JSONException e) {
                            throw new IOException(e);
                        }
                    }
                    bytes = json.toString().getBytes(CHARSET);
                    contentType = "application/json;charset=" + CHARSET;
                } else {
                    bytes = formEncode(bodyParams).getBytes(CHARSET);
                    contentType = "application/x-www-form-urlencoded;charset=" + CHARSET;
                }
            } else {
                bytes = new byte[0];
                contentType = null;
            }
            conn.setDoOutput(true);
            if (contentType != null) {
                conn.setRequestProperty("Content-Type", contentType);
            }
            conn.setFixedLengthStreamingMode(bytes.length);
            OutputStream out = conn.getOutputStream();
            try {
                out.write(bytes);
            } finally {
                out.close();
            }
        }

        private static void writeMultipart(OutputStream out, String boundary, List<KeyValue> bodyParams,
                                           List<KeyValue> fileParams) throws IOException {
            for (KeyValue kv : bodyParams) {
                out.write(("--" + boundary + "\r\n"
                        + "Content-Disposition: form-data; name=\"" + quote(kv.key) + "\"\r\n"
                        + "Content-Type: text/plain; charset=" + CHARSET + "\r\n\r\n").getBytes(CHARSET));
                out.write(String.valueOf(kv.value).getBytes(CHARSET));
                out.write("\r\n".getBytes(CHARSET));
            }
            for (KeyValue kv : fileParams) {
                File file = (File) kv.value;
                String type = URLConnection.guessContentTypeFromName(file.getName());
                out.write(("--" + boundary + "\r\n"
                        + "Content-Disposition: form-data; name=\"" + quote(kv.key) + "\"; filename=\""
                        + quote(file.getName()) + "\"\r\n"
                        + "Content-Type: " + (type != null ? type : "application/octet-stream") + "\r\n\r\n")
                        .getBytes(CHARSET));
                InputStream in = new FileInputStream(file);
                try {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    in.close();
                }
                out.write("\r\n".getBytes(CHARSET));
            }
            out.write(("--" + boundary + "--\r\n").getBytes(CHARSET));
        }

        private static String quote(String s) {
            return s.replace("\"", "%22");
        }

        private static String formEncode(List<KeyValue> list) throws IOException {
            StringBuilder sb = new StringBuilder();
            for (KeyValue kv : list) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(kv.key, CHARSET)).append('=')
                        .append(URLEncoder.encode(String.valueOf(kv.value), CHARSET));
            }
            return sb.toString();
        }

        private static String readString(InputStream in, HttpURLConnection conn) throws IOException {
            String charset = CHARSET;
            String contentType = conn.getContentType();
            if (contentType != null) {
                for (String part : contentType.split(";")) {
                    part = part.trim();
                    if (part.toLowerCase().startsWith("charset=")) {
                        String name = part.substring(8).replace("\"", "").trim();
                        if (Charset.isSupported(name)) {
                            charset = name;
                        }
                    }
                }
            }
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    bytes.write(buffer, 0, n);
                }
                return new String(bytes.toByteArray(), charset);
            } finally {
                in.close();
            }
        }
    }

    /** The type argument given to Callback.CommonCallback by the callback object's class, or null if left open. */
    static Type findResultType(Object callback) {
        if (callback == null) {
            return null;
        }
        return findTypeArgument(callback.getClass(), new HashMap<TypeVariable<?>, Type>());
    }

    private static Type findTypeArgument(Class<?> cls, Map<TypeVariable<?>, Type> bindings) {
        if (cls == null || cls == Object.class) {
            return null;
        }
        Type[] interfaces = cls.getGenericInterfaces();
        Type[] supers = new Type[interfaces.length + 1];
        System.arraycopy(interfaces, 0, supers, 0, interfaces.length);
        supers[interfaces.length] = cls.getGenericSuperclass();
        for (Type superType : supers) {
            if (superType == null) {
                continue;
            }
            Class<?> raw = rawClass(superType);
            if (raw == null || !Callback.CommonCallback.class.isAssignableFrom(raw)) {
                continue;
            }
            Map<TypeVariable<?>, Type> next = new HashMap<>();
            if (superType instanceof ParameterizedType) {
                Type[] args = ((ParameterizedType) superType).getActualTypeArguments();
                TypeVariable<?>[] vars = raw.getTypeParameters();
                for (int i = 0; i < vars.length && i < args.length; i++) {
                    Type arg = args[i];
                    if (arg instanceof TypeVariable && bindings.containsKey(arg)) {
                        arg = bindings.get(arg);
                    }
                    next.put(vars[i], arg);
                }
            }
            if (raw == Callback.CommonCallback.class) {
                Type found = next.get(raw.getTypeParameters()[0]);
                return found instanceof TypeVariable ? null : found;
            }
            Type found = findTypeArgument(raw, next);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static Class<?> rawClass(Type type) {
        if (type instanceof Class) {
            return (Class<?>) type;
        }
        if (type instanceof ParameterizedType) {
            return rawClass(((ParameterizedType) type).getRawType());
        }
        return null;
    }
}
