/*
 * Routes database reads and writes for a content URI through either the platform ContentResolver
 * or one lazily built WuageProvider instance, chosen on each call by
 * WuageProvider.isUseSystemProvider(). Every operation first appends userId to the given URI as an
 * extra path segment. Queries run synchronously on the calling thread and return a Cursor or null.
 * Writes are normally posted as a Runnable to one shared background HandlerThread, so they return
 * at once and run one at a time in the order they were posted; only replaceValue with async false
 * runs inline. Because queries are not queued, a query made right after posting a write can run
 * before that write.
 */
package com.lanbebex.steel.libutils.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;

import com.lanbebex.steel.libutils.db.IDBModel;
import com.lanbebex.steel.libutils.db.WuageProvider;

import java.util.List;

public class DataBaseUtils {
    private static final String TAG = "DataBaseUtils";

    /**
     * Fixed to true, so rawQuery rethrows any failure wrapped in a RuntimeException instead of
     * logging it and returning null.
     */
    private static boolean isDebug() {
        return true;
    }

    private DataBaseUtils() {
    }

    /**
     * Returns the shared background Handler; every Runnable posted through it runs on the same
     * single thread, one after another in posting order.
     */
    public static Handler getHandler(){
        return HandlerInstance.getInstance();
    }

    /**
     * Runs the query on the caller's thread and returns the Cursor, which the caller must close,
     * or null when context is null or the query throws. uri must be non-null because it is logged
     * before any check.
     */
    public static Cursor doContentResolverQueryWrapper(Context context, Uri uri, String userId,String[] projection,
                                                       String selection, String[] selectionArgs, String sortOrder){

        LogUtil.v(TAG, "doContentResolverQueryWrapper uri=" + uri.toString());
        if(context == null) {
            return null;
        }
        try {
            Uri tmpUri = Uri.withAppendedPath(uri, userId);
            if (WuageProvider.isUseSystemProvider()){
                return context.getContentResolver().query(tmpUri, projection, selection, selectionArgs, sortOrder);
            }else {
                // Builds the shared provider on first use; later calls return at once.
                initMyProvider(context);
                return sProvider.query(tmpUri, projection, selection, selectionArgs, sortOrder);
            }
        }catch (Exception e){
            LogUtil.w(TAG,e);
        }
        // Any exception has been logged and swallowed by this point, so null means either no
        // context or a failed query.
        return null;
    }

    /**
     * Runs raw SQL on the caller's thread. Unlike the query wrapper, it calls sProvider in both
     * modes, and initMyProvider only creates sProvider when the system provider is not in use.
     */
    public static Cursor rawQuery(Context context, Uri uri, String userId,String sql,String[] selectionArgs){
        LogUtil.v(TAG, "rawQuery uri=" + uri.toString());
        if(context == null) {
            return null;
        }
        try {
            initMyProvider(context);
            Uri tmpUri = Uri.withAppendedPath(uri, userId);
            return sProvider.rawQuery(tmpUri,sql,selectionArgs);
        } catch (Exception e) {
            // isDebug returns true, so the exception reaches the caller wrapped in a
            // RuntimeException and the else branch is not taken.
            if(isDebug()) {
                throw new RuntimeException(e);
            } else {
                LogUtil.w(TAG,e);
                return null;
            }
        }
    }

    /**
     * Shorthand for the five-argument form with async true, so the write is queued on the handler
     * thread.
     */
    public static void replaceValue(final Context context, final Uri contentUri, final String userId, final ContentValues values){
        LogUtil.v(TAG, "replaceValue uri=" + contentUri.toString());
        replaceValue(context, contentUri, userId, values, true);
    }

