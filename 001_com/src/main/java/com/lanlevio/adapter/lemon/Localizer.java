/*
 * Turns a LocalizableText into text by looking up its key in the bundle it names for this locale
 * and filling the pattern with MessageFormat. Found bundles are cached by name, nested texts are
 * localized recursively, and every lookup failure ends in formatFallback instead of an exception.
 */
package com.lanlevio.adapter.lemon;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Localizer class provides functionality to localize {@link LocalizableText}.
 */
public class Localizer {
    public final Locale locale;
    public final HashMap bundleCache;

    public Localizer() {
        this(Locale.getDefault());
    }

    /**
     * Creates a Localizer object for a given locale
     * @param locale The locale used to load the message bundles
     */
    public Localizer(Locale locale) {
        this.locale = locale;
        this.bundleCache = new HashMap();
    }

    public String localize(LocalizableText localizableMessage) {
        String key = localizableMessage.getKey();
        // A key matching this literal skips bundle lookup and returns the first argument as the
        // finished text.
        if (key == "") {
            return (String) localizableMessage.getArguments()[0];
        }
        String resourceKey = localizableMessage.getBundleName();
        try {
            ResourceBundle bundle = (ResourceBundle) this.bundleCache.get(resourceKey);
            if (bundle == null) {
                // Tried in order: the full name with this locale, then the part after the last dot
                // (for example "com.app.Messages" becomes "Messages"), then the full name through
                // the thread's context class loader. A name with no dot skips both retries and
                // leaves bundle null, which the check below sends to formatFallback.
                try {
                    bundle = ResourceBundle.getBundle(resourceKey, this.locale);
                } catch (MissingResourceException unused) {
                    int lastIndexOf = resourceKey.lastIndexOf('.');
                    if (lastIndexOf != -1) {
                        String shortcutKey = resourceKey.substring(lastIndexOf + 1);
                        try {
                            bundle = ResourceBundle.getBundle(shortcutKey, this.locale);
                        } catch (MissingResourceException unused2) {
                            try {
                                bundle = ResourceBundle.getBundle(resourceKey, this.locale, Thread.currentThread().getContextClassLoader());
                            } catch (MissingResourceException unused3) {
                                return formatFallback(localizableMessage);
                            }
                        }
                    }
                }
                this.bundleCache.put(resourceKey, bundle);
            }
            if (bundle == null) {
                return formatFallback(localizableMessage);
            }
            try {
                String stringKey = key;
                // A null key is looked up as "undefined", and a key missing from the bundle also
                // falls back to the "undefined" entry. If that entry is missing as well, the catch
                // below returns formatFallback.
                if (key == null) {
                    stringKey = "undefined";
                }
                String resourceString;
                try {
                    resourceString = bundle.getString(stringKey);
                } catch (MissingResourceException e) {
                    resourceString = bundle.getString("undefined");
                }
                Object[] accept = localizableMessage.getArguments();
                // Nested texts are replaced in the argument array with their localized strings.
                // For example, the pattern "{0} failed" with a nested text that yields "Save"
                // gives "Save failed".
                for (int i = 0; i < accept.length; i++) {
                    if (accept[i] instanceof LocalizableText) {
                        accept[i] = localize((LocalizableText) accept[i]);
                    }
                }
                return MessageFormat.format(resourceString, accept);
            } catch (MissingResourceException e) {
                return formatFallback(localizableMessage);
            }
        } catch (MissingResourceException e) {
            return formatFallback(localizableMessage);
        }
    }

    /**
     * For example, key "k" with arguments 1 and "x" gives "[failed to localize] k(1, x)". A null
     * argument array leaves out the parentheses.
     */
    public final String formatFallback(LocalizableText localizableMessage) {
        String key = localizableMessage.getKey();
        Object[] accept = localizableMessage.getArguments();
        StringBuilder sb = new StringBuilder();
        sb.append("[failed to localize] ");
        sb.append(key);
        if (accept != null) {
            sb.append('(');
            for (int i = 0; i < accept.length; i++) {
                if (i != 0) {
                    sb.append(", ");
                }
                StringBuilder sb2 = new StringBuilder();
                sb2.append(accept[i]);
                sb2.append("");
                sb.append(sb2.toString());
            }
            sb.append(')');
        }
        return sb.toString();
    }

    public Locale getLocale() {
        return locale;
    }
}
