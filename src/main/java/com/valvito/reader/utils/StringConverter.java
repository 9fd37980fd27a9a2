package com.valvito.reader.utils;

import com.github.houbb.opencc4j.util.ZhConverterUtil;

public class StringConverter {


    public static String convert(String originStr) {
        // Returns null when originStr is null; otherwise the text in traditional characters.
        return originStr != null ? ZhConverterUtil.toTraditional(originStr) : null;
    }

}
