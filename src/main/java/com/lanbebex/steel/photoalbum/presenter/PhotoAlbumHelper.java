/*
 * Reads photos, videos and their folders from the Android MediaStore, registers new files with it,
 * and supplies bitmap, matrix and text-formatting helpers for an album screen. Folder lists come
 * from grouped queries in getImageBucketList and getVideoBucketList, which getMediaBucketList
 * merges by bucket id and heads with synthetic all-media and all-video entries. Each BucketInfo
 * carries a BucketType whose getBucketData loads that folder's items through getImage, getVideo or
 * their merge. Cursor rows become ImageInfo or VideoInfo objects, rows whose file is missing on
 * disk are dropped, and merged lists are sorted newest first by MediaInfo.compareTo. The static
 * crop cache is shared state and holds at most one bitmap at a time.
 */
package com.lanbebex.steel.photoalbum.presenter;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Environment;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.provider.MediaStore.Images;
import android.provider.MediaStore.Video;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.lanbebex.steel.libutils.utils.BitmapUtils;
import com.lanbebex.steel.libutils.utils.Constants;
import com.lanbebex.steel.libutils.utils.FileUtils;
import com.lanbebex.steel.libutils.utils.LogUtil;
import com.lanbebex.steel.libutils.utils.Reflection;
import com.lanbebex.steel.photoalbum.R;
import com.lanbebex.steel.photoalbum.model.ImageInfo.EImageType;
import com.lanbebex.steel.photoalbum.utils.ImageTypeUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.lang.ref.SoftReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class PhotoAlbumHelper {
    /**
     * Ids stamped on the synthetic entries built by getAllMediaBuckeInfo and getAllVideoBuckeInfo;
     * because BucketInfo equality uses the id alone, any folder bucket with the same id would
     * compare equal to them.
     */
    public static final int MEDIA_ALL_BUCKET_ID = 4096;
    public static final int VIDEO_ALL_BUCKET_ID = 4097;
    public static final String PIC_DESCRIPTION_WEIBO = "微博";

    private static final String TAG = PhotoAlbumHelper.class.getSimpleName();
    private static final String FILE_URI = "file://";
    private static final String CONTENT_URI = "content://";
    /**
     * Millisecond units used by getFormatedDuration to split a duration into hours, minutes and
     * seconds.
     */
    private static final long ONE_HOUR = 60 * 60 * 1000;
    private static final long ONE_MIN = 60 * 1000;
    private static final long ONE_SECOND = 1000;
    /**
     * Newest capture first; the recent-item queries also append a " LIMIT n" suffix to it, because
     * the sort-order string ends up at the end of the SQL.
     */
    private static final String IMAGE_ORDER_BY = "datetaken DESC";
    private static final Uri IMAGE_URI = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    /**
     * Projected as a column so each grouped row reports how many items its folder holds;
     * cursor2BucketInfo reads it back by this same name.
     */
    private static final String COUNT_PROJECTION = "count(*)";
    /**
     * Passed as the selection of the bucket queries. Placed inside the WHERE parentheses it reads
     * WHERE (1) GROUP BY 1,(2), so rows are grouped by the first two projected columns, bucket id
     * and bucket display name, and both bucket projections must keep those two first.
     */
    private static final String BUCKET_GROUP_BY = "1) GROUP BY 1,(2";
    /**
     * Orders the grouped folders by their newest item, so the folder with the latest capture comes
     * first.
     */
    private static final String BUCKET_ORDER_BY = "MAX(datetaken) DESC";
    private static final String CEMERA_PIC_SUFFIX = "_by_camera.jpg";
    private static final String VIDEO_ORDER_BY = "datetaken DESC";
    private static final Uri VIDEO_URI = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
    /**
     * Crop bitmaps keyed by file path and held softly so memory pressure can drop them;
     * putCropCache keeps it at one entry and getCropCache falls back to decoding the file.
     */
    private static HashMap<String, SoftReference<Bitmap>> CROPCACHE = new HashMap<String, SoftReference<Bitmap>>();

    /**
     * Per-folder projection; the DATA column of a grouped row gives one file from that folder,
     * which becomes its cover and the source of its directory path.
     */
    private static String[] BucketSelection = new String[] {Images.ImageColumns.BUCKET_ID,
                                                            Images.ImageColumns.BUCKET_DISPLAY_NAME,
                                                            Images.ImageColumns.DATE_TAKEN,
                                                            Images.ImageColumns.DATA,
                                                            Images.ImageColumns.DISPLAY_NAME,
                                                            COUNT_PROJECTION};
    private static String[] VideoBucketSelection = new String[] {Video.VideoColumns.BUCKET_ID,
                                                                 Video.VideoColumns.BUCKET_DISPLAY_NAME,
                                                                 Video.VideoColumns.DATE_TAKEN,
                                                                 Video.VideoColumns.DATA,
                                                                 Video.VideoColumns.DISPLAY_NAME,
                                                                 COUNT_PROJECTION};
    /**
     * cursor2ImageInfo reads only the DATA and DATE_TAKEN columns of this projection.
     */
    private static String[] ImageSelection = new String[] {Images.ImageColumns._ID,
                                                           Images.ImageColumns.DATA,
                                                           Images.ImageColumns.DATE_TAKEN};
    /**
     * Each of these columns is read back by cursor2VideoInfo; if one were removed, its read would
     * throw inside that method's swallowed catch, leaving it and every later field at defaults.
     */
    private static String[] VideoSelection = new String[] {Video.VideoColumns._ID,
                                                           Video.VideoColumns.DATA,
                                                           Video.VideoColumns.MIME_TYPE,
                                                           Video.VideoColumns.DURATION,
                                                           Video.VideoColumns.SIZE,
                                                           Video.VideoColumns.RESOLUTION,
                                                           Video.VideoColumns.DATE_TAKEN};

    /**
     * Returns a thumbnail of the newest video, or null when there is none; since the limit-1 query
     * is filtered for file existence afterwards, a newest row whose file has gone also yields null
     * rather than falling back to the next video.
     */
    public static Bitmap getRecentVideoBitmap(Context context, int picWidth, int picHeight) {
        List<VideoInfo> recentVideoInfoList = getRecentVideoList(context, 1);
        if (recentVideoInfoList == null || recentVideoInfoList.size() == 0) {
            return null;
        }
        VideoInfo vInfo = recentVideoInfoList.get(0);
        Bitmap bmp = getVideoThumbnail(vInfo.getVideoPath(), picWidth, picHeight);
        return bmp;
    }

    /**
     * A failed or refused query leaves the cursor null, and the method then returns an empty list
     * rather than null.
     */
    private static List<VideoInfo> getRecentVideoList(Context context, Uri uri,
                                                      String[] projection, String selection,
                                                      String[] selectionArgs, String sortOrder) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs,
                    sortOrder);
        } catch (SQLiteException e) {

        } catch (SecurityException e) {
            e.printStackTrace();
        }
        List<VideoInfo> videoInfoList = new ArrayList<VideoInfo>();
        if (cursor != null) {
            // On an empty cursor moveToFirst fails and isAfterLast is already true, so the loop
            // body never runs.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                VideoInfo vInfo = cursor2VideoInfo(cursor);
                // Rows are filtered after the LIMIT has been applied in SQL, so the result can
                // hold fewer items than the requested count.
                if (FileUtils.isFileExist(vInfo.getVideoPath())) {
                    videoInfoList.add(vInfo);
                }
                cursor.moveToNext();
            }
            cursor.close();
        }
        return videoInfoList;
    }

    /**
     * Appending LIMIT to the sort order caps the query at count rows. Zero or a negative count
     * returns null, not an empty list, so callers check for both.
     */
    public static List<VideoInfo> getRecentVideoList(Context context, int count) {
        if (count > 0) {
            String limit = " LIMIT "+count;
            return getRecentVideoList(context, VIDEO_URI, VideoSelection, null, null,
                    VIDEO_ORDER_BY+limit);
        }
        return null;
    }

    /**
     * Same flow as the video variant: a null cursor gives an empty list, and rows whose DATA path
     * is not an existing file are skipped.
     */
    private static List<ImageInfo> getRecentImageList(Context context, Uri uri,
                                                      String[] projection, String selection,
                                                      String[] selectionArgs, String sortOrder) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs,
                    sortOrder);
        } catch (SQLiteException e) {

        } catch (SecurityException e) {
            LogUtil.i(TAG, "some external uri need read_external_storage");
            e.printStackTrace();
        }
        List<ImageInfo> imageInfoList = new ArrayList<ImageInfo>();
        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                ImageInfo imageInfo = cursor2ImageInfo(context, cursor);
                if (FileUtils.isFileExist(imageInfo.getImagePath())) {
                    imageInfoList.add(imageInfo);
                }
                cursor.moveToNext();
            }
            cursor.close();
        }
        return imageInfoList;
    }

    public static List<ImageInfo> getRecentImageInfoList(Context context, int count) {
        if (count > 0) {
            String limit = " LIMIT "+count;
            return getRecentImageList(context, IMAGE_URI, ImageSelection, null, null,
                    IMAGE_ORDER_BY+limit);
        }
        return null;
    }

    /**
     * Builds one BucketInfo per image folder from the grouped query, most recent folder first.
     * With isAddAlldir each entry is typed IMAGE and an IMAGE_ALL entry goes to index 0, its count
     * summing the others and its cover being the newest image; without it the entries keep the
     * default MEDIA type.
     */
    public static List<BucketInfo> getImageBucketList(Context context, boolean isAddAlldir) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(IMAGE_URI, BucketSelection,
                    BUCKET_GROUP_BY, null, BUCKET_ORDER_BY);
        } catch (SQLiteException e) {

        } catch (SecurityException e) {
            e.printStackTrace();
        }
        List<BucketInfo> list;
        if (cursor != null) {
            list = new ArrayList<BucketInfo>(cursor.getCount());

            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                BucketInfo bucketinfo = cursor2BucketInfo(cursor);
                // The path stays empty when the count was not positive, reading the row threw, or
                // the folder no longer exists, so such folders are left out.
                if (!TextUtils.isEmpty(bucketinfo.getPath())) {
                    if (isAddAlldir) {
                        bucketinfo.setBucketType(BucketType.IMAGE);
                    }
                    list.add(bucketinfo);
                }
                cursor.moveToNext();
            }
            cursor.close();
        } else {
            // This list is immutable; the later insert of the all entry throws here and is caught,
            // so a failed query returns an empty list without the all entry.
            list = Collections.emptyList();
        }
        if (isAddAlldir) {
            BucketInfo buckenInfoAll = new BucketInfo();
            buckenInfoAll.setBucketType(BucketType.IMAGE_ALL);
            buckenInfoAll.setName(context.getResources().getString(
                    R.string.photo_album_bucket_title_all_image));
            int buckenInfoCount = 0;
            // Example: kept folders with 3 and 5 images give an all entry with count 8; the counts
            // are MediaStore row counts, so they include rows whose files are missing.
            for (BucketInfo info : list) {
                buckenInfoCount += info.getCount();
            }
            // The cover is the newest existing image in the library, whichever folder it belongs
            // to.
            List<ImageInfo> recentImageInfoList = PhotoAlbumHelper.getRecentImageInfoList(context, 1);
            if (recentImageInfoList != null && recentImageInfoList.size() > 0) {
                buckenInfoAll.setImgPath(recentImageInfoList.get(0).getShowImagePath());
            }
            buckenInfoAll.setCount(buckenInfoCount);
            try {
                list.add(0, buckenInfoAll);
            } catch (UnsupportedOperationException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * Video counterpart of getImageBucketList: the same grouped query over video rows, VIDEO type
     * on entries and a VIDEO_ALL head entry when isAddAlldir is true, whose cover path is the
     * newest video file.
     */
    public static List<BucketInfo> getVideoBucketList(Context context, boolean isAddAlldir) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(VIDEO_URI, VideoBucketSelection,
                    BUCKET_GROUP_BY, null, BUCKET_ORDER_BY);
        } catch (SQLiteException e) {

        } catch (SecurityException e) {
            e.printStackTrace();
        }
        List<BucketInfo> list;
        if (cursor != null) {
            list = new ArrayList<BucketInfo>(cursor.getCount());

            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                BucketInfo bucketinfo = cursor2VideoBucketInfo(cursor);
                if (!TextUtils.isEmpty(bucketinfo.getPath())) {
                    if (isAddAlldir) {
                        bucketinfo.setBucketType(BucketType.VIDEO);
                    }
                    list.add(bucketinfo);
                }
                cursor.moveToNext();
            }
            cursor.close();
        } else {
            list = Collections.emptyList();
        }
        if (isAddAlldir) {
            BucketInfo buckenInfoAll = new BucketInfo();
            buckenInfoAll.setBucketType(BucketType.VIDEO_ALL);
            buckenInfoAll.setName(context.getResources().getString(
                    R.string.photo_album_bucket_title_all_video));

            int buckenInfoCount = 0;
            for (BucketInfo info : list) {
                buckenInfoCount += info.getCount();
            }
            List<VideoInfo> recentVideoInfoList = PhotoAlbumHelper.getRecentVideoList(context, 1);
            if (recentVideoInfoList != null && recentVideoInfoList.size() > 0) {
                buckenInfoAll.setImgPath(recentVideoInfoList.get(0).getShowImagePath());
            }
            buckenInfoAll.setCount(buckenInfoCount);
            try {
                list.add(0, buckenInfoAll);
            } catch (UnsupportedOperationException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * Merges image and video folders into one list for a mixed album. Both sources are fetched
     * without all entries, so every folder keeps the MEDIA type and opens through
     * getMediaByBucket. Result: index 0 all-media, index 1 all-video, then the merged folders in
     * HashSet iteration order rather than by date.
     */
    public static List<BucketInfo> getMediaBucketList(Context context) {
        List<BucketInfo> buckets_image = PhotoAlbumHelper.getImageBucketList(context, false);
        List<BucketInfo> buckets_video = PhotoAlbumHelper.getVideoBucketList(context, false);
        Set<BucketInfo> buckets = new HashSet<>();
        for (BucketInfo image : buckets_image) {
            for (BucketInfo video : buckets_video) {
                // Example: image bucket 7 with 3 items and video bucket 7 with 2 items become one
                // bucket 7 with count 5, keeping the image folder's name and cover.
                if (image.getId() == video.getId()) {
                    image.setCount(image.getCount() + video.getCount());
                }
            }
            // The HashSet deduplicates by BucketInfo id, so adding the video list afterwards
            // leaves an already present image folder in place and only adds video-only folders.
            buckets.add(image);
        }
        buckets.addAll(buckets_video);
        List<BucketInfo> list = new ArrayList<PhotoAlbumHelper.BucketInfo>(buckets);
        // 统计全部媒体的
        int buckenInfoCount = 0;
        // The total is taken before the synthetic entries are inserted, so it counts each merged
        // folder once and no head entry.
        for (BucketInfo info : list) {
            buckenInfoCount += info.getCount();
        }
        BucketInfo buckenInfoAll = PhotoAlbumHelper.getAllMediaBuckeInfo(context, buckenInfoCount);
        list.add(0, buckenInfoAll);

        // 统计视频的
        buckenInfoCount = 0;
        // The video total sums the separate video folder objects, which the merge above never
        // changed, so shared folders contribute only their video items.
        for (BucketInfo info : buckets_video) {
            buckenInfoCount += info.getCount();
        }
        BucketInfo buckenInfoVideoAll = PhotoAlbumHelper.getAllVideoBuckeInfo(context, buckenInfoCount);
        list.add(1, buckenInfoVideoAll);
        return list;
    }

    /**
     * Builds the all-videos head entry with the fixed id VIDEO_ALL_BUCKET_ID and the newest video
     * as cover; its VIDEO_ALL type routes getBucketData to getAllVideo.
     */
    private static BucketInfo getAllVideoBuckeInfo(Context context, int buckenInfoCount) {
        BucketInfo buckenInfoAll = new BucketInfo();
        buckenInfoAll.setBucketType(BucketType.VIDEO_ALL);
        buckenInfoAll.setName(context.getResources().getString(
                R.string.photo_album_bucket_title_all_video));
        List<VideoInfo> recentVideoInfoList = PhotoAlbumHelper.getRecentVideoList(context, 1);
        if (recentVideoInfoList != null && recentVideoInfoList.size() > 0) {
            buckenInfoAll.setImgPath(recentVideoInfoList.get(0).getShowImagePath());
        }
        buckenInfoAll.setId(PhotoAlbumHelper.VIDEO_ALL_BUCKET_ID);
        buckenInfoAll.setCount(buckenInfoCount);
        return buckenInfoAll;
    }

    /**
     * Same as the video head entry but typed MEDIA_ALL; the cover comes from the newest image
     * only, so a newer video never becomes the all-media cover.
     */
    private static BucketInfo getAllMediaBuckeInfo(Context context, int buckenInfoCount) {
        BucketInfo buckenInfoAll = new BucketInfo();
        buckenInfoAll.setBucketType(BucketType.MEDIA_ALL);
        buckenInfoAll.setName(context.getResources().getString(
                R.string.photo_album_bucket_title_all_media));
        List<ImageInfo> recentImageInfoList = PhotoAlbumHelper.getRecentImageInfoList(context, 1);
        if (recentImageInfoList != null && recentImageInfoList.size() > 0) {
            buckenInfoAll.setImgPath(recentImageInfoList.get(0).getShowImagePath());
        }
        buckenInfoAll.setId(PhotoAlbumHelper.MEDIA_ALL_BUCKET_ID);
        buckenInfoAll.setCount(buckenInfoCount);

        return buckenInfoAll;
    }

    public static List<MediaInfo> getAllImage(Context context) {
        return getImage(context,0,true);
    }

    public static List<MediaInfo> getImageByBucket(Context context, int bucketid) {
        return getImage(context,bucketid,false);
    }

    /**
     * With all set the WHERE clause is dropped; otherwise the bucket id is bound as a string
     * argument. Rows are kept only when isValidPic finds the file, and the list stays newest first
     * from the query order.
     */
    private static List<MediaInfo> getImage(Context context, int bucketid, boolean all) {
        String selection = all ? null : Images.ImageColumns.BUCKET_ID+" = ?";
        String[] selectionArgs = all ? null : new String[] { bucketid+"" };
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(IMAGE_URI, ImageSelection, selection,
                    selectionArgs, IMAGE_ORDER_BY);
        } catch (SQLiteException e) {

        } catch (SecurityException e) {
            e.printStackTrace();
        }
        List<MediaInfo> list = new ArrayList<MediaInfo>();
        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                MediaInfo info = cursor2ImageInfo(context,cursor);
                if(isValidPic(info.getShowImagePath())){
                    list.add(info);
                }

                cursor.moveToNext();
            }
            cursor.close();
        }
        return list;
    }

    public static List<MediaInfo> getAllVideo(Context context) {
        return getVideo(context,0,true);
    }

    public static List<MediaInfo> getVideoByBucket(Context context, int bucketid) {
        return getVideo(context,bucketid,false);
    }

    /**
     * Video analogue of getImage. When the query fails the immutable empty list is returned, so
     * callers must not add to it; otherwise rows with a null or missing path are skipped.
     */
    private static List<MediaInfo> getVideo(Context context, int bucketid, boolean all) {
        String selection = all ? null : Video.VideoColumns.BUCKET_ID+" = ?";
        String[] selectionArgs = all ? null : new String[] { bucketid+"" };
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(VIDEO_URI, VideoSelection, selection,
                    selectionArgs, VIDEO_ORDER_BY);
        } catch (SQLiteException e) {

        } catch (SecurityException e) {
            e.printStackTrace();
        }
        List<MediaInfo> list = Collections.emptyList();
        if (cursor != null) {
            list = new ArrayList<MediaInfo>(cursor.getCount());

            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                VideoInfo videoInfo = cursor2VideoInfo(cursor);
                if (videoInfo.videoPath != null && FileUtils.isFileExist(videoInfo.videoPath)) {
                    list.add(videoInfo);
                }
                cursor.moveToNext();
            }
            cursor.close();
        }
        return list;
    }

    /**
     * Union of the images and videos of one folder id, re-sorted by MediaInfo.compareTo so the two
     * query-ordered lists interleave newest first. Example: an image taken at 300 and videos at
     * 400 and 100 give 400, 300, 100.
     */
    public static List<MediaInfo> getMediaByBucket(Context context, int bucketid) {
        List<MediaInfo> list = new ArrayList<PhotoAlbumHelper.MediaInfo>();
        List<MediaInfo> list_image = PhotoAlbumHelper.getImageByBucket(context,bucketid);
        list.addAll(list_image);
        List<MediaInfo> list_video = PhotoAlbumHelper.getVideoByBucket(context,bucketid);
        list.addAll(list_video);
        Collections.sort(list);
        return list;
    }

    /**
     * Same merge across the whole library; Collections.sort is stable, so items with equal dates
     * keep images ahead of videos.
     */
    public static List<MediaInfo> getAllMedia(Context context) {
        List<MediaInfo> list = new ArrayList<PhotoAlbumHelper.MediaInfo>();
        List<MediaInfo> list_image = PhotoAlbumHelper.getAllImage(context);
        list.addAll(list_image);
        List<MediaInfo> list_video = PhotoAlbumHelper.getAllVideo(context);
        list.addAll(list_video);
        Collections.sort(list);
        return list;
    }

    /**
     * The MIME type is built from the file extension, for example a path ending in clip.mp4 gives
     * video/mp4. DATE_TAKEN is set to the moment of insertion, and the method returns whatever Uri
     * the resolver's insert gives back.
     */
    public static Uri insertVideoInMediaStore(Context context, String filePath, Long videoDuration){
        ContentValues video = new ContentValues();
        String type = "video/"+ MimeTypeMap.getFileExtensionFromUrl(filePath);
        video.put(Video.VideoColumns.MIME_TYPE, type);
        video.put(Video.VideoColumns.DATA, filePath);
        video.put(Video.VideoColumns.DURATION, videoDuration);
        video.put(Video.VideoColumns.DATE_TAKEN, System.currentTimeMillis());
        return context.getContentResolver().insert(VIDEO_URI, video);
    }

    /**
     * insert to gallery database
     */
    public static void insertPicToDB(Context context,String picDescription, int orientation,File file) throws Exception{
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(cal.getTimeInMillis());
        ContentValues v = new ContentValues();
        v.put(Images.ImageColumns.TITLE, file.getAbsolutePath());
        v.put(Images.ImageColumns.DISPLAY_NAME, file.getAbsolutePath());
        v.put(Images.ImageColumns.DESCRIPTION, picDescription);
        // All three date columns get the same current time, DATE_TAKEN in milliseconds and the
        // other two in seconds.
        v.put(Images.ImageColumns.DATE_ADDED, cal.getTimeInMillis() / 1000);
        v.put(Images.ImageColumns.DATE_TAKEN, cal.getTimeInMillis());
        v.put(Images.ImageColumns.DATE_MODIFIED, cal.getTimeInMillis() / 1000);
        v.put(Images.ImageColumns.MIME_TYPE, "image/jpeg");
        v.put(Images.ImageColumns.ORIENTATION, orientation);
        v.put(Images.ImageColumns.DATA, file.getAbsolutePath());
        final File parent = file.getParentFile();
        // The bucket id is the hash of the lowercased parent path and the display name is the
        // lowercased folder name, so files saved to the same folder land in one group of
        // getImageBucketList.
        String path = parent.toString().toLowerCase(Locale.getDefault());
        final String name = parent.getName().toLowerCase(Locale.getDefault());
        v.put(Images.ImageColumns.BUCKET_ID, path.hashCode());
        v.put(Images.ImageColumns.BUCKET_DISPLAY_NAME, name);
        ContentResolver c = context.getContentResolver();
        String selection = Images.ImageColumns.DATA+"=?";
        String[] selectionArgs = new String[] { file.getAbsolutePath() };
        // Updating first by DATA and inserting only when no row matched keeps one row per file, so
        // calling this again for the same file refreshes its row instead of adding a duplicate.
        int rc = c.update(Images.Media.EXTERNAL_CONTENT_URI, v, selection, selectionArgs);
        if(rc==0){
            c.insert(Images.Media.EXTERNAL_CONTENT_URI, v);
        }
    }

    /**
     * Reads path and date taken; files ImageTypeUtils reports as GIF also get the GIF flag and
     * type, others keep NORMAL. Any exception is swallowed, so a bad row comes back with a null
     * path and is then dropped by the callers' file-existence checks.
     */
    private static ImageInfo cursor2ImageInfo(Context context, Cursor cur) {
        ImageInfo o = new ImageInfo();
        try {
            String path = cur.getString(cur.getColumnIndex(Images.Media.DATA));
            o.setImagePath(path);
            if(ImageTypeUtils.isGif(path)){
                o.setGif(true);
                o.setImageType(EImageType.GIF);
            }
            o.setDateTaken(cur.getLong(cur.getColumnIndex(Images.Media.DATE_TAKEN)));

        } catch (Exception e) {
        }
        return o;
    }

    /**
     * Fills the VideoSelection columns in order; an exception on one column stops the rest,
     * leaving them zero or null, and callers discard the object only when its path is missing.
     */
    private static VideoInfo cursor2VideoInfo(Cursor cur) {
        VideoInfo o = new VideoInfo();
        try {
            o.setId(cur.getInt(cur.getColumnIndex(Video.Media._ID)));
            o.setVideoPath(cur.getString(cur.getColumnIndex(Video.Media.DATA)));
            o.setMimeType(cur.getString(cur.getColumnIndex(Video.Media.MIME_TYPE)));
            o.setDuration(cur.getLong(cur.getColumnIndex(Video.Media.DURATION)));
            o.setSize(cur.getLong(cur.getColumnIndex(Video.Media.SIZE)));
            o.setResolution(cur.getString(cur.getColumnIndex(Video.Media.RESOLUTION)));
            o.setDateTaken(cur.getLong(cur.getColumnIndex(Video.Media.DATE_TAKEN)));
        } catch (Exception e) {
        }
        return o;
    }

    /**
     * Only rows with a positive count are filled. The folder path is the parent of the row's DATA
     * file and is set only when that directory exists, which getImageBucketList uses as its test
     * for keeping the folder.
     */
    private static BucketInfo cursor2BucketInfo(Cursor cur) {
        BucketInfo o = new BucketInfo();
        try {
            int count = (int) cur.getInt(cur.getColumnIndex(COUNT_PROJECTION));
            if (count > 0) {
                o.setCount(count);
                o.setId(cur.getInt(cur.getColumnIndex(Images.Media.BUCKET_ID)));
                o.setName(cur.getString(cur.getColumnIndex(Images.Media.BUCKET_DISPLAY_NAME)));
                String imgPath = cur.getString(cur.getColumnIndex(Images.Media.DATA));
                o.setImgPath(imgPath);
                File imgFile = new File(imgPath);
                if (FileUtils.isDirectoryExist(imgFile.getParent())) {
                    o.setPath(imgFile.getParent());
                }
            }
        } catch (Exception e) {
        }
        return o;
    }

    /**
     * Video counterpart of cursor2BucketInfo, with the same rules applied to the video columns.
     */
    private static BucketInfo cursor2VideoBucketInfo(Cursor cur) {
        BucketInfo o = new BucketInfo();
        try {
            int count = (int) cur.getInt(cur.getColumnIndex(COUNT_PROJECTION));
            if (count > 0) {
                o.setCount(count);
                o.setId(cur.getInt(cur.getColumnIndex(Video.Media.BUCKET_ID)));
                o.setName(cur.getString(cur.getColumnIndex(Video.Media.BUCKET_DISPLAY_NAME)));
                String imgPath = cur.getString(cur.getColumnIndex(Video.Media.DATA));
                o.setImgPath(imgPath);
                File imgFile = new File(imgPath);
                if (FileUtils.isDirectoryExist(imgFile.getParent())) {
                    o.setPath(imgFile.getParent());
                }
            }
        } catch (Exception e) {
        }
        return o;
    }

    /**
     * 缩放并居中到显示区域，再以中心旋转 op*90 度
     */
    public static Matrix getRotateMatrix(int op, int dis_w, int dis_h, int srcW, int srcH) {

        // For odd op the source ends up turned a quarter, so its width and height swap before
        // fitting. Example: display 1000x500, source 400x800, op 1 gives min(1000/800, 500/400) =
        // 1.25; with op 0 the same sizes give min(2.5, 0.625) = 0.625, a 250x500 image centred at
        // x 375, y 0.
        float scale = op % 2 == 0 ? Math.min((float) dis_w / (float) srcW, (float) dis_h
                / (float) srcH) : Math.min((float) dis_w / (float) srcH, (float) dis_h
                / (float) srcW);

        Matrix m = new Matrix();
        m.setScale(scale, scale);

        RectF r = new RectF(0, 0, srcW, srcH);
        m.mapRect(r);

        // Centres the scaled, unrotated rectangle. In the op 1 example the rectangle is 500x1000,
        // giving x 250 and y -250, so its centre sits at (500, 250) like the display's.
        float x = (dis_w - r.width()) / 2f;
        float y = (dis_h - r.height()) / 2f;

        m.postTranslate(x, y);
        // The rotation is post-applied about the display centre, where the scaled rectangle is
        // already centred, so it stays centred for any op; in the op 1 example the 500x1000
        // rectangle turns into 1000x500 and fills the display. Each op step is one clockwise
        // quarter turn in screen coordinates.
        m.postRotate(op * 90, dis_w / 2f, dis_h / 2f);
        return m;
    }

    /**
     * Decides only by the lowercased file suffix: names ending in .MP4 or .3gp pass, while null
     * and any other ending fail.
     */
    public static boolean isVideoFormatSupported(String path){
        if(path != null){
            if(path.toLowerCase().endsWith(".mp4") || path.toLowerCase().endsWith(".3gp")){
                return true;
            }
        }
        return false;
    }

    @SuppressLint("NewApi")
    public static boolean supportsOpenGLES2(final Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ConfigurationInfo configurationInfo = am.getDeviceConfigurationInfo();
        // reqGlEsVersion holds the major version in its upper 16 bits and the minor in its lower
        // 16, so 0x20000 is version 2.0 and any later version compares greater.
        return configurationInfo.reqGlEsVersion >= 0x20000;
    }

    // 创建图片缩略图
    @SuppressLint("NewApi")
    public static Bitmap getImageThumbnail(String imagePath, int width, int height) {
        // Width and height must be positive, or the ratio division below throws.
        BitmapFactory.Options options = new BitmapFactory.Options();
        // 这里设置true时，可以仅仅读入图片对应的信息
        options.inJustDecodeBounds = true;
        // A bounds-only decode returns no bitmap and just fills outWidth and outHeight.
        BitmapFactory.decodeFile(imagePath, options);
        int h = options.outHeight;
        int w = options.outWidth;
        // The sample size is the smaller of the two integer ratios, so the decoded bitmap stays at
        // least as large as the target in both directions. Example: 4000x3000 into 400x400 gives
        // ratios 10 and 7, so 7; the decoder rounds that down to the power of two 4 and decodes
        // 1000x750.
        int beWidth = w / width;
        int beHeight = h / height;
        int be;
        if (beWidth < beHeight) {
            be = beWidth;
        } else {
            be = beHeight;
        }
        // A source smaller than the target gives ratio 0, which is raised to 1 so the image is
        // decoded at full size.
        if (be <= 0) {
            be = 1;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = be;

        Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
        // extractThumbnail centre-crops to exactly width by height, and the recycle flag frees the
        // intermediate decoded bitmap.
        return ThumbnailUtils.extractThumbnail(bitmap, width, height,
                ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
    }

    /**
     * Zero sizes skip cropping, so this returns the platform's mini-kind thumbnail at its own
     * size.
     */
    public static Bitmap getVideoThumbnail(String videoPath) {
        return getVideoThumbnail(videoPath, 0, 0);
    }

    @SuppressLint("NewApi")
    public static Bitmap getVideoThumbnail(String videoPath, int width, int height) {
        // The platform returns null here when the video cannot be read; in that case the bitmap
        // stays null when no crop sizes are given.
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, Video.Thumbnails.MINI_KIND);
        if (width > 0 && height > 0) {
            bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height,
                    ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        }
        return bitmap;
    }

    /**
     * Takes milliseconds. Example: 3,725,000 gives 1 h, 2 min, 5 s and prints "01:02:05"; 65,000
     * has zero hours, so the hour part is omitted and it prints "01:05".
     */
    public static String getFormatedDuration(long duration) {
        long h = duration / ONE_HOUR;
        long m = (duration % ONE_HOUR) / ONE_MIN;
        long s = (duration % ONE_MIN) / ONE_SECOND;
        DecimalFormat df = new DecimalFormat("00");
        StringBuffer output = new StringBuffer();
        output.append(h > 0 ? df.format(h)+":" : "");
        output.append(df.format(m));
        output.append(":");
        output.append(df.format(s));
        return output.toString();
    }

    /**
     * Converts bytes to megabytes of 1024*1024 with up to two decimals, using the default locale's
     * symbols: 1,572,864 gives "1.5M" and 3,000,000 gives "2.86M".
     */
    public static String getFormatedSize(long size) {
        DecimalFormat df = new DecimalFormat("#.##");
        StringBuffer output = new StringBuffer();
        output.append(df.format(size / 1024. / 1024.));
        output.append("M");
        return output.toString();
    }

    /**
     * The file name is the current time in milliseconds, an underscore, a random UUID and the
     * camera suffix, so two calls in the same millisecond still differ; parent directories are
     * created before the path is returned.
     */
    public static String genNewCorpCameraPicPath(Context context) {
        StringBuffer path = new StringBuffer();
        // The app's private pic directory is used when external storage is unmounted or lacks free
        // space; otherwise the wuage pic directory on external storage.
        if (!FileUtils.hasSDCardMounted() || !FileUtils.haveFreeSpace()) {
            path.append(context.getFilesDir().getAbsolutePath());
            path.append("/pic/");
        } else {
            path.append(Environment.getExternalStorageDirectory().getAbsolutePath());
            path.append(Constants.WUAGE_DIR + Constants.PIC_DIR + "/");
        }
        path.append(String.valueOf(System.currentTimeMillis()));
        path.append("_");
        path.append(UUID.randomUUID());
        path.append(CEMERA_PIC_SUFFIX);
        FileUtils.makesureParentExist(path.toString());
        return path.toString();
    }

    /**
     * Does nothing when either path is null; otherwise reads the EXIF objects of both files
     * through BitmapUtils and copies source to destination, with one Reflection instance shared by
     * the three calls.
     */
    public static void copyExif(String source, String destination) {
        Reflection mReflection = new Reflection();
        Object exifDest = null;
        Object exifSource = null;
        if (destination != null && source != null) {
            exifSource = BitmapUtils.getPicExif(mReflection, source);
            exifDest = BitmapUtils.getPicExif(mReflection, destination);
            BitmapUtils.copyExif(mReflection, exifSource, exifDest);
        }
    }

    /**
     * 保存图片到文件，质量100，失败时删除文件
     */
    public static boolean saveBitmapToFile(Bitmap bm, String path, Bitmap.CompressFormat cf) {
        // When the bitmap is null or recycled this returns false and neither creates nor deletes
        // anything at the path.
        boolean isSuccess = false;
        File file = new File(path);

        if (bm != null && !bm.isRecycled()) {
            FileOutputStream fOut = null;
            try {
                fOut = new FileOutputStream(file);
                // For lossless formats such as PNG the platform ignores the quality argument.
                isSuccess = bm.compress(cf, 100, fOut);
            } catch (FileNotFoundException e) {
            } finally {
                try {
                    if (fOut != null) {
                        fOut.flush();
                        fOut.close();
                    }
                } catch (IOException e) {
                }
            }
            // Failure means the stream could not be opened or compress returned false; an
            // IOException while flushing or closing is ignored and does not change the result.
            if (!isSuccess) {
                FileUtils.deleteDependon(file);
            }
        }
        return isSuccess;
    }

    /**
     * Keeps at most one entry: any cached bitmap is recycled before the new one is stored,
     * including when it is the same Bitmap object being stored again, so a caller must stop using
     * a bitmap once another put happens.
     */
    public static void putCropCache(String path, Bitmap cropbmp) {
        if (CROPCACHE.size() >= 1) {
            clearCropCache();
        }
        CROPCACHE.put(path, new SoftReference<Bitmap>(cropbmp));
    }

    /**
     * Returns null only when the cache is empty. Otherwise a live cached bitmap is returned, and
     * when the entry is absent, cleared by the collector or recycled, the file at path is decoded
     * afresh without being cached, so a non-empty cache makes this load any path from disk.
     */
    public static Bitmap getCropCache(String path) {
        Bitmap bmp = null;
        if (CROPCACHE.size() > 0) {
            SoftReference<Bitmap> bmpSoft = CROPCACHE.get(path);
            bmp = bmpSoft != null ? bmpSoft.get() : null;
            if (bmp == null || bmp.isRecycled()) {
                bmp = BitmapFactory.decodeFile(path);
            }
        }
        return bmp;
    }

    /**
     * Recycles each bitmap still reachable through its soft reference before emptying the map, so
     * the pixel memory is freed at once rather than on collection.
     */
    public static void clearCropCache() {
        if (CROPCACHE.size() == 0) {
            return;
        }
        Iterator<Map.Entry<String, SoftReference<Bitmap>>> it = CROPCACHE.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, SoftReference<Bitmap>> entry = it.next();
            SoftReference<Bitmap> bmpSoft = entry.getValue();
            if (bmpSoft != null && bmpSoft.get() != null && !bmpSoft.get().isRecycled()) {
                bmpSoft.get().recycle();
            }
        }
        CROPCACHE.clear();
    }

    /**
     * True only for a non-empty path naming a file that FileUtils.isFileExist reports as present.
     */
    public static boolean isValidPic(String path) {
        if(TextUtils.isEmpty(path)){
            return false;
        }else if(FileUtils.isFileExist(path)){
            return true;
        }else {
            return false;
        }
    }

    /**
     * Each constant picks the loader for a folder's items; the constants ending in _ALL ignore
     * bucketId and load the whole library of their kind.
     */
    public enum BucketType {
        IMAGE {
            @Override
            public List<MediaInfo> getBucketData(Context context, int bucketId) {
                return PhotoAlbumHelper.getImageByBucket(context, bucketId);
            }
        },
        VIDEO {
            @Override
            public List<MediaInfo> getBucketData(Context context, int bucketId) {
                return PhotoAlbumHelper.getVideoByBucket(context, bucketId);
            }
        },
        MEDIA {
            @Override
            public List<MediaInfo> getBucketData(Context context, int bucketId) {
                return PhotoAlbumHelper.getMediaByBucket(context, bucketId);
            }
        },
        IMAGE_ALL {
            @Override
            public List<MediaInfo> getBucketData(Context context, int bucketId) {
                return PhotoAlbumHelper.getAllImage(context);
            }
        },
        VIDEO_ALL {
            @Override
            public List<MediaInfo> getBucketData(Context context, int bucketId) {
                return PhotoAlbumHelper.getAllVideo(context);
            }
        },
        MEDIA_ALL {
            @Override
            public List<MediaInfo> getBucketData(Context context, int bucketId) {
                return PhotoAlbumHelper.getAllMedia(context);
            }
        };

        public abstract List<MediaInfo> getBucketData(Context context, int bucketId);
    }

    /**
     * Folder summary for the bucket list. Equality and hashing both use the MediaStore bucket id
     * alone, which getMediaBucketList relies on to merge image and video folders into one entry.
     */
    public static final class BucketInfo implements Serializable {

        private static final long serialVersionUID = -2232895995725474230L;

        private int id;
        /**
         * Name and the path fields below default to empty strings; an empty path is what the
         * bucket-list builders test to drop a folder.
         */
        private String name = "";

        private int count = 0;
        /**
         * 图片文件夹路径
         */
        private String path = "";
        /**
         * 文件夹中图片的绝对路径
         */
        private String imgPath = "";

        private int position = Integer.MAX_VALUE;

        /**
         * Folders built without the all entry keep this MEDIA default, so their getBucketData
         * loads both images and videos.
         */
        private PhotoAlbumHelper.BucketType bucketType = PhotoAlbumHelper.BucketType.MEDIA;

        /**
         * @return the id
         */
        public int getId() {
            return id;
        }

        /**
         * @param id
         *            the id to set
         */
        public void setId(int id) {
            this.id = id;
        }

        /**
         * @return the name
         */
        public String getName() {
            return name;
        }

        /**
         * @param name
         *            the name to set
         */
        public void setName(String name) {
            this.name = name;
        }

        /**
         * @return the count
         */
        public int getCount() {
            return count;
        }

        /**
         * @param count
         *            the count to set
         */
        public void setCount(int count) {
            this.count = count;
        }

        /**
         * @return the path
         */
        public String getPath() {
            return path;
        }

        /**
         * @param path
         *            the path to set
         */
        public void setPath(String path) {
            this.path = path;
        }

        /**
         * @return the imgPath
         */
        public String getImgPath() {
            return imgPath;
        }

        /**
         * @param imgPath
         *            the imgPath to set
         */
        public void setImgPath(String imgPath) {
            this.imgPath = imgPath;
        }

        /**
         * @return the position
         */
        public int getPosition() {
            return position;
        }

        /**
         * @param position
         *            the position to set
         */
        public void setPosition(int position) {
            this.position = position;
        }

        public PhotoAlbumHelper.BucketType getBucketType() {
            return bucketType;
        }

        public void setBucketType(PhotoAlbumHelper.BucketType bucketType) {
            this.bucketType = bucketType;
        }

        @Override
        public int hashCode() {
            // Matches equals, which also compares only id, so BucketInfo behaves correctly in the
            // HashSet used for merging.
            return this.id;
        }

        @Override
        public boolean equals(Object o) {
            if (o != null && o instanceof BucketInfo) {
                BucketInfo another = (BucketInfo) o;
                return this.id == another.getId();
            }
            return false;
        }

        @Override
        public String toString() {
            return "BucketInfo id="+this.id+" name="+this.name+" count="+this.count+" path="
                    +this.path+" imgPath="+this.imgPath;
        }

    }

    /**
     * Common base of image and video items. compareTo orders by date taken, newest first, and the
     * Parcelable subclasses write these shared fields first in a fixed order.
     */
    public abstract static class MediaInfo implements Parcelable, Comparable<MediaInfo> {
        private static final long serialVersionUID = 1422271436042858892L;

        public static final int MEDIA_TYPE_IMAGE = 1;
        public static final int MEDIA_TYPE_VIDEO = 2;

        private int id;
        private long dateTaken;
        private boolean isSelect = false;
        private int position;
        private int imageWidth;
        private int imageHeight;
        private boolean isValid = true;
        /**
         * ImageInfo parcels this type by ordinal, while VideoInfo does not parcel it at all.
         */
        public com.lanbebex.steel.photoalbum.model.ImageInfo.EImageType imageType = EImageType.NORMAL;

        public com.lanbebex.steel.photoalbum.model.ImageInfo.EImageType getImageType() {
            return imageType;
        }

        public void setImageType(com.lanbebex.steel.photoalbum.model.ImageInfo.EImageType imageType) {
            this.imageType = imageType;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public long getDateTaken() {
            return dateTaken;
        }

        public void setDateTaken(long dateTaken) {
            this.dateTaken = dateTaken;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean isSelect) {
            this.isSelect = isSelect;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public int getImageWidth() {
            return imageWidth;
        }

        public void setImageWidth(int imageWidth) {
            this.imageWidth = imageWidth;
        }

        public int getImageHeight() {
            return imageHeight;
        }

        public void setImageHeight(int imageHeight) {
            this.imageHeight = imageHeight;
        }

        public boolean isValid() {
            return isValid;
        }

        public void setValid(boolean isValid) {
            this.isValid = isValid;
        }

        /**
         * Path used for bucket covers and for the existence check in getImage.
         */
        public abstract String getShowImagePath();

        public abstract int getMediaType();

        @Override
        public int compareTo(MediaInfo another) {
            // Example: this item taken at 100 and another at 200 returns 1, so this one sorts
            // after it; equal dates return 0.
            if (another.getDateTaken() > dateTaken) {
                return 1;
            } else if (another.getDateTaken() < dateTaken) {
                return -1;
            }
            return 0;
        }
    }

    public static final class ImageInfo extends MediaInfo implements Parcelable {

        private static final long serialVersionUID = 3389881635645122046L;

        /**
         * Reads fields in exactly the order writeToParcel writes them; a change on one side must
         * be mirrored on the other, or later fields are read from the wrong bytes. Booleans travel
         * as one-element arrays.
         */
        public static final Creator<ImageInfo> CREATOR = new Creator<ImageInfo>() {

            @Override
            public ImageInfo[] newArray(int size) {
                return new ImageInfo[size];
            }

            @Override
            public ImageInfo createFromParcel(Parcel source) {
                ImageInfo temp = new ImageInfo();
                temp.setId(source.readInt());
                temp.setDateTaken(source.readLong());
                boolean[] select = new boolean[1];
                source.readBooleanArray(select);
                temp.setSelect(select[0]);
                temp.setPosition(source.readInt());
                temp.setImageWidth(source.readInt());
                temp.setImageHeight(source.readInt());

                boolean[] valid = new boolean[1];
                source.readBooleanArray(valid);
                temp.setValid(valid[0]);

                temp.setImagePath(source.readString());
                boolean[] isgif = new boolean[1];
                source.readBooleanArray(isgif);
                temp.setGif(isgif[0]);

                // The int is an index into EImageType.values(), so writer and reader need the same
                // constant order in that enum.
                temp.setImageType(EImageType.values()[source.readInt()]);
                temp.setSize(source.readLong());
                return temp;
            }
        };

        private boolean isGif;
        private String imagePath;
        private long size;

        public boolean isGif() {
            return isGif;
        }

        public void setGif(boolean isGif) {
            this.isGif = isGif;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Shared MediaInfo fields first, then path, GIF flag, type ordinal and size, the order
            // the CREATOR reads back.
            dest.writeInt(getId());
            dest.writeLong(getDateTaken());
            dest.writeBooleanArray(new boolean[] { isSelect() });
            dest.writeInt(getPosition());
            dest.writeInt(getImageWidth());
            dest.writeInt(getImageHeight());
            dest.writeBooleanArray(new boolean[] { isValid() });
            dest.writeString(getImagePath());
            dest.writeBooleanArray(new boolean[] { isGif() });
            dest.writeInt(imageType.ordinal());
            dest.writeLong(getSize());
        }

        @Override
        public String getShowImagePath() {
            return getImagePath();
        }

        @Override
        public int getMediaType() {
            return MediaInfo.MEDIA_TYPE_IMAGE;
        }

        public String getImagePath() {
            return imagePath;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public long getSize() {
            return size;
        }

        public void setSize(long size) {
            this.size = size;
        }

        @Override
        public boolean equals(Object o) {
            // Two images are equal when this path is non-empty and matches the other image's path;
            // an object that is not an ImageInfo is never equal, and otherwise the check falls
            // back to Object identity.
            if (o instanceof ImageInfo) {
                if (!TextUtils.isEmpty(imagePath)) {
                    ImageInfo another = (ImageInfo) o;
                    if (imagePath.equals(another.getImagePath())) {
                        return true;
                    }
                }
            } else {
                return false;
            }

            return super.equals(o);
        }
    }

    public static final class VideoInfo extends MediaInfo implements Parcelable {

        private static final long serialVersionUID = 545412099904598687L;

        /**
         * Same ordering rule as the image creator; imageType is not in the parcel, so a restored
         * video keeps the NORMAL default.
         */
        public static final Creator<VideoInfo> CREATOR = new Creator<VideoInfo>() {

            @Override
            public VideoInfo[] newArray(int size) {
                return new VideoInfo[size];
            }

            @Override
            public VideoInfo createFromParcel(Parcel source) {
                VideoInfo temp = new VideoInfo();
                temp.setId(source.readInt());
                temp.setDateTaken(source.readLong());
                boolean[] select = new boolean[1];
                source.readBooleanArray(select);
                temp.setSelect(select[0]);
                temp.setPosition(source.readInt());
                temp.setImageWidth(source.readInt());
                temp.setImageHeight(source.readInt());
                boolean[] valid = new boolean[1];
                source.readBooleanArray(valid);
                temp.setValid(valid[0]);

                temp.setVideoPath(source.readString());
                temp.setMimeType(source.readString());
                temp.setDuration(source.readLong());
                temp.setSize(source.readLong());
                temp.setResolution(source.readString());

                return temp;
            }
        };

        private String videoPath;
        private String mimeType;
        private long duration;
        private long size;
        private String resolution;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes the shared fields in the same order as ImageInfo, then the video-specific
            // fields in the order the CREATOR reads them.
            dest.writeInt(getId());
            dest.writeLong(getDateTaken());
            dest.writeBooleanArray(new boolean[] { isSelect() });
            dest.writeInt(getPosition());
            dest.writeInt(getImageWidth());
            dest.writeInt(getImageHeight());
            dest.writeBooleanArray(new boolean[] { isValid() });

            dest.writeString(getVideoPath());
            dest.writeString(getMimeType());
            dest.writeLong(getDuration());
            dest.writeLong(getSize());
            dest.writeString(getResolution());
        }

        @Override
        public String getShowImagePath() {
            // Returns the video file itself, so cover paths taken from videos point at video files
            // rather than images.
            return getVideoPath();
        }

        @Override
        public int getMediaType() {
            return MediaInfo.MEDIA_TYPE_VIDEO;
        }

        public String getVideoPath() {
            return videoPath;
        }

        public void setVideoPath(String videoPath) {
            this.videoPath = videoPath;
        }

        public String getMimeType() {
            return mimeType;
        }

        public void setMimeType(String mimeType) {
            this.mimeType = mimeType;
        }

        public long getDuration() {
            return duration;
        }

        public void setDuration(long duration) {
            this.duration = duration;
        }

        public long getSize() {
            return size;
        }

        public void setSize(long size) {
            this.size = size;
        }

        public String getResolution() {
            return resolution;
        }

        public void setResolution(String resolution) {
            this.resolution = resolution;
        }

        @Override
        public boolean equals(Object o) {
            // Same rule as ImageInfo.equals, keyed on the video path: a non-empty equal path means
            // equal, another class is never equal, otherwise Object identity decides.
            if (o instanceof VideoInfo) {
                if (!TextUtils.isEmpty(videoPath)) {
                    VideoInfo another = (VideoInfo) o;
                    if (videoPath.equals(another.getVideoPath())) {
                        return true;
                    }
                }
            } else {
                return false;
            }

            return super.equals(o);
        }
    }
}
