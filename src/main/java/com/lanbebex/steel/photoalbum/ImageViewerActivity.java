/*
 * Shows one avatar image full screen and, in UPLOAD mode, also uploads a cropped local image as
 * the new avatar. Intent extras choose the mode, the account and the member id. initDataFromIntent
 * reads them on create and again on each onNewIntent, then hands display, dialogs and upload to
 * ImageViewerPresenter. updateView switches the title bar and window background only when the mode
 * changes.
 */
package com.lanbebex.steel.photoalbum;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lanbebex.steel.frescopluslib.util.DiskCacheUtil;
import com.lanbebex.steel.libutils.BaseActivity;
import com.lanbebex.steel.libutils.utils.AccountHelper;
import com.lanbebex.steel.libutils.view.Titlebar;
import com.lanbebex.steel.photoalbum.presenter.ImageViewerPresenter;
import com.lanbebex.steel.photoalbum.utils.UserInfoDataUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

/**
 * 图片查看页面
 */
public class ImageViewerActivity extends BaseActivity {
    private static final String CUSTEMOR_SERVICE_ID = "4ltrz1jr";

    /**
     * Intent extra keys read in initDataFromIntent; PicCropActivity fills FUNC, USER_INFO and
     * IMG_URL when it opens this screen.
     */
    public static final String USER_INFO = "user_info";
    public static final String FUNC = "func";
    public static final String IMG_URL = "img_url";
    public static final String MEMBER_ID = "member_id";

    private Titlebar titleBar;
    private TextView rightText;
    private AlertDialog dialog;
    private SimpleDraweeView mImage;
    private ImageViewerPresenter mImageViewerPresenter;
    private String mImageUri;
    private String mUpdatedUri;
    private String memberId;

    /**
     * The mode comes from the FUNC extra. UPLOAD previews IMG_URL and uploads it, while SHOW and
     * JUSTSHOW display the account's avatar. JUSTSHOW also hides the title bar, closes on tap and
     * hides the settings entry in the dialog.
     */
    public enum EFunc {
        UPLOAD, SHOW, JUSTSHOW,
    }

