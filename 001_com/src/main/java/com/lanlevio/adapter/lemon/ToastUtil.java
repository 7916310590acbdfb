package com.lanlevio.adapter.lemon;

import android.content.Context;

/**
 * One toast at a time, through ToastHelper. show, showToast and showMessageRes show a string
 * resource shortly; showToastText and showMessage a text.
 */
public final class ToastUtil {
    private ToastUtil() {
    }

    public static void showShortRes(Context context, int res) {
        ToastHelper.showShortRes(context, res);
    }

    public static void showShortWithContext(Context context, String text) {
        ToastHelper.showShortWithContext(context, text);
    }

    public static void showShort(String text) {
        ToastHelper.showShort(text);
    }

    public static void showLongRes(Context context, int res) {
        ToastHelper.showLongRes(context, res);
    }

    public static void showLongWithContext(Context context, String text) {
        ToastHelper.showLongWithContext(context, text);
    }

    public static void showLong(String text) {
        ToastHelper.showLong(text);
    }

    public static void show(Context context, int res) {
        ToastHelper.showShortRes(context, res);
    }

    public static void showToast(Context context, int res) {
        ToastHelper.showShortRes(context, res);
    }

    public static void showMessageRes(Context context, int res) {
        ToastHelper.showShortRes(context, res);
    }

    public static void showToastText(Context context, String text) {
        ToastHelper.showShortWithContext(context, text);
    }

    public static void showMessage(Context context, String text) {
        ToastHelper.showShortWithContext(context, text);
    }

    // Names the device setting pages use.
    public static void showToastRes(Context context, int res) {
        ToastHelper.showShortRes(context, res);
    }

    public static void show(Context context, String text) {
        ToastHelper.showShortWithContext(context, text);
    }

    public static void showText(Context context, String text) {
        ToastHelper.showShortWithContext(context, text);
    }

    public static void showToast(Context context, String text) {
        ToastHelper.showShortWithContext(context, text);
    }

    public static void show(String text) {
        ToastHelper.showShort(text);
    }
}
