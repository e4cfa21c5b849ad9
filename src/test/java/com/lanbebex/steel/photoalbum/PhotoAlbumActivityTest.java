package com.lanbebex.steel.photoalbum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.lanbebex.steel.libutils.WuageBaseApplication;
import com.lanbebex.steel.photoalbum.iamgedetail.ImageSelectPagerActivity;
import com.lanbebex.steel.photoalbum.presenter.BaseMediaIntentBuilder;
import com.lanbebex.steel.photoalbum.presenter.PhotoAlbumHelper;
import com.lanbebex.steel.photoalbum.presenter.PhotoInfosManager;
import com.lanbebex.steel.testutil.StandIn;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The album opened through wuage://photoalbum lists the device's pictures (the media
 * library's image table), lets the user pick up to the limit and opens the preview pager.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = WuageBaseApplication.class)
public class PhotoAlbumActivityTest {

    /**
     * The device's media library: one images table answering the album's queries.
     */
    public static class MediaProvider extends ContentProvider {
        /**
         * Set in onCreate and owned by this provider instance. Each setupContentProvider call
         * makes a new instance, so no rows carry over between tests.
         */
        SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // A null path opens an in-memory database, which disappears with the provider.
            db = SQLiteDatabase.create(null);
            // The columns are the ones the tests fill in. _id is the integer primary key, so each
            // insert gets the next row id.
            db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, _data TEXT, datetaken INTEGER,"
                    + " bucket_id INTEGER, bucket_display_name TEXT, _display_name TEXT)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Only paths under /external/images are answered; any other query, such as one for
            // videos, gets a null cursor rather than an empty one.
            if (!uri.getPath().startsWith("/external/images")) {
                return null;
            }
            SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
            builder.setTables("images");
            // Projection, selection, arguments and sort order pass through unchanged, with no
            // grouping. Every images Uri therefore reads the one table, whatever follows its path.
            return builder.query(db, projection, selection, selectionArgs, null, null, sortOrder);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // db.insert returns the new row id, or -1 if the insert fails, and that id is appended
            // to the Uri given. The first picture therefore comes back as .../images/media/1.
            return Uri.withAppendedPath(uri, String.valueOf(db.insert("images", null, values)));
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * Deletes and updates touch no row and report zero; neither test removes or edits a
         * picture.
         */
        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Test
    public void picksUpToTheLimitAndPreviews() throws Exception {
        MediaProvider media = Robolectric.setupContentProvider(MediaProvider.class, "media");
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        dir.mkdirs();
        // The files are p0 to p2, with datetaken 1000 to 1002, so p2 is the newest and p0 the
        // oldest.
        for (int i = 0; i < 3; i++) {
            File file = new File(dir, "p" + i + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            ContentValues v = new ContentValues();
            v.put("_data", file.getAbsolutePath());
            v.put("datetaken", 1000L + i);
            // The bucket id is the hash of the lowercased folder path. All three rows share it, so
            // the folder list holds one camera folder besides the all-pictures entry.
            v.put("bucket_id", dir.getAbsolutePath().toLowerCase().hashCode());
            v.put("bucket_display_name", "camera");
            v.put("_display_name", file.getName());
            media.insert(Uri.parse("content://media/external/images/media"), v);
        }

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("wuage://photoalbum"));
        intent.putExtra("photo_is_show_camera_icon", false);
        intent.putExtra("photo_select_number", 2);
        // Resolving through the package manager proves the manifest routes the wuage link to this
        // activity before the test builds it directly.
        assertEquals(PhotoAlbumActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(intent, 0).activityInfo.name);
        ActivityController<PhotoAlbumActivity> controller = Robolectric.buildActivity(PhotoAlbumActivity.class, intent).setup();
        PhotoAlbumActivity activity = controller.get();
        GridView grid = activity.findViewById(R.id.photo_album_gridview);
        // Three spacer cells, then the pictures, newest first.
        StandIn.await(5000, () -> grid.getAdapter().getCount() == 6);
        // Position 3 is the first picture after the spacers. With p2 newest (datetaken 1002), it
        // heads the list.
        assertTrue(activity.mImageGridViewAdapter.getItem(3).getShowImagePath().endsWith("p2.jpg"));
        // 所有图片, then the camera folder
        assertEquals(2, activity.mBucketListViewAdapter.getCount());

        // Grid position 4 is the second picture, p1. The preview index is therefore 4 - 3 = 1, and
        // the preview list carries all three pictures.
        grid.performItemClick(null, 4, 4);
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageSelectPagerActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(1, preview.getIntExtra(ImageSelectPagerActivity.EXTRA_IMAGE_INDEX, -1));
        assertEquals(2, preview.getIntExtra(ImageSelectPagerActivity.SELECT_NUM_LIMITS, -1));
        assertEquals(3, PhotoInfosManager.getInstance().getPreviewPicAttachmentList().size());

        // Positions 3 to 5 are the three pictures. The first two checks succeed, and the third is
        // refused with the limit toast because photo_select_number is 2.
        for (int position = 3; position < 6; position++) {
            // A cell built with no convertView is bound to its own position, so its select region
            // acts on that picture without the grid being laid out.
            View cell = grid.getAdapter().getView(position, null, grid);
            cell.findViewById(R.id.photo_album_grideview_item_select_click_region).performClick();
        }
        assertEquals(2, PhotoInfosManager.getInstance().getSelectedMediaAttachmentList().size());
        assertEquals("最多只能选择2张图片", ShadowToast.getTextOfLatestToast());
        assertEquals("完成(2)", ((TextView) activity.findViewById(R.id.photoalbum_tool_bar_right_btn)).getText().toString());
        // previewing a picture keeps the ones already checked
        grid.performItemClick(null, 5, 5);
        assertEquals(2, PhotoInfosManager.getInstance().getSelectedMediaAttachmentList().size());

        // With two pictures checked, the done button returns RESULT_OK and closes the album.
        activity.findViewById(R.id.photoalbum_tool_bar_right_btn).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    /**
     * A multi-select album recreated from its saved state keeps its bottom bar and next button; a
     * pick album still returns the tapped picture.
     */
    @Test
    public void keepsItsModeWhenRecreated() throws Exception {
        MediaProvider media = Robolectric.setupContentProvider(MediaProvider.class, "media");
        File file = new File(Environment.getExternalStorageDirectory(), "DCIM/p.jpg");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ContentValues v = new ContentValues();
        v.put("_data", file.getAbsolutePath());
        // The bucket id follows the same lowercased-path hash rule. This row has no date or names,
        // so the album must list it with those columns null.
        v.put("bucket_id", file.getParent().toLowerCase().hashCode());
        media.insert(Uri.parse("content://media/external/images/media"), v);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("wuage://photoalbum"));
        intent.putExtra("photo_is_show_camera_icon", false);
        intent.putExtra("photo_select_number", 2);
        // recreate() tears the activity down and rebuilds it from its saved state, so the checks
        // below read the restored instance, not the first one.
        PhotoAlbumActivity activity = Robolectric.buildActivity(PhotoAlbumActivity.class, intent).setup().recreate().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.photo_album_preview).getVisibility());
        assertEquals("完成", ((TextView) activity.findViewById(R.id.photoalbum_tool_bar_right_btn)).getText().toString());

