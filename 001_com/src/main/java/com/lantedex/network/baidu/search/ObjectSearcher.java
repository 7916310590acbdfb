/*
 * Walks an object graph by reflection and returns the text of the first JSONObject it finds that
 * has a given key. searchValue checks a gate on ADPC, then starts searchObject with an empty
 * identity-based visited set and depth 0. It also passes two strings read from ChannelUtils: the
 * key to look for and a substring that class names must contain. searchObject, searchFields and
 * searchJsonObject call each other recursively and share the visited set, which stops cycles and
 * caps the walk at 80 visited objects, while depth is capped at 3. Every failure is swallowed and
 * yields null.
 */
package com.lantedex.network.baidu.search;

import android.text.TextUtils;

import com.lantedex.api.nano.ADPC;
import com.lantedex.api.util.ChannelUtils;
import com.lantedex.base.ADN;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONObject;

public class ObjectSearcher {

  public static String searchValue(Object object, ADPC adpc) {
    if (!ADN.isCollectMaterial(adpc)) {
      return null;
    }

    try {
      // The set is backed by an IdentityHashMap, so a revisited reference is caught by identity
      // even if the class overrides equals.
      return searchObject(object, Collections.newSetFromMap(new IdentityHashMap<>()),
          0,
          (String) ChannelUtils.getValue("dc", "101000001101011110100000110010011010000011001110101000001101010110100000110100101010000011001100"),
          (String) ChannelUtils.getValue("dc", "101000001100001110100000110011111010000011001101101000001000111010100000110000101010000011000001101000001100100110100000110001001010000011010101"));
    } catch (Throwable e) {
    }
    return null;
  }

  public static String searchObject(Object object, Set<Object> set, int deep, String tagValue, String tagClassName) {
    // A null object, an empty key or class filter, a depth past 3, or 80 visited objects each end
    // this branch with null.
    if (object != null && deep <= 3 && set.size() < 80 && !TextUtils.isEmpty(tagValue) && !TextUtils.isEmpty(tagClassName)) {
      if (set.contains(object)) {
        return null;
      } else {
        try {
          if (object instanceof JSONObject) {
            return searchJsonObject((JSONObject) object, set, deep, tagValue, tagClassName);
          } else {
            // A JSONObject reached at depth 3 is still checked for the key, but other objects at
            // depth 3 are not opened, so fields are only read at depths 0 to 2.
            if (deep >= 3) {
              return null;
            }

            // Only objects whose class name contains the filter are opened; every other value is a
            // dead end.
            if (!object.getClass().getName().contains(tagClassName)) {
              return null;
            }

            set.add(object);

            Class<?> curCls = object.getClass();
            // getDeclaredFields covers one class only, so the loop climbs the superclass chain
            // while names still match and stops at the first ancestor that does not.
            while (curCls != null && curCls.getName().contains(tagClassName)){
              String value = searchFields(object, curCls.getDeclaredFields(), set, deep, tagValue, tagClassName);
              if (!TextUtils.isEmpty(value)) {
                return value;
              }
              curCls = curCls.getSuperclass();
            }
          }
        } catch (Throwable throwable) {
          //ignore
        }
        return null;
      }
    } else {
      return null;
    }
  }

  public static String searchFields(Object object, Field[] fieldsArray, Set<Object> set,
      int deep, String tagValue, String tagClassName) {
    if (fieldsArray == null) {
      return null;
    } else {
      // A failure on one field, such as a denied access, skips only that field and the loop goes
      // on.
      for (Field field : fieldsArray) {
        try {
          if (shouldSkipField(field)) {
            continue;
          }

          field.setAccessible(true);
          Object fieldValue = field.get(object);
          // Each field hop adds one to the depth, so a field of the root object is searched at
          // depth 1.
          String tmpValue = searchObject(fieldValue, set, deep + 1, tagValue, tagClassName);
          if (!TextUtils.isEmpty(tmpValue)) {
            return tmpValue;
          }
        } catch (Throwable e) {
          //ignore
        }
      }
      return null;
    }
  }

  public static String searchJsonObject(JSONObject jsonObject, Set<Object> set, int deep,
      String tagValue, String tagClassName) {
    try {
      // The key test comes before the depth test, so a JSONObject reached at depth 3 can still
      // match and return its full text.
      if (jsonObject.has(tagValue)) {
        return jsonObject.toString();
      }

      // Values are only scanned below depth 3. For example, a JSONObject at depth 2 passes its
      // values in at depth 3, where only JSONObjects among them are checked for the key.
      if (deep < 3 && set.size() < 80 && !set.contains(jsonObject)) {
        set.add(jsonObject);
        Iterator<String> keys = jsonObject.keys();
        while (keys.hasNext()) {
          String key = keys.next();
          Object value = jsonObject.opt(key);
          String result = searchObject(value, set, deep + 1, tagValue, tagClassName);
          if (!TextUtils.isEmpty(result)) {
            return result;
          }
        }
      }
    } catch (Throwable e) {
      //ignore
    }
    return null;
  }

  /**
   * Static, synthetic, primitive and array fields are never read, so objects held inside arrays
   * are not reached by the search.
   */
  public static boolean shouldSkipField(Field field) {
    if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
      return true;
    } else {
      Class fieldType = field.getType();
      return fieldType.isPrimitive() || fieldType.isArray();
    }
  }
}
