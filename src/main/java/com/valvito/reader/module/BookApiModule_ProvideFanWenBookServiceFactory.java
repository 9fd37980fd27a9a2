/*
 * Dagger factory that makes a FanwenApiClient on each get. It draws an OkHttpClient from its
 * provider, passes it to the module, and rejects a null result with NullPointerException.
 */
package com.valvito.reader.module;

import com.valvito.reader.api.FanwenApiClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class BookApiModule_ProvideFanWenBookServiceFactory implements Factory<FanwenApiClient> {
  private final BookApiModule module;
  private final Provider<OkHttpClient> okHttpClientProvider;

  public BookApiModule_ProvideFanWenBookServiceFactory(
      BookApiModule module, Provider<OkHttpClient> okHttpClientProvider) {
    assert module != null;
    this.module = module;
    assert okHttpClientProvider != null;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public FanwenApiClient get() {
    // The client provider is asked again on every call, so with the module's unscoped
    // OkHttpClient, each get passes a freshly built client to getInstance.
    return Preconditions.checkNotNull(
        module.provideFanWenBookService(okHttpClientProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FanwenApiClient> create(
      BookApiModule module, Provider<OkHttpClient> okHttpClientProvider) {
    return new BookApiModule_ProvideFanWenBookServiceFactory(module, okHttpClientProvider);
  }
}
