/*
 * Marks the main screen's view; it declares no methods beyond BaseViewContract.
 */
package com.valvito.reader.ui.contract;

import com.valvito.reader.base.contract.BaseViewContract;

public interface MainActivityView extends BaseViewContract {
}
