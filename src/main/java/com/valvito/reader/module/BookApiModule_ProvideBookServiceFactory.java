/*
 * Dagger factory that makes a BookApiClient on each get. It pulls an OkHttpClient from its
 * provider, passes it to the module, and rejects a null result with NullPointerException.
 */
package com.valvito.reader.module;

import com.valvito.reader.api.BookApiClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class BookApiModule_ProvideBookServiceFactory implements Factory<BookApiClient> {
  private final BookApiModule module;
  private final Provider<OkHttpClient> okHttpClientProvider;

  public BookApiModule_ProvideBookServiceFactory(
      BookApiModule module, Provider<OkHttpClient> okHttpClientProvider) {
    assert module != null;
    this.module = module;
    assert okHttpClientProvider != null;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public BookApiClient get() {
    // The client provider is asked again on every call, so with the module's unscoped
    // OkHttpClient, each get hands getInstance a new client.
    return Preconditions.checkNotNull(
        module.provideBookService(okHttpClientProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BookApiClient> create(
      BookApiModule module, Provider<OkHttpClient> okHttpClientProvider) {
    return new BookApiModule_ProvideBookServiceFactory(module, okHttpClientProvider);
  }
}
