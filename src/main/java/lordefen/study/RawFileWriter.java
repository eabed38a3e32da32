package lordefen.study;

import android.os.Environment;
import android.util.Log;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 把录到的原始音频（16位单声道，小端）写入外部存储，供分析学习失败的录音
 */
public class RawFileWriter {
    private static final String TAG = "RawFileWriter";

    public static void WriteDataToFile(short[] data) {
        if (data == null)
            return;
        File file = new File(Environment.getExternalStorageDirectory(), "study_" + System.currentTimeMillis() + ".raw");
        DataOutputStream out = null;
        try {
            out = new DataOutputStream(new FileOutputStream(file));
            for (short s : data) {
                out.writeByte(s & 0xff);
                out.writeByte((s >> 8) & 0xff);
            }
        } catch (IOException e) {
            Log.e(TAG, "WriteDataToFile: " + e);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
