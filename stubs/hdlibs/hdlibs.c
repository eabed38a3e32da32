/*
 * Replacement for the native library "hdlibs" that lordefen.uinit.Hdlibs loads (the original
 * .so is not available). A small JNI library with the natives the SDK calls:
 *  - InitHDLibs / shutdownHdLibs: nothing to set up; shutdown drops the player;
 *  - PlayHLArray: hands the HL durations (microseconds) back to the SDK's own Java waveform
 *    path, lordefen.player.RaySender.SendRayByHLUsArray (RedrayCreater -> AudioTrack), so the
 *    sound is computed from the input;
 *  - GetByteArray / GetPropertyData: pack an HL code "boot, data bits, end[, boot]" into
 *    short-code bytes (one bit per mark/space pair, most significant bit first) and the 22
 *    RayArcProperty bytes (freq, boot, bit 0, bit 1 and end lengths, blank time, blank location,
 *    half flag; all big-endian) that lordefen.uinit.DataTools.shortData2HLintarray turns back
 *    into the same HL. Only single-segment codes are packed (blank location 0, half flag 0).
 * PlayShort, PlayByteArray and GetHLdata are not provided: nothing calls them.
 */
#include <jni.h>
#include <string.h>

#define PROP_LEN 22
#define DEFAULT_FREQ 37910

static jobject g_player = NULL;            /* global ref to a lordefen.player.RaySender */
static jbyte g_property[PROP_LEN];
static int g_has_property = 0;

JNIEXPORT void JNICALL Java_lordefen_uinit_Hdlibs_InitHDLibs(JNIEnv *env, jclass cls, jint sampleRate, jint bufSize)
{
    (void) env; (void) cls; (void) sampleRate; (void) bufSize;
}

JNIEXPORT void JNICALL Java_lordefen_uinit_Hdlibs_shutdownHdLibs(JNIEnv *env, jclass cls)
{
    (void) cls;
    if (g_player != NULL) {
        (*env)->DeleteGlobalRef(env, g_player);
        g_player = NULL;
    }
}

/* The SDK's player; made on first use after init or shutdown. */
static jobject get_player(JNIEnv *env, jclass *senderClass)
{
    *senderClass = (*env)->FindClass(env, "lordefen/player/RaySender");
    if (*senderClass == NULL)
        return NULL;
    if (g_player == NULL) {
        jmethodID ctor = (*env)->GetMethodID(env, *senderClass, "<init>",
                                             "(Llordefen/uinit/arc_class$arc_keys_class;Z)V");
        if (ctor == NULL)
            return NULL;
        jobject local = (*env)->NewObject(env, *senderClass, ctor, NULL, JNI_FALSE);
        if (local == NULL)
            return NULL;
        g_player = (*env)->NewGlobalRef(env, local);
        (*env)->DeleteLocalRef(env, local);
    }
    return g_player;
}

JNIEXPORT jboolean JNICALL Java_lordefen_uinit_Hdlibs_PlayHLArray(JNIEnv *env, jclass cls, jintArray vals, jint lens)
{
    (void) cls;
    if (vals == NULL || lens <= 0)
        return JNI_FALSE;
    jsize n = (*env)->GetArrayLength(env, vals);
    if (lens > n)
        lens = n;
    jintArray us = (*env)->NewIntArray(env, lens);
    if (us == NULL)
        return JNI_FALSE;
    jint *src = (*env)->GetIntArrayElements(env, vals, NULL);
    (*env)->SetIntArrayRegion(env, us, 0, lens, src);
    (*env)->ReleaseIntArrayElements(env, vals, src, JNI_ABORT);

    jclass senderClass;
    jobject player = get_player(env, &senderClass);
    if (player == NULL)
        return JNI_FALSE;   /* a pending Java exception is thrown on return */
    jmethodID send = (*env)->GetMethodID(env, senderClass, "SendRayByHLUsArray", "([I)Z");
    if (send == NULL)
        return JNI_FALSE;
    return (*env)->CallBooleanMethod(env, player, send, us);
}

