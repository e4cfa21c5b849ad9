package com.lanbebex.steel.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

/**
 * The system's picture picker for the start command. An app's request for a picture
 * (ACTION_GET_CONTENT or ACTION_PICK of an image, alone or in a chooser) shows the device's
 * pictures, newest first, as the picker lists them (DevicePictures: a picture the app saved and
 * had scanned is among them); the user answers with "pick N" or a file's name, and the app gets
 * that picture's content uri, as the picker returns it, or with "pick cancel" (the picker's back
 * key), which returns nothing.
 */
final class PicturePicker {

    private Activity caller;
    private Intent request;

    /**
     * Takes a request for a picture and shows the choice; false for any other intent.
     */
    boolean ask(Intent intent, int requestCode, Activity caller) {
        Intent asked = Intent.ACTION_CHOOSER.equals(intent.getAction())
                ? intent.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class) : intent;
        if (requestCode < 0 || caller == null || asked == null
                || !Intent.ACTION_GET_CONTENT.equals(asked.getAction()) && !Intent.ACTION_PICK.equals(asked.getAction())) {
            return false;
        }
        String type = asked.getType();
        Uri data = asked.getData();
        if (!(type != null && (type.startsWith("image/") || type.equals("*/*"))
                || type == null && data != null && MediaStore.AUTHORITY.equals(data.getAuthority()))) {
            return false;
        }
        this.caller = caller;
        this.request = intent;
        System.out.println("system: the app asks for a picture (pick N, pick NAME, or pick cancel):");
        List<String[]> pictures = pictures();
        for (int i = 0; i < pictures.size(); i++) {
            System.out.println("  " + (i + 1) + " " + pictures.get(i)[1]);
        }
        return true;
    }

    /**
     * "pick N|NAME|cancel": answers the open request with the Nth picture of the list, the one
     * whose file has that name, or nothing.
     */
    void pick(String choice) {
        if (request == null) {
            throw new IllegalArgumentException("no picture request is open");
        }
        Intent result = null;
        if (!choice.equals("cancel")) {
            List<String[]> pictures = pictures();
            String[] picture = null;
            for (int i = 0; i < pictures.size(); i++) {
                if (choice.equals(String.valueOf(i + 1)) || choice.equals(pictures.get(i)[1])) {
                    picture = pictures.get(i);
                }
            }
            if (picture == null) {
                throw new IllegalArgumentException("no such picture: " + choice);
            }
            result = new Intent().setData(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    Long.parseLong(picture[0]))).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            System.out.println("system: picked " + picture[1] + " (" + result.getData() + ")");
        }
        Intent asked = request;
        request = null;
        if (!caller.isFinishing()) {
            shadowOf(caller).receiveResult(asked, result == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, result);
        }
    }

    /**
     * The device's pictures, newest first: id and file name.
     */
    private List<String[]> pictures() {
        List<String[]> pictures = new ArrayList<>();
        try (Cursor cursor = caller.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DISPLAY_NAME},
                null, null, MediaStore.MediaColumns._ID + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                pictures.add(new String[] {cursor.getString(0), cursor.getString(1)});
            }
        }
        return pictures;
    }
}
