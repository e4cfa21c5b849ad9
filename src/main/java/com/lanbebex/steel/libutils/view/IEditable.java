/*
 * Contract for views that can switch editing on or off.
 */
package com.lanbebex.steel.libutils.view;

public interface IEditable {

    /**
     * 是否允许编辑
     *
     * @param isInEditable
     */
    void setInEditable(boolean isInEditable);
}
