/*
 * Shows the first-run guide: a four-page image pager with dot indicators, a one-time agreement
 * dialog, and buttons that lead into login. The main button asks the server for an A/B group and
 * stores it under LOGIN_OR_AB_TEST. It then either slides in the push-order panel (group "A") or
 * opens the web login, while the other two buttons open the web login or the SDK's no-password
 * login. onCreate must fill imageList before initView, because initView builds one page and one
 * dot per entry. Tapping the guide images repeatedly probes a test endpoint and, on HTTP 200,
 * opens a dialog that can launch a network switch screen.
 */
package com.lanbebex.steel.im.login;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.sdk.android.openaccount.OpenAccountSDK;
import com.alibaba.sdk.android.openaccount.ui.OpenAccountUIService;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lanbebex.steel.R;
import com.lanbebex.steel.im.net.ImNetService;
import com.lanbebex.steel.im.net.NetConfig;
import com.lanbebex.steel.im.utils.TrackUtil;
import com.lanbebex.steel.im.web.WebViewActivity;
import com.lanbebex.steel.libutils.BaseActivity;
import com.lanbebex.steel.libutils.data.SharePrefManager;
import com.lanbebex.steel.libutils.model.BaseModelIM;
import com.lanbebex.steel.libutils.net.BaseCallbackIMV2;
import com.lanbebex.steel.libutils.net.NetEngineFactory;
import com.lanbebex.steel.libutils.utils.LogUtil;
import com.lanbebex.steel.libutils.utils.UIUtils;
import com.lanbebex.steel.login.CustomNoPasswordLoginActivity;
import com.lanbebex.steel.login.LoginWebViewActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Call;

public class GuideActivity extends BaseActivity {

