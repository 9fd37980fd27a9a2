/*
 * Reads a packaged asset at the given path into a UTF-8 string; an IOException is printed and
 * yields an empty string instead.
 */
package com.valvito.reader.crawler;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

public class AssetReader {

    public static String readAsset(Context context, String path) {
        String text = "";
        try {
            InputStream is = context.getAssets().open(path);
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            is.close();
            text = new String(buffer, "utf-8");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return text;

    }
}
