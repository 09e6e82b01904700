/*
 * A view of presenter type P receives its presenter through setPresenter.
 */
package com.valrorel.client.base;

public interface BaseView<P> {

    void setPresenter(P presenter);
}
