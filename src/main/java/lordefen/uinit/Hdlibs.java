/*
 * Loads the native hdlibs library when the class initialises and exposes its playback and
 * conversion routines as static native methods. getInstance creates the one instance on its first
 * call, and that constructor runs InitHDLibs with 44100 Hz and 440 shorts per call.
 */
package lordefen.uinit;

public class Hdlibs {
    // 采样率，单位 Hz，例如 48000，44100 等
    static int sampleRate = 44100;
    // 每次调用播放的 Short 数量
    static int bufSize = 440;

    static {
        System.loadLibrary("hdlibs");
    }
    public static Hdlibs getInstance() {
        return Hdlibs.SingletonClassInstance.instance;
    }

    private Hdlibs() {
        InitHDLibs(sampleRate, bufSize);
    }

    /**
     * Holder class: the JVM creates the instance, and so runs InitHDLibs, only when getInstance
     * first reads this field.
     */
    private static class SingletonClassInstance {
        private static final Hdlibs instance = new Hdlibs();
    }

    // 播放 Short 音频数据
    // sl: 数据
    // len:数据长度，即 Short 数组的长度
    public static native boolean PlayShort(short[] sl, int len);

    // 播放一个二进制字节流
    public static native boolean PlayByteArray(byte[] val);

    public static native boolean PlayHLArray(int[] vals, int lens);

    public static native byte[] GetByteArray(int[] values, int lens);

    public static native int[] GetHLdata(byte[] values,int lens);

    /**
     * 得到Property
     */
    public static native byte[] GetPropertyData();

    // 初始化，sampleRate 为采样率，bufSize 为每次调用播放的 Short 数量
    public static native void InitHDLibs(int sampleRate, int bufSize);
    //退出当前的APP播放
    public static native void shutdownHdLibs();


    /**
     * Parses the space-separated integers with splitblank2ints and plays them through PlayHLArray.
     */
    public boolean playHLString(String hlstr) {
        int[] ints = DataTools.splitblank2ints(hlstr);
        return PlayHLArray(ints, ints.length);
    }
}
