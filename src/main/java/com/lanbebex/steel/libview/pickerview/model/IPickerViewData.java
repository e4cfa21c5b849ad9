/*
 * Supplies the string a picker displays for a data object.
 */
package com.lanbebex.steel.libview.pickerview.model;

public interface IPickerViewData {
    String getPickerViewText();
}
