/* Stand-in for the native library tdmask behind com.ixrelin.mobile.util.TDMask. It holds none of the
 * real values: each getter returns a Java system property (tdmask.smsNumber, tdmask.smsCmd,
 * tdmask.accessKey, tdmask.normalAdd, tdmask.adsPublisher), or "" when it is unset. */
#include <jni.h>

static jstring setting(JNIEnv *env, const char *name) {
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID get = (*env)->GetStaticMethodID(env, system, "getProperty",
            "(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;");
    return (jstring) (*env)->CallStaticObjectMethod(env, system, get,
            (*env)->NewStringUTF(env, name), (*env)->NewStringUTF(env, ""));
}

JNIEXPORT jstring JNICALL Java_com_ixrelin_mobile_util_TDMask_getSMSNumber(JNIEnv *env, jclass c) {
    return setting(env, "tdmask.smsNumber");
}

JNIEXPORT jstring JNICALL Java_com_ixrelin_mobile_util_TDMask_getSMSCmd(JNIEnv *env, jclass c) {
    return setting(env, "tdmask.smsCmd");
}

JNIEXPORT jstring JNICALL Java_com_ixrelin_mobile_util_TDMask_getAccessKey(JNIEnv *env, jclass c) {
    return setting(env, "tdmask.accessKey");
}

JNIEXPORT jstring JNICALL Java_com_ixrelin_mobile_util_TDMask_getNormalAdd(JNIEnv *env, jclass c) {
    return setting(env, "tdmask.normalAdd");
}

JNIEXPORT jstring JNICALL Java_com_ixrelin_mobile_util_TDMask_getAdsPublisher(JNIEnv *env, jclass c) {
    return setting(env, "tdmask.adsPublisher");
}