        // The same intent object is changed to a limit of 1 and the PICK operation, and the first
        // build does not see these later extras.
        intent.putExtra("photo_select_number", 1);
        intent.putExtra("operation_type", BaseMediaIntentBuilder.OperationType.PICK.id);
        activity = Robolectric.buildActivity(PhotoAlbumActivity.class, intent).setup().recreate().get();
        GridView grid = activity.findViewById(R.id.photo_album_gridview);
        // Three spacer cells plus the single picture give 4.
        StandIn.await(5000, () -> grid.getAdapter().getCount() == 4);
        // In pick mode, tapping the picture at position 3 ends the album with RESULT_OK at once,
        // with no preview in between.
        grid.performItemClick(null, 3, 3);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void drawsAVideoCell() {
        // The adapter is built on the application context with no activity behind it, and its list
        // gets one empty VideoInfo.
        AlbumGridViewAdapter adapter = new AlbumGridViewAdapter(RuntimeEnvironment.getApplication());
        adapter.getListData().add(new PhotoAlbumHelper.VideoInfo());
        // Position 3 is the first cell after the three spacers, the one bound to the added
        // VideoInfo. A non-null view shows an empty VideoInfo still draws.
        assertNotNull(adapter.getView(3, null, new GridView(RuntimeEnvironment.getApplication())));
    }

}
