package lordefen.encode;

import android.util.Log;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * 3DES(DESede)加解密，24字节密钥，按8字节分组，不填充
 */
public class DesEncrypter {
    private static final String TAG = "DesEncrypter";
    private static final String Algorithm = "DESede";

    public static byte[] getBytesWithEncode(byte[] keybyte, byte[] src) {
        return doFinal(Cipher.ENCRYPT_MODE, keybyte, src);
    }

    public static byte[] decryptMode(byte[] keybyte, byte[] src) {
        return doFinal(Cipher.DECRYPT_MODE, keybyte, src);
    }

    private static byte[] doFinal(int mode, byte[] keybyte, byte[] src) {
        try {
            SecretKey deskey = new SecretKeySpec(keybyte, Algorithm);
            Cipher c1 = Cipher.getInstance(Algorithm + "/ECB/NoPadding");
            c1.init(mode, deskey);
            return c1.doFinal(src);
        } catch (Exception e) {
            Log.e(TAG, "doFinal: " + e);
        }
        return null;
    }
}
