/*
 * Provides the cache side of cache-then-network chains, keeping items as JSON in the default
 * CacheStore. saveCache is a transformer that writes each passing item under a key with no expiry.
 * loadCache emits the stored item, if any, and completes. Both subscribe on the io scheduler, so
 * disk and network work stays off the main thread.
 */
package com.valvito.reader.utils;

import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Cache side of the cache-then-network chains: items are kept as JSON in the default CacheStore.
 * Both sides subscribe on the io scheduler, so disk and network work stays off the main thread.
 */
public class CacheTransformers {

    /**
     * Saves each item that passes under key.
     */
    public static <T> Observable.Transformer<T, T> saveCache(final String key) {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> source) {
                // subscribeOn moves the upstream subscription to io, so the disk write in doOnNext
                // runs there as well.
                return source.subscribeOn(Schedulers.io()).doOnNext(new Action1<T>() {
                    @Override
                    public void call(T data) {
                        // Null items pass downstream without being saved.
                        if (data != null) {
                            // Stored with no expiry; a newer item under the same key overwrites
                            // the old one.
                            CacheStore.getInstance(AppUtils.getAppContext())
                                    .put(key, new Gson().toJson(data).getBytes(StandardCharsets.UTF_8));
                        }
                    }
                });
            }
        };
    }

    /**
     * Emits the item saved under key and completes; completes empty when there is none or it
     * cannot be read as clazz, so a following network source still runs.
     */
    public static <T> Observable<T> loadCache(final String key, final Class<T> clazz) {
        return Observable.create(new Observable.OnSubscribe<T>() {
            @Override
            public void call(Subscriber<? super T> subscriber) {
                T data = null;
                try {
                    // A missing entry gives a null string, and Gson returns null for it, so data
                    // stays null.
                    data = new Gson().fromJson(CacheStore.getInstance(AppUtils.getAppContext()).getString(key), clazz);
                } catch (RuntimeException e) {
                    LogUtils.error("CacheTransformers", "unreadable cache " + key, e);
                }
                if (data != null) {
                    subscriber.onNext(data);
                }
                // Completion is sent in every case, so a concatenated network source runs even
                // when the cache is empty.
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io());
    }
}
