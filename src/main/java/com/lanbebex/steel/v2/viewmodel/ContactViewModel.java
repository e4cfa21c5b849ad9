/*
 * Backs the contacts home screen. The constructor fires two independent requests. The contact list
 * goes into a ContactHomeAdapter, and the logged-in user's info fills the company, department and
 * admin-button fields. The remaining methods only open other activities, passing the company name
 * or a tapped contact's member id.
 */
package com.lanbebex.steel.v2.viewmodel;

import android.content.Context;
import android.content.Intent;

import androidx.databinding.BaseObservable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.lanbebex.steel.im.contact.ContactActivity;
import com.lanbebex.steel.im.contact.NewFriendsActivity;
import com.lanbebex.steel.libutils.utils.ToastUtil;
import com.lanbebex.steel.v2.ManageCompanyActivity;
import com.lanbebex.steel.v2.SearchActivity;
import com.lanbebex.steel.v2.StructureListActivity;
import com.lanbebex.steel.v2.UserInfoActivity;
import com.lanbebex.steel.v2.model.CompanyInfo;
import com.lanbebex.steel.v2.model.ContactRep;
import com.lanbebex.steel.v2.model.LoginUserInfoRep;
import com.lanbebex.steel.v2.model.ResultData;
import com.lanbebex.steel.v2.utils.http.HttpService;
import com.lanbebex.steel.v2.utils.http.HttpUtils;
import com.lanbebex.steel.v2.viewmodel.adapter.ContactHomeAdapter;

import io.reactivex.Observable;

import java.util.List;

public class ContactViewModel extends BaseObservable {

    /**
     * Stays null until setAdapter is called. getData's success callback dereferences it, so
     * setAdapter must run before the contact list response arrives.
     */
    private ContactHomeAdapter adapter;

    public ObservableField<String> companyName = new ObservableField<>();
    public ObservableField<String> deptName = new ObservableField<>();
    public ObservableField<String> newFriendNum = new ObservableField<>();
    public ObservableBoolean showNewFriendNum = new ObservableBoolean(false);
    /**
     * Starts true, so company-related UI shows until the user-info response says there is no
     * company.
     */
    public ObservableBoolean hasCompany = new ObservableBoolean(true);
    public ObservableBoolean showManageBtn = new ObservableBoolean(false);

    private Context context;

    /**
     * The two responses may arrive in either order; each callback writes only its own fields.
     */
    public ContactViewModel(Context context) {
        this.context = context;
        getData();
        getUserInfo();
    }

    private void getUserInfo(){
        HttpService httpService = HttpUtils.getHttpUtils().getHttpService();
        Observable<ResultData<LoginUserInfoRep>> resultDataObservable = httpService.getLoginUserInfo();
        HttpUtils.getHttpUtils().request(context, resultDataObservable, new HttpUtils.RequestCallBack<LoginUserInfoRep>() {
            @Override
            public void success(LoginUserInfoRep result) {

                // Only the first company is shown. For a list [A, B], companyName becomes A's
                // name; for a null or empty list only hasCompany changes, and companyName keeps
                // its old value.
                if (result.getCompanyList() != null && result.getCompanyList().size() > 0) {
                    CompanyInfo companyInfo = result.getCompanyList().get(0);
                    companyName.set(companyInfo.getCompanyName());
                    hasCompany.set(true);
                } else {
                    hasCompany.set(false);
                }
                // Only an administrator value of exactly 1 shows the manage button; 0, 2 or any
                // other value hides it. getSsoUser() is read without a null check, so the response
                // must include it.
                showManageBtn.set(result.getSsoUser().getAdministrator() != 1 ? false : true);
                deptName.set(result.getSsoUser().getDeptName());
            }

            @Override
            public void failed(String failedStr) {
                // User-info failures are shown to the user, while contact-list failures are
                // ignored.
                ToastUtil.showToast(context, failedStr);
            }

            @Override
            public void complete() {

            }
        });
    }

    private void getData(){
        HttpService httpService = HttpUtils.getHttpUtils().getHttpService();
        Observable<ResultData<List<ContactRep>>> listResultData = httpService.getContacts();
        HttpUtils.getHttpUtils().request(context, listResultData, new HttpUtils.RequestCallBack<List<ContactRep>>() {
            @Override
            public void success(List<ContactRep> result) {
                // Hands the whole list to the adapter on each successful response.
                adapter.setData(result);
            }

            @Override
            public void failed(String failedStr) {

            }

            @Override
            public void complete() {

            }
        });
    }

    public void structureList(){
        Intent intent = new Intent(context, StructureListActivity.class);
        // Passes whatever companyName holds at the time of the click. That is null if the
        // user-info response has not arrived or reported no company.
        intent.putExtra("COMPANY_NAME", companyName.get());
        context.startActivity(intent);
    }

    public void myFriend(){
        Intent intent = new Intent(context, ContactActivity.class);
        context.startActivity(intent);
    }

    public void newFriend(){
        Intent intent = new Intent(context, NewFriendsActivity.class);
        context.startActivity(intent);
    }

    public void search(){
        Intent intent = new Intent(context, SearchActivity.class);
        context.startActivity(intent);
    }

    public void manageCompany(){
        Intent intent = new Intent(context, ManageCompanyActivity.class);
        context.startActivity(intent);
    }

    /**
     * Besides storing the adapter, this installs the item click handler that opens
     * UserInfoActivity with the contact's member id under "MEMBER_ID".
     */
    public void setAdapter(ContactHomeAdapter contactAdapter) {
        adapter = contactAdapter;
        adapter.setOnItemClick(new ContactHomeAdapter.OnItemClick() {
            @Override
            public void click(int position, ContactRep data) {
                Intent intent = new Intent(context, UserInfoActivity.class);
                intent.putExtra("MEMBER_ID",data.getMemberId());
                context.startActivity(intent);
            }
        });
    }
}
