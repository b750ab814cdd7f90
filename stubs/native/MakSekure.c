/*
 * Stand-in for the native library MakSekure, which hides the address of the maker's ad service.
 * This one hands MitUtils.LoadMakSekure the base URL of the ad-service stand-in (stubs/adservice),
 * ending in '/', from the environment variable AD_SERVICE_URL; unset, it hands an empty string.
 */
#include <jni.h>
#include <stdlib.h>

JNIEXPORT jstring JNICALL
Java_dream_villa_dslr_camera_MitUtils_LoadMakSekure_MitAdsService(JNIEnv *env, jobject thiz)
{
    const char *url = getenv("AD_SERVICE_URL");
    return (*env)->NewStringUTF(env, url ? url : "");
}
