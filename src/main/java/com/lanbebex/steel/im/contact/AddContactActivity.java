/*
 * Builds the add-contact screen as a hub of entry points: search, the user's own QR code, scanning
 * a QR code, importing phone contacts and inviting friends through a share sheet. Each tap first
 * records a tracking event and then opens the matching activity. Phone contacts open only after
 * the contacts read permission is confirmed or granted. The share flow keeps its ShareUtil in a
 * field so that onPause can close its dialog. Activity results are forwarded to the share library.
 */
package com.lanbebex.steel.im.contact;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lanbebex.steel.R;
import com.lanbebex.steel.im.adapter.ShareAdapter;
import com.lanbebex.steel.im.mine.MyBarCodeActivity;
import com.lanbebex.steel.im.qrcode.ScanQRCodeActivity;
import com.lanbebex.steel.im.utils.ShareUtil;
import com.lanbebex.steel.im.utils.TrackUtil;
import com.lanbebex.steel.libutils.BaseActivity;
import com.lanbebex.steel.libutils.utils.UIUtils;
import com.lanbebex.steel.libutils.utils.WuageSecurityManager;
import com.lanbebex.steel.libutils.view.Titlebar;
import com.umeng.socialize.UMShareAPI;

/**
 * @Describe 添加联系人界面
 */

public class AddContactActivity extends BaseActivity {
    public static final String TAG = AddContactActivity.class.getSimpleName();
    /**
     * Null until the user picks a share target; replaced by a new instance on each pick, so
     * onPause only closes the most recent one.
     */
    private ShareUtil shareUtil;

    @Override
    protected void handleTitleBarEvent(int eventId) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_contact);
        // The layout must be set before initView, because initView looks up its views by id.
        initView();
    }

    private void initView() {
        Titlebar titleBar = findViewById(R.id.title_bar);

        titleBar.setTitle(getString(R.string.add_contact));
        findViewById(R.id.search_box).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TrackUtil.addContactSearch();
                startActivity(new Intent(AddContactActivity.this, SearchFriendActivity.class));
            }
        });

        findViewById(R.id.my_qrcode_card).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TrackUtil.addContactMyQrcode();
                Intent i = new Intent(AddContactActivity.this, MyBarCodeActivity.class);
                startActivity(i);
            }
        });

        findViewById(R.id.scan_qrcode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TrackUtil.addContactScanQrcode();
                Intent i = new Intent(AddContactActivity.this, ScanQRCodeActivity.class);
                startActivity(i);
            }
        });


        findViewById(R.id.phone_contacts).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrackUtil.addContactPhoneContacts();

                // Checks the permission first so a user who already granted it goes straight to
                // the contacts list without a request round trip.
                if (!WuageSecurityManager.getInstance().isPermissionGranted(
                        AddContactActivity.this, Manifest.permission.READ_CONTACTS)) {
                    WuageSecurityManager.getInstance().requestPermission(
                            AddContactActivity.this,
                            Manifest.permission.READ_CONTACTS,
                            new WuageSecurityManager.RequestPermissionCallBack() {
                                @Override
                                public void onPermissionGranted() {
                                    Intent i = new Intent(AddContactActivity.this, PhoneContactsActivity.class);
                                    startActivity(i);
                                }

                                @Override
                                public void onPermissionDenied() {
                                    WuageSecurityManager.getInstance().showRemindDialog(AddContactActivity.this, Manifest.permission.READ_CONTACTS, null);
                                }
                            });
                } else {
                    Intent i = new Intent(AddContactActivity.this, PhoneContactsActivity.class);
                    startActivity(i);
                }
            }
        });

        findViewById(R.id.invite_friend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareDialog();
            }
        });
    }

    /**
     * Builds a new bottom sheet on every tap, so no dialog or adapter state carries over between
     * invitations.
     */
    private void showShareDialog() {
        BottomSheetDialog dialog = new BottomSheetDialog(this);
        dialog.setContentView(R.layout.umeng_share_options_menu);
        RecyclerView recyclerView = dialog.findViewById(R.id.share_recyclerView);


        // Three columns, so for example six share targets lay out as two rows of three.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        ShareAdapter shareAdapter = new ShareAdapter(this);
        recyclerView.setAdapter(shareAdapter);
        shareAdapter.setShareItemClick(new ShareAdapter.ShareItemClick() {
            @Override
            public void itemClick(ShareAdapter.ShareItem shareItem) {
                // Dismisses the sheet before sharing, so it is not left behind the share UI.
                UIUtils.dismissDialogSafely(dialog);

                TrackUtil.addContactShareClicks(shareItem.getText());

                String title = getString(R.string.share_title);
                String content = getString(R.string.share_description);
                String shareUrl = "https://m.shop.example/app/";

                // Stored in the field rather than a local so onPause can reach it.
                shareUtil = new ShareUtil(AddContactActivity.this);
                shareUtil.shareMethod(shareItem.getShareMedia(), title, content, null, shareUrl, true);
            }
        });

        dialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIUtils.dismissDialogSafely(dialog);
            }
        });

        dialog.show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Guards against a pause before any share target was chosen, when shareUtil is still null.
        if (shareUtil != null) {
            shareUtil.closeDialog();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result so the share library receives results from activities it started
        // during sharing.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
