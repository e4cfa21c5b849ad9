/*
 * Shows phone-book contacts in a RecyclerView: each row gets an avatar, a nickname or phone line
 * and a contact-name line with the current filter text colored, plus one action chosen from the
 * contact's registration and friendship state. Rows are grouped by the first character of
 * sortLetters, and a letter header is shown only on the first row of each group. The invite action
 * sends an SMS through the IM network service, limited per user and phone by a one-hour cooldown
 * kept in SharePrefManager. The list and filter string are shared by every bind, so updateListView
 * replaces both before redrawing.
 */
package com.lanbebex.steel.im.contact;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lanbebex.imcore.IMAccount;
import com.lanbebex.imcore.lib.presenter.contact.ContactManager;
import com.lanbebex.steel.R;
import com.lanbebex.steel.im.model.MemberInfo;
import com.lanbebex.steel.im.net.ImNetService;
import com.lanbebex.steel.im.net.NetConfig;
import com.lanbebex.steel.im.utils.DialogHelper;
import com.lanbebex.steel.im.utils.TrackUtil;
import com.lanbebex.steel.libutils.data.SharePrefManager;
import com.lanbebex.steel.libutils.model.BaseModelIM;
import com.lanbebex.steel.libutils.net.BaseCallbackIM;
import com.lanbebex.steel.libutils.net.NetEngineFactory;
import com.lanbebex.steel.libutils.utils.AccountHelper;
import com.lanbebex.steel.libutils.utils.LogUtil;
import com.lanbebex.steel.libutils.utils.StringFormatUtil;
import com.lanbebex.steel.libutils.utils.ToastUtil;
import com.lanbebex.steel.libutils.utils.UrlUtils;
import com.lanbebex.steel.v2.UserInfoActivity;

import java.util.List;

import retrofit2.Call;

