/*
 * Serializable record of one chapter: its index, title and URL, plus a status that starts at 1.
 */
package com.valvito.reader.crawler;

import java.io.Serializable;

public class Chapter implements Serializable {
    public int index;
    public String title;
    public String url;
    public int status = 1;

    public Chapter(int index, String title, String url) {
        this.index = index;
        this.title = title;
        this.url = url;
    }
}
