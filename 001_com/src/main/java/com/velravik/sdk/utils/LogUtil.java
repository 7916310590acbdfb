package com.velravik.sdk.utils;

import com.garviza.foundation.logger.Log;
import com.lanlevio.adapter.lemon.IdMasker;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.throwable.PlatformApiError;

import java.util.Arrays;

/**
 * @see Log
 */

public final class LogUtil {
      /**
       * Static-only class. Every method forwards to Log and always returns 0.
       */
      private LogUtil() {
      }

      /**
       * {@link com.garviza.foundation.logger.Log#d(String, String)} with caller's stack trace class name as tag
       */
      public static int d(String msg) {
            // The tag is the caller's simple class name, taken from the stack by getRunClassName.
            String tag = getRunClassName();
            Log.d(tag, msg);
            return 0;
      }

      /**
       * {@link com.garviza.foundation.logger.Log#e(String, String)} with caller's stack trace class name as tag
       */
      public static int e(String msg) {
            String tag = getRunClassName();
            Log.e(tag, msg);
            return 0;
      }

      /**
       * {@link Log#i(String, String)}  with caller's stack trace class name as tag
       */
      public static int i(String msg) {
            String tag = getRunClassName();
            Log.i(tag, msg);
            return 0;
      }

      /**
       * {@link Log#v(String, String)}  with caller's stack trace class name as tag
       */
      public static int v(String msg) {
            String tag = getRunClassName();
            Log.v(tag, msg);
            return 0;
      }

      /**
       * {@link Log#w(String, String)}  with caller's stack trace class name as tag
       */
      public static int w(String msg) {
            String tag = getRunClassName();
            Log.w(tag, msg);
            return 0;
      }

      /**
       * {@link Log#d(String, String)} with caller's stack trace class name as tag
       */
      public static int d(Object object) {
            String tag = getRunClassName();
            // A null object logs the text "null" instead of throwing.
            String msg = object == null ? "null" : object.toString();
            Log.d(tag, msg);
            return 0;
      }

      /**
       * {@link Log#e(String, String)} with caller's stack trace class name as tag
       */
      public static int e(Object object) {
            String tag = getRunClassName();
            String msg = object == null ? "null" : object.toString();
            Log.e(tag, msg);
            return 0;
      }

      /**
       * {@link Log#i(String, String)} with caller's stack trace class name as tag
       */
      public static int i(Object object) {
            String tag = getRunClassName();
            String msg = object == null ? "null" : object.toString();
            Log.i(tag, msg);
            return 0;
      }

      /**
       * {@link Log#v(String, String)} with caller's stack trace class name as tag
       */
      public static int v(Object object) {
            String tag = getRunClassName();
            String msg = object == null ? "null" : object.toString();
            Log.v(tag, msg);
            return 0;
      }

      /**
       * {@link Log#w(String, String)} with caller's stack trace class name as tag
       */
      public static int w(Object object) {
            String tag = getRunClassName();
            String msg = object == null ? "null" : object.toString();
            Log.w(tag, msg);
            return 0;
      }

      public static int d(String tag, String msg) {
            Log.d(tag, msg);
            return 0;
      }

      public static int e(String tag, String msg) {
            Log.e(tag, msg);
            return 0;
      }

      public static int i(String tag, String msg) {
            Log.i(tag, msg);
            return 0;
      }

      public static int v(String tag, String msg) {
            Log.v(tag, msg);
            return 0;
      }

      public static int w(String tag, String msg) {
            Log.w(tag, msg);
            return 0;
      }

      public static int d(String tag, Object... args) {
            // A null array logs "null". Otherwise Arrays.toString gives "[a, b]", and nested
            // arrays print their identity rather than their contents.
            String msg = args == null ? "null" : Arrays.toString(args);
            Log.d(tag, msg);
            return 0;
      }

      public static int e(String tag, Object... args) {
            String msg = args == null ? "null" : Arrays.toString(args);
            Log.e(tag, msg);
            return 0;
      }

      public static int i(String tag, Object... args) {
            String msg = args == null ? "null" : Arrays.toString(args);
            Log.i(tag, msg);
            return 0;
      }

      public static int v(String tag, Object... args) {
            String msg = args == null ? "null" : Arrays.toString(args);
            Log.v(tag, msg);
            return 0;
      }

      public static int w(String tag, Object... args) {
            String msg = args == null ? "null" : Arrays.toString(args);
            Log.w(tag, msg);
            return 0;
      }

      public static int d(String tag, String msg, Throwable tr) {
            Log.d(tag, msg, tr);
            return 0;
      }

      public static int e(String tag, String msg, Throwable tr) {
            Log.e(tag, msg, tr);
            return 0;
      }

      public static int i(String tag, String msg, Throwable tr) {
            Log.d(tag, msg, tr);
            return 0;
      }

      public static int v(String tag, String msg, Throwable tr) {
            Log.d(tag, msg, tr);
            return 0;
      }

      public static int w(String tag, String msg, Throwable tr) {
            Log.d(tag, msg, tr);
            return 0;
      }

      /**
       * s and ss behave identically; both go through Log.save.
       */
      public static int s(String tag, String msg) {
            Log.save(tag, msg);
            return 0;
      }

      public static int ss(String tag, String msg) {
            Log.save(tag, msg);
            return 0;
      }

      /**
       * 获取当前方法所在类名
       */
      private static String getRunClassName() {
            // Index 4 skips the runtime's stack-walk frames, this method and the public LogUtil
            // method, landing on that method's caller. Calling this through any extra wrapper
            // shifts the tag to the wrong class.
            StackTraceElement stackTrace = Thread.currentThread().getStackTrace()[4];
            String className = stackTrace.getClassName();
            // "com.a.Foo" becomes "Foo"; inner classes keep their suffix, as in "Foo$1".
            className = className.substring(className.lastIndexOf('.') + 1);
            return className;
      }

      /**
       * Fuzzy data, mainly refers to Id
       *
       * @param data source that needs to be fuzzy
       * @return fuzzied data
       * @deprecated use {@link IdMasker#mask(String)}
       */
      @Deprecated
      public static String fuzzy(String data) {
            // All masking rules live in IdMasker; this only forwards to it.
            return IdMasker.mask(data);
      }

      /**
       * Error code: "P" + platform code, "C" + command code, else the class name
       */
      public static String codeOf(Throwable throwable) {
            // PlatformApiError is tested first. For example, platform code 1001 gives "P1001", and
            // a null throwable gives null.
            if (throwable instanceof PlatformApiError) {
                  return "P" + ((PlatformApiError) throwable).getPlatformErrorCode();
            } else if (throwable instanceof BaseCmdResponse) {
                  return "C" + ((BaseCmdResponse) throwable).getCode();
            } else if (throwable != null) {
                  // Any other throwable yields its simple class name, such as "IOException".
                  return throwable.getClass().getSimpleName();
            } else {
                  return null;
            }
      }
}
