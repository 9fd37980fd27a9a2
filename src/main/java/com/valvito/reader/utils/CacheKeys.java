/*
 * Builds cache keys and localizes display text according to the app's font choice. getKey joins
 * the parts, and localize passes text through StringConverter unless the simplified font is
 * selected.
 */
package com.valvito.reader.utils;

import android.content.Context;
import android.text.TextUtils;

public class CacheKeys {

    /**
     * The parts joined with "-"; the first part names the kind of data, e.g. ("book-toc", id, source).
     */
    public static String getKey(Object... parts) {
        // Each part is joined in its string form; for example ("book-toc", "abc", 3) becomes
        // "book-toc-abc-3".
        return TextUtils.join("-", parts);
    }

    /**
     * Text for display: turned into traditional characters unless the app shows simplified ones.
     */
    public static String localize(String text, Context context) {
        // Null text is returned as null without calling the converter.
        return text == null || AppUtils.isSimpleFont() ? text : StringConverter.convert(text);
    }

    public static String localize(int stringRes) {
        // The resource is resolved with the application context.
        return localize(AppUtils.getAppContext().getString(stringRes), null);
    }
}
