/*
 * Reads test.json from the app's external files directory and checks whether it parses into a
 * questionnaire that has at least one question. isExtraDebugEnabled reads the file only when the
 * application's showExtraDebugSettings flag is set, then parses it with Gson and logs the outcome.
 */
package com.lanlevio.adapter.lemon;

import android.os.Build;
import android.text.TextUtils;

import app.VelravikApplication;

import com.garviza.common.activity.nps.beans.QuestionnaireQuestions;
import com.garviza.foundation.logger.Log;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class TestDataHelper {
    public static String readTestJson(){

        // Files and Paths need API 26, so on older releases, or when reading throws IOException,
        // control falls through to the log line and an empty string is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                byte[] jsonData = Files.readAllBytes(Paths.get(AppContextProvider.getInstance().getContext().getExternalFilesDir("")+"/test.json"));
                String json = new String(jsonData, StandardCharsets.UTF_8);
                // Removes every backslash from the text, because the regex "\\\\" matches one
                // literal backslash.
                json =   json.replaceAll("\\\\","");
                return json;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        Log.i("TestHelper","no data");
        return "";
    }

    public static boolean isExtraDebugEnabled(){
        boolean isuse = false;
        if(VelravikApplication.get().showExtraDebugSettings){
            String json = readTestJson();
            if(!TextUtils.isEmpty(json)){
                QuestionnaireQuestions data = null;
                try {
                    data = new Gson().fromJson(json,QuestionnaireQuestions.class);
                } catch (JsonParseException e) {
                    e.printStackTrace();
                }
                // Each level is checked for null before the next one is read; a failed parse
                // leaves data null, and an empty question list also keeps the result false.
                if ((data != null) && (data.getNpsContent()!=null)
                        && (data.getNpsContent().getQuestions()!=null)
                        && (data.getNpsContent().getQuestions().size()>0) ) {
                    isuse = true;
                }
            }
        }
        Log.i("TestHelper","isuse " + isuse);
        return isuse;
    }
}
