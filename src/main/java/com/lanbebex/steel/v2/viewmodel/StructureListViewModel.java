/*
 * Loads one department's sub-departments and then that department's staff into two list adapters.
 * The constructor stores the department sysno and code and immediately requests the
 * sub-departments. The staff request is only made from the department call's success callback, so
 * staff are never loaded if that call fails. Both callbacks write straight into the adapters, so
 * setDeptAdapter and setContactAdapter must be called before the responses arrive.
 */
package com.lanbebex.steel.v2.viewmodel;

import android.content.Context;

import com.lanbebex.steel.libutils.utils.GsonUtils;
import com.lanbebex.steel.v2.common.BaseViewModel;
import com.lanbebex.steel.v2.model.DepartmentInfoRep;
import com.lanbebex.steel.v2.model.PageRep;
import com.lanbebex.steel.v2.model.StaffInfoRep;
import com.lanbebex.steel.v2.model.StaffReq;
import com.lanbebex.steel.v2.utils.http.HttpBodyUtils;
import com.lanbebex.steel.v2.utils.http.HttpUtils;
import com.lanbebex.steel.v2.viewmodel.adapter.ContactAdapter;
import com.lanbebex.steel.v2.viewmodel.adapter.DeptAdapter;

import java.util.List;

import okhttp3.RequestBody;

public class StructureListViewModel extends BaseViewModel {

    public StructureListViewModel(Context context, long deptSysno, String deptCode) {
        super(context);
        this.deptSysno = deptSysno;
        this.deptCode = deptCode;
        getDeptData();
    }

    private DeptAdapter deptAdapter;
    private ContactAdapter contactAdapter;
    /**
     * The constructor always overwrites both defaults with its arguments.
     */
    private long deptSysno = 0;
    private String deptCode = "10";

    public void setDeptAdapter(DeptAdapter deptAdapter) {
        this.deptAdapter = deptAdapter;
    }

    private void getContactData() {
        StaffReq staffReq = new StaffReq();
        // Requests up to 999 staff in a single page, and no further pages are fetched.
        staffReq.setSize(999);
        staffReq.setDeptCode(deptCode);
        staffReq.setDepartmentDirect(true);
        RequestBody requestBody = HttpBodyUtils.getRequestBody(GsonUtils.getDefaultGson().toJson(staffReq));
        HttpUtils.getHttpUtils().requestNotLoading(context, HttpUtils.getHttpUtils().getHttpService().getCompanyStaffList(requestBody),
                new HttpUtils.RequestCallBack<PageRep<StaffInfoRep>>() {

                    @Override
                    public void success(PageRep<StaffInfoRep> result) {
                        // A total of zero leaves the adapter's current contents unchanged.
                        if (result.getTotal() > 0)
                            contactAdapter.setData(result.getList());
                    }

                    @Override
                    public void failed(String failedStr) {
                    }

                    @Override
                    public void complete() {

                    }
                });

    }

    private void getDeptData() {
        HttpUtils.getHttpUtils().request(context, HttpUtils.getHttpUtils().getHttpService().getDepartment(deptSysno),
                new HttpUtils.RequestCallBack<List<DepartmentInfoRep>>() {

                    @Override
                    public void success(List<DepartmentInfoRep> result) {
                        deptAdapter.setData(result);
                        // Chained here so the staff request always follows a successful department
                        // load.
                        getContactData();
                    }

                    @Override
                    public void failed(String failedStr) {

                    }

                    @Override
                    public void complete() {

                    }
                });
    }

    public void setContactAdapter(ContactAdapter contactAdapter) {
        this.contactAdapter = contactAdapter;
    }
}
