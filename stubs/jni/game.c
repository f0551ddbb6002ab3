/*
 * Stand-in for the game's native library (the Cocos2d-x game itself, which is not rebuilt here).
 * It implements each native method of com.sydelia.JniMomo by writing its name and its arguments,
 * in order, as one line through android.util.Log under the tag "game", and does nothing else.
 * Strings are written in quotes, a null string as null.
 */
#include <jni.h>
#include <stdio.h>
#include <string.h>

typedef struct { char text[1024]; size_t len; } line_t;

static void add(line_t *line, const char *part) {
    snprintf(line->text + line->len, sizeof line->text - line->len, "%s", part);
    line->len = strlen(line->text);
}

static void add_int(line_t *line, const char *sep, long long value) {
    char buf[32];
    snprintf(buf, sizeof buf, "%s%lld", sep, value);
    add(line, buf);
}

static void add_bool(line_t *line, const char *sep, jboolean value) {
    add(line, sep);
    add(line, value ? "true" : "false");
}

static void add_str(JNIEnv *env, line_t *line, const char *sep, jstring value) {
    add(line, sep);
    if (value == NULL) {
        add(line, "null");
        return;
    }
    const char *chars = (*env)->GetStringUTFChars(env, value, 0);
    add(line, "\"");
    add(line, chars);
    add(line, "\"");
    (*env)->ReleaseStringUTFChars(env, value, chars);
}

static void log_line(JNIEnv *env, line_t *line) {
    add(line, ")");
    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID i = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
    (*env)->CallStaticIntMethod(env, log, i, (*env)->NewStringUTF(env, "game"), (*env)->NewStringUTF(env, line->text));
}

static void start(line_t *line, const char *name) {
    line->len = 0;
    line->text[0] = 0;
    add(line, name);
    add(line, "(");
}

static void log_without_args(JNIEnv *env, const char *name) {
    line_t line;
    start(&line, name);
    log_line(env, &line);
}

JNIEXPORT void JNICALL Java_com_sydelia_JniMomo_SetLocalInfo(JNIEnv *env, jclass c, jboolean agreeZCXY, jstring channelId) {
    line_t line;
    start(&line, "SetLocalInfo");
    add_bool(&line, "", agreeZCXY);
    add_str(env, &line, ", ", channelId);
    log_line(env, &line);
}

JNIEXPORT void JNICALL Java_com_sydelia_JniMomo_SetLocalShiMingState(JNIEnv *env, jclass c, jboolean hasShiMing) {
    line_t line;
    start(&line, "SetLocalShiMingState");
    add_bool(&line, "", hasShiMing);
    log_line(env, &line);
}

JNIEXPORT void JNICALL Java_com_sydelia_JniMomo_LoginSuccess(JNIEnv *env, jclass c, jstring name, jstring picUrl, jstring id, jstring signKey) {
    line_t line;
    start(&line, "LoginSuccess");
    add_str(env, &line, "", name);
    add_str(env, &line, ", ", picUrl);
    add_str(env, &line, ", ", id);
    add_str(env, &line, ", ", signKey);
    log_line(env, &line);
}

JNIEXPORT void JNICALL Java_com_sydelia_JniMomo_LoginFail(JNIEnv *env, jclass c) {
    log_without_args(env, "LoginFail");
}

JNIEXPORT void JNICALL Java_com_sydelia_JniMomo_PutMomoUserInfo(JNIEnv *env, jclass c, jint isMale, jstring nickname, jstring email,
        jint birthday, jint age, jint zoon, jstring signKey, jboolean updateNow) {
    line_t line;
    start(&line, "PutMomoUserInfo");
    add_int(&line, "", isMale);
    add_str(env, &line, ", ", nickname);
    add_str(env, &line, ", ", email);
    add_int(&line, ", ", birthday);
    add_int(&line, ", ", age);
    add_int(&line, ", ", zoon);
    add_str(env, &line, ", ", signKey);
    add_bool(&line, ", ", updateNow);
    log_line(env, &line);
}

JNIEXPORT void JNICALL Java_com_sydelia_JniMomo_ReTry(JNIEnv *env, jclass c) {
    log_without_args(env, "ReTry");
}

JNIEXPORT void JNICALL Java_com_sydelia_JniMomo_OpenUpdateUrl(JNIEnv *env, jclass c) {
    log_without_args(env, "OpenUpdateUrl");
}

JNIEXPORT void JNICALL Java_com_sydelia_JniMomo_BuyProductResult(JNIEnv *env, jclass c, jlong tax, jboolean isRet) {
    line_t line;
    start(&line, "BuyProductResult");
    add_int(&line, "", tax);
    add_bool(&line, ", ", isRet);
    log_line(env, &line);
}

JNIEXPORT void JNICALL Java_com_sydelia_JniMomo_Exit(JNIEnv *env, jclass c) {
    log_without_args(env, "Exit");
}
