package com.lanbebex.steel.start;

import android.content.BroadcastReceiver;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The device's picture library for the start command: a few pictures in the shared Pictures
 * folder and the media provider (authority "media") that lists them, as MediaStore does on a
 * phone. The app's pickers (PictureSelector, the photo album) query it with their own projection,
 * selection and sort order, so the rows live in an in-memory SQLite table with MediaStore's
 * column names: content://media/external/file lists every row, .../images/media the images,
 * .../video/media and .../audio/media theirs (none here); "/ID" names one row, whose file
 * openFile opens. Its media scanner adds a picture the app saves and asks it to scan.
 */
public final class DevicePictures extends ContentProvider {

    private static final int[] COLOURS = {0xFFE53935, 0xFF43A047, 0xFF1E88E5, 0xFFFB8C00};
    private static final String[] NAMES = {"red", "green", "blue", "orange"};

    private SQLiteDatabase db;

    /**
     * Mounts the shared storage, draws the pictures into its Pictures folder and registers the
     * provider that lists them.
     */
    static void install() throws IOException {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        DevicePictures provider = Robolectric.setupContentProvider(DevicePictures.class, MediaStore.AUTHORITY);
        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        folder.mkdirs();
        long now = System.currentTimeMillis();
        for (int i = 0; i < COLOURS.length; i++) {
            File file = new File(folder, "IMG_" + (i + 1) + "_" + NAMES[i] + ".png");
            Bitmap bitmap = Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(COLOURS[i]);
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // the newest picture last, so that it gets the highest id, as the media scanner does
            long taken = now - (COLOURS.length - i) * 60_000L;
            provider.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    row(file, "image/png", bitmap.getWidth(), bitmap.getHeight(), taken));
        }
        System.out.println("pictures: " + COLOURS.length + " in " + folder);
        // the media scanner: a picture the app asks it to scan (a saved QR card) joins the
        // library, in place of an earlier row for the same file
        IntentFilter scan = new IntentFilter(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        scan.addDataScheme("file");
        RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                File file = new File(intent.getData().getPath());
                BitmapFactory.Options bounds = new BitmapFactory.Options();
                bounds.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(file.getPath(), bounds);
                if (bounds.outMimeType != null) {
                    String[] path = {file.getAbsolutePath()};
                    provider.delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.MediaColumns.DATA + "=?", path);
                    provider.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            row(file, bounds.outMimeType, bounds.outWidth, bounds.outHeight, file.lastModified()));
                }
            }
        }, scan, Context.RECEIVER_EXPORTED);
    }

    private static ContentValues row(File file, String mimeType, int width, int height, long taken) {
        File folder = file.getParentFile();
        ContentValues row = new ContentValues();
        row.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        row.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        row.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
        row.put(MediaStore.MediaColumns.WIDTH, width);
        row.put(MediaStore.MediaColumns.HEIGHT, height);
        row.put(MediaStore.MediaColumns.SIZE, file.length());
        row.put(MediaStore.MediaColumns.BUCKET_ID, folder.getAbsolutePath().toLowerCase().hashCode());
        row.put(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, folder.getName());
        row.put(MediaStore.MediaColumns.DATE_ADDED, taken / 1000);
        row.put(MediaStore.MediaColumns.DATE_MODIFIED, taken / 1000);
        row.put(MediaStore.MediaColumns.DATE_TAKEN, taken);
        return row;
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, _display_name TEXT,"
                + " mime_type TEXT, media_type INTEGER, width INTEGER, height INTEGER, duration INTEGER,"
                + " orientation INTEGER DEFAULT 0, _size INTEGER, bucket_id INTEGER, bucket_display_name TEXT,"
                + " date_added INTEGER, date_modified INTEGER, datetaken INTEGER)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return select(uri, projection, selection, selectionArgs, sortOrder, null);
    }

    /**
     * The query of Android 11 and later: selection, its arguments, sort order and limit ("N" or
     * "N offset M") come in a bundle.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, Bundle args, CancellationSignal signal) {
        args = args == null ? Bundle.EMPTY : args;
        return select(uri, projection, args.getString(ContentResolver.QUERY_ARG_SQL_SELECTION),
                args.getStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS),
                args.getString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER),
                args.getString("android:query-arg-sql-limit"));
    }

    private Cursor select(Uri uri, String[] projection, String selection, String[] selectionArgs,
                          String sortOrder, String limit) {
        String where = where(uri);
        if (where == null) {
            // thumbnails and the like: the device has none, the callers decode the picture
            return null;
        }
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables("files");
        builder.appendWhere(where);
        // the callers' selection goes in parentheses, as MediaStore places it
        String order = limit == null ? sortOrder : (sortOrder == null ? "_id" : sortOrder) + " LIMIT " + limit;
        return builder.query(db, projection, selection, selectionArgs, null, null, order);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String where = where(uri);
        if (where == null || isOne(uri)) {
            return null;
        }
        ContentValues row = new ContentValues(values);
        row.put(MediaStore.Files.FileColumns.MEDIA_TYPE, mediaType(uri));
        return ContentUris.withAppendedId(uri, db.insert("files", null, row));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        String where = where(uri);
        return where == null ? 0 : db.update("files", values, and(where, selection), selectionArgs);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        String where = where(uri);
        return where == null ? 0 : db.delete("files", and(where, selection), selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        try (Cursor cursor = query(uri, new String[] {MediaStore.MediaColumns.MIME_TYPE}, null, null, null)) {
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        try (Cursor cursor = query(uri, new String[] {MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (!isOne(uri) || cursor == null || !cursor.moveToFirst()) {
                throw new FileNotFoundException(uri.toString());
            }
            return ParcelFileDescriptor.open(new File(cursor.getString(0)), ParcelFileDescriptor.parseMode(mode));
        }
    }

    /**
     * The rows a uri names: external/file[/ID], external/images|video|audio/media[/ID]; null for
     * any other.
     */
    private static String where(Uri uri) {
        int type = mediaType(uri);
        if (type < 0) {
            return null;
        }
        String where = type == 0 ? "1" : "media_type=" + type;
        return isOne(uri) ? where + " AND _id=" + ContentUris.parseId(uri) : where;
    }

    private static boolean isOne(Uri uri) {
        return uri.getLastPathSegment() != null && uri.getLastPathSegment().matches("\\d+");
    }

    /**
     * MediaStore's media_type of the rows a uri lists: 0 for all files, 1 images, 2 audio, 3
     * video; -1 for a uri it does not list.
     */
    private static int mediaType(Uri uri) {
        List<String> path = uri.getPathSegments();
        if (path.size() < 2 || !path.get(0).startsWith("external")) {
            return -1;
        }
        int rows = isOne(uri) ? path.size() - 1 : path.size();
        if (path.get(1).equals("file") && rows == 2) {
            return 0;
        }
        if (rows != 3 || !path.get(2).equals("media")) {
            return -1;
        }
        switch (path.get(1)) {
            case "images":
                return 1;
            case "audio":
                return 2;
            case "video":
                return 3;
            default:
                return -1;
        }
    }

    private static String and(String where, String selection) {
        return selection == null || selection.isEmpty() ? where : where + " AND (" + selection + ")";
    }
}
