// native-lib: the server URLs behind Splash's native methods, built from SERVER_BASE (the build's
// server.base setting).
#include <jni.h>

#ifndef SERVER_BASE
#define SERVER_BASE "http://127.0.0.1:8089"
#endif

extern "C" {
JNIEXPORT jstring JNICALL Java_com_player_video_Splash_AdUrl(JNIEnv *env, jclass) {
    return env->NewStringUTF(SERVER_BASE "/ads");
}

JNIEXPORT jstring JNICALL Java_com_player_video_Splash_ImageUrl(JNIEnv *env, jclass) {
    return env->NewStringUTF(SERVER_BASE "/images");
}

JNIEXPORT jstring JNICALL Java_com_player_video_Splash_VideoUrl(JNIEnv *env, jclass) {
    return env->NewStringUTF(SERVER_BASE "/videos");
}

JNIEXPORT jstring JNICALL Java_com_player_video_Splash_WebUrl(JNIEnv *env, jclass) {
    return env->NewStringUTF(SERVER_BASE "/web");
}
}
