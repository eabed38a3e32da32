package net.galtavik.Controller.jobs;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;

/** Pictures that the camera, the gallery and the crop screen hand back in the scene tests. */
final class ManageStepsImages {
    private ManageStepsImages() {
    }

    static void writeJpeg(File file, int width, int height, int color) throws Exception {
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }
}
