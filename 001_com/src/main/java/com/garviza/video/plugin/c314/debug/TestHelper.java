/*
 * Debug helper that decides whether local questionnaire test data should be used. isUseTest looks
 * at data only when the application's extra debug settings flag is on; it then reads test.json
 * from the app's external files directory through getLocalJson and parses it with Gson.
 */
package com.garviza.video.plugin.c314.debug;

import android.os.Build;
import android.text.TextUtils;

import app.VelravikApplication;

import com.garviza.foundation.logger.Log;
import com.garviza.libcore.utils.ContextUtil;
import com.garviza.common.activity.nps.beans.QuestionnaireQuestions;
import com.google.gson.Gson;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class TestHelper {
    private static final String TAG = "TestHelper";

    public static String getLocalJson() {
        try {
            // Files and Paths need API level 26 (O); on older devices nothing is read and the
            // method falls through to the empty return below.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                byte[] data = Files.readAllBytes(Paths.get(ContextUtil.get().getContext().getExternalFilesDir("") + "/test.json"));
                String jsonStr = new String(data, StandardCharsets.UTF_8);

                // The regex \\\\ matches a single backslash, so every backslash is dropped,
                // turning escaped text such as {\"a\":1} into {"a":1}.
                String testStr = jsonStr.replaceAll("\\\\", "");
                return testStr;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        Log.i(TAG, "no data");
        return "";
    }

    public static boolean isUseTest() {
        boolean ret = false;
        if (VelravikApplication.get().showExtraDebugSettings) {
            String text = getLocalJson();

            if (!TextUtils.isEmpty(text)) {
                // The data counts as usable only if parsing yields an object whose npsContent
                // holds a question list with at least one entry.
                QuestionnaireQuestions details = new Gson().fromJson(text,QuestionnaireQuestions.class);
                //增加部分空校验，保证模拟数据使用的准确性
                ret = null != details
                        && null != details.getNpsContent()
                        && null != details.getNpsContent().getQuestions()
                        && details.getNpsContent().getQuestions().size() > 0;
            }
        }
        Log.i(TAG, "isuse " + ret);
        return ret;
    }
}
