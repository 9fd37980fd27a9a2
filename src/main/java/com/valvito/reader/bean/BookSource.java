/*
 * Serializable holder for one source entry; all values are public fields, with duringTime a float
 * and sourceId an int.
 */
package com.valvito.reader.bean;

import java.io.Serializable;

/**
 * One place a book can be read from; duringTime is the search time in seconds.
 */
public class BookSource implements Serializable {
    public String _id;
    public String source;
    public String cover;
    public String host;
    public String name;
    public String lastChapter;
    public String author;
    public String link;
    public float duringTime;
    public int sourceId;
}
