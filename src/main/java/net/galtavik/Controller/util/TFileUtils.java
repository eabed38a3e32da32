package net.galtavik.Controller.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 缓存目录与文件大小
 */
public class TFileUtils {

    /**
     * 应用缓存目录：SD 卡可用时用外部缓存目录，否则用内部缓存目录。
     */
    public static String getCachePath(Context context) {
        File dir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = context.getExternalCacheDir();
        }
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return dir.getPath();
    }

    /**
     * 删除目录及其下所有文件。A plain file is deleted too; a missing path is ignored.
     */
    public static void deleteDir(String path) {
        deleteFile(new File(path));
    }

    private static void deleteFile(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }

    /**
     * 文件大小（字节）；文件不存在时为 0。
     */
    public static long getFileSize(File file) {
        return file.isFile() ? file.length() : 0;
    }

    /**
     * 目录下所有文件大小之和（字节），子目录递归计入。
     */
    public static long getFileSizes(File dir) {
        long size = 0;
        File[] children = dir.listFiles();
        if (children == null) {
            return getFileSize(dir);
        }
        for (File child : children) {
            size += child.isDirectory() ? getFileSizes(child) : child.length();
        }
        return size;
    }

    /**
     * 字节数转成 B/KB/MB/GB 文字，保留两位小数：0 gives "0B", 1536 gives "1.50KB".
     */
    public static String FormetFileSize(long size) {
        DecimalFormat df = new DecimalFormat("0.00");
        if (size == 0) {
            return "0B";
        } else if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return df.format(size / 1024.0) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return df.format(size / (1024.0 * 1024)) + "MB";
        } else {
            return df.format(size / (1024.0 * 1024 * 1024)) + "GB";
        }
    }
}