public class PhoneContactsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<MemberInfo> list;
    private Context mContext;
    private ContactManager contactManager;
    private String filterStr;
    private DialogHelper dialogHelper;
    public PhoneContactsAdapter(Context context, List<MemberInfo> list) {
        this.mContext = context;
        this.list = list;
        // The context is cast to Activity for the dialog helper, so this adapter must be built
        // with an Activity; any other Context throws ClassCastException here.
        dialogHelper = new DialogHelper((Activity) context);
        contactManager = IMAccount.getInstance().getContactManager();
    }

    /**
     * Only swaps the reference without notifyDataSetChanged, so rows change only when the caller
     * notifies or a later bind runs.
     */
    public void setList(List<MemberInfo> list) {
        this.list = list;
    }

    /**
     * Replaces the data and the highlight string together and redraws every row, so the filter
     * coloring always matches the list shown.
     */
    public void updateListView(List<MemberInfo> list,String str) {
        this.list = list;
        this.filterStr = str;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_phone_contacts,
                parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        ViewHolder viewHolder = (ViewHolder) holder;
        final MemberInfo memberInfo = list.get(position);
        // Views are recycled, so every field below is set on each bind; skipping one would leave a
        // previous contact's value in the row.
        viewHolder.avatar.setImageURI(UrlUtils.getResizeAvatarPath(memberInfo.avatar));
        String nickName = memberInfo.nick;
        final String phone = memberInfo.phone;
        // With no nickname the phone number is shown instead; fillColor may return null, and then
        // the plain text is set with no highlight.
        if (TextUtils.isEmpty(nickName)){
            StringFormatUtil sr = new StringFormatUtil(mContext,phone,
                    filterStr, R.color.textColorButton).fillColor();
            if (sr != null){
                viewHolder.nickName.setText(sr.getResult());
            }else {
                viewHolder.nickName.setText(phone);
            }
        }else {
            // The nickname is prefixed with a string resource before highlighting, so a filter
            // match is searched in the prefixed text.
            StringFormatUtil sr = new StringFormatUtil(mContext,mContext.
                    getString(R.string.phone_contact_nick_start)+nickName,
                    filterStr, R.color.textColorButton).fillColor();
            if (sr != null){
                viewHolder.nickName.setText(sr.getResult());
            }else {
                viewHolder.nickName.setText(mContext.
                        getString(R.string.phone_contact_nick_start)+nickName);
            }
        }
        String phoneName = memberInfo.phoneName;
        StringFormatUtil sr = new StringFormatUtil(mContext,phoneName,
                filterStr, R.color.textColorButton).fillColor();
        if (sr != null){
            viewHolder.name.setText(sr.getResult());
        }else {
            viewHolder.name.setText(phoneName);
        }

        // All three action views are hidden first, because a recycled row may still show another
        // contact's button; a state other than the two checked below leaves the row with none.
        viewHolder.addFriend.setVisibility(View.GONE);
        viewHolder.alreadyFriend.setVisibility(View.GONE);
        viewHolder.invite.setVisibility(View.GONE);
        if (memberInfo.state == MemberInfo.ContactStatus.alreadyRegister){
            // Registered contacts are checked against the IM contact manager on each bind, so the
            // button reflects friendship at draw time, not when the list was loaded.
            if (contactManager.isFriend(memberInfo.memberId)){
                //联系人--已经是好友
                viewHolder.alreadyFriend.setVisibility(View.VISIBLE);
            }else {
                //联系人--非好友--添加好友
                viewHolder.addFriend.setVisibility(View.VISIBLE);
            }
        }else if (memberInfo.state == MemberInfo.ContactStatus.notRegister){
            //联系人--未注册--邀请按钮
            viewHolder.invite.setVisibility(View.VISIBLE);
        }
        //添加好友
        viewHolder.addFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrackUtil.PhoneContactsAddFriend();
                AddContactVerifyActivity.startContactVerifyActivity(mContext, memberInfo.memberId);
            }
        });
        viewHolder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unregistered contacts have no profile to open, so tapping their row does
                // nothing.
                if (memberInfo.state != MemberInfo.ContactStatus.notRegister){
                    UserInfoActivity.startToUseInfoActivity(mContext,memberInfo.memberId);
                }
            }
        });
        //邀请
        viewHolder.invite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //统计
                TrackUtil.inviteSendSMS();
                //发送短信
                smsSendMethod(phone);
            }
        });
        // The header shows only on the first row of its group: if sortLetters "A" sits at
        // positions 3 and 4, both map to section 'A', getPositionForSection returns 3, so row 3
        // shows "A" and row 4 hides it.
        int section = getSectionForPosition(position);
        if (position == getPositionForSection(section)) {
            viewHolder.nameLetter.setVisibility(View.VISIBLE);
            viewHolder.nameLetter.setText(memberInfo.sortLetters);
        } else {
            viewHolder.nameLetter.setVisibility(View.GONE);
        }
    }

    private void smsSendMethod(final String phone) {
        // The key joins the logged-in user id, a fixed tag and the phone, so each user has a
        // separate cooldown for each invited number.
        final String key = AccountHelper.getInstance(mContext).getUserId()+ "invite_time" +phone;
        long oldTime = SharePrefManager.getInstance(mContext).getLong(key,0L);
        if (oldTime != 0L){
            long nowTime = System.currentTimeMillis();
            // Integer division rounds down to whole hours: a gap of 5,400,000 ms gives 1500 then 1
            // and sends, while 3,599,999 ms gives 999 then 0 and only shows the warning.
            long hours = ((nowTime - oldTime) / 3600) / 1000;
            LogUtil.i("jing", "------hours=" + hours);
            if (hours >= 1) {
                requestNet(phone, key);
            } else {
                ToastUtil.showToast(mContext,mContext.getString(R.string.invite_warn));
            }
        }else {
            requestNet(phone, key);
        }
    }

    private void requestNet(final String phone, final String key) {
        // The progress dialog is closed in both callbacks, so every request that gets a result,
        // success or failure, clears it.
        dialogHelper.showProgressDialog(true,mContext.getString(R.string.inviting));
        ImNetService imNetService = NetEngineFactory.getService(ImNetService.class);
        Call<BaseModelIM<String>> baseModelIMCall = imNetService.smsSend(NetConfig.SMS_SEND,
                AccountHelper.getInstance(mContext).getAppLoginKey(), phone, 1);
        baseModelIMCall.enqueue(new BaseCallbackIM<BaseModelIM<String>, String>() {
            @Override
            public void onSuccess(String body) {
                // The time is stored only after a successful send, so a failed invite does not
                // start the one-hour cooldown.
                SharePrefManager.getInstance(mContext).putLong(key, System.currentTimeMillis());//记录最后一次邀请时间
                ToastUtil.showToast(mContext, mContext.getString(R.string.send_sms_success));
                dialogHelper.dismissProgressDialog();
            }

            @Override
            public void onFail(String failReason) {
                dialogHelper.dismissProgressDialog();
                ToastUtil.showToast(mContext, mContext.getString(R.string.invite_error));
            }
        });
    }

    /**
     * Returns the first character of sortLetters as its char code, without case change;
     * sortLetters must be non-empty or charAt throws.
     */
    public int getSectionForPosition(int position) {
        return list.get(position).sortLetters.charAt(0);
    }

    /**
     * Scans from the top and returns the first index whose upper-cased first letter equals the
     * section code, or -1 when no row matches; the cost is linear in the list size on each bind.
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < list.size(); i++) {
            String sortStr = list.get(i).sortLetters;
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }

        return -1;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;          // 姓名
        private View item;
        TextView addFriend;     // 添加好友
        SimpleDraweeView avatar;     // 头像
        TextView nameLetter;    // 姓名首字母
        TextView nickName;
        private TextView alreadyFriend; //已经是好友
        TextView invite; //邀请

        public ViewHolder(View itemView) {
            super(itemView);
            avatar = (SimpleDraweeView) itemView.findViewById(R.id.avatar);
            name = (TextView) itemView.findViewById(R.id.contact_name);
            addFriend =  itemView.findViewById(R.id.btn_add_friend);
            nameLetter =  itemView.findViewById(R.id.catalog);
            nickName = itemView.findViewById(R.id.nickname);
            alreadyFriend =  itemView.findViewById(R.id.tv_already_friend);
            invite =  itemView.findViewById(R.id.btn_invite);
            item = itemView.findViewById(R.id.rl_item);
        }
    }
}
