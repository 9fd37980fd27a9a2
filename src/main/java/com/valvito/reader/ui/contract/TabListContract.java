/*
 * Declares a presenter and view pair that add nothing to their base contracts.
 */
package com.valvito.reader.ui.contract;

import com.valvito.reader.base.contract.BasePresenterContract;
import com.valvito.reader.base.contract.BaseViewContract;

public interface TabListContract {
    interface Presenter extends BasePresenterContract {
    }
    interface TabListView extends BaseViewContract {
    }
}
