package com.lanbebex.steel;

/**
* A generated class to help track which fields are bind for layout files.
*/
public class BR {
    /**
     * 0 is reserved for notifying a change to every bound field.
     */
    public static final int _all = 0;

    public static final int data = 1;

    public static final int viewModel = 2;
}