    /**
     * Null until the first updateView call; the click listeners read it to decide their behaviour.
     */
    private EFunc mEFunc = null;
    private boolean mIsVisitor = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imageviewer);
        initView();
    }

    /**
     * On a failed load, for example an empty avatar URL, a default icon is shown centred without
     * scaling up.
     */
    private void initDraweeHierarchy() {
        GenericDraweeHierarchy ghp = mImage.getHierarchy();
        Resources mResource = getResources();
        ghp.setFailureImage(mResource.getDrawable(R.drawable.chat_icon_customer_default), ScalingUtils.ScaleType.CENTER_INSIDE);
        mImage.setHierarchy(ghp);
    }

    private void initView() {
        titleBar = (Titlebar) findViewById(R.id.title_bar);
        titleBar.setTitle(getResources().getString(R.string.personage_header));
        titleBar.setTilteTextSize(18);
        titleBar.setTitleTextColor(R.color.title_text);
        titleBar.setTitleRightImage(R.drawable.threedot_icon_selector);
        titleBar.setRightClickListener(new Titlebar.TitleClick() {
            @Override
            public void titleClick() {
                // Settings are offered in every mode except JUSTSHOW.
                boolean isShowSetting = !(mEFunc == EFunc.JUSTSHOW);
                mImageViewerPresenter.showDialog(isShowSetting, memberId);
            }
        });

        mImage = (SimpleDraweeView) findViewById(R.id.img);
        // Must be created before initDataFromIntent, which calls dealUser and showImage on it.
        mImageViewerPresenter = new ImageViewerPresenter(this, mImage);

        mImage.setOnLongClickListener(new View.OnLongClickListener() {
            // 长按事件
            @Override
            public boolean onLongClick(View v) {
                boolean isShowSetting = !(mEFunc == EFunc.JUSTSHOW);
                mImageViewerPresenter.showDialog(isShowSetting, memberId);
                return true;
            }
        });

        mImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // 关闭页面
                if (mEFunc == null || !(mEFunc == EFunc.JUSTSHOW))
                    return;
                finish();
            }
        });

        // Runs last because it needs titleBar, mImage and the presenter already set up.
        initDataFromIntent(getIntent());
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        initDataFromIntent(intent);
    }

    private void initDataFromIntent(Intent dataIntent) {
        mUpdatedUri = dataIntent.getStringExtra(IMG_URL);
        AccountHelper.Account userInfo = (AccountHelper.Account) dataIntent.getSerializableExtra(USER_INFO);

        // The presenter derives memberId from the account; a non-empty MEMBER_ID extra overrides
        // it.
        memberId = mImageViewerPresenter.dealUser(userInfo);

        String id = dataIntent.getStringExtra(MEMBER_ID);
        if (!TextUtils.isEmpty(id)) {
            memberId = id;
        }

        // Without an account there is no avatar to show, so mImageUri is empty and the failure
        // image appears.
        if (userInfo == null) {
            mImageUri = "";
            mIsVisitor = true;
        } else {
            mUpdatedUri = dataIntent.getStringExtra(IMG_URL);
            mImageUri = userInfo.getAvatarUrl();
            mIsVisitor = userInfo.isTemp();
        }
        initDraweeHierarchy();

        String eFuncString = dataIntent.getStringExtra(FUNC);
        // A missing or empty FUNC extra falls back to JUSTSHOW.
        if (TextUtils.isEmpty(eFuncString))
            eFuncString = EFunc.JUSTSHOW.toString();
        EFunc eOldFunc = mEFunc;
        final EFunc eFunc = EFunc.valueOf(eFuncString);
        if (eFunc == null)
            return;
        // The mode is applied before loading, so the background and title bar are set when the
        // image appears.
        updateView(eFunc);
        switch (eFunc) {
            case UPLOAD:
                mImageViewerPresenter.showImage(mUpdatedUri);
                File file = new File(mUpdatedUri.substring("file://".length()));
                DiskCacheUtil.cache2Disk(mUpdatedUri, file);
                mImageViewerPresenter.getOssTokenAndUpload(file, new ImageViewerPresenter.UpdateAvatarCallBack() {
                    @Override
                    public void onSuccess(String newUrl) {
                        DiskCacheUtil.getFileFromDiskCache(newUrl);
                        String originUrl;
                        AccountHelper.Account account = mImageViewerPresenter.getUserInfo();
                        if (account != null) {
                            originUrl = account.getAvatarUrl();
                            account.setAvatarUrl(newUrl);
                            UserInfoDataUtils.updataPhoto(ImageViewerActivity.this, memberId, account, originUrl);
                        }
                        MobclickAgent.onEvent(getApplicationContext(), "change_portrait_event");
                    }

                    @Override
                    public void onFailure() {
                        // On failure the preview reverts to the old avatar; with no account, the
                        // empty URI shows the failure image.
                        if (TextUtils.isEmpty(mImageUri))
                            mImageUri = "";
                        mImageViewerPresenter.showImage(mImageUri);
                    }
                });
                break;
            case SHOW:
            case JUSTSHOW:
                mImageViewerPresenter.showImage(mImageUri);
                break;
            default:
                break;
        }
    }

    private void updateView(final EFunc eFunc) {
        // A repeated mode, for example a second UPLOAD intent, returns early, so the window is not
        // restyled.
        if (mEFunc != null && mEFunc == eFunc) return;
        mEFunc = eFunc;
        if (!(EFunc.JUSTSHOW == mEFunc)) {
            titleBar.setVisibility(View.VISIBLE);
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F5F5F5")));
        } else {
            titleBar.setVisibility(View.GONE);
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#000000")));
        }

        // Set on each mode change, after the background.
        getWindow().setWindowAnimations(R.style.zoon_enter_zoom_out_ani_style);
    }

    @Override
    protected void handleTitleBarEvent(int eventId) {

    }
}
