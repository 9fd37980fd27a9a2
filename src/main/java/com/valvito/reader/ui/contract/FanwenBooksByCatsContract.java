/*
 * Declares paged loading: loadHotSearchList takes a start value and a maximum count, and the
 * view's showBooksByCats receives each result together with an isRefresh flag.
 */
package com.valvito.reader.ui.contract;

import com.valvito.reader.base.contract.BasePresenterContract;
import com.valvito.reader.base.contract.BaseViewContract;
import com.valvito.reader.bean.FanwenBooksByCats;

public interface FanwenBooksByCatsContract {
    interface HotSearchPresenterContract<V> extends BasePresenterContract<V> {
        void loadHotSearchList(int start, int max);
    }
    interface HotSearchView extends BaseViewContract {



        void showBooksByCats(FanwenBooksByCats fanwenBooksByCats, boolean isRefresh);
    }
}
