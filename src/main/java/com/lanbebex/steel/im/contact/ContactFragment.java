package com.lanbebex.steel.im.contact;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.lanbebex.imcore.IMAccount;
import com.lanbebex.imcore.channel.event.IWxCallback;
import com.lanbebex.imcore.lib.model.contact.Contact;
import com.lanbebex.imcore.lib.presenter.contact.ContactManager;
import com.lanbebex.imcore.util.ContactCompareUtils;
import com.lanbebex.steel.R;
import com.lanbebex.steel.im.conversation.SearchActivity;
import com.lanbebex.steel.im.utils.TrackUtil;
import com.lanbebex.steel.im.widget.BladeView;
import com.lanbebex.steel.im.widget.CommonImageTexCard;
import com.lanbebex.steel.libutils.BaseFragment;
import com.lanbebex.steel.libutils.utils.Utils;
import com.lanbebex.steel.libutils.view.Titlebar;
import com.lanbebex.steel.v2.UserInfoActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Friend list with a search header, a new-friends card with unread count, and a letter index that
 * jumps through the list.
 */
public class ContactFragment extends BaseFragment {
    private TextView selectTv;
    private RecyclerView.LayoutManager mLayoutManager;

    private LRecyclerViewAdapter lRecyclerViewAdapter;
    private LRecyclerView lRecyclerView;
    private FriendContactsAdapter friendContactsAdapter;
    private BladeView bladeView;
    private List<Contact> contactList;

    private CommonImageTexCard commonImageTexCard;
    private ContactManager contactManager;
    private IMAccount imAccount;
    private Context mContext;
    private Titlebar titlebar;
    private View headView;

    /**
     * Bound to the main looper, so posts from callbacks on other threads still touch views on the
     * main thread.
     */
    private Handler uiHandler = new Handler(Looper.getMainLooper());
    private ContactManager.IApplyListUnreadChangeListener applyListUnreadChangeListener;
    private ContactManager.IRelationShipChanged relationShipChangedListener;


    /**
     * The IM account and its contact manager are taken once, when the fragment is built.
     */
    public ContactFragment() {
        imAccount = IMAccount.getInstance();
        contactManager = imAccount.getContactManager();
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The friend list is reloaded each time the view is asked for, even when an earlier view
        // is reused.
        initData();
        // A view has one parent at a time, so a view kept from an earlier pass is detached before
        // being returned again; a kept view with no parent is inflated anew.
        if (view != null && view.getParent() != null) {
            ViewGroup parentView = (ViewGroup) view.getParent();
            parentView.removeView(view);
        } else {
            view = inflater.inflate(R.layout.fragment_contact, null);
            lRecyclerView = view.findViewById(R.id.friend_list_view);
            titlebar = view.findViewById(R.id.title_bar);
            titlebar.setTitle("我的好友");
            titlebar.setTitleRightImage(R.drawable.snack_icon_account_add);
            titlebar.setDividerLineShow(false);
            titlebar.setRightClickListener(
                    new Titlebar.TitleClick() {
                        @Override
                        public void titleClick() {
                            TrackUtil.contactAddClick();
                            startActivity(new Intent(
                                    getActivity(), AddContactActivity.class));
                        }
                    });

            selectTv = view.findViewById(R.id.select_text);
            initBladView();
            initRecycleView();
        }
        return view;
    }

    public void initData() {

        contactList = contactManager.getFriendList();
    }

    private void initBladView() {

        bladeView = view.findViewById(R.id.blade_view);
        bladeView.setOnItemClickListener(
                new BladeView.OnBladeViewOpListener() {
                    @Override
                    public void onItemClick(String s) {
                        // Sliding over the letter already shown does nothing, so the list is not
                        // scrolled again for the same letter.
                        if (s.equals(selectTv.getText().toString()) && selectTv.getVisibility() == View.VISIBLE) {
                            return;
                        }
                        for (int i = 0; i < contactList.size(); i++) {
                            // Removing the pending hide first keeps the letter overlay up while
                            // the user keeps sliding; it hides 300 ms after the last touch.
                            if (hideText != null) {
                                handler.removeCallbacks(hideText);
                            }
                            selectTv.setText(s);
                            selectTv.setVisibility(View.VISIBLE);
                            handler.postDelayed(hideText, 300);
                            // "#" jumps to the first contact whose first character is not a Latin
                            // letter.
                            if (s.equals("#")) {
                                if (!contactList.get(i).getFirstChar().matches("[a-zA-Z]+")) {
                                    ((LinearLayoutManager) lRecyclerView.getLayoutManager())
                                            .scrollToPositionWithOffset(i + 3, 0);
                                    return;
                                }
                            } else {
                                // Letters match case-insensitively, so "A" finds a contact whose
                                // first character is "a".
                                if (s.equalsIgnoreCase(contactList.get(i).getFirstChar())) {
                                    ((LinearLayoutManager) lRecyclerView.getLayoutManager())
                                            .scrollToPositionWithOffset(i + 3, 0);
                                    return;
                                }
                            }
                        }
                    }

                    @Override
                    public void onUp() {
                    }
                });
    }

    /**
     * Bound to the looper of the thread that builds the fragment.
     */
    Handler handler = new Handler();

    Runnable hideText =
            new Runnable() {
                @Override
                public void run() {
                    selectTv.setVisibility(View.GONE);
                }
            };

