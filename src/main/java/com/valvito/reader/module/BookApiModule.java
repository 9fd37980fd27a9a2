/*
 * Dagger module for the network clients. It gives a new OkHttpClient for each request, and gets
 * the book client and the fanwen client from each class's getInstance, passing the client Dagger
 * supplies.
 */
package com.valvito.reader.module;

import com.valvito.reader.api.BookApiClient;
import com.valvito.reader.api.FanwenApiClient;

import dagger.Module;
import dagger.Provides;

import okhttp3.OkHttpClient;

@Module
public class BookApiModule {

    @Provides
    public OkHttpClient provideOkHttpClient() {
        return new OkHttpClient();
    }

    @Provides
    protected BookApiClient provideBookService(OkHttpClient okHttpClient) {
        return BookApiClient.getInstance(okHttpClient);
    }

    @Provides
    protected FanwenApiClient provideFanWenBookService(OkHttpClient okHttpClient) {
        return FanwenApiClient.getInstance(okHttpClient);
    }
}
