package net.galtavik.Controller.util.imageloader;

import android.content.Context;
import android.widget.ImageView;

/** 图片加载接口
 */
public interface IDisplayImageView {
    /**
     * Implementations load the image at path into the given view, either cropped to a circle or
     * shown plain.
     */
    void displayCircleView(Context context, String path, ImageView circleView);
    void displayView(Context context, String path, ImageView imageView);
}
