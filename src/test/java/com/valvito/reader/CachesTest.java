/*
 * Checks three caches on their own under Robolectric. CacheStore expires a value after its
 * lifetime. ChapterCache files a chapter's body under book, chapter number and source.
 * CacheTransformers lets a cache-then-network concat fall through to the network on a miss and
 * serve the saved copy the next time.
 */
package com.valvito.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.valvito.reader.bean.ChapterRead;
import com.valvito.reader.cache.ChapterCache;
import com.valvito.reader.utils.CacheStore;
import com.valvito.reader.utils.CacheTransformers;
import com.valvito.reader.utils.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import rx.Observable;

@RunWith(RobolectricTestRunner.class)
public class CachesTest {

    @Test
    public void cacheStoreValueEndsWithItsTime() throws InterruptedException {
        CacheStore store = CacheStore.get(RuntimeEnvironment.getApplication(), "reward_cache_name");
        // The lifetimes are taken in seconds here: after 1100 ms the 1-second value is gone and
        // the 60-second one is still there.
        store.put("short", "10", 1);
        store.put("long", "10", 60);
        assertEquals("10", store.getString("short"));
        Thread.sleep(1100);
        assertNull(store.getString("short"));
        assertEquals("10", store.getString("long"));
    }

    @Test
    public void chapterCacheReadsBackWhatItSaved() {
        ChapterCache cache = ChapterCache.getInstance();
        assertNull(cache.getChapter("book1", 3, "zhuishu"));
        // The chapter is stored under its book id, its number 3 and its source "zhuishu".
        cache.saveChapter("book1", 3, "zhuishu", new ChapterRead.Chapter("第三章", "正文\n第二行"));
        assertEquals(true, FileUtils.isChapterCached("book1", 3, "zhuishu"));
        // Only the body is read back, not the chapter title.
        assertEquals("正文\n第二行", cache.getChapter("book1", 3, "zhuishu"));
        // The same book and chapter under another source is a miss, because the source is part of
        // the key.
        assertNull(cache.getChapter("book1", 3, "79xs.com"));
    }

    @Test
    public void cacheThenNetworkFallsThroughOnAMissAndServesTheCopyNext() {
        Observable<String> network = Observable.just("from network").compose(CacheTransformers.<String>saveCache("key-1"));
        // On a miss loadCache emits nothing, so concat falls through to the network copy, which
        // saveCache stores under "key-1".
        List<String> first = Observable.concat(CacheTransformers.loadCache("key-1", String.class), network)
                .toList().toBlocking().single();
        assertEquals(List.of("from network"), first);

        // With the network replaced by empty, the only value can come from the copy saved under
        // "key-1" on the first pass.
        List<String> second = Observable.concat(CacheTransformers.loadCache("key-1", String.class),
                Observable.<String>empty()).toList().toBlocking().single();
        assertEquals(List.of("from network"), second);
    }
}
