/*
 * Declares a Dagger component, built from AppModule and BookApiModule, that exposes an Android
 * Context and two book API clients to components depending on it.
 */
package com.valvito.reader.component;

import android.content.Context;

import com.valvito.reader.api.BookApiClient;
import com.valvito.reader.api.FanwenApiClient;
import com.valvito.reader.module.AppModule;
import com.valvito.reader.module.BookApiModule;

import dagger.Component;

@Component(modules = {AppModule.class, BookApiModule.class})
public interface AppComponent {
    Context getContext();

    BookApiClient getReaderApi();

    FanwenApiClient getFanwenBookApi();
}
