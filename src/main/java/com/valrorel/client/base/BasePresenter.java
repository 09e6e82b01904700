package com.valrorel.client.base;

/**
 * A presenter works for one view at a time: attachView hands it the view, detachView drops it.
 */
public interface BasePresenter<V> {

    void attachView(V view);

    void detachView();
}
