/*
 * Conversation list tab: it shows the IM conversation manager's list through a ConversationAdapter
 * and refreshes the view each time the manager reports a change. Pull-up loading asks the manager
 * for recent conversations and switches between the empty view and the list. A long press opens a
 * dialog to pin, unpin or delete; each change is applied locally, saved to the database, then sent
 * to the server, and a failed pin request reverts the local flag. On creation it may also prompt
 * the user to turn on system notifications.
 */
package com.lanbebex.steel.v2;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.lanbebex.imcore.IMAccount;
import com.lanbebex.imcore.channel.event.IWxCallback;
import com.lanbebex.imcore.conversation.ConversationManager;
import com.lanbebex.imcore.conversation.IYWConversationListener;
import com.lanbebex.imcore.lib.model.conversation.ConversationModel;
import com.lanbebex.imcore.lib.model.message.Message;
import com.lanbebex.imcore.lib.presenter.contact.ContactManager;
import com.lanbebex.imcore.lib.presenter.conversation.Conversation;
import com.lanbebex.imcore.util.CompareUtils;
import com.lanbebex.imcore.util.Constants;
import com.lanbebex.imcore.util.FriendInfoDataUtils;
import com.lanbebex.steel.R;
import com.lanbebex.steel.databinding.ConversationFragmentLayout2Binding;
import com.lanbebex.steel.im.adapter.ConversationAdapter;
import com.lanbebex.steel.im.chat.ChatActivity;
import com.lanbebex.steel.im.conversation.MessageDetectionActivity;
import com.lanbebex.steel.im.model.DeleteConversationModel;
import com.lanbebex.steel.im.model.TopSettingInfo;
import com.lanbebex.steel.im.net.ImNetService;
import com.lanbebex.steel.im.net.NetConfig;
import com.lanbebex.steel.libutils.BaseFragment;
import com.lanbebex.steel.libutils.data.SharePrefManager;
import com.lanbebex.steel.libutils.model.BaseModelIM;
import com.lanbebex.steel.libutils.net.BaseCallbackIM;
import com.lanbebex.steel.libutils.net.NetEngineFactory;
import com.lanbebex.steel.libutils.utils.AccountHelper;
import com.lanbebex.steel.libutils.utils.CommonDialogUtils;
import com.lanbebex.steel.photoalbum.utils.NotificationUtils;
import com.lanbebex.steel.v2.viewmodel.ConversationViewModel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;

/**
 * Registered as the refresh layout's listener in initView; load-more fetches recent conversations.
 */
public class ConversationFragment extends BaseFragment implements OnRefreshLoadMoreListener {

    private ConversationAdapter adapter;
    /**
     * Replaced in initView by the manager's getConversationList result; the adapter, the change
     * listener and the pin and delete handlers all read this one reference.
     */
    public List<Conversation> list = new ArrayList<>();

    private ConversationFragmentLayout2Binding binding;
    private ConversationViewModel viewModel;
    private FriendInfoDataUtils dataUtils;

    private ConversationManager conversationManager;
    private ContactManager contactManager;
    private SharePrefManager sharePrefManager;

    /**
     * 客服列表
     */
    private List<Conversation> serviceList = new ArrayList<>();

