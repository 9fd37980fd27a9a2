/*
 * Wraps one Chapter, which has an empty constructor and one that takes title and body;
 * ChapterCache saves only the body.
 */
package com.valvito.reader.bean;

/**
 * Chapter content; also the form in which chapters of every source are shown and cached.
 */
public class ChapterRead {
    public Chapter chapter;

    public static class Chapter {
        public String title;
        public String body;

        public Chapter() {
        }

        public Chapter(String title, String body) {
            this.title = title;
            this.body = body;
        }
    }
}
