/*
 * Shows which Alipay account is bound to the logged-in user and lets an unbound user bind one.
 * onCreate finds the views, then initData loads the login key and account and calls
 * updateBindInfo, which queries the binding and fills the buyer and seller cards according to
 * main-account status and whether the binding is a seller's. An unbound card's BindClickListener
 * fetches a signed auth string, runs the SDK's AuthTask off the UI thread, posts the result back
 * and saves the auth code, refreshing the cards when it succeeds. The customer-service number
 * opens a bottom sheet whose options both place a phone call once permission is granted.
 */
package com.lanbebex.steel.mine;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alipay.sdk.app.AuthTask;
import com.lanbebex.steel.R;
import com.lanbebex.steel.im.net.ImNetService;
import com.lanbebex.steel.im.net.NetConfig;
import com.lanbebex.steel.libutils.BaseActivity;
import com.lanbebex.steel.libutils.model.AuthResult;
import com.lanbebex.steel.libutils.model.BaseModelIM;
import com.lanbebex.steel.libutils.net.BaseCallbackIMV2;
import com.lanbebex.steel.libutils.net.NetEngineFactory;
import com.lanbebex.steel.libutils.thread.AsyncUtils;
import com.lanbebex.steel.libutils.thread.ConcurrentManager;
import com.lanbebex.steel.libutils.utils.AccountHelper;
import com.lanbebex.steel.libutils.utils.ToastUtil;
import com.lanbebex.steel.libutils.utils.UiHandler;
import com.lanbebex.steel.libutils.utils.WuageSecurityManager;
import com.lanbebex.steel.libview.pickerview.widget.IosBottomDialog;
import com.lanbebex.steel.mine.model.AlipayBindedModel;
import com.lanbebex.steel.mine.view.BindAliCard;
import com.umeng.analytics.dplus.UMADplus;

import java.util.Map;

import retrofit2.Call;

public class BindAlipayActivity extends BaseActivity {

    private static final String ROLE_BUYER = "BUYER";
    private static final String ROLE_SELLER = "SELLER";
    /**
     * Set to the buyer card, so a main account's single card is always the buyer card.
     */
    private BindAliCard bsBindAliCard;
    private String role;
    private ImNetService imNetService;
    private AccountHelper.Account account;
    /**
     * Read once in initData and sent with every request made here.
     */
    private String loginKey;
    private BindAliCard buyerBindAliCard;
    private BindAliCard sellerBindAliCard;
    private TextView callCustomService;