    /**
     * With async true, this method posts a call to itself with async false on the handler thread.
     * With async false, it writes immediately on the current thread, and any failure reaches that
     * thread's caller as a RuntimeException.
     */
    public static void replaceValue(final Context context, final Uri contentUri, final String userId, final ContentValues values, boolean async){
        if(async){
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    replaceValue(context, contentUri, userId, values, false);
                }
            });
        } else {
            try {
                // Adds the _sqlReplace key, set to true, to the caller's own ContentValues. This
                // key is the only difference from insertValue, and it stays on the object after
                // the call.
                values.put("_sqlReplace", true);
                if(WuageProvider.isUseSystemProvider()) {
                    context.getContentResolver().insert(Uri.withAppendedPath(contentUri, userId), values);
                }else {
                    initMyProvider(context);
                    sProvider.insert(Uri.withAppendedPath(contentUri, userId), values);
                }
            }catch (Exception e){
                e.printStackTrace();
                // On the async path this throws on the handler thread, not in the code that called
                // replaceValue.
                throw  new RuntimeException(e);
            }
        }
    }

    /**
     * Works like the ContentValues form, but reads the values from dbmodel only when the Runnable
     * runs, so changes made to the model before then are included.
     */
    public static void replaceValue(Context context, final Uri contentUri, final String userId, final IDBModel dbmodel){
        LogUtil.v(TAG, "replaceValue uri="+contentUri.toString()+ " dbmodel");
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                try {
                    ContentValues values = dbmodel.getContentValues();
                    values.put("_sqlReplace", true);
                    if(WuageProvider.isUseSystemProvider()) {
                        context.getContentResolver().insert(Uri.withAppendedPath(contentUri, userId), values);
                    }else {
                        initMyProvider(context);
                        sProvider.insert(Uri.withAppendedPath(contentUri, userId), values);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    throw  new RuntimeException(e);
                }
            }
        });
    }

    public static void replaceValue(Context context, final Uri contentUri, final String userId, final ContentValues[] values){
        // values must be non-null: its length is read here on the calling thread, before anything
        // is queued.
        LogUtil.v(TAG, "replaceValue uri="+contentUri.toString()+ " ContentValues[], size = "+ values.length);
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Marks each element of the caller's array in place, then sends the whole
                    // array as one bulkInsert.
                    for(ContentValues value:values){
                        value.put("_sqlReplace", true);
                    }
                    if(WuageProvider.isUseSystemProvider()) {
                        context.getContentResolver().bulkInsert(Uri.withAppendedPath(contentUri, userId), values);
                    }else {
                        initMyProvider(context);
                        sProvider.bulkInsert(Uri.withAppendedPath(contentUri, userId), values);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    throw  new RuntimeException(e);
                }
            }
        });
    }

    public static void replaceValue(Context context, final Uri contentUri, final String userId, final List<IDBModel> models){
        LogUtil.v(TAG, "replaceValue uri="+contentUri.toString()+ " List<IDBModel>");
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                try {
                    // The list is read when the Runnable runs, not when replaceValue is called.
                    // Entries are converted in list order, so values[i] comes from models.get(i);
                    // an empty list gives a zero-length array.
                    ContentValues[] values = new ContentValues[models.size()];
                    for(int i=0, N=models.size(); i<N; i++){
                        IDBModel dbModel = models.get(i);
                        ContentValues value = dbModel.getContentValues();
                        value.put("_sqlReplace", true);
                        values[i] = value;
                    }
                    if(WuageProvider.isUseSystemProvider()) {
                        context.getContentResolver().bulkInsert(Uri.withAppendedPath(contentUri, userId), values);
                    }else {
                        initMyProvider(context);
                        sProvider.bulkInsert(Uri.withAppendedPath(contentUri, userId), values);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    throw  new RuntimeException(e);
                }
            }
        });
    }

    /**
     * Queued bulk insert of the array as given, without the _sqlReplace key.
     */
    public static void insertValue(final Context context, final Uri contentUri, final String userId, final ContentValues[] values){
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                try {
                    if(WuageProvider.isUseSystemProvider()) {
                        context.getContentResolver().bulkInsert(Uri.withAppendedPath(contentUri, userId), values);
                    }else {
                        initMyProvider(context);
                        sProvider.bulkInsert(Uri.withAppendedPath(contentUri, userId), values);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    throw  new RuntimeException(e);
                }
            }
        });
    }

    /**
     * Works like the previous overload, then calls callback.onSuccess with no arguments on the
     * handler thread once the insert returns. On failure onSuccess is skipped and the exception is
     * rethrown there; onError is not called.
     */
    public static void insertValue(final Context context, final Uri contentUri, final String userId, final ContentValues[] values, final IDbCallback callback){
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                try {
                    if(WuageProvider.isUseSystemProvider()) {
                        context.getContentResolver().bulkInsert(Uri.withAppendedPath(contentUri, userId), values);
                    }else {
                        initMyProvider(context);
                        sProvider.bulkInsert(Uri.withAppendedPath(contentUri, userId), values);
                    }
                    if(callback != null){
                        callback.onSuccess();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    throw  new RuntimeException(e);
                }
            }
        });
    }

    /**
     * Queued single-row insert, without the _sqlReplace key.
     */
    public static void insertValue(final Context context, final Uri contentUri, final String userId, final ContentValues values){
        LogUtil.v(TAG, "insertValue uri="+contentUri.toString() + " ContentValues");
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                try {
                    if(WuageProvider.isUseSystemProvider()) {
                        context.getContentResolver().insert(Uri.withAppendedPath(contentUri, userId), values);
                    }else {
                        initMyProvider(context);
                        sProvider.insert(Uri.withAppendedPath(contentUri, userId), values);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    throw  new RuntimeException(e);
                }
            }
        });
    }

    /**
     * Queued update of the rows matching selection and selectionArgs; the count of changed rows is
     * discarded.
     */
    public static void updateValue(final Context context, final Uri contentUri, final String userId, final String selection, final String[] selectionArgs, final ContentValues values) {
        LogUtil.v(TAG, "updateValue uri="+contentUri.toString() + " ContentValues");
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                try {
                    if(WuageProvider.isUseSystemProvider()) {
                        context.getContentResolver().update(Uri.withAppendedPath(contentUri, userId), values, selection, selectionArgs);
                    }else {
                        initMyProvider(context);
                        sProvider.update(Uri.withAppendedPath(contentUri, userId), values, selection, selectionArgs);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    throw  new RuntimeException(e);
                }
            }
        });
    }

    /**
     * 表的key
     * @param selection 多条数据的key
     * @param selectionArgs 多条数据的key值
     * @param values 更新的值
     */
    public static void updateValue(final Context context, final Uri contentUri, final String userId, final String selection, final List<String[]> selectionArgs, final ContentValues[] values) {
        LogUtil.v(TAG, "updateValue uri="+contentUri.toString() + " ContentValues[]");
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                try {
                    // With the system provider, runs one update per element: values[i] with
                    // selectionArgs.get(i), all under the same selection. The list therefore needs
                    // at least values.length entries; for example, 3 values and 3 argument arrays
                    // give 3 updates. The custom provider instead receives both collections in a
                    // single call.
                    if(WuageProvider.isUseSystemProvider()) {
                        LogUtil.i(TAG,"使用系统的provider");
                        for (int i = 0; i < values.length; i++) {
                            context.getContentResolver().update(Uri.withAppendedPath(contentUri, userId), values[i], selection, selectionArgs.get(i));
                        }
                    }else {
                        initMyProvider(context);
                        sProvider.update(Uri.withAppendedPath(contentUri, userId),values,selection,selectionArgs);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    throw  new RuntimeException(e);
                }
            }
        });
    }

    /**
     * Queued insert of one model; getContentValues is called on the handler thread when the
     * Runnable runs.
     */
    public static void insertValue(final Context context, final Uri contentUri, final String userId, final IDBModel dbmodel){
        LogUtil.v(TAG, "insertValue uri="+contentUri.toString()+" IDBModel");
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                try {
                    if(WuageProvider.isUseSystemProvider()) {
                        context.getContentResolver().insert(Uri.withAppendedPath(contentUri, userId), dbmodel.getContentValues());
                    }else {
                        initMyProvider(context);
                        sProvider.insert(Uri.withAppendedPath(contentUri, userId),dbmodel.getContentValues());
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    throw  new RuntimeException(e);
                }
            }
        });
    }
    public static void insertAtMsgValue(final Context context, final Uri contentUri, final String userId, final List<IDBModel> dbmodels){

    }
    /**
     * Works like replaceValue for a model list but without the _sqlReplace key: builds an array in
     * list order and sends it as one bulkInsert.
     */
    public static void insertValue(final Context context, final Uri contentUri, final String userId, final List<IDBModel> dbmodels){
        LogUtil.v(TAG, "insertValue uri="+contentUri.toString()+" List<IDBModel>");
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                try {
                    ContentValues[] values = new ContentValues[dbmodels.size()];
                    for(int i=0, N=dbmodels.size(); i<N; i++){
                        IDBModel dbModel = dbmodels.get(i);
                        ContentValues value = dbModel.getContentValues();
                        values[i] = value;
                    }
                    if(WuageProvider.isUseSystemProvider()) {
                        context.getContentResolver().bulkInsert(Uri.withAppendedPath(contentUri, userId), values);
                    }else {
                        initMyProvider(context);
                        sProvider.bulkInsert(Uri.withAppendedPath(contentUri, userId), values);
                    }

                }catch (Exception e){
                    e.printStackTrace();
                    throw  new RuntimeException(e);
                }
            }
        });
    }

    /**
     * Queued update whose new values come from model.getContentValues() when the Runnable runs.
     */
    public static void updateValue(final Context context, final Uri contentUri, final String userId, final String selection, final String[] selectionArgs, final IDBModel model) {
        LogUtil.v(TAG, "updateValue uri="+contentUri.toString()+" IDBModel");
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                try {
                    if(WuageProvider.isUseSystemProvider()) {
                        context.getContentResolver().update(Uri.withAppendedPath(contentUri, userId),model.getContentValues(),selection,selectionArgs);
                    }else {
                        initMyProvider(context);
                        sProvider.update(Uri.withAppendedPath(contentUri, userId),model.getContentValues(),selection,selectionArgs);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    throw  new RuntimeException(e);
                }
            }
        });
    }

    /**
     * Queued delete of the rows matching selection and selectionArgs under the user-specific URI.
     */
    public static void deleteValue(final Context context, final Uri contentUri, final String userId, final String selection, final String[] selectionArgs){
        LogUtil.v(TAG, "deleteValue uri="+contentUri.toString());
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                try {
                    if(WuageProvider.isUseSystemProvider()) {
                        context.getContentResolver().delete(Uri.withAppendedPath(contentUri, userId), selection, selectionArgs);
                    }else {
                        initMyProvider(context);
                        sProvider.delete(Uri.withAppendedPath(contentUri, userId), selection, selectionArgs);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    throw  new RuntimeException(e);
                }
            }
        });
    }

    /**
     * Holds the single background Handler; its thread is created and started on the first
     * getInstance call.
     */
    private static class HandlerInstance {
        private static Handler mHandler;
        private HandlerInstance(){

        }
        /**
         * Synchronized so that concurrent first calls cannot start two threads. start() must come
         * before getLooper(), which waits until the thread's Looper exists.
         */
        public static synchronized Handler getInstance(){
            if(mHandler == null){
                HandlerThread handlerThread = new HandlerThread("commonHandlerThread");
                handlerThread.start();
                mHandler = new Handler(handlerThread.getLooper());
            }
            return mHandler;
        }
    }
    /**
     * Shared custom provider, null until initMyProvider builds it. It is volatile so that the
     * unlocked null check in initMyProvider sees a fully published instance.
     */
    private static volatile WuageProvider sProvider;

    /**
     * Double-checked creation. It does nothing when the system provider is in use or sProvider
     * already exists. Otherwise, under the class lock, it builds and initializes a provider and
     * only then assigns it, so other threads never get a provider before initProvider has run.
     */
    public static void initMyProvider(Context context){
        if(!WuageProvider.isUseSystemProvider() && sProvider == null){
            synchronized (DataBaseUtils.class){
                if(sProvider == null){
                    WuageProvider provider = new WuageProvider(context);
                    provider.initProvider();
                    sProvider = provider;
                }
            }
        }
    }

    /**
     * @param selections  //sqlite sql 替换符 like 'const1' and "合规"=? 只替换? 不是where字段值
     */
    public static void updateVlaue(final Context context, final Uri uri, final String userId, final ContentValues values, final String selections, final String[] selectionArgs) {

        // Same as the six-argument updateValue with the arguments reordered, except that it also
        // logs the number of updated rows.
        LogUtil.v(TAG, "updateVlaue uri=" + uri);
        getHandler().post(new Runnable() {

            @Override
            public void run() {
                try {
                    int updateNum;
                    if (WuageProvider.isUseSystemProvider()) {
                        updateNum = context.getContentResolver().update(Uri.withAppendedPath(uri, userId), values, selections, selectionArgs);
                    } else {
                        initMyProvider(context);
                        updateNum = sProvider.update(Uri.withAppendedPath(uri, userId),values,selections,selectionArgs);
                    }
                    // updateNum is the row count returned by update; 0 means no row matched.
                    LogUtil.v(TAG,"更新数据成功了吗?++++++"+updateNum);
                } catch (Exception e) {
                    e.printStackTrace();
                    throw  new RuntimeException(e);
                }

            }
        });
    }


    /**
     * 外部调用需要实现的接口
     */
    public interface IDbCallback{
        /**
         * 保存数据库成功
         */
        void onSuccess(Object... objects);
        /**
         * 保存数据库失败
         */
        void onError(int type, String errMsg);
        /**
         * 保存数据库进度
         */
        void onProgress(int progress);
    }


}
