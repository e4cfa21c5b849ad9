/*
 * Base model that carries a row's integer database id.
 */
package com.lanbebex.steel.libutils.db;

public class DataBaseModel {
    protected int _dbId;

    public int getDbId() {
        return _dbId;
    }

    public void setDbId(int _dbId) {
        this._dbId = _dbId;
    }


}
