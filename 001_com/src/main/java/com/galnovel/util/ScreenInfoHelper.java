/*
 * Maps an activity class name to a module and screen name by parsing an XML resource once into a
 * HashMap cache, on the first lookup that finds the cache null. Both getters return null when the
 * class name is empty, when the cache is still null after parsing, or when the name is unknown.
 * Parsing walks pull-parser events: the document start creates the map, a screen start tag opens
 * an Info from its class attribute, module and screen_info child tags fill its text, and the
 * screen end tag stores it. One shared instance comes from double-checked locking.
 */
package com.galnovel.util;

import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.text.TextUtils;

import app.HQApplication;

import com.garviza.foundation.logger.Log;
import com.garviza.smarthome.R;

import java.io.IOException;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParserException;

public class ScreenInfoHelper {
    private static final String TAG = ScreenInfoHelper.class.getSimpleName();
    /**
     * Volatile so the double-checked lock in getInstance cannot publish a partly constructed
     * instance to another thread.
     */
    private static volatile ScreenInfoHelper mInstance;

    private ScreenInfoHelper() {
    }

    public static ScreenInfoHelper getInstance() {
        if (mInstance == null) {
            synchronized (ScreenInfoHelper.class) {
                if (mInstance == null) {
                    mInstance = new ScreenInfoHelper();
                }
            }
        }

        return mInstance;
    }

    /**
     * One entry per screen element; module or screenName stays null when its child tag is absent.
     */
    class Info {
        String cls;
        String module;
        String screenName;

        @Override
        public String toString() {
            return "ScreenInfo: cls = " + cls + "; module = " + module + "; screenName = " + screenName;
        }
    }

    /**
     * Stays null until the first lookup; if parsing fails before the document start event, the
     * next lookup tries parsing again.
     */
    private HashMap<String, Info> cache;

    public String getModule(String cls) {
        if (TextUtils.isEmpty(cls)) {
            return null;
        }

        if (cache == null) {
            parseScreenInfoXml();
        }

        if (cache == null) {
            return null;
        } else {
            // For example, getModule on a class whose screen element has no module child returns
            // null here, the same as for an unknown class.
            if (cache.containsKey(cls)) {
                return cache.get(cls).module;
            } else {
                return null;
            }
        }
    }

    public String getScreenName(String cls) {
        if (TextUtils.isEmpty(cls)) {
            return null;
        }

        if (cache == null) {
            parseScreenInfoXml();
        }

        if (cache == null) {
            return null;
        } else {
            if (cache.containsKey(cls)) {
                return cache.get(cls).screenName;
            } else {
                return null;
            }
        }
    }

    private void parseScreenInfoXml() {
        Info info = null;
        Resources resources = HQApplication.get().getResources();
        XmlResourceParser xmlParser = resources.getXml(R.xml.analysis_screen_info);

        try {
            int eventType = xmlParser.getEventType();
            // 0 = START_DOCUMENT, 1 = END_DOCUMENT, 2 = START_TAG, 3 = END_TAG
            while (eventType != 1) {
                switch (eventType) {
                    case 0:
                        // The map exists from the first event on, so a parse error later leaves a
                        // partial map that is never re-parsed.
                        cache = new HashMap<String, Info>();
                        break;
                    case 2:
                        String name = xmlParser.getName();
                    	// Child tags are only read while a screen element is open; a module tag
                    	// outside any screen is ignored.
                    	if(name.equalsIgnoreCase("screen")) {
                            info = new Info();
                            info.cls = xmlParser.getAttributeValue(null, "class");
                        } else if (info != null) {
                            // nextText consumes the element text and leaves the parser on that
                            // element's end tag, which the next() call below then steps past.
                            if (name.equalsIgnoreCase("module"))
                                info.module = xmlParser.nextText();
                            else if (name.equalsIgnoreCase("screen_info")) {
                                info.screenName = xmlParser.nextText();
                            }
                        }

                        break;
                    case 3:
                        // Stores the entry keyed by its class attribute; a later screen with the
                        // same class replaces the earlier entry.
                        if (xmlParser.getName().equalsIgnoreCase("screen")) {
                            Log.d(TAG, "parse one : " + info);
                            cache.put(info.cls, info);
                            info = null;
                        }
                }

                // Advancing here means each event is handled once, and the loop ends at
                // END_DOCUMENT.
                eventType = xmlParser.next();
            }
        } catch (XmlPullParserException ex) {
            ex.printStackTrace();
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            // Closing in finally releases the parser whether parsing completes or throws.
            xmlParser.close();
        }
    }


}
