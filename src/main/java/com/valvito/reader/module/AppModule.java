/*
 * Dagger module that hands out the Context passed to its constructor, returning the same object
 * for every request.
 */
package com.valvito.reader.module;

import android.content.Context;

import dagger.Module;
import dagger.Provides;

@Module
public class AppModule {
    private final Context context;

    public AppModule(Context context) {
        this.context = context;
    }

    @Provides
    public Context provideContext() {
        return context;
    }
}
