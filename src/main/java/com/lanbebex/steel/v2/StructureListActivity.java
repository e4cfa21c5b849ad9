/*
 * Hosts the organisation structure screen. It binds a StructureViewModel built with the company
 * name from the intent, gives the crumb view this activity, and loads the root StructureFragment
 * into frag_container; each child department then adds its own fragment level.
 */
package com.lanbebex.steel.v2;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentTransaction;

import com.lanbebex.steel.R;
import com.lanbebex.steel.databinding.ActivityStructureListBinding;
import com.lanbebex.steel.libutils.BaseActivity;
import com.lanbebex.steel.v2.viewmodel.StructureViewModel;

public class StructureListActivity extends BaseActivity {

    private ActivityStructureListBinding viewDataBinding;

    private String deptCode = "10";
    private int deptSysno = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewDataBinding = DataBindingUtil.setContentView(this,
                R.layout.activity_structure_list);
        viewDataBinding.crumbView.setActivity(this);
        /**
         * 接收传过来的参数
         */

        Bundle extras = getIntent().getExtras();
        if (extras != null){
            String companyName = extras.getString("COMPANY_NAME");
            viewDataBinding.setViewModel(new StructureViewModel(this,companyName));
        } else{
            // Without extras the company name is an empty string rather than null.
            viewDataBinding.setViewModel(new StructureViewModel(this,""));
        }


        // Same root title that StructureFragment falls back to when it has no arguments.
        String crumbTitle = "通讯录";
        /**
         * 跳转到第一个fragment
         */
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setBreadCrumbTitle(crumbTitle);
        // Root level uses sysno 0 and code 10, the same defaults as StructureFragment; the int
        // sysno widens to the long parameter of getInstance.
        ft.replace(R.id.frag_container, StructureFragment.getInstance(crumbTitle,deptSysno,deptCode));
        // Even the root transaction is added to the back stack, so it sits beneath every child
        // level.
        ft.addToBackStack(null);
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        // Back finishes the activity at once instead of popping fragment levels, so a single press
        // leaves the screen from any depth.
        finish();
    }
}