    /**
     * 推送、服务器结果、全部已读都在管理器的列表上改动（它已排好序），这里刷新界面
     */
    private IYWConversationListener conversationListener = new IYWConversationListener() {
        @Override
        public void onItemUpdated() {
            // Hides the empty view once there is something to show; an empty list leaves the
            // current visibility as it is.
            if (list.size() > 0) {
                removeEmptyHeadView();
            }
            adapter.notifyDataSetChanged();
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        conversationManager = IMAccount.getInstance().getConversationManager();
        contactManager = IMAccount.getInstance().getContactManager();

    }

    @Override
    public void onCreate(@Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharePrefManager = SharePrefManager.getDefaultInstance(getActivity());
        // The prompt appears only when notifications are off and the user has not cancelled it
        // before; tips_close_manually is set by the dialog's cancel button.
        if (!NotificationUtils.isNotificationEnabled(getActivity()) && !SharePrefManager.getDefaultInstance(getActivity()).getBoolean("tips_close_manually", false)) {
            showNotificationDialog();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.conversation_fragment_layout2, null, false);

        // The view model gets the binding and the manager from onAttach, so onAttach must have run
        // before this.
        binding.setViewModel(viewModel = new ConversationViewModel(container.getContext(), binding, conversationManager));
        initView(binding.getRoot());
        return binding.getRoot();
    }

    private void initView(View root) {

        // The adapter is created over this list, and later edits call notifyDataSetChanged instead
        // of passing a new list.
        list = IMAccount.getInstance().getConversationManager().getConversationList();
        serviceList = IMAccount.getInstance().getConversationManager().getServiceConversations();
        adapter = new ConversationAdapter(getActivity(), list);
        binding.conversationRV.setAdapter(adapter);
        binding.conversationRV.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.refreshLayout.setOnRefreshLoadMoreListener(this);
        // Added here and removed in onDestroyView, so updates stop once the view is gone.
        conversationManager.addListener(conversationListener);

        adapter.setOnItemClickListener(new ConversationAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final View view, int position, final Conversation conversation) {
                // The unread badge is hidden before any check, so it disappears even when no chat
                // opens.
                View ivUnread = view.findViewById(R.id.unread);
                ivUnread.setVisibility(View.GONE);
                final ConversationModel model = conversation.getConversationModel();
                Message message = model.getLastMessage();
                // A conversation with no last message does nothing on tap.
                if (null == message) return;
                // Taps are ignored when the last message came from the grab-helper system id;
                // otherwise ChatActivity opens with the member id, names and group flag.
                if (!Constants.SYSTEM_GRAB_HELPER_ID.equals(message.getFrom())) {
                    String targetId = model.getMemberId();
                    boolean isgroup = model.isGroup();
                    ChatActivity.startToChatActivity(getActivity(), targetId, model.getDisplayName(), model.getCompanyName(), false, isgroup);
                }
            }

            @Override
            public void onItemLongClick(int position, Conversation conversation) {
                showLongClickDialog(conversation);

            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with addListener in initView so a later update cannot reach this view's binding.
        conversationManager.removeListener(conversationListener);
    }

    private void showNotificationDialog() {
        CommonDialogUtils commonDialogUtils = new CommonDialogUtils(getActivity());
        commonDialogUtils.setShowMessage(false);
        commonDialogUtils.setCancelableOutSide(false);
        commonDialogUtils.setOkText("去设置");
        commonDialogUtils.setCancleText(getString(R.string.cancel_text));
        commonDialogUtils.showDialog("亲，您尚未开启龙腾旺旺的消息通知", "", new CommonDialogUtils.ClickListener() {
            @Override
            public void okClick() {
                // Going to setup does not set tips_close_manually, so the prompt can return on a
                // later onCreate if notifications are still off.
                Intent intent = new Intent(getActivity(), MessageDetectionActivity.class);
                ConversationFragment.this.startActivity(intent);
            }

            @Override
            public void cancelClick() {
                // The dismissal is remembered only while isFinished is false.
                if (!isFinished()) {
                    SharePrefManager.getDefaultInstance(ConversationFragment.this.getActivity()).putBoolean("tips_close_manually", true);
                }
            }
        });
    }

    @Override
    public void onRefresh(@NonNull @NotNull RefreshLayout refreshLayout) {
    }

    @Override
    public void onLoadMore(@NonNull @NotNull final RefreshLayout refreshLayout) {
        // Only the size of the result in result[0] is used; the screen itself reads this
        // fragment's list.
        conversationManager.getRecentConversation(new IWxCallback() {
            @Override
            public void onSuccess(Object... result) {
                // The callback can arrive after the fragment is detached; with no activity it
                // returns before touching any view.
                if (getActivity() == null) {
                    return;
                }
                refreshLayout.finishLoadMore();
                List<Conversation> list = (List<Conversation>) result[0];
                // A zero-size result shows the empty view and skips loadMissInfo.
                if (list.size() == 0) {
                    addEmptyHeadView();
                    return;
                }
                removeEmptyHeadView();
                // Covers every index of the current list, 0 through size - 1; with 5 conversations
                // that is 0 to 4.
                loadMissInfo(0, ConversationFragment.this.list.size() - 1);
            }

            @Override
            public void onError(int errCode, String description) {
                refreshLayout.finishLoadMore();
                // On error the empty view appears only if nothing is loaded yet, so an existing
                // list stays visible.
                if (ConversationFragment.this.list.size() == 0) {
                    addEmptyHeadView();
                }
            }

            @Override
            public void onProgress(int progress) {

            }
        });
    }

    /**
     * 加载缺失信息
     */
    private void loadMissInfo(int start, int end) {
        List<Conversation> tempList = new ArrayList<>();
        try {
            // End is inclusive: start 0 and end 4 visit five conversations.
            for (int i = start; i <= end; i++) {
                Conversation model = list.get(i);
                String memberId = model.getConversationModel().getMemberId();
                // 过滤客服等号
                if (Constants.SYSTEM_CUSTOMER_VISIT_ID.equals(memberId)) {
                    continue;
                }
                // 自动抢单小助手
                if (Constants.SYSTEM_GRAB_HELPER_ID.equals(memberId)) {
                    continue;
                }

                tempList.add(model);
            }

        } catch (Exception e) {

        }

    }

    /**
     * 绘制长按会话列表事件
     */
    private void showLongClickDialog(final Conversation conversation) {
        View view = View.inflate(getActivity(), R.layout.view_conversation_item_click, null);
        final Dialog dialog = new Dialog(getActivity(), R.style.customDialogStyle);

        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        TextView removeTopTv = (TextView) view.findViewById(R.id.remove_top);
        TextView deleteTv = (TextView) view.findViewById(R.id.delete);
        TextView nameTv = (TextView) view.findViewById(R.id.name);

        final ConversationModel conversationModel = conversation.getConversationModel();
        // The grab helper gets a fixed name from resources instead of its display name.
        if (Constants.SYSTEM_GRAB_HELPER_ID.equals(conversationModel.getMemberId())) {
            nameTv.setText(getResources().getString(R.string.grab_helper));
        } else {
            nameTv.setText(conversationModel.getDisplayName());
        }
        // The first action's label follows the current state: a pinned item offers unpin, any
        // other offers pin.
        if (conversationModel.isTop()) {
            removeTopTv.setText("取消置顶");
        } else {
            removeTopTv.setText("置顶");
        }

        removeTopTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Unpinning lets CompareUtils.sort put the item back in order; pinning moves it
                // straight to index 0, so the newest pin sits on top.
                if (conversationModel.isTop()) {
                    conversationModel.setTop(false);
                    CompareUtils.sort(list);
                } else {
                    conversationModel.setTop(true);
                    //先移除这个item,然后放置到最上面
                    list.remove(conversation);
                    list.add(0, conversation);
                }
                // The flag is flipped before the request so the new state is sent, and onFail can
                // flip it back.
                settingTopStatu(conversation);
                // The local state is saved to the database before the server answers.
                IMAccount.getInstance().getConversationManager().updateConversationDb(conversation);
                adapter.notifyDataSetChanged();
            }
        });

        deleteTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Removed from the manager and its database before the server request, so the
                // local removal does not wait on the network.
                IMAccount.getInstance().getConversationManager().deleteConversation(conversation);
                IMAccount.getInstance().getConversationManager().deleteConversationDb(conversation);
                deleteConversation(conversationModel);
                dialog.dismiss();
                if (list.size() == 0) {
                    addEmptyHeadView();
                }
                NotificationManager nm = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
                // Cancels the notification whose id is the member id's hashCode.
                nm.cancel(conversationModel.getMemberId().hashCode());
            }
        });
    }

    private void addEmptyHeadView() {
        // The empty view and the refresh layout are shown one at a time; removeEmptyHeadView does
        // the reverse.
        binding.emptyLayout.setVisibility(View.VISIBLE);
        binding.refreshLayout.setVisibility(View.GONE);
    }

    private void removeEmptyHeadView() {
        binding.emptyLayout.setVisibility(View.GONE);
        binding.refreshLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Sends 1 when pinned and 0 otherwise. On success it stores the server's topTime; on failure
     * it reverts the local toggle, stores it, re-sorts and refreshes the list.
     */
    private void settingTopStatu(final Conversation conversation) {
        final ConversationModel model = conversation.getConversationModel();
        ImNetService netService = NetEngineFactory.getService(ImNetService.class);
        Call<BaseModelIM<TopSettingInfo>> call = netService.settingTop(NetConfig.SET_TOPSTATU_URL, AccountHelper.getInstance(getActivity()).getAppLoginKey(), model.getConversationId(), model.isTop() ? 1 : 0);
        call.enqueue(new BaseCallbackIM<BaseModelIM<TopSettingInfo>, TopSettingInfo>() {
            @Override
            public void onSuccess(TopSettingInfo body) {
                // The server's topTime is set on the model only; the database write happened
                // before the request.
                model.setSetTopTime(body.topTime);
            }

            @Override
            public void onFail(String failReason) {
                super.onFail(failReason);
                if (model.isTop()) {
                    model.setTop(false);
                } else {
                    model.setTop(true);
                }
                // Re-sorting after the revert puts an unpinned item back among the others, or
                // lifts a re-pinned one.
                CompareUtils.sort(list);
                IMAccount.getInstance().getConversationManager().updateConversationDb(conversation);
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void deleteConversation(final ConversationModel model) {
        ImNetService netService = NetEngineFactory.getService(ImNetService.class);
        // The pin flag goes as 1 or 0, read from the model at delete time; onFail is not
        // overridden, so failures go to BaseCallbackIM.
        Call<BaseModelIM<DeleteConversationModel>> call = netService.deleteConversation(NetConfig.DELETE_CONVERSATION_URL, AccountHelper.getInstance(getActivity()).getAppLoginKey(), model.getConversationId(), model.isTop() ? 1 : 0);
        call.enqueue(new BaseCallbackIM<BaseModelIM<DeleteConversationModel>, DeleteConversationModel>() {
            @Override
            public void onSuccess(DeleteConversationModel body) {

            }
        });
    }

}
