/*
 * A single mutable global shared across the app; code that reads it before the application starts
 * sees null.
 */
package com.valvito.reader.base;

public class Constant {
    /**
     * Root of the chapter files; ends with a separator. ReaderApplication sets it at start.
     */
    public static String BASE_PATH;
}
