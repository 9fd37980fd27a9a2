package com.valvito.reader.crawler;

/**
 * Outcome of a crawl. Info and Detail carry the same book fields, except that Detail calls the
 * name title.
 */
public class CrawlResult {
    public int status;
    /**
     * Site id, the key of this rule in CrawlerRegistry.rules.
     */
    public int total;
    public Info info;
    /**
     * XPath rules of a site's search results.
     */
    public Info chapter;
    public Detail detail;
    public Summary summary;
    /**
     * XPath rule of a chapter page's text.
     */
    public Summary content;

    public static class Summary {
        public String text;
        public String rule;
    }

    public static class Detail {
        public String title;
        public String author;
        public String cover;
        public String intro;
        public String link;
        /**
         * XPath of the table of contents entries, and, within each entry, of its title and link;
         * idRegex takes the chapter id from the link as group 1.
         */
        public String rule;
        public String titleRule;
        public String linkRule;
        public String idRegex;
    }

    public static class Info {
        public String name;
        public String author;
        public String cover;
        public String intro;
        public String link;
        /**
         * Charset of the search keyword in the URL (empty: as is), and XPath of the result entries.
         */
        public String charset;
        public String list;
    }
}
