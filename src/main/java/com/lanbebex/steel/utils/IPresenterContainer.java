package com.lanbebex.steel.utils;

/**
 * 持有 presenter 的容器接口
 */

public interface IPresenterContainer<T> {
    /**
     * 设置 presenter
     *
     * @param presenter
     */
    void setPresenter(T presenter);
}
