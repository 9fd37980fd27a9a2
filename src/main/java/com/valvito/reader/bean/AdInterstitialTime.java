/*
 * Public fields with no logic, kept on ReaderApplication; any value that is never set stays 0,
 * false or null.
 */
package com.valvito.reader.bean;

import java.util.List;

/**
 * Ad timing settings, plus the proxy rules used when a chapter or catalog fetch fails.
 */
public class AdInterstitialTime {
    public int timeInit;
    public int rewardThreshold;
    public ChapterCustomBean chapterCustomBean;

    public static class ChapterCustomBean {
        public boolean allData;
        public List<String> allExceptionList;
        public String newServer;
        public String oldServer;
    }
}
