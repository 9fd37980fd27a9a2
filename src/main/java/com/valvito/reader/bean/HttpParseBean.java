/*
 * Holds the scraping rules for each book source. Each source has selectors for the chapter list
 * block, its items and its links, regexes that cut chapter ids and URL prefixes out of links, and
 * a content selector with a removal pattern for chapter text. getHttpParseBean serves one shared
 * rule set. It loads that set once from preferences as Gson JSON and falls back to generateDefault
 * when nothing usable is stored. updateHttpParseBean persists a replacement only when its version
 * is newer than both the built-in version and the one in use, and toMap indexes the rules by
 * source type.
 */
package com.valvito.reader.bean;

import com.google.gson.Gson;
import com.valvito.reader.utils.PrefsHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HttpParseBean {
    /**
     * Version of the built-in defaults: a stored rule set below this number is discarded in favour
     * of generateDefault, and an incoming set must exceed it to be accepted.
     */
    public static final int VERSION_CODE = 10;
    /**
     * Preference key under which the rule set is kept as JSON.
     */
    public static final String PREF_HTTPPARSEBEAN = "pref_httpparsebean";
    /**
     * Compared with VERSION_CODE and with the in-use set's version to decide whether stored or
     * incoming rules win.
     */
    public int versionCode;
    /**
     * Process-wide cached rule set, read and replaced by getHttpParseBean and updateHttpParseBean.
     */
    private static HttpParseBean mBean;
    public List<HttpParseDetail> listData = new ArrayList<>();

    /**
     * Rules for one source, filled either by generateDefault or by Gson from stored JSON;
     * generateDefault never sets domain.
     */
    public static class HttpParseDetail {
        public String sourceType;
        public String domain;
        public String blockSelector;
        public String listSelector;
        public String linkSelector;

        public String linkRegexStr;
        /**
         * Capture group taken from linkRegexStr's match: with "(\\d+).html" applied to "123.html",
         * group 1 yields "123".
         */
        public int linkRegexGroup;

        public String linkPrefixRegexStr;
        public int linkPrefixRegexGroup;

        public String contentSelector;
        /**
         * Alternation of fragments and patterns to strip from extracted chapter content, starting
         * with the HTML break and paragraph tags.
         */
        public String contentReplaceRegexStr;
    }

    /**
     * Builds the built-in set at VERSION_CODE with seven sources in a fixed order; each call
     * creates new objects, so a caller can change the result without affecting the cached set.
     */
    public static HttpParseBean generateDefault() {
        HttpParseDetail bean0 = new HttpParseDetail();
        bean0.sourceType = "79xs.com";
        bean0.blockSelector = "div.insert_list";
        bean0.listSelector = "li";
        bean0.linkSelector = "a";
        bean0.linkRegexStr = "(\\d+).html";
        bean0.linkRegexGroup = 1;
        bean0.linkPrefixRegexStr = "(http://(\\w+\\.)+(\\w+)/Html/Book/\\d+/\\d+/)Index.html";
        bean0.linkPrefixRegexGroup = 1;
        bean0.contentSelector = "div.contentbox";
        bean0.contentReplaceRegexStr = "<br>|<br/>|<p>|</p>|www.79xs.com|\u0448\u0449\u0448.\u3226\u3228\u2179\uff33.\u0441\u043e\u043c|-www.79xs.com-|\u0448\u0449\u0448.\u3226\u3228\u2179\uff33.\u0441\u043e\u043c \u66f4\u65b0\u597d\u5feb\u3002|\u0448\u0449\u0448|CoM|com|\u54c1\u66f8\u7db2|-79\u5c0f\u8bf4\u7f51-|\u0449\u0449\u0449.\uff17\uff19\uff38\uff33.\u0441\u041e\u039c|\u6700\u65b0\u7ae0\u8282\u8bbf\u95ee:|\u0428\u0429\u0429.\u2466\u2468\uff38\uff33.\u0441\u041e\u041c|\uff17\uff19\uff58\uff53";

        HttpParseDetail bean1 = new HttpParseDetail();
        bean1.sourceType = "bixiange.org";
        bean1.blockSelector = "ul.clearfix";
        bean1.listSelector = "li";
        bean1.linkSelector = "a";
        bean1.linkRegexStr = "(\\d+).html";
        bean1.linkRegexGroup = 1;
        bean1.linkPrefixRegexStr = "(http://(\\w+\\.)+(\\w+))/*";
        bean1.linkPrefixRegexGroup = 1;
        bean1.contentSelector = "div.content";
        bean1.contentReplaceRegexStr = "<br>|<br/>|<p>|</p>";

        HttpParseDetail bean2 = new HttpParseDetail();
        bean2.sourceType = "jjxsw.com";
        bean2.blockSelector = "div.view_content_list";
        bean2.listSelector = "li";
        bean2.linkSelector = "a";
        bean2.linkRegexStr = "(\\d+).html";
        bean2.linkRegexGroup = 1;
        bean2.linkPrefixRegexStr = "(http://(\\w+\\.)+(\\w+))/read/\\d+";
        bean2.linkPrefixRegexGroup = 1;
        bean2.contentSelector = "div#view_content_txt";
        bean2.contentReplaceRegexStr = "<br>|<br/>|<p>|</p>|\u4e45\u4e45\u5c0f\u8bf4\u7f51|jjxsw|\u8bf7\u624b\u673a\u7528\u6237\u8f93\u5165|\u4e94\u4e2a\u9996\u5199\u5b57\u6bcd|com\u76f4\u63a5\u8bbf\u95ee|<div\\s+class=\"view_page\">[\\s\\S]*</div>";

        HttpParseDetail bean3 = new HttpParseDetail();
        bean3.sourceType = "aihu99.com";
        bean3.blockSelector = "div.read_list";
        bean3.listSelector = "a";
        bean3.linkSelector = "a";
        bean3.linkRegexStr = "(\\d+).html";
        bean3.linkRegexGroup = 1;
        bean3.linkPrefixRegexStr = "#NoRegex#";
        bean3.linkPrefixRegexGroup = 1;
        bean3.contentSelector = "div#view_content_txt";
        bean3.contentReplaceRegexStr = "<br>|<br/>|<p>|</p>|\u4e45\u4e45\u5c0f\u8bf4\u7f51|jjxsw|\u8bf7\u624b\u673a\u7528\u6237\u8f93\u5165|\u4e94\u4e2a\u9996\u5199\u5b57\u6bcd|com\u76f4\u63a5\u8bbf\u95ee|<div\\s+class=\"view_page\">[\\s\\S]*</div>|\u58f0\u660e\uff1a\u672c\u4e66[\\s\\S]*\u59cb--------------------------------";

        HttpParseDetail bean4 = new HttpParseDetail();
        bean4.sourceType = "x23us.com";
        bean4.blockSelector = "table[bgcolor=#E4E4E4]";
        bean4.listSelector = "td";
        bean4.linkSelector = "a";
        bean4.linkRegexStr = "(\\d+).html";
        bean4.linkRegexGroup = 1;
        bean4.linkPrefixRegexStr = "(http[s]?://(\\w+\\.)+(\\w+))/html/\\d+/\\d+[/]?";
        // Unlike the first four entries, group 0 here keeps the whole matched prefix including the
        // book path, not just scheme and host.
        bean4.linkPrefixRegexGroup = 0;
        bean4.contentSelector = "dd#contents";
        bean4.contentReplaceRegexStr = "<br>|<br/>|<p>|</p>|\u9876\u70b9\u5c0f\u8bf4|www.x23us.com|\uff38\uff12\uff13\uff35\uff33|\uff0e\uff23\uff2f\uff2d|x23us.com|\u66f4\u65b0\u6700\u5feb";

        HttpParseDetail bean5 = new HttpParseDetail();
        bean5.sourceType = "79xs.cc";
        bean5.blockSelector = "dl#g";
        bean5.listSelector = "dd";
        bean5.linkSelector = "a";
        bean5.linkRegexStr = "(\\d+).html";
        bean5.linkRegexGroup = 1;
        bean5.linkPrefixRegexStr = "(http[s]?://(\\w+\\.)+(\\w+))/*";
        bean5.linkPrefixRegexGroup = 0;
        bean5.contentSelector = "div[class='con']";
        bean5.contentReplaceRegexStr = "<br>|<br/>|<p>|</p>|www.79xs.cc|\u0448\u0449\u0448.\u3226\u3228\u2179\uff33.\u0441\u043e\u043c|-www.79xs.cc-|\u0448\u0449\u0448.\u3226\u3228\u2179\uff33.\u0441\u043e\u043c \u66f4\u65b0\u597d\u5feb\u3002|\u0448\u0449\u0448|CoM|com|\u54c1\u66f8\u7db2|-79\u5c0f\u8bf4\u7f51-|\u0449\u0449\u0449.\uff17\uff19\uff38\uff33.\u0441\u041e\u039c|\u6700\u65b0\u7ae0\u8282\u8bbf\u95ee:|\u0428\u0429\u0429.\u2466\u2468\uff38\uff33.\u0441\u041e\u041c|\uff17\uff19\uff58\uff53";

        HttpParseDetail bean6 = new HttpParseDetail();
        bean6.sourceType = "smxs.cc";
        bean6.blockSelector = "div#booklist";
        bean6.listSelector = "li";
        bean6.linkSelector = "a";
        bean6.linkRegexStr = "(\\d+).html";
        bean6.linkRegexGroup = 1;
        bean6.linkPrefixRegexStr = "(http[s]?://(\\w+\\.)+(\\w+)/book/(\\w+))*";
        bean6.linkPrefixRegexGroup = 1;
        bean6.contentSelector = "div#content";
        bean6.contentReplaceRegexStr = "<br>|<br/>|<p>|</p>";

        HttpParseBean bean = new HttpParseBean();
        bean.versionCode = VERSION_CODE;
        bean.listData.add(bean0);
        bean.listData.add(bean1);
        bean.listData.add(bean2);
        bean.listData.add(bean3);
        bean.listData.add(bean4);
        bean.listData.add(bean5);
        bean.listData.add(bean6);
        return bean;
    }

    /**
     * Lazily loads the shared set; being synchronized, concurrent first calls load only once. It
     * reloads whenever the cached set holds one entry or none, so a stored set with a single
     * source is re-read from preferences on every call.
     */
    public synchronized static HttpParseBean getHttpParseBean() {
        if (mBean == null || mBean.listData.size() <= 1) {
            // A missing key yields null, which leads straight to the defaults.
            String jsonStr = PrefsHelper.getInstance().getString(PREF_HTTPPARSEBEAN, null);
            HttpParseBean bean = null;
            if (jsonStr != null) {
                try {
                    Gson gson = new Gson();
                    // A parse failure is only logged and leaves bean null, which selects the
                    // defaults below.
                    bean = gson.fromJson(jsonStr, HttpParseBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Defaults win when nothing parsed, the stored version is below VERSION_CODE (stored 9
            // against 10), or the stored list is empty; the stored JSON is not overwritten here.
            if (bean == null || bean.versionCode < VERSION_CODE || bean.listData.size() < 1) {
                mBean = generateDefault();
            } else {
                mBean = bean;
            }
        }

        return mBean;
    }

    /**
     * With VERSION_CODE 10, an incoming version of 10 or less returns at once. Otherwise it is
     * compared with the in-use set, loaded if needed, and only a strictly higher version is
     * written and cached.
     */
    public static void updateHttpParseBean(HttpParseBean hpBean) {
        if (hpBean == null || hpBean.versionCode <= VERSION_CODE) {
            return;
        }
        HttpParseBean old = getHttpParseBean();
        if (hpBean.versionCode > old.versionCode) {
            PrefsHelper pref = PrefsHelper.getInstance();
            String jsonStr = null;
            try {
                Gson gson = new Gson();
                jsonStr = gson.toJson(hpBean);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // When serialization fails, neither the preference nor the cache changes, so the two
            // stay in step.
            if (jsonStr == null) {
                return;
            }
            pref.putString(PREF_HTTPPARSEBEAN, jsonStr);
            // Cached after the write so the next getHttpParseBean returns this set without reading
            // preferences, unless it has one entry or none.
            mBean = hpBean;
        }
    }

    /**
     * Indexes rules by sourceType; a later entry with the same sourceType replaces an earlier one,
     * and an empty list gives an empty map.
     */
    public static Map<String, HttpParseDetail> toMap(List<HttpParseDetail> list) {
        Map<String, HttpParseDetail> map = new HashMap<>();
        for (HttpParseDetail item : list) {
            map.put(item.sourceType, item);
        }
        return map;
    }

    /**
     * Applies the fifth default entry's prefix pattern to a sample chapter-list URL and prints the
     * whole match, group 0.
     */
    public static void main(String args[]) {
        Pattern pattern = Pattern.compile("(http[s]?://(\\w+\\.)+(\\w+))/html/\\d+/\\d+[/]?");
        Matcher matcher = pattern.matcher("https://www.x23us.com/html/69/69203/");
        if (matcher.find()) {
            System.out.println(matcher.group(0));
        }
    }
}
