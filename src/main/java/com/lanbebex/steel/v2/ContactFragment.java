/*
 * Contacts tab fragment: it inflates a data-bound layout, attaches a ContactHomeAdapter to the
 * list and to the ContactViewModel, and loads a promotion banner into the root view. While resumed
 * it listens to the IM contact manager for the unread count of the friend apply list and writes it
 * into the view model's observable fields, so the badge updates through binding. The listener is
 * registered in onResume and unregistered in onPause, and the manager taken in onAttach must exist
 * before either runs.
 */
package com.lanbebex.steel.v2;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.lanbebex.imcore.IMAccount;
import com.lanbebex.imcore.lib.presenter.contact.ContactManager;
import com.lanbebex.steel.R;
import com.lanbebex.steel.databinding.ContactFragmentBinding;
import com.lanbebex.steel.hrd.promotion.PromotionConfigLoader;
import com.lanbebex.steel.libutils.BaseFragment;
import com.lanbebex.steel.v2.viewmodel.ContactViewModel;
import com.lanbebex.steel.v2.viewmodel.adapter.ContactHomeAdapter;

public class ContactFragment extends BaseFragment {


    private ContactFragmentBinding binding;
    private ContactViewModel viewModel;

    private ContactManager contactManager;
    private View view;
    private ContactManager.IApplyListUnreadChangeListener applyListUnreadChangeListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        contactManager = IMAccount.getInstance().getContactManager();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent and not attached; the container is used only as the view model's
        // context.
        binding = DataBindingUtil.inflate(inflater, R.layout.contact_fragment, null, false);

        viewModel = new ContactViewModel(container.getContext());
        binding.setViewModel(viewModel);
        // Stored before initView because initPromotionView casts this field to ViewGroup and loads
        // into it.
        view = binding.getRoot();
        initView(binding.getRoot());

        return binding.getRoot();
    }

    private void initView(View rootView) {

        initPromotionView();

        binding.contactFrgListRv.setLayoutManager(new LinearLayoutManager(getContext()));
        ContactHomeAdapter contactAdapter = new ContactHomeAdapter(getContext());
        binding.contactFrgListRv.setAdapter(contactAdapter);
        viewModel.setAdapter(contactAdapter);
    }

    /**
     * Called from initView and again from every onResume, using the workbench page id.
     */
    private void initPromotionView() {
        // 工作台
        PromotionConfigLoader.loadPagePromotionConfig((ViewGroup) view, "SELLER_WORKBENCH_PAGE_ID");
    }

    @Override
    public void onPause() {
        super.onPause();
        // A new listener is created on each resume, so this field always holds the one registered
        // last, which is the one removed here.
        contactManager.unregApplyListChangeListener(applyListUnreadChangeListener);
    }

    @Override
    public void onResume() {
        super.onResume();

        // 重新加载banner图
        initPromotionView();

        applyListUnreadChangeListener = new ContactManager.IApplyListUnreadChangeListener() {
            @Override
            public void unreadChanged(final int unreadCount) {
                // The callback may arrive off the main thread, so the observable fields are set on
                // the UI thread.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Counts above 99 show as 99+, e.g. 150 gives 99+ and 7 gives 7; the badge
                        // is shown only when the count is above zero, so 0 hides it.
                        if (unreadCount > 99) {
                            viewModel.newFriendNum.set("99+");
                        } else {
                            viewModel.newFriendNum.set(String.valueOf(unreadCount));
                        }
                        if (unreadCount > 0) {
                            viewModel.showNewFriendNum.set(true);
                        } else {
                            viewModel.showNewFriendNum.set(false);
                        }
                    }
                });
            }
        };
        contactManager.regApplyListChangeListener(applyListUnreadChangeListener);
        // Pushes the current count once right after registering, so the badge is correct without
        // waiting for a change event.
        applyListUnreadChangeListener.unreadChanged(contactManager.getApplyListUnreadCount());
    }

}
