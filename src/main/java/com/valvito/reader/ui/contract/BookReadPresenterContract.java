package com.valvito.reader.ui.contract;

import com.valvito.reader.base.contract.BasePresenterContract;

/**
 * Declares nothing beyond BasePresenterContract.
 */
public interface BookReadPresenterContract extends BasePresenterContract {
}