    @Override
    protected void handleTitleBarEvent(int eventId) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bindalipay);

        initView();
        // Must follow initView, because updateBindInfo's callback writes into the cards found
        // there.
        initData();
    }

    private void initView() {
        buyerBindAliCard = findViewById(R.id.buyer_card);
        sellerBindAliCard = findViewById(R.id.seller_card);
        bsBindAliCard = buyerBindAliCard;
        callCustomService = findViewById(R.id.phone_num);
        callCustomService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both options call doCall; the second option's label is the phone number text
                // itself.
                new IosBottomDialog.Builder(BindAlipayActivity.this)
                        .setUseCustomStyle(R.style.commit_order_dialog)
                        .addOption(BindAlipayActivity.this.getResources().getString(R.string.phone_call_), BindAlipayActivity.this.getResources().getColor(R.color.common_text), new IosBottomDialog.OnOptionClickListener() {
                            @Override
                            public void onOptionClick() {
                                doCall();
                            }
                        }).addOption(callCustomService.getText().toString(), BindAlipayActivity.this.getResources().getColor(R.color.common_blue), new IosBottomDialog.OnOptionClickListener() {
                    @Override
                    public void onOptionClick() {
                        doCall();
                    }
                }).create().show();
            }
        });
    }

    private void doCall() {
        // The call starts only inside the granted callback; a denial does nothing.
        WuageSecurityManager.getInstance().requestPermission(this, Manifest.permission.CALL_PHONE, new WuageSecurityManager.RequestPermissionCallBack() {
            @Override
            @SuppressLint("MissingPermission")
            public void onPermissionGranted() {
                try {
                    // Dials whatever text the number view shows, prefixed with "tel:".
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + callCustomService.getText()));
                    startActivity(intent);
                } catch (SecurityException e) {
                    WuageSecurityManager.getInstance().showRemindDialog(BindAlipayActivity.this, Manifest.permission.CALL_PHONE, null);
                    e.printStackTrace();
                }
            }

            @Override
            public void onPermissionDenied() {

            }
        });
    }

    private void initData() {
        AccountHelper accountHelper = AccountHelper.getInstance(this);
        loginKey = accountHelper.getAppLoginKey();
        account = accountHelper.getAccount();
        imNetService = NetEngineFactory.getService(ImNetService.class);

        updateBindInfo();
    }

    /**
     * Called at start-up and again after a bind attempt, so it redraws both cards from the server
     * state each time.
     */
    private void updateBindInfo() {
        Call<BaseModelIM<AlipayBindedModel>> queryAliBindCall = imNetService.queryAlipayBind(NetConfig.QUERY_ALIBIND, loginKey);

        queryAliBindCall.enqueue(new BaseCallbackIMV2<BaseModelIM<AlipayBindedModel>, AlipayBindedModel>() {
            @Override
            public void onSuccess(AlipayBindedModel body) {
                // A null body means no binding exists yet, handled in the else branch.
                if (body != null) {

                    // Main accounts get one card: the seller card is hidden and the binding shows
                    // on the buyer card.
                    if (account != null && account.isMainAccount()) {
                        sellerBindAliCard.setVisibility(View.GONE);
                        buyerBindAliCard.setBindContent(body.getAvatar(), body.getNickName(), body.getAlipayUserId(), getString(R.string.bind_alipay_bshint));
                    } else {
                        // A seller binding goes on the seller card and leaves the buyer card
                        // bindable under role "buyer"; otherwise the buyer card shows the binding
                        // and the seller card stays unbound with a null click listener, so it
                        // cannot start a bind.
                        if (body.isSeller()) {
                            buyerBindAliCard.setUnBindContent(getString(R.string.buyer_ano), getString(R.string.buyer_hint), new BindClickListener("buyer"));
                            sellerBindAliCard.setBindContent(body.getAvatar(), body.getNickName(), body.getAlipayUserId(), getString(R.string.bind_alipay_sellerhint));
                        } else {
                            buyerBindAliCard.setBindContent(body.getAvatar(), body.getNickName(), body.getAlipayUserId(), getString(R.string.bind_alipay_buyerhint));
                            sellerBindAliCard.setUnBindContent(getString(R.string.seller_ano), getString(R.string.seller_hint), null);
                        }

                    }
                } else {
                    if (account != null && account.isMainAccount()) {
                        sellerBindAliCard.setVisibility(View.GONE);
                        // Role "" is sent for a main account's bind, with null texts on the card.
                        bsBindAliCard.setUnBindContent(null, null, new BindClickListener(""));
                    } else {
                        buyerBindAliCard.setUnBindContent(getString(R.string.buyer_ano), getString(R.string.buyer_hint), new BindClickListener("buyer"));
                        sellerBindAliCard.setUnBindContent(getString(R.string.seller_ano), getString(R.string.seller_hint), null);
                    }
                }
            }
        });
    }

    /**
     * Each click runs three steps in turn: fetch a signed auth string, authorise with it, then
     * save the auth code under role.
     */
    private class BindClickListener implements View.OnClickListener {

        /**
         * Sent as the role argument of saveAlipayUserInfo; the callers here pass "buyer" or "".
         */
        private String role;

        public BindClickListener(String role) {
            this.role = role;
        }

        @Override
        public void onClick(View v) {
            Call<BaseModelIM<String>> aliAuthSignCall = imNetService.getAliAuthSign(NetConfig.GET_ALIAUTH_SIGN, loginKey);
            aliAuthSignCall.enqueue(new BaseCallbackIMV2<BaseModelIM<String>, String>() {
                @Override
                public void onSuccess(final String body) {
                    // An empty sign string ends the click with no message.
                    if (!TextUtils.isEmpty(body)) {
                        // authV2 runs on a ConcurrentManager worker at LOW_IO rather than on the
                        // UI thread, and its result map is posted back through UiHandler before
                        // any view or network work.
                        ConcurrentManager.getInsance().execute(new Runnable() {
                            @Override
                            public void run() {
                                AuthTask authTask = new AuthTask(BindAlipayActivity.this);
                                final Map<String, String> result = authTask.authV2(body, true);
                                UiHandler.get().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        AuthResult authResult = new AuthResult(result, true);
                                        String resultStatus = authResult.getResultStatus();

                                        // 判断resultStatus 为“9000”且result_code 为“200”
                                        if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                                            // The auth code is saved only after both checks above
                                            // pass, with "app" as the fixed fourth argument.
                                            Call<BaseModelIM<Boolean>> call = imNetService.saveAlipayUserInfo(NetConfig.SAVE_ALIBINDUSERINFO, loginKey, role, "app", authResult.getAuthCode());
                                            call.enqueue(new BaseCallbackIMV2<BaseModelIM<Boolean>, Boolean>() {
                                                @Override
                                                public void onSuccess(Boolean body) {
                                                    ToastUtil.showToast(BindAlipayActivity.this, "绑定成功");
                                                    UMADplus.track(BindAlipayActivity.this, "支付宝绑定成功");
                                                    // Refreshing after a save turns the tapped card into
                                                    // a bound card.
                                                    updateBindInfo();
                                                }

                                                @Override
                                                public void onReqFailure(String errCode, String failReason, Boolean body) {
                                                    // The base handling runs first; error code "3007"
                                                    // then also refreshes the cards, while other codes
                                                    // leave them unchanged.
                                                    super.onReqFailure(errCode, failReason, body);
                                                    if (TextUtils.equals(errCode, "3007")) {
                                                        updateBindInfo();
                                                    }
                                                }
                                            });
                                        } else if (!TextUtils.equals(resultStatus, "6001")) {
                                            // 其他状态值则为授权失败
                                            ToastUtil.showToast(BindAlipayActivity.this, "绑定失败", 0);
                                        }
                                    }
                                });
                            }
                        }, AsyncUtils.Business.LOW_IO);
                    }
                }
            });
        }
    }
}
