/*
 * Holder for a catalog: mixToc carries the chapter list. Each Chapters entry is Serializable, so a
 * DownloadQueue that holds them can be serialized too.
 */
package com.valvito.reader.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Table of contents of a book.
 */
public class BookMixAToc {
    public mixToc mixToc;

    public static class mixToc {
        public List<Chapters> chapters;

        public static class Chapters implements Serializable {
            public String title;
            public String link;
            public String id;
            public String sourceType;
            public String bookId;
            public int sourceId;
            public int sequenceId;
        }
    }
}