    private void initRecycleView() {
        friendContactsAdapter = new FriendContactsAdapter(mContext, contactList);
        lRecyclerViewAdapter = new LRecyclerViewAdapter(mContext, friendContactsAdapter);
        lRecyclerViewAdapter.setPullRefreshEnabled(false);

        // Headers show in the order added: search box first, new-friends card second.
        initHeadView();
        lRecyclerViewAdapter.addHeaderView(headView);

        initNewFriendCardView();
        lRecyclerViewAdapter.addHeaderView(commonImageTexCard);

        lRecyclerView.setAdapter(lRecyclerViewAdapter);
        mLayoutManager = new LinearLayoutManager(getActivity());
        lRecyclerView.setLayoutManager(mLayoutManager);
        lRecyclerViewAdapter.setOnItemClickListener(
                new OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        if (isFinished()) {
                            return;
                        }
                        // position is used as a direct index into contactList.
                        if (contactList != null && contactList.get(position) != null) {
                            UserInfoActivity.startToUseInfoActivity(getActivity(),
                                    contactList.get(position).getMemberId());
                        }
                    }

                    @Override
                    public void onItemLongClick(View view, int position) {
                    }
                });
        lRecyclerView.setLScrollListener(
                new LRecyclerView.LScrollListener() {
                    @Override
                    public void onRefresh() {
                    }

                    @Override
                    public void onScrollUp() {
                    }

                    @Override
                    public void onScrollDown() {
                    }

                    @Override
                    public void onBottom() {
                    }

                    @Override
                    public void onScrolled(int distanceX, int distanceY) {
                        // The title divider shows once the list has scrolled at least one
                        // search-header height, and hides again above that.
                        if (distanceY >= headView.getHeight()) {
                            titlebar.setDividerLineShow(true);
                        } else {
                            titlebar.setDividerLineShow(false);
                        }
                    }
                });
    }

    private void initNewFriendCardView() {
        commonImageTexCard = new CommonImageTexCard(mContext);
        commonImageTexCard.setContent(mContext.getResources().getString(R.string.new_friends));
        commonImageTexCard.setBackgroundColor(Color.parseColor("#ffffff"));
        RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, Utils.dp2Px(72));
        commonImageTexCard.setLayoutParams(layoutParams);
        commonImageTexCard.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TrackUtil.contactNewFriendClick();
                        Intent intent = new Intent(mContext, NewFriendsActivity.class);
                        startActivity(intent);
                    }
                });
    }

    private void initHeadView() {
        headView =
                LayoutInflater.from(mContext).inflate(R.layout.search_top_layout, null);

        TextView searchText = headView.findViewById(R.id.search_text);
        searchText.setText(mContext.getResources().getString(R.string.search));

        headView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TrackUtil.contactSearchClick();
                        SearchActivity.starActivity(
                                ContactFragment.this.getActivity(), "from_friend", "");
                    }
                });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Paired with registerContactListener in onResume; new listener objects are made on each
     * resume, so each pause must drop the last ones.
     */
    @Override
    public void onPause() {
        super.onPause();
        contactManager.unregApplyListChangeListener(applyListUnreadChangeListener);
        contactManager.unregisterRelationShipChangeListener(relationShipChangedListener);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Must come first: it creates applyListUnreadChangeListener, which is called two lines
        // below.
        registerContactListener();
        // Sorts and shows the cached list at once, before the fresh list arrives.
        if (contactList != null && contactList.size() > 0) {
            ContactCompareUtils.sort(contactList);
            lRecyclerViewAdapter.notifyDataSetChanged();
        }

        // Fills the unread badge right away instead of waiting for the next change event.
        applyListUnreadChangeListener.unreadChanged(contactManager.getApplyListUnreadCount());

        contactManager.getFriendList(new IWxCallback() {
            @Override
            public void onSuccess(Object... result) {
                if (result != null && result.length > 0) {
                    // The fresh list replaces contactList and is sorted before the refresh is
                    // posted to the main thread.
                    contactList = (ArrayList<Contact>) result[0];
                    ContactCompareUtils.sort(contactList);
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            lRecyclerViewAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }

            // On error the cached list shown above stays as it is.
            @Override
            public void onError(int code, String info) {
            }

            @Override
            public void onProgress(int progress) {
            }
        });
    }

    /**
     * Relationship events can arrive off the main thread, so the refresh is posted through
     * uiHandler.
     */
    private void notifyDataSetChangedOnUiThread() {
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                lRecyclerViewAdapter.notifyDataSetChanged();
            }
        });
    }

    private void registerContactListener() {
        // No listeners are made once the fragment is finished.
        if (isFinished()) {
            return;
        }

        applyListUnreadChangeListener = new ContactManager.IApplyListUnreadChangeListener() {
            @Override
            public void unreadChanged(final int unreadCount) {
                // The check is repeated because the callback can arrive after the fragment has
                // finished.
                if (!isFinished()) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The count goes to the card as text, for example 3 becomes "3".
                            commonImageTexCard.setUnread(unreadCount + "");
                        }
                    });
                }
            }
        };

        // Any change in a relationship, either way, only triggers a redraw; the list itself is not
        // reloaded here.
        relationShipChangedListener = new ContactManager.IRelationShipChanged() {
            @Override public void agreed(String memberId) {
                notifyDataSetChangedOnUiThread();
            }

            @Override public void received(String memberId, String applyContent) {
                notifyDataSetChangedOnUiThread();
            }

            @Override public void delete(String memberId) {
                notifyDataSetChangedOnUiThread();
            }

            @Override public void deleteFromOther(String memberId) {
                notifyDataSetChangedOnUiThread();
            }

            @Override public void agreedFromOther(String memberId) {
                notifyDataSetChangedOnUiThread();
            }
        };
        contactManager.registerRelationShipChangeListener(relationShipChangedListener);
        contactManager.regApplyListChangeListener(applyListUnreadChangeListener);
    }
}
