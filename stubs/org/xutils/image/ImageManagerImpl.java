/*
 * Replacement of xUtils 3's image loader behind x.image() (own code, written from the app's
 * callers): shows the loading drawable, downloads and decodes the picture on a worker thread
 * (scaled down to the screen size, corners rounded by the options' radius, kept in a memory
 * cache), then sets it on the main thread if the view still wants that address; on failure it
 * shows the failure drawable.
 */
package org.xutils.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import org.xutils.x;

public final class ImageManagerImpl implements ImageManager {

    private static final int TIMEOUT = 15 * 1000;
    private static volatile ImageManagerImpl instance;

    private final ExecutorService executor = Executors.newFixedThreadPool(2, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "xImage");
            thread.setDaemon(true);
            return thread;
        }
    });
    private final Map<ImageView, String> wanted = new WeakHashMap<>();
    private final LruCache<String, Bitmap> cache =
            new LruCache<String, Bitmap>((int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE)) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    return value.getByteCount();
                }
            };

    private ImageManagerImpl() {
    }

    public static ImageManagerImpl getInstance() {
        if (instance == null) {
            synchronized (ImageManagerImpl.class) {
                if (instance == null) {
                    instance = new ImageManagerImpl();
                }
            }
        }
        return instance;
    }

    @Override
    public void bind(final ImageView view, final String url, ImageOptions options) {
        if (view == null) {
            return;
        }
        final ImageOptions opts = options != null ? options : new ImageOptions.Builder().build();
        final String key = url + "#" + opts.getRadius();
        synchronized (wanted) {
            wanted.put(view, key);
        }
        Bitmap cached = url == null ? null : cache.get(key);
        if (cached != null) {
            view.setImageBitmap(cached);
            return;
        }
        if (opts.getLoadingDrawableId() != 0) {
            view.setImageResource(opts.getLoadingDrawableId());
        }
        if (url == null || url.isEmpty()) {
            showFailure(view, key, opts);
            return;
        }
        DisplayMetrics metrics = x.app().getResources().getDisplayMetrics();
        final int maxSize = Math.max(metrics.widthPixels, metrics.heightPixels);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    bitmap = load(url, maxSize, opts.getRadius());
                } catch (Throwable ignored) {
                }
                if (bitmap == null) {
                    showFailure(view, key, opts);
                    return;
                }
                cache.put(key, bitmap);
                final Bitmap result = bitmap;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (isWanted(view, key)) {
                            view.setImageBitmap(result);
                        }
                    }
                });
            }
        });
    }

    private boolean isWanted(ImageView view, String key) {
        synchronized (wanted) {
            return key.equals(wanted.get(view));
        }
    }

    private void showFailure(final ImageView view, final String key, final ImageOptions opts) {
        if (opts.getFailureDrawableId() == 0) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (isWanted(view, key)) {
                    view.setImageResource(opts.getFailureDrawableId());
                }
            }
        });
    }

    private static Bitmap load(String url, int maxSize, int radius) throws IOException {
        byte[] data = read(url);
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, bounds);
        BitmapFactory.Options decode = new BitmapFactory.Options();
        decode.inSampleSize = 1;
        while (maxSize > 0 && Math.max(bounds.outWidth, bounds.outHeight) / (decode.inSampleSize * 2) >= maxSize) {
            decode.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, decode);
        if (bitmap == null || radius <= 0) {
            return bitmap;
        }
        Bitmap rounded = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(rounded);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), radius, radius, paint);
        return rounded;
    }

    private static byte[] read(String url) throws IOException {
        InputStream in;
        HttpURLConnection conn = null;
        if (url.startsWith("http://") || url.startsWith("https://")) {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            int code = conn.getResponseCode();
            if (code >= 300) {
                conn.disconnect();
                throw new IOException("HTTP " + code + " for " + url);
            }
            in = conn.getInputStream();
        } else {
            in = new FileInputStream(url.startsWith("file://") ? url.substring(7) : url);
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
