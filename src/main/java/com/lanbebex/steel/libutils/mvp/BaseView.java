/*
 * Contract for views that receive their presenter of type T through setPresenter.
 */
package com.lanbebex.steel.libutils.mvp;

public interface BaseView<T> {
    void setPresenter(T presenter);
}
