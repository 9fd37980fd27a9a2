/*
 * Checks the parse rules' version handling, the crawler registry loaded from its asset, how the
 * search and read presenters resolve relative links, and the conversion of simplified characters
 * to traditional ones. Between steps the parse-rule test clears the static mBean through restart,
 * so each getHttpParseBean call loads anew from what is stored and from the defaults. The link
 * checks reach private static presenter methods by reflection through link.
 */
package com.valvito.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.valvito.reader.bean.HttpParseBean;
import com.valvito.reader.crawler.CrawlerRegistry;
import com.valvito.reader.ui.presenter.BookReadPresenter;
import com.valvito.reader.ui.presenter.BookSearchPresenter;
import com.valvito.reader.utils.PrefsHelper;
import com.valvito.reader.utils.StringConverter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class RulesAndTextTest {

    /** Drops the parse rules held in memory, as a new start of the app does. */
    private static void restart() throws Exception {
        // The loaded rules are held in the static field mBean; setting it to null makes the next
        // getHttpParseBean load again, and the name has to match that field.
        Field field = HttpParseBean.class.getDeclaredField("mBean");
        field.setAccessible(true);
        field.set(null, null);
    }

    /**
     * The default rules under another version, so only versionCode tells the stored sets apart.
     */
    private static HttpParseBean rules(int versionCode) {
        HttpParseBean bean = HttpParseBean.generateDefault();
        bean.versionCode = versionCode;
        return bean;
    }

    @Test
    public void parseRulesDefaultNewerStoredWinsOlderIgnored() throws Exception {
        restart();
        HttpParseBean defaults = HttpParseBean.getHttpParseBean();
        assertEquals(HttpParseBean.VERSION_CODE, defaults.versionCode);
        assertTrue(HttpParseBean.toMap(defaults.listData).containsKey("79xs.com"));

        // Newer first, then older: the older update is dropped, so after a reload the stored set
        // is the one two versions ahead.
        HttpParseBean.updateHttpParseBean(rules(HttpParseBean.VERSION_CODE + 2));
        HttpParseBean.updateHttpParseBean(rules(HttpParseBean.VERSION_CODE + 1));
        restart();
        assertEquals(HttpParseBean.VERSION_CODE + 2, HttpParseBean.getHttpParseBean().versionCode);

        // A stored set with versionCode 3 and two empty entries gives way to the defaults on
        // reload.
        PrefsHelper.getInstance().putString(HttpParseBean.PREF_HTTPPARSEBEAN, "{\"versionCode\":3,\"listData\":[{},{}]}");
        restart();
        assertEquals(HttpParseBean.VERSION_CODE, HttpParseBean.getHttpParseBean().versionCode);
    }

    @Test
    public void crawlerRegistryLoadsItsSitesFromTheAsset() {
        // Two sites come from the asset; for the first key the site's URL has a %s placeholder,
        // its content rule is not empty and the site is enabled.
        assertEquals(2, CrawlerRegistry.rules.size());
        int id = CrawlerRegistry.rules.keyAt(0);
        assertTrue(CrawlerRegistry.sites.get(id).url.contains("%s"));
        assertTrue(CrawlerRegistry.rules.get(id).content.rule.length() > 0);
        assertTrue(CrawlerRegistry.getEnabledSites().get(id));
    }

    /** Search hits' links resolve against the search page, and chapter links against the book's page. */
    @Test
    public void linksResolveAgainstThePageTheyCameFrom() {
        // A leading slash keeps scheme, host and port, and replaces path and query; a bare
        // relative path replaces the page's last segment, so a book link found on a search page at
        // the root lands at the root, and a chapter link found beside an index page stays in that
        // page's directory.
        assertEquals("http://www.site.test:8080/book/7/?from=search", link(BookSearchPresenter.class, "resolveLink", "/book/7/?from=search", "http://www.site.test:8080/search?q=a"));
        assertEquals("http://www.site.test/book/7/", link(BookSearchPresenter.class, "resolveLink", "book/7/", "http://www.site.test/search.php?q=a"));
        assertEquals("http://www.site.test/book/1.html", link(BookReadPresenter.class, "resolveUrl", "1.html", "http://www.site.test/book/index.php?id=7"));
    }

    /**
     * Calls the named private static method with two String arguments, the relative link first and
     * the page second.
     */
    private static String link(Class<?> presenter, String method, String relative, String page) {
        return ReflectionHelpers.callStaticMethod(presenter, method,
                ReflectionHelpers.ClassParameter.from(String.class, relative), ReflectionHelpers.ClassParameter.from(String.class, page));
    }

    @Test
    public void simplifiedTextConvertsToTraditional() {
        assertEquals("書龍", StringConverter.convert("书龙"));
    }
}
