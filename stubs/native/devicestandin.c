/* Stand-in for the native libraries of the device SDK, the players, codecs, push and the oasis runtime
 * (libvelravik_sdk_device.so, libdecoder.so, libplayer3.so, ...; not available). One small JNI library,
 * loaded under each name the code passes to System.loadLibrary. JNI_OnLoad asks
 * com.velravik.stub.DeviceStandIn for the native methods to bind (class, name, signature) and registers
 * each to a forwarder chosen by its return kind; the forwarder collects the arguments from the
 * registers and stack slots of the C calling convention (x86-64 and arm64), using the shape of the
 * called method that DeviceStandIn.shape() reads from the Java stack, and calls
 * DeviceStandIn.dispatch(this, primitives, objects), where the behaviour lives. */
#include <jni.h>
#include <stdint.h>
#include <string.h>

#if defined(__x86_64__)
#define NREG 4 /* integer argument registers left after env and this/class */
#elif defined(__aarch64__)
#define NREG 6
#else
#error "devicestandin: x86-64 or arm64 only"
#endif
#define NW 20 /* NREG register words, then stack slots (8 bytes each on both) */

typedef jlong W;
static jclass stand, object;
static jmethodID mShape, mDispatch, mBits;

#define WP W a0, W a1, W a2, W a3, W a4, W a5, W a6, W a7, W a8, W a9, W a10, W a11, W a12, W a13, \
    W a14, W a15, W a16, W a17, W a18, W a19, double d0, double d1, double d2, double d3, double d4, \
    double d5, double d6, double d7
#define WA W w[NW] = {a0, a1, a2, a3, a4, a5, a6, a7, a8, a9, a10, a11, a12, a13, a14, a15, a16, a17, \
    a18, a19}; double f[8] = {d0, d1, d2, d3, d4, d5, d6, d7}

/* Calls DeviceStandIn.dispatch; returns the raw bits of a primitive result, or the object itself. */
static W call(JNIEnv *e, jobject self, W *w, double *f) {
    jstring js = (*e)->CallStaticObjectMethod(e, stand, mShape);
    if (js == NULL) return 0;
    const char *s = (*e)->GetStringUTFChars(e, js, NULL);
    int n = (int) strlen(s) - 1, ir = 0, fr = 0, st = NREG;
    char ret = s[0];
    jlongArray prims = (*e)->NewLongArray(e, n);
    jobjectArray objs = (*e)->NewObjectArray(e, n, object, NULL);
    for (int i = 0; i < n; i++) {
        char c = s[i + 1];
        W v = 0;
        if (c == 'F' || c == 'D') {
            if (fr < 8) memcpy(&v, &f[fr++], sizeof v); else if (st < NW) v = w[st++];
        } else if (ir < NREG) v = w[ir++]; else if (st < NW) v = w[st++];
        if (c == 'L') (*e)->SetObjectArrayElement(e, objs, i, (jobject) (intptr_t) v);
        else (*e)->SetLongArrayRegion(e, prims, i, 1, &v);
    }
    (*e)->ReleaseStringUTFChars(e, js, s);
    jobject r = (*e)->CallStaticObjectMethod(e, stand, mDispatch, self, prims, objs);
    if (ret == 'L' || (*e)->ExceptionCheck(e)) return (W) (intptr_t) r;
    return (*e)->CallStaticLongMethod(e, stand, mBits, r);
}

static W fw(JNIEnv *e, jobject self, WP) { WA; return call(e, self, w, f); }

static jfloat ff(JNIEnv *e, jobject self, WP) {
    WA; W b = call(e, self, w, f); jint i = (jint) b; jfloat r; memcpy(&r, &i, sizeof r); return r;
}

static jdouble fd(JNIEnv *e, jobject self, WP) {
    WA; W b = call(e, self, w, f); jdouble r; memcpy(&r, &b, sizeof r); return r;
}

JNIEXPORT jint JNI_OnLoad(JavaVM *vm, void *reserved) {
    JNIEnv *e;
    if ((*vm)->GetEnv(vm, (void **) &e, JNI_VERSION_1_6) != JNI_OK) return JNI_ERR;
    jclass c = (*e)->FindClass(e, "com/velravik/stub/DeviceStandIn");
    if (c == NULL) return JNI_ERR;
    stand = (*e)->NewGlobalRef(e, c);
    object = (*e)->NewGlobalRef(e, (*e)->FindClass(e, "java/lang/Object"));
    mShape = (*e)->GetStaticMethodID(e, c, "shape", "()Ljava/lang/String;");
    mDispatch = (*e)->GetStaticMethodID(e, c, "dispatch", "(Ljava/lang/Object;[J[Ljava/lang/Object;)Ljava/lang/Object;");
    mBits = (*e)->GetStaticMethodID(e, c, "bits", "(Ljava/lang/Object;)J");
    jmethodID mNatives = (*e)->GetStaticMethodID(e, c, "natives", "()[Ljava/lang/Object;");
    if (mShape == NULL || mDispatch == NULL || mBits == NULL || mNatives == NULL) return JNI_ERR;
    jobjectArray list = (*e)->CallStaticObjectMethod(e, c, mNatives);
    if (list == NULL) return JNI_ERR;
    jsize n = (*e)->GetArrayLength(e, list);
    for (jsize i = 0; i + 2 < n; i += 3) {
        jclass k = (*e)->GetObjectArrayElement(e, list, i);
        jstring jn = (*e)->GetObjectArrayElement(e, list, i + 1), js = (*e)->GetObjectArrayElement(e, list, i + 2);
        const char *name = (*e)->GetStringUTFChars(e, jn, NULL), *sig = (*e)->GetStringUTFChars(e, js, NULL);
        char r = strchr(sig, ')')[1];
        JNINativeMethod m = {(char *) name, (char *) sig, r == 'F' ? (void *) ff : r == 'D' ? (void *) fd : (void *) fw};
        if ((*e)->RegisterNatives(e, k, &m, 1) != JNI_OK) (*e)->ExceptionClear(e);
        (*e)->ReleaseStringUTFChars(e, jn, name);
        (*e)->ReleaseStringUTFChars(e, js, sig);
        (*e)->DeleteLocalRef(e, k);
        (*e)->DeleteLocalRef(e, jn);
        (*e)->DeleteLocalRef(e, js);
    }
    return JNI_VERSION_1_6;
}
