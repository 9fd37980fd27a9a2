/*
 * Static registry filled once, when the class is first used. The initializer parses the asset into
 * entries and indexes each site and each rule by the rule's total, so the two arrays share keys.
 * getEnabledSites builds a fresh flag for each known site on every call, so a change to the stored
 * preference takes effect on the next call.
 */
package com.valvito.reader.crawler;

import android.util.SparseArray;
import android.util.SparseBooleanArray;

import com.google.gson.Gson;
import com.valvito.reader.utils.AppUtils;

/**
 * The crawler sites and their rules, read once from the asset crawler_rules.json: a JSON array of
 * {"site": Chapter (title = site name, url = search URL with %s), "rule": CrawlResult}, both keyed
 * by rule.total.
 */
public class CrawlerRegistry {
    public static final SparseArray<CrawlResult> rules = new SparseArray<>();
    public static final SparseArray<Chapter> sites = new SparseArray<>();

    private static class Entry {
        Chapter site;
        CrawlResult rule;
    }

    static {
        Entry[] entries = new Gson().fromJson(AssetReader.readAsset(AppUtils.getAppContext(), "crawler_rules.json"), Entry[].class);
        if (entries != null) {
            for (Entry entry : entries) {
                // A duplicate total keeps the later entry, because put replaces the value stored
                // under an existing key.
                rules.put(entry.rule.total, entry.rule);
                sites.put(entry.rule.total, entry.site);
            }
        }
    }

    /**
     * The sites listed, comma separated, under "crawler_enabled_sites" in the default
     * PreferencesHolder; every site while nothing is stored.
     */
    public static SparseBooleanArray getEnabledSites() {
        SparseBooleanArray enabled = new SparseBooleanArray();
        String stored = PreferencesHolder.getDefault().getString("crawler_enabled_sites", "");
        for (int i = 0; i < rules.size(); i++) {
            int id = rules.keyAt(i);
            // Example with stored "3,12": ",3,12," is tested for ",1," and fails, then for ",12,"
            // and succeeds; the surrounding commas stop 1 from matching inside 12. An empty string
            // enables every site.
            enabled.put(id, stored.isEmpty() || ("," + stored + ",").contains("," + id + ","));
        }
        return enabled;
    }
}
