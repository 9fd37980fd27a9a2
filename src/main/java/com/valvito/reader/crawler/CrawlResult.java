package com.valvito.reader.crawler;

/**
 * Outcome of a crawl. Info and Detail carry the same book fields, except that Detail calls the
 * name title.
 */
public class CrawlResult {
    public int status;
    public Info info;
    public Detail detail;
    public Summary summary;

    public static class Summary {
        public String text;
    }

    public static class Detail {
        public String title;
        public String author;
        public String cover;
        public String intro;
        public String link;
    }

    public static class Info {
        public String name;
        public String author;
        public String cover;
        public String intro;
        public String link;
    }
}
