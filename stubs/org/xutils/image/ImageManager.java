/*
 * Replacement of xUtils 3's org.xutils.image.ImageManager (own code, written from the app's
 * callers): what x.image() gives.
 */
package org.xutils.image;

import android.widget.ImageView;

public interface ImageManager {

    /** Loads the picture at url (http(s) address or file path) into view. */
    void bind(ImageView view, String url, ImageOptions options);
}
