/*
 * Contract for models that expose their fields as Android ContentValues.
 */
package com.lanbebex.steel.libutils.db;

import android.content.ContentValues;

public interface IDBModel{
	
	public ContentValues getContentValues();
}
