/*
 * Aliases only: each nested interface adds nothing to its parent in base.contract, so implementing
 * one also implements the other.
 */
package com.valvito.reader.base;

/**
 * The same base contracts as base.contract, under the names the homepage and rank contracts use.
 */
public interface BaseContract {
    interface BasePresenterContract<T> extends com.valvito.reader.base.contract.BasePresenterContract<T> {
    }

    interface BaseViewContract extends com.valvito.reader.base.contract.BaseViewContract {
    }
}
