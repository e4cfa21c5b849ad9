/*
 * Shows one level of a department tree: the staff of a department and its child departments, each
 * in its own list fed by a StructureListViewModel. Which department is shown comes from arguments
 * packed by getInstance and read in onCreate, which the fragment lifecycle runs before
 * onCreateView builds the view model from them. Tapping a staff member opens UserInfoActivity;
 * tapping a child department replaces the fragment in the activity's frag_container with a new
 * instance for that department and records the change on the back stack.
 */
package com.lanbebex.steel.v2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.lanbebex.steel.R;
import com.lanbebex.steel.databinding.StructureListFragmentBinding;
import com.lanbebex.steel.libutils.BaseFragment;
import com.lanbebex.steel.v2.model.DepartmentInfoRep;
import com.lanbebex.steel.v2.model.StaffInfoRep;
import com.lanbebex.steel.v2.viewmodel.StructureListViewModel;
import com.lanbebex.steel.v2.viewmodel.adapter.ContactAdapter;
import com.lanbebex.steel.v2.viewmodel.adapter.DeptAdapter;

import org.jetbrains.annotations.NotNull;

public class StructureFragment extends BaseFragment {
    /**
     * The host activity's support fragment manager, set in onCreate and used by the department
     * click handler, so new levels go into the activity's frag_container rather than inside this
     * fragment.
     */
    private FragmentManager mFragmentManager;

    private ContactAdapter contactAdapter;

    private DeptAdapter deptAdapter;
    /**
     * Defaults of code 10 and sysno 0 match what StructureListActivity passes for the root level;
     * when arguments exist, onCreate overwrites both.
     */
    private String deptCode = "10";
    private long deptSysno = 0;
    private View view;

    /**
     * Values travel in the arguments Bundle rather than in constructor fields, so the framework
     * can restore them when it recreates the fragment.
     */
    public static StructureFragment getInstance(String crumbTitle,long deptSysno,String deptCode) {
        StructureFragment frag = new StructureFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TITLE, crumbTitle);
        bundle.putLong(DEPT_SYSNO, deptSysno);
        bundle.putString(DEPT_CODE, deptCode);
        frag.setArguments(bundle);
        return frag;
    }

    //当前页的title
    private String crumbTitle;

    private static final String TITLE ="TITLE";

    private static final String DEPT_SYSNO ="DEPT_SYSNO";

    private static final String DEPT_CODE ="DEPT_CODE";


    @org.jetbrains.annotations.Nullable
    @Nullable
    @Override
    public View onCreateView(@NonNull @NotNull LayoutInflater inflater, @Nullable @org.jetbrains.annotations.Nullable ViewGroup container, @Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        StructureListFragmentBinding binding = DataBindingUtil.inflate(inflater, R.layout.structure_list_fragment, null, false);
        binding.setViewModel(new StructureListViewModel(container.getContext(),deptSysno,deptCode));
        view = binding.getRoot();
        // Must run after setViewModel, because initView hands both adapters to the view model
        // through binding.getViewModel().
        initView(binding);
        return binding.getRoot();
    }

    private void initView(StructureListFragmentBinding binding) {

        /**
         * 当前部门下的成员RecyclerView初始化
         */
        contactAdapter = new ContactAdapter(getContext());
        binding.structureContactRV.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.structureContactRV.setAdapter(contactAdapter);
        contactAdapter.setOnItemClick(new ContactAdapter.OnItemClick() {
            @Override
            public void click(int index, StaffInfoRep item) {
                // The account sysno is converted to a string because UserInfoActivity reads
                // MEMBER_ID with getStringExtra.
                UserInfoActivity.startToUseInfoActivity(getContext(), String.valueOf(item.getAccountSysno()));
            }
        });
        binding.getViewModel().setContactAdapter(contactAdapter);


        /**
         * 当前部门下的子部门RecyclerView初始化
         */
        deptAdapter = new DeptAdapter(getContext());
        binding.structureOrgRV.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.structureOrgRV.setAdapter(deptAdapter);
        deptAdapter.setOnItemClick(new DeptAdapter.OnItemClick() {
            @Override
            public void click(int index, DepartmentInfoRep item) {
                FragmentTransaction ft = mFragmentManager.beginTransaction();
                // The child level is titled with the department name, and addToBackStack(null)
                // records the replacement so the parent level can be restored from the back stack.
                ft.setBreadCrumbTitle(item.getDeptName());
                ft.replace(R.id.frag_container,
                        StructureFragment.getInstance(item.getDeptName(),item.getSysno(),item.getDeptCode()));
                ft.addToBackStack(null);
                // commitAllowingStateLoss lets the transaction go through even after the activity
                // has saved its state, but the change may be lost if the activity is then
                // recreated.
                ft.commitAllowingStateLoss();
            }
        });
        binding.getViewModel().setDeptAdapter(deptAdapter);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFragmentManager = getActivity().getSupportFragmentManager();
        // get arguments passed to this fragment, specifically the bread crumb info
        crumbTitle = "通讯录";
        if (getArguments()!=null){
             // With arguments present, a missing key yields null for the strings and 0 for the
             // sysno.
             crumbTitle = getArguments().getString(TITLE);
             deptSysno = getArguments().getLong(DEPT_SYSNO);
             deptCode = getArguments().getString(DEPT_CODE);
        }

    }
}
