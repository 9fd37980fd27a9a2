/*
 * Makes three independent requests through the API client, each registered with addSubscription
 * and subscribed on an io thread. The feedback upload discards its result. The parse-rules request
 * replaces the stored rules through HttpParseBean.updateHttpParseBean when a bean arrives. The
 * ad-timing request stores its non-negative values in preferences and hands the whole object to
 * the application. Every failure ends in a log call, and the shown code needs no order among the
 * three.
 */
package com.valvito.reader.ui.presenter;

import android.content.Context;

import com.valvito.reader.ReaderApplication;
import com.valvito.reader.api.FanwenApiClient;
import com.valvito.reader.base.BasePresenter;
import com.valvito.reader.bean.AdInterstitialTime;
import com.valvito.reader.bean.HttpParseBean;
import com.valvito.reader.ui.contract.MainActivityContract;
import com.valvito.reader.ui.contract.MainActivityView;
import com.valvito.reader.utils.LogUtils;
import com.valvito.reader.utils.PrefsHelper;

import javax.inject.Inject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Sends feedback and fetches the reader's parse rules and ad timing settings. None of these
 * methods calls the view.
 */
public class MainActivityPresenter extends BasePresenter<MainActivityView> implements MainActivityContract<MainActivityView> {
    /**
     * Used only to read the package name that is sent with the feedback.
     */
    private Context context;
    private FanwenApiClient repository;
    public static boolean initialized=false;

    @Inject
    public MainActivityPresenter(Context context, FanwenApiClient repository) {
        this.context = context;
        this.repository = repository;
    }

    /**
     * Sends contact and feedback through uploadFeedback. The result is discarded, and failures are
     * only logged.
     */
    @Override
    public void sendFeedback(String contact,String feedback) {
        // The package name is the first argument, and contact and feedback are joined by one
        // newline into the second. Contact "me" and feedback "slow" become "me\nslow", and a null
        // contact becomes the text "null" by string concatenation.
        addSubscription(repository.uploadFeedback(context.getPackageName(), contact + "\n" + feedback)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Void>() {
                        @Override
                        public void onCompleted() {
                        }
                        @Override
                        public void onError(Throwable e) {
                            LogUtils.error("onError: " + e);
                        }
                        @Override
                        public void onNext(Void v){
                            // Neither onNext nor onUploaded uses the value, so a successful upload
                            // has no visible effect.
                            onUploaded(v);
                        }
                        private void onUploaded(Void result) {
                        }
                    }));
    }

    @Override
    public void loadHttpParseBean( ) {
        // Unlike loadAdInterstitialTime, this chain delivers on the main thread, so
        // updateHttpParseBean runs there.
        addSubscription(repository.getHttpParseRules()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpParseBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.error("onError: " + e);
                    }

                    @Override
                    public void onNext(HttpParseBean httpParseBean) {
                        saveParseBean(httpParseBean);
                    }

                    // A null bean leaves the current parse rules untouched.
                    private void saveParseBean(HttpParseBean bean) {
                        if (bean != null) {
                            // The new bean is passed whole to updateHttpParseBean; nothing here
                            // merges it with the earlier rules.
                            HttpParseBean.updateHttpParseBean(bean);
                        }
                    }
                }));
    }

    @Override
    public void loadAdInterstitialTime() {
        // This chain never switches to AndroidSchedulers.mainThread(). saveTime touches
        // preferences and the application object, but no view.
        addSubscription(repository.getAdInterstitialTime()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Subscriber<AdInterstitialTime>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.error("MainActivityPresenter", "onError: ", e);
                    }

                    @Override
                    public void onNext(AdInterstitialTime adInterstitialTime) {
                        saveTime(adInterstitialTime);
                    }

                    private void saveTime(AdInterstitialTime time) {
                        // A null time skips both the preferences and the application call, so the
                        // earlier settings stay in place.
                        if (time != null) {
                            // Negative values are not saved, so an earlier ad_time_init or
                            // reward_threshold is kept. Zero is saved. setAdInterstitialTime still
                            // receives the whole object, negatives included.
                            if (time.timeInit >= 0) {
                                // For example, timeInit 30 and rewardThreshold -1 store
                                // ad_time_init as 30 and keep the earlier reward_threshold.
                                PrefsHelper.getInstance().put("ad_time_init", time.timeInit);
                            }
                            if (time.rewardThreshold >= 0) {
                                PrefsHelper.getInstance().put("reward_threshold", time.rewardThreshold);
                            }
                            ReaderApplication.getInstance().setAdInterstitialTime(time);
                        }
                    }
                }));
    }
}
