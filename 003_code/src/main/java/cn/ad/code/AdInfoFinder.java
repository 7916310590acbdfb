/*
 * Searches an object graph by reflection for the first JSON object, or JSON text, that carries the
 * marker keys of one of two formats chosen by mode. getAdInfo starts scan at root. scan walks
 * depth-first through the declared fields of each class and its superclasses, and isAdObject tests
 * each object it reaches. isAdJson records a match in adInfo. The fields found, visited and adInfo
 * are shared by the whole walk, and once found is set every pending scan call returns at once.
 */
package cn.ad.code;

import android.text.TextUtils;

import java.lang.reflect.Field;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AdInfoFinder {

    /**
     * Mode 1 matches a top-level sdk_proto_type key, and mode 2 needs adInfo, adStyle and
     * contentType together. Mode 0 turns scanning off, and any other value walks the graph but
     * never matches.
     */
    private static final int FLAG_TT = 1;
    private static final int FLAG_UC = 2;

    public Boolean found = false;
    /**
     * Holds the objects already reached, keyed by equals and hashCode, so cycles end and objects
     * that are equal are searched only once.
     */
    public final HashMap<Object, Object> visited = new HashMap<>();
    public final Object root;
    public final int mode;
    public JSONObject adInfo = null;

    public AdInfoFinder(Object root, int mode) {
        this.root = root;
        this.mode = mode;
    }

    public JSONObject getAdInfo() {
        // Scans only while no result is held. After a miss adInfo stays null, so the next call
        // scans again from root; visited is cleared afterwards so that rescan starts fresh.
        if (adInfo == null) {
            scan(root);
            visited.clear();
        }
        return adInfo;
    }

    public final void scan(Object o) {
        try {
            if (mode == 0 || found)
                return;
            if (o == null) {
                return;
            }
            if (visited.containsKey(o)) {
                return;
            }
            // Platform classes are not entered, except String, which goes on to the JSON test. As
            // a result the contents of java.util collections and maps are never searched.
            if (o.getClass().getName().startsWith("java.") && !TextUtils.equals(o.getClass().getName(), "java.lang.String")) {
                return;
            }
            if (o.getClass().getName().startsWith("android.")) {
                return;
            }
            if (o.getClass().getName().startsWith("androidx.")) {
                return;
            }
            // The object is marked before it is tested and descended into, so a field that points
            // back to it stops the recursion.
            visited.put(o, null);
            if (isAdObject(o)) {
                found = true;
                return;
            }

            // walk the declared fields of the class and all its superclasses
            Class<?> clazz = o.getClass();
            while (clazz != null) {
                // An exception in one class's field loop skips that class's remaining fields, but
                // the walk still moves on to its superclass.
                try {
                    Field[] fields = clazz.getDeclaredFields();
                    for (Field f : fields) {
                        if (f == null) {
                            continue;
                        }
                        boolean accessible = f.isAccessible();
                        f.setAccessible(true);
                        Object val = f.get(o);
                        f.setAccessible(accessible);
                        scan(val);
                    }
                } catch (Throwable ignored) {
                }

                clazz = clazz.getSuperclass();
            }
        } catch (Throwable ignored) {
        }
    }

    public final boolean isAdObject(Object o) {
        boolean tt;
        if (o instanceof JSONObject) {
            tt = isAdJson((JSONObject) o);
        } else if (o instanceof String) {
            String src = (String) o;
            try {
                if (mode == FLAG_TT) {
                    // The substring test avoids parsing strings that cannot match. Text that is
                    // not a JSON object throws JSONException and counts as no match.
                    if (src.contains("sdk_proto_type")) {
                        JSONObject jo = new JSONObject(src);
                        tt = isAdJson(jo);
                    } else {
                        tt = false;
                    }
                } else if (mode == FLAG_UC) {
                    if (src.contains("adInfo") && src.contains("adStyle") && src.contains("contentType")) {
                        JSONObject jo = new JSONObject(src);
                        tt = isAdJson(jo);
                    } else {
                        tt = false;
                    }
                } else {
                    tt = false;
                }
            } catch (JSONException e) {
                tt = false;
            }
        } else {
            tt = false;
        }
        return tt;
    }

    public final boolean isAdJson(JSONObject jo) {
        boolean tt = false;
        if (jo != null) {
            // Only top-level keys are checked, so marker keys nested in child objects do not
            // match.
            if (mode == FLAG_TT) {
                if (jo.has("sdk_proto_type")) {
                    adInfo = jo;
                    tt = true;
                }
            } else if (mode == FLAG_UC) {
                if (jo.has("adInfo") && jo.has("adStyle") && jo.has("contentType")) {
                    adInfo = jo;
                    tt = true;
                }
            }
        }
        return tt;
    }
}
