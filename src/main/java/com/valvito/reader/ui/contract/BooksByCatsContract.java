/*
 * Declares a view that receives books by category as one BooksByCats result; the presenter
 * declares no methods beyond its base contract.
 */
package com.valvito.reader.ui.contract;

import com.valvito.reader.base.contract.BasePresenterContract;
import com.valvito.reader.base.contract.BaseViewContract;
import com.valvito.reader.bean.BooksByCats;

public interface BooksByCatsContract {
    interface Presenter extends BasePresenterContract {
    }
    interface BooksByCatsView extends BaseViewContract {
        void showBooksByCat(BooksByCats booksByCats);
    }
}
