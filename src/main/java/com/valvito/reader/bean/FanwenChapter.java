/*
 * Only the nested Chapter holds data: a name and a body.
 */
package com.valvito.reader.bean;

/**
 * Chapter fetched from a fanwen site.
 */
public class FanwenChapter {

    public static class Chapter {
        public String name;
        public String body;
    }
}
