/* Replacement for the unavailable native library libNdkTest2 that com.github.nornezo.app.CallJava
 * loads. abc/def hand the cipher to the Java class server.Cipher (stubs/server/Cipher.java), which
 * the replacement server uses too; flag "1" uses the caller's key, any other flag the library's own. */
#include <jni.h>
#include <stdio.h>
#include <string.h>

static jstring key_for(JNIEnv *env, jstring flag, jstring key) {
    const char *f = flag ? (*env)->GetStringUTFChars(env, flag, NULL) : NULL;
    int own = f == NULL || strcmp(f, "1") != 0;
    if (f) (*env)->ReleaseStringUTFChars(env, flag, f);
    return own ? NULL : key;
}

/* "1": CallJava's two-key putabc/getdef go on to their signature check, its put/get answer "0". */
JNIEXPORT jstring JNICALL Java_com_github_nornezo_app_CallJava_bbb(JNIEnv *env, jclass cls) {
    return (*env)->NewStringUTF(env, "1");
}

/* 32 lowercase hex characters derived from s, e.g. AesUtil's key and IV text: the 64-bit FNV-1a
 * hash of s, then the 64-bit FNV-1a hash of s written twice (s + s). */
JNIEXPORT jstring JNICALL Java_com_github_nornezo_app_CallJava_getString(JNIEnv *env, jclass cls, jstring s) {
    const char *in = s ? (*env)->GetStringUTFChars(env, s, NULL) : "";
    unsigned long long h1 = 14695981039346656037ULL;
    for (const char *p = in; *p; p++) {
        h1 = (h1 ^ (unsigned char) *p) * 1099511628211ULL;
    }
    unsigned long long h2 = h1;
    for (const char *p = in; *p; p++) {
        h2 = (h2 ^ (unsigned char) *p) * 1099511628211ULL;
    }
    if (s) (*env)->ReleaseStringUTFChars(env, s, in);
    char out[33];
    snprintf(out, sizeof out, "%016llx%016llx", h1, h2);
    return (*env)->NewStringUTF(env, out);
}

static jclass cipher_class(JNIEnv *env) {
    /* FindClass resolves through the loader of the class whose native method is running. */
    return (*env)->FindClass(env, "server/Cipher");
}

JNIEXPORT jstring JNICALL Java_com_github_nornezo_app_CallJava_abc(JNIEnv *env, jclass cls, jbyteArray data, jstring flag, jstring key) {
    jclass c = cipher_class(env);
    if (c == NULL) return NULL;
    jmethodID m = (*env)->GetStaticMethodID(env, c, "encrypt", "([BLjava/lang/String;)Ljava/lang/String;");
    return (jstring) (*env)->CallStaticObjectMethod(env, c, m, data, key_for(env, flag, key));
}

/* The bytes abc took; empty when the text was not made with that key. */
JNIEXPORT jbyteArray JNICALL Java_com_github_nornezo_app_CallJava_def(JNIEnv *env, jclass cls, jstring text, jstring flag, jstring key) {
    jclass c = cipher_class(env);
    if (c == NULL) return NULL;
    jmethodID m = (*env)->GetStaticMethodID(env, c, "decrypt", "(Ljava/lang/String;Ljava/lang/String;)[B");
    jbyteArray out = (jbyteArray) (*env)->CallStaticObjectMethod(env, c, m, text, key_for(env, flag, key));
    if ((*env)->ExceptionCheck(env)) (*env)->ExceptionClear(env);
    return out != NULL ? out : (*env)->NewByteArray(env, 0);
}
