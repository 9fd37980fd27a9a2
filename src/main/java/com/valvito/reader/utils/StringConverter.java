package com.valvito.reader.utils;

import java.io.IOException;

public class StringConverter {


    public static String convert(String originStr) {
        String result = null;
        a.a.a.a_2 converter;
        try {
            converter = a.a.a.a_2.a();
        } catch (IOException e) {
            com.google.a.a.a.a.a.a_2.a(e);
            converter = null;
        }
        // Returns null when originStr is null or the converter cannot be created.
        return converter != null && originStr != null ? converter.a(originStr) : result;
    }

}
