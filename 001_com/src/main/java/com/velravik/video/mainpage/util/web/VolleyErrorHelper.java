package com.velravik.video.mainpage.util.web;

import android.content.Context;

import com.garviza.smarthome.R;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

public class VolleyErrorHelper {
    /**
     * Returns appropriate message which is to be displayed to the user
     * against the specified error object.
     */
    public static String getMessage(Object error, Context context) {
        // TimeoutError is tested before the server and network checks, so a timeout always shows
        // the server-down text.
        if (error instanceof TimeoutError) {
            return context.getResources().getString(R.string.custom_error_server_down);
        } else if (isServerProblem(error)) {
            return handleServerError(error, context);
        } else if (isNetworkProblem(error)) {
            return context.getResources().getString(R.string.custom_error_no_internet);
        }
        // Anything not matched above, including null or a non-Volley object, gets the generic
        // message.
        return context.getResources().getString(R.string.custom_error_normal);
    }

    /**
     * Determines whether the error is related to network
     */
    private static boolean isNetworkProblem(Object error) {
        return (error instanceof NetworkError) || (error instanceof NoConnectionError);
    }

    /**
     * Determines whether the error is related to server
     */
    private static boolean isServerProblem(Object error) {
        return (error instanceof ServerError) || (error instanceof AuthFailureError);
    }

    /**
     * Handles the server error, tries to determine whether to show a stock message or to
     * show a message retrieved from the server.
     */
    private static String handleServerError(Object err, Context context) {
        // The cast holds because this is only reached after isServerProblem matched a Volley error
        // type.
        VolleyError error = (VolleyError) err;
        NetworkResponse response = error.networkResponse;

        // Without a response there is no status code to inspect, so the generic message is used.
        if (response != null) {
            switch (response.statusCode) {
                case 404:
                case 422:
                case 401:
                    // A body that fails to parse or has no "error" key falls through to
                    // error.getMessage(), which may be null.
                    try {
                        // server might return error like this { "error": "Some error occured" }
                        // Use fastjson to parse the result
                        HashMap<String, String> result = JSON.parseObject(new String(response.data),
                                new TypeReference<Map<String, String>>() {
                                }.getType());
                        if (result != null && result.containsKey("error")) {
                            return result.get("error");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // invalid request
                    return error.getMessage();

                // Every other status code is reported as the server being down.
                default:
                    return context.getResources().getString(R.string.custom_error_server_down);
            }
        }
        return context.getResources().getString(R.string.custom_error_normal);
    }
}
