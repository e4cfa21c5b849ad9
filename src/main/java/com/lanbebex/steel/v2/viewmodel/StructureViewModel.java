/*
 * Sets the page title to the given company name and opens SearchActivity when search is invoked;
 * it holds no other state.
 */
package com.lanbebex.steel.v2.viewmodel;

import android.content.Context;
import android.content.Intent;

import com.lanbebex.steel.v2.SearchActivity;
import com.lanbebex.steel.v2.common.BaseViewModel;

public class StructureViewModel extends BaseViewModel {

    public StructureViewModel(Context context, String companyName) {
        super(context);
        setTitle(companyName);
    }

    public void search(){
        Intent intent = new Intent(context, SearchActivity.class);
        context.startActivity(intent);
    }
}
