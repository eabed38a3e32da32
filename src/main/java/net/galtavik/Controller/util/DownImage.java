package net.galtavik.Controller.util;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.net.URL;

/**
 * 下载网络图片。The download runs on its own thread; the callback runs on the main thread with
 * the drawable, or with null when the image could not be loaded.
 */
public class DownImage {

    private final String imageUrl;

    public DownImage(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void loadImage(final ImageCallBack callBack) {
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                Drawable drawable = null;
                InputStream in = null;
                try {
                    in = new URL(imageUrl).openStream();
                    drawable = Drawable.createFromStream(in, "image");
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (in != null) {
                        try {
                            in.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                final Drawable result = drawable;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.getDrawable(result);
                    }
                });
            }
        }).start();
    }

    public interface ImageCallBack {
        void getDrawable(Drawable drawable);
    }
}
