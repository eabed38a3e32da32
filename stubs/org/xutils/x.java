/*
 * Replacement of xUtils 3's entry point org.xutils.x (own code, written from the app's callers):
 * holds the Application (Ext.init) and hands out the HTTP client, the image loader and the
 * databases (getDb; a null config gives the default database "xUtils.db").
 */
package org.xutils;

import android.app.Application;

import org.xutils.db.DbManagerImpl;
import org.xutils.http.HttpManager;
import org.xutils.http.HttpManagerImpl;
import org.xutils.image.ImageManager;
import org.xutils.image.ImageManagerImpl;

public final class x {

    private x() {
    }

    public static Application app() {
        if (Ext.app == null) {
            throw new RuntimeException("please invoke x.Ext.init(app) on Application#onCreate()");
        }
        return Ext.app;
    }

    public static HttpManager http() {
        return HttpManagerImpl.getInstance();
    }

    public static ImageManager image() {
        return ImageManagerImpl.getInstance();
    }

    public static DbManager getDb(DbManager.DaoConfig daoConfig) {
        return DbManagerImpl.getInstance(daoConfig);
    }

    public static class Ext {
        private static Application app;

        private Ext() {
        }

        public static void init(Application app) {
            Ext.app = app;
        }
    }
}
