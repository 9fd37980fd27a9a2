/*
 * Declares a view that receives a TipsAndWarning result through showTips; the presenter adds
 * nothing to its base contract.
 */
package com.valvito.reader.ui.contract;

import com.valvito.reader.base.contract.BasePresenterContract;
import com.valvito.reader.base.contract.BaseViewContract;
import com.valvito.reader.bean.TipsAndWarning;

public interface TipsContract {
    interface Presenter extends BasePresenterContract {
    }
    interface View extends BaseViewContract {
        void showTips(TipsAndWarning tipsAndWarning);
    }
}
