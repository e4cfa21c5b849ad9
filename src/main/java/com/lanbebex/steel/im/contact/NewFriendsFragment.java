/*
 * Shows the account's friend requests in a RecyclerView with an empty placeholder and keeps the
 * list current while the fragment is visible. onAttach takes the ContactManager and its
 * ApplyFriendList from the IMAccount singleton. onCreateView builds the adapter over that list's
 * wrappers, so it relies on onAttach having run first. onResume shows the cached state and then
 * fetches the list again. Relationship events registered in onViewCreated refresh the rows through
 * a main-thread handler, and the listener is removed in onDestroyView.
 */
package com.lanbebex.steel.im.contact;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbebex.imcore.IMAccount;
import com.lanbebex.imcore.channel.event.IWxCallback;
import com.lanbebex.imcore.lib.model.contact.ApplyFriendList;
import com.lanbebex.imcore.lib.presenter.contact.ContactManager;
import com.lanbebex.steel.R;
import com.lanbebex.steel.libutils.view.Titlebar;

import java.util.List;

public class NewFriendsFragment extends Fragment {
    private Context mContext;
    private View view;

    private Titlebar titlebar;
    private RecyclerView recyclerView;
    private RelativeLayout emptyView;

    /**
     * Bound to the main looper so that callbacks arriving on other threads can post adapter
     * updates onto the UI thread.
     */
    private Handler uiHandler = new Handler(Looper.getMainLooper());

    private ApplyFriendList applyFriendList;
    private NewFriendsAdapter newFriendsAdapter;
    private ContactManager contactManager;
    private IMAccount imAccount;

    private ContactManager.IRelationShipChanged iRelationShipChanged;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        imAccount = IMAccount.getInstance();
        contactManager = imAccount.getContactManager();
        // Read here so that onCreateView, which runs after onAttach, can build the adapter from
        // it.
        applyFriendList = contactManager.getApplyFriendList();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.new_friends_fragment, null);
        titlebar = (Titlebar) view.findViewById(R.id.title_bar);
        titlebar.setTitle(mContext.getResources().getString(R.string.new_friends));
        recyclerView = (RecyclerView) view.findViewById(R.id.new_friends);
        // The adapter keeps this list object, and later notify calls redraw whatever it holds at
        // that moment.
        List<ApplyFriendList.ApplyWrapper> list = applyFriendList.getWrapperList();
        emptyView = (RelativeLayout) view.findViewById(R.id.empty_view);
        newFriendsAdapter = new NewFriendsAdapter(mContext, list);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(newFriendsAdapter);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        registerRelationshipChangeListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a non-null, empty list shows the placeholder; a null list falls through to showing
        // the RecyclerView.
        if (applyFriendList.getWrapperList() != null && applyFriendList.getWrapperList().size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            TextView tvEmpty = emptyView.findViewById(R.id.tv_empty);
            tvEmpty.setText(getString(R.string.text_no_friend));
        } else {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
        contactManager.getApplyList(new IWxCallback() {
            @Override
            public void onSuccess(Object... result) {
                // result[0] is checked by type, so any other payload is ignored.
                if (result[0] instanceof ApplyFriendList) {
                    ApplyFriendList applyFriendList = (ApplyFriendList) result[0];
                    // Replaces the cached field, which onPause reads later.
                    NewFriendsFragment.this.applyFriendList = applyFriendList;
                    newFriendsAdapter.notifyDataSetChanged();
                    List<ApplyFriendList.ApplyWrapper> list = NewFriendsFragment.this.applyFriendList.getWrapperList();
                    // Only a non-empty result hides the placeholder, and an empty one leaves the
                    // visibility set above. The first wrapper's dateline is reported as the last
                    // read time.
                    if (list != null && list.size() > 0) {
                        emptyView.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        contactManager.uploadLastReadTime(list.get(0).getDateline());
                    }
                }
            }

            @Override
            public void onError(int errCode, String desc) {

            }

            @Override
            public void onProgress(int progress) {

            }
        });
    }

    /**
     * Runs on every onViewCreated, but the listener object is made only once for each fragment
     * instance, so the same object is registered each time.
     */
    private void registerRelationshipChangeListener() {
        if (iRelationShipChanged == null) {
            iRelationShipChanged = new ContactManager.IRelationShipChanged() {
                @Override
                public void agreed(String memberId) {
                    // Every event only redraws the current list on the main thread; the member id
                    // and apply content are not used.
                    notifyDataSetChangedOnUiThread();
                }

                @Override
                public void received(String memberId, String applyContent) {
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            newFriendsAdapter.notifyDataSetChanged();
                        }
                    });
                }

                @Override
                public void delete(String memberId) {
                    notifyDataSetChangedOnUiThread();
                }

                @Override
                public void deleteFromOther(String memberId) {
                    notifyDataSetChangedOnUiThread();
                }

                @Override
                public void agreedFromOther(String memberId) {
                    notifyDataSetChangedOnUiThread();
                }
            };
        }
        contactManager.registerRelationShipChangeListener(iRelationShipChanged);
    }

    /**
     * Posting to uiHandler keeps notifyDataSetChanged on the main thread, whichever thread raised
     * the event.
     */
    private void notifyDataSetChangedOnUiThread() {
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                newFriendsAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // As in onResume, a null list is skipped here.
        if (applyFriendList.getWrapperList() != null && applyFriendList.getWrapperList().size() > 0) {
            // Reports the first wrapper's dateline again on leaving, so requests that arrived
            // while the screen was open are also marked as read.
            contactManager.uploadLastReadTime(applyFriendList.getWrapperList().get(0).getDateline());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check skips views that were destroyed before a listener was ever created.
        if (iRelationShipChanged != null) {
            //注销好友关系变化监听
            contactManager.unregisterRelationShipChangeListener(iRelationShipChanged);
        }
    }
}
