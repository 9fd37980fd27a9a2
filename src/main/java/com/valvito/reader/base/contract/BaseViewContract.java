package com.valvito.reader.base.contract;

/**
 * The two callbacks every view gets from its presenter.
 */
public interface BaseViewContract {
    /**
     * A load failed.
     */
    void showError();

    /**
     * A load ended, with or without data.
     */
    void complete();
}
