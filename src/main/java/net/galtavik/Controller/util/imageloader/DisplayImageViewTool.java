/*
 * Loads images into Android ImageViews through Universal Image Loader's shared ImageLoader
 * singleton, either as plain bitmaps or cropped to a circle. Each display call first builds a
 * fresh loader configuration and initializes the singleton with it. It then passes the path, the
 * target view and a newly built options object to displayImage. Both option sets enable memory and
 * disk caching, and the circle set adds a CircleBitmapDisplayer.
 */
package net.galtavik.Controller.util.imageloader;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

public class DisplayImageViewTool implements IDisplayImageView {
    private ImageLoader loader;
    private boolean isLoading=false;
    public void setIsLoadingDrawble (boolean loadingDrawable){
        isLoading=loadingDrawable;
    }
    @Override
    public void displayCircleView(Context context, String path, ImageView circleView) {
        // This must run before displayImage because it assigns loader, which stays null on a new
        // instance until then.
        getImageConfig(context);
        loader.displayImage(path, circleView, getCircleImageOption(context));
    }

    @Override
    public void displayView(Context context, String path, ImageView imageView) {
        getImageConfig(context);
        loader.displayImage(path, imageView, getImageOption(context));
    }

    /**
     * 配置ImageLoder
     */
    public ImageLoaderConfiguration getImageConfig(Context context) {
        //指定缓存路径

        File cacheFile = StorageUtils.getOwnCacheDirectory(context,
                "/" + context.getPackageName() + "/imagloader/");//获取到缓存的目录地址
        // threadPoolSize is called twice and the builder keeps the later value, so five loading
        // threads are used. LIFO makes the most recently queued image load first, and the disk
        // cache in the package-named directory has no size limit.
        ImageLoaderConfiguration loaderConfiguration = new ImageLoaderConfiguration
                .Builder(context)
                .threadPoolSize(3) //线程池内加载数量
                .denyCacheImageMultipleSizesInMemory()
                .threadPoolSize(5)
                .discCache(new UnlimitedDiskCache(cacheFile))
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();
        // Stores the singleton in the field that both display methods read.
        loader = ImageLoader.getInstance();
        loader.init(loaderConfiguration);
        return loaderConfiguration;
    }

    /**
     * 显示带有缓存的圆形图片配置项
     */
    public DisplayImageOptions getCircleImageOption(Context context) {
        DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)//开启内存缓存
                .cacheOnDisk(true)//开启磁盘缓存
                .displayer(new CircleBitmapDisplayer())
                .build();
        return imageOptions;
    }

    /**
     * 加载普通图片的配置项，带缓存
     */
    public DisplayImageOptions getImageOption(Context context) {
        DisplayImageOptions imageOptions =new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();

        return imageOptions;
    }
}
