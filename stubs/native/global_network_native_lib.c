/*
 * Stand-in for the native library "global-network-native-lib" (not in the repo), which
 * com.ralbetec.jalnoren.bbnetwork.util.CodeUtils loads and asks for the request-signing salt
 * (getMd5Value) and the AES key (getKeyValue). Here both come from a setting, never a real key:
 * the Java system properties jalnoren.network.salt and jalnoren.network.key (test values given
 * by the build; null when unset). Built by the Maven build with the machine's gcc into target/native.
 */
#include <jni.h>

static jstring property(JNIEnv *env, const char *name) {
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID get = (*env)->GetStaticMethodID(env, system, "getProperty", "(Ljava/lang/String;)Ljava/lang/String;");
    return (jstring) (*env)->CallStaticObjectMethod(env, system, get, (*env)->NewStringUTF(env, name));
}

JNIEXPORT jstring JNICALL Java_com_ralbetec_jalnoren_bbnetwork_util_CodeUtils_getMd5Value(JNIEnv *env, jclass clazz) {
    return property(env, "jalnoren.network.salt");
}

JNIEXPORT jstring JNICALL Java_com_ralbetec_jalnoren_bbnetwork_util_CodeUtils_getKeyValue(JNIEnv *env, jclass clazz) {
    return property(env, "jalnoren.network.key");
}