    /**
     * guidePageRl holds the pager screen and pushGuideRl the push-order panel that
     * changeToPushOrder slides in over it; the guide page's width sets the slide distance.
     */
    private View guidePageRl;
    private View pushGuideRl;
    private LinearLayout indicatorView;
    private ViewPager viewPager;
    /**
     * Drawable ids of the guide pages, filled by initData; its size drives the page count, the
     * number of dots and the indicator loop in onPageSelected.
     */
    private ArrayList<Integer> imageList = new ArrayList<>();
    /**
     * Inflated page views in the same order as imageList, handed to the adapter, which adds and
     * removes these same instances rather than creating new ones.
     */
    private List<View> itemList = new ArrayList<>();
    /**
     * Counts onPageSelected calls, so swiping back and forth adds one each time; the total is
     * reported when the push-order panel appears.
     */
    private int pageScrollAmount = 0;
    private int clickCount = 0;
    private long lastTime = 0;
    /**
     * The pending A/B request, kept in a field so the progress dialog's dismiss listener can
     * cancel it.
     */
    Call<BaseModelIM<String>> call;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        // initData must run before initView, which loops over imageList to build pages and dots.
        initData();
        initView();
        // The dialog appears over the guide on every launch until the user accepts it.
        showAgreementDialog();
    }

    private void showAgreementDialog() {
        boolean isAgreeAgreement = SharePrefManager.getInstance(this).getBoolean("is_agree_agreement", false);
        if (isAgreeAgreement)
            return;
        Dialog dialog = new Dialog(this);
        // Neither back nor outside taps close the dialog, so the accept button is the only way
        // out.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        View view = LayoutInflater.from(this).inflate(R.layout.layout_agreement, null);
        TextView agreementTv = (TextView) view.findViewById(R.id.agreement_content);
        String text = getResources().getString(R.string.read_agreement);
        SpannableString spannableString = new SpannableString(text);
        String agreement1 = "龙腾旺旺客户端服务协议";
        String agreement2 = "隐私政策";
        // Each phrase gets a color span and a clickable span over the same range. The range comes
        // from indexOf on the resource text, so that text must contain both phrases; if one is
        // missing the start is -1 and setSpan throws.
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.textColorPrimary))
                ,text.indexOf(agreement1),(text.indexOf(agreement1)+agreement1.length()),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new WebClickSpan("https://docs.corp.example/gzl/201812/t20181210_119879.html"),text.indexOf(agreement1),(text.indexOf(agreement1)+agreement1.length()),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.textColorPrimary))
                ,text.indexOf(agreement2),(text.indexOf(agreement2)+agreement2.length()),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new WebClickSpan("https://docs.corp.example/gzl/202002/t20200213_120742.html"),text.indexOf(agreement2),(text.indexOf(agreement2)+agreement2.length()),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreementTv.setText(spannableString);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpans.
        agreementTv.setMovementMethod(LinkMovementMethod.getInstance());
        view.findViewById(R.id.agree_agreement).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The flag is written only here, so leaving the app with the dialog still open
                // shows it again next time.
                SharePrefManager.getInstance(GuideActivity.this).putBoolean("is_agree_agreement", true);
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }

    private void initData() {
        imageList.add(R.drawable.guide1);
        imageList.add(R.drawable.guide2);
        imageList.add(R.drawable.guide3);
        imageList.add(R.drawable.guide4);
    }

    private void initView() {
        guidePageRl = findViewById(R.id.guide_page_rl);
        pushGuideRl = findViewById(R.id.push_order_rl);
        indicatorView = findViewById(R.id.indicator);
        viewPager = findViewById(R.id.viewpager);
        findViewById(R.id.login_btn).setOnClickListener(this);
        for (int i = 0; i < imageList.size(); i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.item_guide, null);
            SimpleDraweeView simpleDraweeView = view.findViewById(R.id.guide_img);
            simpleDraweeView.setImageURI("res://com.lanbebex.steel.im/" + imageList.get(i));
            itemList.add(view);
            ImageView imageView = new ImageView(this);
            // The first dot starts selected to match page 0, which the pager shows before any
            // onPageSelected call.
            if (i == 0) {
                imageView.setBackgroundResource(R.drawable.point_choose);
            } else {
                imageView.setBackgroundResource(R.drawable.point_normal);
            }
            // Each dot gets a fixed square size and a left gap from dimension resources, replacing
            // the wrap_content values.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            params.leftMargin = getResources().getDimensionPixelSize(R.dimen.point_padding);
            params.width = getResources().getDimensionPixelSize(R.dimen.point_size);
            params.height = getResources().getDimensionPixelSize(R.dimen.point_size);
            indicatorView.addView(imageView, params);
            simpleDraweeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    recordClick();
                }
            });
        }
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(new ViewpagerAdapter(itemList));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                pageScrollAmount++;
                // Re-styles every dot so only the one at the new position is selected; this relies
                // on indicatorView holding exactly one child per imageList entry, in page order.
                for (int i = 0; i < imageList.size(); i++) {
                    if (position == i) {
                        indicatorView.getChildAt(i).setBackgroundResource(R.drawable.point_choose);
                    } else {
                        indicatorView.getChildAt(i).setBackgroundResource(R.drawable.point_normal);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        findViewById(R.id.see_later).setOnClickListener(this);
        findViewById(R.id.push_order).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // login_btn goes through the A/B request, see_later goes straight to the web login,
            // and push_order opens the no-password login.
            case R.id.login_btn:
                loadABTest();
                break;
            case R.id.see_later:
                intoLoginActivity();
                break;
            case R.id.push_order:
                intoNormalLogin();
                break;
        }
    }

    @Override
    protected boolean isOnGestureBack(MotionEvent event) {
        return false;
    }

    @Override
    protected void handleTitleBarEvent(int eventId) {

    }

    private void intoLoginActivity() {
        // Logs the tap, opens the web login and closes the guide so back does not return to it.
        TrackUtil.track("注册登录页-开始使用-点击");
        LoginWebViewActivity.startLogin(this);
        finish();
    }

    private void intoNormalLogin() {
        OpenAccountUIService accountUIService =
                OpenAccountSDK.getService(OpenAccountUIService.class);
        // Shows the OpenAccount SDK's no-password login with the custom activity class and a
        // callback for the result; the guide itself finishes 200 ms later on the main thread.
        accountUIService.showNoPasswordLogin(GuideActivity.this,
                CustomNoPasswordLoginActivity.class, new WuageLoginCallBack());
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 200);
    }

    private void changeToPushOrder() {
        pushGuideRl.setVisibility(View.VISIBLE);
        // Slides the panel in from the right: translationX animates from the guide page's width to
        // 0 over 500 ms, e.g. 1080 px to 0 on a 1080 px wide page, while the guide page fades from
        // opaque to clear over the same time.
        ValueAnimator animator = ObjectAnimator.ofFloat(pushGuideRl, "TranslationX", guidePageRl.getWidth(), 0);
        animator.setDuration(500);
        animator.start();
        ValueAnimator alphaAnim = ObjectAnimator.ofFloat(guidePageRl, "alpha", 1, 0);
        alphaAnim.setDuration(500);
        alphaAnim.start();
        TrackUtil.guidePageScrollAmount(pageScrollAmount);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK result, whatever the request code, leads to the web login.
        if (resultCode == RESULT_OK) {
            intoLoginActivity();
        }
    }

    private void loadABTest() {
        final Dialog dialog = UIUtils.createProgressDialog(this, "");
        // Dismissing the progress dialog, whether by the user or by the callbacks, cancels the
        // request if it is still live.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (call != null) {
                    if (!call.isCanceled()) {
                        call.cancel();
                    }
                }
            }
        });
        dialog.show();
        ImNetService indexService = NetEngineFactory.getService(ImNetService.class);
        // The ANDROID_ID value read from Settings.System is sent as the device id for the A/B
        // request.
        String id = Settings.System.getString(getContentResolver(), Settings.System.ANDROID_ID);
        call = indexService.getLoginOrPushOrderTest(NetConfig.LOGIN_OR_PUSH_ORDER_TEST, id);
        call.enqueue(new BaseCallbackIMV2<BaseModelIM<String>, String>() {
            @Override
            public void onSuccess(String response) {
                // The group is stored before the destroyed check, so it is saved even after the
                // activity is gone; an empty reply is stored as "B".
                if (!TextUtils.isEmpty(response)) {
                    SharePrefManager.getDefaultInstance(GuideActivity.this).putString("LOGIN_OR_AB_TEST", response);
                }else {
                    SharePrefManager.getDefaultInstance(GuideActivity.this).putString("LOGIN_OR_AB_TEST", "B");
                }
                if (isActivityDestroyed()) {
                    return;
                }
                dialog.dismiss();
                // Only the exact reply "A" shows the push-order panel; null, empty or any other
                // value goes to the web login.
                if (response != null && "A".equals(response)) {
                    TrackUtil.track("新买家发询价引导页C-访问量");
                    changeToPushOrder();
                } else {
                    intoLoginActivity();
                }
            }

            @Override
            public void onFail(String errorCode, String errorMsg) {
                // A failed request also stores "B" and falls back to the web login.
                SharePrefManager.getDefaultInstance(GuideActivity.this).putString("LOGIN_OR_AB_TEST", "B");
                if (isActivityDestroyed()) {
                    return;
                }
                dialog.dismiss();
                intoLoginActivity();
            }
        });

    }

    // Hidden entry: enough taps on the guide images probe the test environment and open the switch dialog
    private void recordClick() {
        // With lastTime at 0 a tap only counts. lastTime moves only inside the else branch, so
        // while it stays 0 each tap adds one, and the eleventh tap (clickCount 11 > 10) fires the
        // probe. When lastTime holds a time, a tap more than 500 ms later counts and moves it,
        // while a quicker tap clears it to 0 without counting.
        if (lastTime == 0) {
            clickCount++;
        } else {
            long currentTime = System.currentTimeMillis();
            if (currentTime - lastTime > 500) {
                clickCount++;
                lastTime = currentTime;
            } else {
                lastTime = 0;
            }
        }
        // Both counters reset before the request, so the next series of taps starts from zero.
        if (clickCount > 10) {
            lastTime = 0;
            clickCount = 0;
            // A separate OkHttp client with a 2 s connect timeout, apart from the app's Retrofit
            // service.
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(2, TimeUnit.SECONDS).build();
            Request request = new Request.Builder()
                    .url("https://app.corp.example/steel/envtestopen")
                    .build();
            okHttpClient.newCall(request).enqueue(new Callback() {

                @Override
                public void onFailure(okhttp3.Call call, IOException e) {
                    LogUtil.i("devtag", "获取失败");
                }

                @Override
                public void onResponse(okhttp3.Call call, Response response)
                        throws IOException {
                    // Only HTTP 200 opens the dialog; the body is never read, and the response is
                    // closed whatever the code.
                    if (response != null) {
                        if (response.code() == 200) {
                            // OkHttp calls back on a background thread, so the dialog is posted to
                            // the UI thread and skipped if the activity is already destroyed or
                            // finishing.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (isActivityDestroyed() || isFinishing()) {
                                        return;
                                    }
                                    showNetDialog();
                                }
                            });

                        }
                        response.close();
                    }
                }
            });
        }

    }

    private void showNetDialog() {
        final Dialog dialog = new Dialog(this);
        View view = View.inflate(this, R.layout.change_net_dialog, null);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        final EditText inTv = view.findViewById(R.id.input);
        view.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The switch screen opens only when the typed text equals a fixed string. It is
                // resolved by the implicit action "change_net" with the default category, and
                // startActivity throws ActivityNotFoundException if nothing handles that action.
                if ("corp.example".equals(inTv.getText().toString())) {
                    Intent intent = new Intent("change_net");
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    startActivity(intent);
                }
            }
        });
        dialog.show();
    }

    private class ViewpagerAdapter extends PagerAdapter {
        private List<View> lists;

        public ViewpagerAdapter(List<View> lists) {
            this.lists = lists;
        }

        @Override
        public int getCount() {
            // The count comes from imageList, which matches lists because initView adds one view
            // per image.
            return imageList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are keyed by the view itself, since instantiateItem returns the view it added.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removing the cached view lets instantiateItem add the same instance again later;
            // with an offscreen limit of 1, at most the current page and its neighbors stay
            // attached.
            container.removeView(lists.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(lists.get(position));
            return lists.get(position);
        }
    }

    private class WebClickSpan extends ClickableSpan {
        private String url;

        public WebClickSpan(String url) {
            this.url = url;
        }

        @Override
        public void onClick(View widget) {
            // Opens the span's URL in the app's web view screen.
            WebViewActivity.startWebViewActivity(GuideActivity.this, url);
        }
    }
}