static void put16(jbyte *p, jint v)
{
    if (v < 0) v = 0;
    if (v > 0xFFFF) v = 0xFFFF;
    p[0] = (jbyte) ((v >> 8) & 0xFF);
    p[1] = (jbyte) (v & 0xFF);
}

JNIEXPORT jbyteArray JNICALL Java_lordefen_uinit_Hdlibs_GetByteArray(JNIEnv *env, jclass cls, jintArray values, jint lens)
{
    (void) cls;
    jsize n = values == NULL ? 0 : (*env)->GetArrayLength(env, values);
    if (lens > n)
        lens = n;
    if (lens < 0)
        lens = 0;
    jint *v = n > 0 ? (*env)->GetIntArrayElements(env, values, NULL) : NULL;
    int pairs = (lens + 1) / 2;
#define PH(i) (v[2 * (i)])
#define PL(i) (2 * (i) + 1 < lens ? v[2 * (i) + 1] : 0)

    jint hb = pairs > 0 ? PH(0) : 0, lb = pairs > 0 ? PL(0) : 0;
    /* data bits: the whole pairs after the boot pair that are shorter than it */
    int first = 1, bits = 0;
    long minSum = -1, maxSum = -1;
    while (2 * (first + bits) + 1 < lens && PH(first + bits) < hb && PL(first + bits) < 2 * lb) {
        long s = (long) PH(first + bits) + PL(first + bits);
        if (minSum < 0 || s < minSum) minSum = s;
        if (s > maxSum) maxSum = s;
        bits++;
    }
    long threshold = (minSum + maxSum) / 2;
    long h0 = 0, l0 = 0, c0 = 0, h1 = 0, l1 = 0, c1 = 0;
    int nbytes = (bits + 7) / 8;
    jbyte out[nbytes > 0 ? nbytes : 1];
    memset(out, 0, sizeof(out));
    for (int b = 0; b < bits; b++) {
        int i = first + b;
        if (minSum != maxSum && (long) PH(i) + PL(i) > threshold) {
            h1 += PH(i); l1 += PL(i); c1++;
            out[b / 8] |= (jbyte) (0x80 >> (b % 8));
        } else {
            h0 += PH(i); l0 += PL(i); c0++;
        }
    }
    int endPair = first + bits;
    jint he = endPair < pairs ? PH(endPair) : 0, le = endPair < pairs ? PL(endPair) : 0;
    if (v != NULL)
        (*env)->ReleaseIntArrayElements(env, values, v, JNI_ABORT);
#undef PH
#undef PL

    memset(g_property, 0, sizeof(g_property));
    put16(g_property, DEFAULT_FREQ);
    put16(g_property + 2, hb);
    put16(g_property + 4, lb);
    put16(g_property + 6, c0 ? (jint) ((h0 + c0 / 2) / c0) : 0);
    put16(g_property + 8, c0 ? (jint) ((l0 + c0 / 2) / c0) : 0);
    put16(g_property + 10, c1 ? (jint) ((h1 + c1 / 2) / c1) : 0);
    put16(g_property + 12, c1 ? (jint) ((l1 + c1 / 2) / c1) : 0);
    put16(g_property + 14, he);
    put16(g_property + 16, le);
    /* bytes 18-21: blank time 0, blank location 0, half flag 0 (single segment) */
    g_has_property = 1;

    jbyteArray res = (*env)->NewByteArray(env, nbytes);
    if (res != NULL && nbytes > 0)
        (*env)->SetByteArrayRegion(env, res, 0, nbytes, out);
    return res;
}

JNIEXPORT jbyteArray JNICALL Java_lordefen_uinit_Hdlibs_GetPropertyData(JNIEnv *env, jclass cls)
{
    (void) cls;
    if (!g_has_property)
        return (*env)->NewByteArray(env, 0);
    jbyteArray res = (*env)->NewByteArray(env, PROP_LEN);
    if (res != NULL)
        (*env)->SetByteArrayRegion(env, res, 0, PROP_LEN, g_property);
    return res;
}
