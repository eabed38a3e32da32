package net.galtavik.Controller.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Base64;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TypeConverterTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** A scene image stored as Base64 text comes back as an image of the same size. */
    @Test
    public void sceneImageSurvivesBase64Text() {
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        String text = TypeConverter.getImgBase64Str(bitmap);
        Bitmap back = TypeConverter.getBitmap(text);
        assertEquals(40, back.getWidth());
        assertEquals(30, back.getHeight());
        assertNull(TypeConverter.getBitmap(null));
        assertNull(TypeConverter.getBitmap(""));
    }

    /** A compressed photo file is stored as the Base64 text of its exact bytes. */
    @Test
    public void photoFileBecomesBase64OfItsBytes() throws Exception {
        byte[] bytes = new byte[20000];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) (i * 31);
        }
        File file = folder.newFile("photo.jpg");
        FileOutputStream out = new FileOutputStream(file);
        out.write(bytes);
        out.close();
        String text = TypeConverter.fileToBase64(file);
        assertArrayEquals(bytes, Base64.decode(text, Base64.DEFAULT));
        assertNull(TypeConverter.fileToBase64(null));
    }
}
