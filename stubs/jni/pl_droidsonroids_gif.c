/* Stand-in for android-gif-drawable's native GIF decoder libpl_droidsonroids_gif, which no package
 * serves for a JVM: it opens no source and reports "not in GIF format", so GifImageView shows the
 * picture as a plain ImageView does. */
#include <jni.h>

/* GifError.NOT_GIF_FILE */
#define NOT_GIF_FILE 103

static void throw_not_gif(JNIEnv *env) {
    jclass cls = (*env)->FindClass(env, "pl/droidsonroids/gif/GifIOException");
    if (cls == NULL) return;
    jmethodID init = (*env)->GetMethodID(env, cls, "<init>", "(ILjava/lang/String;)V");
    if (init == NULL) return;
    jobject e = (*env)->NewObject(env, cls, init, NOT_GIF_FILE, NULL);
    if (e != NULL) (*env)->Throw(env, (jthrowable) e);
}

JNIEXPORT jint JNICALL Java_pl_droidsonroids_gif_GifInfoHandle_createTempNativeFileDescriptor(JNIEnv *env, jclass cls) {
    throw_not_gif(env);
    return -1;
}

JNIEXPORT jlong JNICALL Java_pl_droidsonroids_gif_GifInfoHandle_openNativeFileDescriptor(JNIEnv *env, jclass cls, jint fd, jlong offset) {
    throw_not_gif(env);
    return 0;
}
