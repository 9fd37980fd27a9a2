/*
 * Sets up process-wide state when the app starts. onCreate stores the instance for the static
 * getters, initialises AppUtils, sets Constant.BASE_PATH from the root path, and builds the Dagger
 * AppComponent from AppModule and BookApiModule. Screens reach injection through
 * getInstance().getAppComponent(), so every static getter depends on onCreate having run.
 */
package com.valvito.reader;

import android.app.Application;
import android.content.Context;

import com.valvito.reader.base.Constant;
import com.valvito.reader.bean.AdInterstitialTime;
import com.valvito.reader.component.AppComponent;
import com.valvito.reader.component.DaggerAppComponent;
import com.valvito.reader.module.AppModule;
import com.valvito.reader.module.BookApiModule;
import com.valvito.reader.utils.AppUtils;
import com.valvito.reader.utils.FileUtils;

import java.io.File;

public class ReaderApplication extends Application {
    private static ReaderApplication instance;
    private AppComponent appComponent;
    private AdInterstitialTime adInterstitialTime;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AppUtils.init(this);
        Constant.BASE_PATH = FileUtils.getRootPath(this) + File.separator;
        appComponent = DaggerAppComponent.builder()
                .appModule(new AppModule(this))
                .bookApiModule(new BookApiModule())
                .build();
    }

    public static ReaderApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        // Needs onCreate to have run, because instance is only set there.
        return instance.getApplicationContext();
    }

    public AppComponent getAppComponent() {
        return appComponent;
    }

    /**
     * Plain shared state with no loading of its own: null until some caller passes a value to
     * setAdInterstitialTime.
     */
    public AdInterstitialTime getAdInterstitialTime() {
        return adInterstitialTime;
    }

    public void setAdInterstitialTime(AdInterstitialTime adInterstitialTime) {
        this.adInterstitialTime = adInterstitialTime;
    }
}
