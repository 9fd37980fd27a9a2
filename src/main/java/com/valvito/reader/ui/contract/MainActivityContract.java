/*
 * Declares three presenter calls for the main screen, for feedback, parse rules and ad timing, on
 * top of BasePresenterContract typed by T.
 */
package com.valvito.reader.ui.contract;

import com.valvito.reader.base.contract.BasePresenterContract;

/**
 * Feedback, parse rules and ad timing, for the view T.
 */
public interface MainActivityContract<T> extends BasePresenterContract<T> {
    void sendFeedback(String contact, String feedback);

    void loadHttpParseBean();

    void loadAdInterstitialTime();
}
