package com.valvito.reader.base.contract;

/**
 * Presenter side of a screen contract; T is the view it is attached to (see BasePresenter).
 */
public interface BasePresenterContract<T> {
}
