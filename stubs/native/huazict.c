/*
 * Stand-in for the native library "huazict" (libhuazict.so), loaded by
 * com.welvilix.teachercast.JNIUtlils. The real library cannot be had and hides a secret; this
 * stand-in has none. getDuanSerce(key11, key22) answers the lowercase hex SHA-256 of the UTF-8
 * bytes of key11 followed by key22; the digest itself is computed by java.security.MessageDigest
 * through JNI calls. The stand-in back end checks the same digest.
 *
 * Build: gcc -shared -fPIC -I<jdk>/include -I<jdk>/include/linux huazict.c -o libhuazict.so
 */
#include <jni.h>

/* Answers 1 (and leaves the exception pending for Java) when a JNI call threw. */
static int threw(JNIEnv *env)
{
    return (*env)->ExceptionCheck(env) == JNI_TRUE;
}

JNIEXPORT jstring JNICALL
Java_com_welvilix_teachercast_JNIUtlils_getDuanSerce(JNIEnv *env, jobject thiz, jstring key11, jstring key22)
{
    static const char digits[] = "0123456789abcdef";
    jclass stringClass, digestClass;
    jmethodID concat, getBytes, getInstance, digest;
    jstring joined, charset, algorithm;
    jbyteArray input, hash;
    jobject md;
    jsize length, i;
    jbyte bytes[64];
    char hex[129];

    (void) thiz;
    if (key11 == NULL || key22 == NULL) {
        jclass npe = (*env)->FindClass(env, "java/lang/NullPointerException");
        if (npe != NULL) {
            (*env)->ThrowNew(env, npe, key11 == NULL ? "key11" : "key22");
        }
        return NULL;
    }

    /* input = key11.concat(key22).getBytes("UTF-8") */
    stringClass = (*env)->FindClass(env, "java/lang/String");
    if (stringClass == NULL) return NULL;
    concat = (*env)->GetMethodID(env, stringClass, "concat", "(Ljava/lang/String;)Ljava/lang/String;");
    if (concat == NULL) return NULL;
    getBytes = (*env)->GetMethodID(env, stringClass, "getBytes", "(Ljava/lang/String;)[B");
    if (getBytes == NULL) return NULL;
    joined = (jstring) (*env)->CallObjectMethod(env, key11, concat, key22);
    if (threw(env)) return NULL;
    charset = (*env)->NewStringUTF(env, "UTF-8");
    if (charset == NULL) return NULL;
    input = (jbyteArray) (*env)->CallObjectMethod(env, joined, getBytes, charset);
    if (threw(env)) return NULL;

    /* hash = MessageDigest.getInstance("SHA-256").digest(input) */
    digestClass = (*env)->FindClass(env, "java/security/MessageDigest");
    if (digestClass == NULL) return NULL;
    getInstance = (*env)->GetStaticMethodID(env, digestClass, "getInstance",
                                            "(Ljava/lang/String;)Ljava/security/MessageDigest;");
    if (getInstance == NULL) return NULL;
    digest = (*env)->GetMethodID(env, digestClass, "digest", "([B)[B");
    if (digest == NULL) return NULL;
    algorithm = (*env)->NewStringUTF(env, "SHA-256");
    if (algorithm == NULL) return NULL;
    md = (*env)->CallStaticObjectMethod(env, digestClass, getInstance, algorithm);
    if (threw(env)) return NULL;
    hash = (jbyteArray) (*env)->CallObjectMethod(env, md, digest, input);
    if (threw(env)) return NULL;

    /* lowercase hex of the digest */
    length = (*env)->GetArrayLength(env, hash);
    if (length > (jsize) sizeof(bytes)) length = (jsize) sizeof(bytes);
    (*env)->GetByteArrayRegion(env, hash, 0, length, bytes);
    if (threw(env)) return NULL;
    for (i = 0; i < length; i++) {
        unsigned char b = (unsigned char) bytes[i];
        hex[2 * i] = digits[b >> 4];
        hex[2 * i + 1] = digits[b & 0x0f];
    }
    hex[2 * length] = '\0';
    return (*env)->NewStringUTF(env, hex);
}
