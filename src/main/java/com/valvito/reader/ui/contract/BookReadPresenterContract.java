package com.valvito.reader.ui.contract;

import com.valvito.reader.base.contract.BasePresenterContract;

/**
 * Feedback, parse rules and ad timing, for the view T.
 */
public interface BookReadPresenterContract<T> extends BasePresenterContract<T> {
    void loadConfig(String contact, String feedback);

    void loadHttpParseBean();

    void loadAdInterstitialTime();
}
