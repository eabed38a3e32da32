/*
 * Replacement of xUtils 3's org.xutils.image.ImageOptions (own code, written from the app's
 * callers): how x.image().bind shows a picture (corner radius, drawables while loading and on failure).
 */
package org.xutils.image;

public class ImageOptions {

    private int radius;
    private int loadingDrawableId;
    private int failureDrawableId;

    protected ImageOptions() {
    }

    public int getRadius() {
        return radius;
    }

    public int getLoadingDrawableId() {
        return loadingDrawableId;
    }

    public int getFailureDrawableId() {
        return failureDrawableId;
    }

    public static class Builder {
        private final ImageOptions options = new ImageOptions();

        public Builder setRadius(int radius) {
            options.radius = radius;
            return this;
        }

        public Builder setLoadingDrawableId(int loadingDrawableId) {
            options.loadingDrawableId = loadingDrawableId;
            return this;
        }

        public Builder setFailureDrawableId(int failureDrawableId) {
            options.failureDrawableId = failureDrawableId;
            return this;
        }

        public ImageOptions build() {
            return options;
        }
    }
}
