/*
 * Implements AppComponent by wiring factory providers from AppModule and BookApiModule. The
 * builder collects the modules, the constructor's initialize step creates one provider per
 * binding, and each accessor calls get() on the matching provider. Both API client providers draw
 * on the shared OkHttpClient provider, so that provider must exist before either is created. No
 * provider is wrapped in a caching layer here, so every accessor call reaches its factory anew.
 */
package com.valvito.reader.component;

import android.content.Context;

import com.valvito.reader.api.BookApiClient;
import com.valvito.reader.api.FanwenApiClient;
import com.valvito.reader.module.AppModule;
import com.valvito.reader.module.AppModule_ProvideContextFactory;
import com.valvito.reader.module.BookApiModule;
import com.valvito.reader.module.BookApiModule_ProvideBookServiceFactory;
import com.valvito.reader.module.BookApiModule_ProvideFanWenBookServiceFactory;
import com.valvito.reader.module.BookApiModule_ProvideOkHttpClientFactory;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class DaggerAppComponent implements AppComponent {
    private Provider<Context> provideContextProvider;

    private Provider<OkHttpClient> provideOkHttpClientProvider;

    private Provider<BookApiClient> provideBookServiceProvider;

    private Provider<FanwenApiClient> provideFanWenBookServiceProvider;

    private DaggerAppComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {

        this.provideContextProvider =
                AppModule_ProvideContextFactory.create(builder.appModule);

        // Created before the two client factories below because they capture this provider
        // reference when they are created; assigning it later would hand them null.
        this.provideOkHttpClientProvider =
                BookApiModule_ProvideOkHttpClientFactory.create(builder.bookApiModule);

        this.provideBookServiceProvider =
                BookApiModule_ProvideBookServiceFactory.create(
                        builder.bookApiModule, provideOkHttpClientProvider);

        this.provideFanWenBookServiceProvider = BookApiModule_ProvideFanWenBookServiceFactory.create(builder.bookApiModule, provideOkHttpClientProvider);
    }

    @Override
    public Context getContext() {
        return provideContextProvider.get();
    }

    @Override
    public BookApiClient getReaderApi() {
        return provideBookServiceProvider.get();
    }

    @Override
    public FanwenApiClient getFanwenBookApi() {
        return provideFanWenBookServiceProvider.get();
    }

    public static final class Builder {
        private AppModule appModule;

        private BookApiModule bookApiModule;

        private Builder() {
        }

        public AppComponent build() {
            if (appModule == null) {
                throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
            }
            // A missing BookApiModule is not an error: a fresh default instance is used, whereas a
            // missing AppModule aborts with IllegalStateException above.
            if (bookApiModule == null) {
                this.bookApiModule = new BookApiModule();
            }
            return new DaggerAppComponent(this);
        }

        public Builder appModule(AppModule appModule) {
            // Null is rejected here with a NullPointerException, so build() only sees null for a
            // module that was never set.
            this.appModule = Preconditions.checkNotNull(appModule);
            return this;
        }

        public Builder bookApiModule(BookApiModule bookApiModule) {
            this.bookApiModule = Preconditions.checkNotNull(bookApiModule);
            return this;
        }
    }
}
