package com.velravik.video.util;

import android.content.Context;
import android.content.Intent;

import java.io.Serializable;

/**
 * Starts activities; a serializable argument goes in the "Serialize" extra.
 */
public class ActivityUtil {

    public static void start(Context context, Class<?> clazz) {
        context.startActivity(new Intent(context, clazz));
    }

    public static void startActivityWithSerialize(Class<?> clazz, Context context, Serializable serialize) {
        Intent intent = new Intent(context, clazz);
        intent.putExtra("Serialize", serialize);
        context.startActivity(intent);
    }
}
