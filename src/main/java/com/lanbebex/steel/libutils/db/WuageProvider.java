/*
 * Serves every registered table through one content provider that keeps a separate database per
 * user, taking the user id from the last URI path segment. initProvider builds the DAO list and a
 * UriMatcher whose codes are the list indexes. Each data call matches the URI, picks the DAO by
 * that index, and works on that DAO's table. initDataBase opens and caches one database per user
 * id, named from its MD5 and opened with a password cut from the same hash. Selection arguments
 * and values pass through DataEncryptUtils first, and only a system-created instance notifies the
 * content resolver.
 */
package com.lanbebex.steel.libutils.db;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.text.TextUtils;

import com.lanbebex.steel.libutils.utils.DataEncryptUtils;
import com.lanbebex.steel.libutils.utils.LogUtil;
import com.lanbebex.steel.libutils.utils.MD5Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 按用户分库的 content provider，uri 最后一段为 userid
 */
public class WuageProvider extends ContentProvider {
    /**
     * Public and mutable; set by initAuthorityUri or, if still null, by initProvider, and read by
     * each DAO's getContentUri.
     */
    public static Uri AUTHORITY_URI = null;
    private static UriMatcher sUriMatcher;
    /**
     * Each DAO's index here is its UriMatcher code, so reordering or inserting entries changes
     * which code maps to which table.
     */
    private static List<ProviderConstract.ConstractDao> sConstractDaoList;
    /**
     * Static, so once any instance's onCreate has run, every instance in the process takes the
     * system-provider paths.
     */
    private static boolean sUseProvider = false; // true时使用系统provider
    private static final String TAG = "WuageProvider";
    /**
     * One open database per user id, filled by initDataBase and kept for the life of this
     * instance.
     */
    private Map<String, IYWSQLiteDatabase> mOpenHelpers = new ConcurrentHashMap<>();
    /**
     * Passed to the database creator each time a user database is opened.
     */
    private static final int DB_VERSION = 42; // 数据库版本号
    private Context mContext;

    public WuageProvider() {
        super();
    }

    /**
     * For direct use inside the app: sUseProvider is not set here, and initProvider must be called
     * before any data method because they all read sUriMatcher and sConstractDaoList.
     */
    public WuageProvider(Context context) {
        this.mContext = context;
    }

    static public UriMatcher getsUriMatcher() {
        return sUriMatcher;
    }

    static public boolean isUseSystemProvider() {
        return sUseProvider;
    }

    public static List<ProviderConstract.ConstractDao> getConstractDaoList() {
        return sConstractDaoList;
    }

    /**
     * 设置当前provider的AUTHORITY_URI，便于取到cursor
     */
    public static void initAuthorityUri(Context context) {
        if (context != null) {
            String add = context.getPackageName() + ".wuageprovider";
            AUTHORITY_URI = Uri.parse("content://" + add);
        }
    }

    /**
     * 获取有效的context进行数据库操作
     */
    private Context myGetContext() {
        // As the system provider the framework context is used; otherwise it is the application
        // context of the Context given to the constructor.
        return isUseSystemProvider() ? getContext() : mContext.getApplicationContext();

    }

    /**
     * Returns null unless running as the system provider, which is how the read paths skip
     * setNotificationUri.
     */
    private ContentResolver myGetContentResolver() {
        ContentResolver contentResolver = null;
        if (isUseSystemProvider()) {
            contentResolver = myGetContext().getContentResolver();
        }
        return contentResolver;
    }

    public void initProvider() {
        Context context = myGetContext();
        String add = context.getPackageName() + ".wuageprovider";

        // An existing value, for example one set by initAuthorityUri, is kept; it must be non-null
        // before the DAOs' getContentUri calls below.
        if (WuageProvider.AUTHORITY_URI == null) {
            WuageProvider.AUTHORITY_URI = Uri.parse("content://" + add);
        }

        // Rebuilt on each call, replacing any earlier list and matcher.
        sConstractDaoList = new ArrayList<ProviderConstract.ConstractDao>();
        sConstractDaoList.add(new ConversationsConstract.ConversationsDao());
        sConstractDaoList.add(new ConversationsConstract.ConversationsIdDao());
        sConstractDaoList.add(new MessagesConstract.MessagesDao());
        sConstractDaoList.add(new MessagesConstract.MessagesIdDao());
        sConstractDaoList.add(new ContactsConstract.WXContactsDao());
        sConstractDaoList.add(new ContactsConstract.WXContactsIdDao());
        sConstractDaoList.add(new DemandOrderConstract.WXDemandsDao());
        sConstractDaoList.add(new QccCompanyInfoConstract.QccCompanyInfoDao());

        sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

        int count = sConstractDaoList.size();
        for (int i = 0; i < count; i++) {
            ProviderConstract.ConstractDao dao = sConstractDaoList.get(i);
            // 初始化各表的 CONTENT_URI
            dao.getContentUri();
            // ID DAOs match table/<number>/<userid> and the others match table/<userid>; for
            // example, qcc_company_info/u1 matches code 7, that DAO's index in the list.
            if (dao.isIDDao()) {
                sUriMatcher.addURI(add, dao.getTableName() + "/#" + "/*", i);

            } else {
                sUriMatcher.addURI(add, dao.getTableName() + "/*", i);
            }
        }
    }

    @Override
    public boolean onCreate() {
        // Set before initProvider so that myGetContext inside it returns the framework context.
        sUseProvider = true;
        initProvider();
        return true;
    }

    /**
     * The URI is not matched against any table; only its last segment picks the user database. A
     * null URI, a NullPointerException or an ArrayStoreException gives null; any other cursor is
     * wrapped in IMCursor with the URI.
     */
    public Cursor rawQuery(Uri uri, String sql, String[] selectionArgs) {
        if (uri == null) {
            return null;
        } else {
            Cursor cursor = null;
            IYWSQLiteDatabase mDatabase = initDataBase(uri);
            try {
                cursor = mDatabase.rawQuery(sql, selectionArgs);
                if (myGetContentResolver() != null) {
                    cursor.setNotificationUri(myGetContentResolver(), uri);
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (ArrayStoreException e) {
                e.printStackTrace();
            }

            if (cursor != null) {
                cursor = new IMCursor(cursor, uri);
            }
            return cursor;
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Any exception from queryImpl, including an unknown URI, is logged with the URI,
        // projection and arguments, and null is returned.
        try {
            return queryImpl(uri, projection, selection, selectionArgs, sortOrder);
        } catch (Exception e) {
            StringBuilder sb = new StringBuilder();
            sb.append(" uri:");
            sb.append(((uri == null) ? "null" : uri.toString()));
            sb.append(" projection:");
            if (projection != null) {
                for (String key : projection) {
                    sb.append(" ").append(key);
                }
            }
            sb.append("selectionArgs:");
            if (selectionArgs != null) {
                for (String arg : selectionArgs) {
                    sb.append(" ").append(arg);
                }
            }
            LogUtil.e(TAG, "query exception" + sb.toString(), e);
            return null;
        }
    }

    private Cursor queryImpl(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (uri == null) {
            return null;
        }

        IYWSQLiteDatabase db = initDataBase(uri);

        /**
         * 分析uri 有效度
         */
        int match = sUriMatcher.match(uri);
        // Codes outside the list, including NO_MATCH (-1), mean the URI fits no registered
        // pattern.
        if (match < 0 || match >= sConstractDaoList.size()) {
            throw new IllegalArgumentException("Unknown URI " + uri + "  请确认androidmanifest中配置的provider是否是  应用包名+.aliwxprovider");
        }
        Cursor cursor = null;
        try {
            ProviderConstract.ConstractDao dao = sConstractDaoList.get(match);

            // The arguments are replaced by whatever DataEncryptUtils returns for this URI and
            // selection before the query runs.
            selectionArgs = DataEncryptUtils.encryptSelectionArgs(uri, selection, selectionArgs);
            // The URI's id segment, if any, is not added to the selection here, unlike delete and
            // update.
            cursor = db.query(dao.getTableName(), projection, selection, selectionArgs, sortOrder);
            if (myGetContentResolver() != null) {
                cursor.setNotificationUri(myGetContentResolver(), uri);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (ArrayStoreException e) {
            e.printStackTrace();
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }

        if (cursor != null) {
            cursor = new IMCursor(cursor, uri);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        // Throws for an unknown URI instead of returning null; the type comes from the matched
        // DAO, for example vnd.android.cursor.dir/qcc_company_info.
        int match = sUriMatcher.match(uri);
        if (match < 0 || match >= sConstractDaoList.size()) {
            throw new IllegalArgumentException("Unknown URI " + uri + " 请确认androidmanifest中配置的provider是否是  应用包名+.aliwxprovider");
        }
        ProviderConstract.ConstractDao dao = sConstractDaoList.get(match);
        return dao.getType();
    }

    /**
     * Runs sql on the database of the user named by the URI's last segment; a NullPointerException
     * is printed and ignored.
     */
    public void execSQL(Uri uri, String sql, String[] selectionArgs) {
        if (uri == null) {
            return;
        } else {
            IYWSQLiteDatabase mDatabase = initDataBase(uri);
            try {
                mDatabase.execSQL(sql);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues initialValues) {
        // Any exception, including null values or an unknown URI, yields null.
        try {
            return insertImpl(uri, initialValues);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private Uri insertImpl(Uri uri, ContentValues initialValues) {
        if (initialValues == null) {
            throw new IllegalArgumentException("invalid contentvalues");
        }
        IYWSQLiteDatabase db = initDataBase(uri);

        /**
         * 分析uri 有效度
         */
        int match = sUriMatcher.match(uri);
        if (match < 0 || match >= sConstractDaoList.size()) {
            throw new IllegalArgumentException("Unknown URI " + uri + "  请确认androidmanifest中配置的provider是否是  应用包名+.aliwxprovider");
        }

        // Runs while the _sqlReplace key is still present; its return is unused, so any change is
        // made in place on initialValues.
        DataEncryptUtils.dynamicEncodeContentValues(uri, initialValues);

        ProviderConstract.ConstractDao dao = sConstractDaoList.get(match);
        String tableName = dao.getTableName();
        // The notify URI is the table's content URI without the user id, so the returned URI has
        // the form table/<rowId>.
        Uri notifyUri = dao.getContentUri();

        long rowId = -1;
        boolean sqlReplace = false;
        // The flag is removed so it is not written as a column; true selects replace, which
        // overwrites a row that clashes on a unique column.
        if (initialValues.containsKey("_sqlReplace")) {
            sqlReplace = initialValues.getAsBoolean("_sqlReplace");
            initialValues.remove("_sqlReplace");
        }
        if (sqlReplace) {
            rowId = db.replace(tableName, null, initialValues);
        } else {
            // A constraint violation, such as a duplicate company_name, is printed and leaves
            // rowId at -1.
            try {
                rowId = db.insertOrThrow(tableName, null, initialValues);
            } catch (SQLiteConstraintException e) {
                e.printStackTrace();
            }

        }
        // Autoincrement ids start at 1, so -1 means nothing was inserted and null is returned;
        // rowId 12 gives .../qcc_company_info/12.
        if (rowId > 0) {
            Uri returnUri = ContentUris.withAppendedId(notifyUri, rowId);
            if (isUseSystemProvider()) {
                myGetContentResolver().notifyChange(returnUri, null);
            }
            return returnUri;
        }

        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Errors are logged and reported as zero rows deleted.
        try {
            return deleteImpl(uri, selection, selectionArgs);
        } catch (Exception e) {
            LogUtil.e(TAG, "delete exception", e);
            return 0;
        }
    }

    private int deleteImpl(Uri uri, String selection, String[] selectionArgs) {
        IYWSQLiteDatabase db = initDataBase(uri);

        /**
         * 分析uri 有效度
         */
        int match = sUriMatcher.match(uri);
        if (match < 0 || match >= sConstractDaoList.size()) {
            throw new IllegalArgumentException("Unknown URI " + uri + " 请确认androidmanifest中配置的provider是否是  应用包名+.aliwxprovider");
        }

        selectionArgs = DataEncryptUtils.encryptSelectionArgs(uri, selection, selectionArgs);

        ProviderConstract.ConstractDao dao = sConstractDaoList.get(match);
        String tableName = dao.getTableName();
        // For ID DAOs the path is table/id/userid, so segment 1 is the row id, which the matcher's
        // # keeps numeric; id 5 with selection read=? becomes _id=5 AND (read=?).
        if (dao.isIDDao()) {
            String id = uri.getPathSegments().get(1);
            selection = "_id" + "=" + id
                    + (!TextUtils.isEmpty(selection) ? (" AND (" + selection + ')') : "");
        }

        final int numRows = db.delete(tableName, selection, selectionArgs);
        // Notifies with the request URI, not with the DAO's content URI as insert does.
        if (isUseSystemProvider()) {
            myGetContentResolver().notifyChange(uri, null);
        }

        return numRows;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Each listed exception, and any other, is printed and reported as zero rows updated.
        try {
            return updateImpl(uri, values, selection, selectionArgs);
        } catch (SQLiteException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    private int updateImpl(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        IYWSQLiteDatabase db = initDataBase(uri);

        /**
         * 分析uri 有效度
         */
        int match = sUriMatcher.match(uri);
        if (match < 0 || match >= sConstractDaoList.size()) {
            throw new IllegalArgumentException("Unknown URI " + uri + "  请确认androidmanifest中配置的provider是否是  应用包名+.aliwxprovider");
        }

        // Both the arguments and the values go through DataEncryptUtils before the update.
        selectionArgs = DataEncryptUtils.encryptSelectionArgs(uri, selection, selectionArgs);
        DataEncryptUtils.dynamicEncodeContentValues(uri, values);

        ProviderConstract.ConstractDao dao = sConstractDaoList.get(match);
        String tableName = dao.getTableName();
        if (dao.isIDDao()) {
            String id = uri.getPathSegments().get(1);
            selection = "_id" + "=" + id
                    + (!TextUtils.isEmpty(selection) ? (" AND (" + selection + ')') : "");
        }

        final int numRows = db.update(tableName, values, selection, selectionArgs);
        if (isUseSystemProvider()) {
            myGetContentResolver().notifyChange(uri, null);
        }

        return numRows;
    }

    /**
     * Batch form: valuesArray[i] is applied with selectionArgs.get(i) under the same selection.
     * Only SQLite, SQL and argument exceptions are caught here, so other runtime exceptions reach
     * the caller.
     */
    public int update(Uri uri, ContentValues[] values, String selection,
                      List<String[]> selectionArgs) {
        try {
            return bulkUpdateImpl(uri, values, selection, selectionArgs);
        } catch (SQLiteException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return 0;
    }

    private int bulkUpdateImpl(Uri uri, ContentValues[] valuesArray, String selection,
                               List<String[]> selectionArgs) {
        if (valuesArray == null) {
            throw new IllegalArgumentException("invalid values");
        }
        // An empty array returns -1 without opening any database.
        if (valuesArray.length == 0) {
            return -1;
        }

        IYWSQLiteDatabase db = initDataBase(uri);

        /**
         * 分析uri 有效度
         */
        int match = sUriMatcher.match(uri);
        if (match < 0 || match >= sConstractDaoList.size()) {
            throw new IllegalArgumentException("Unknown URI " + uri + "  请确认androidmanifest中配置的provider是否是  应用包名+.aliwxprovider");
        }

        int result = 0;

        ProviderConstract.ConstractDao dao = sConstractDaoList.get(match);
        String tableName = dao.getTableName();
        if (dao.isIDDao()) {
            String id = uri.getPathSegments().get(1);
            selection = "_id" + "=" + id
                    + (!TextUtils.isEmpty(selection) ? (" AND (" + selection + ')') : "");
        }

        // All updates share one transaction; if any update throws, endTransaction runs without
        // setTransactionSuccessful and rolls them all back. No change notification is sent.
        try {
            db.beginTransaction();
            int index = 0;

            for (ContentValues values : valuesArray) {
                // index pairs each values entry with its argument array in list order, so the list
                // needs at least as many entries as valuesArray.
                String[] selectge = DataEncryptUtils.encryptSelectionArgs(uri, selection, selectionArgs.get(index++));
                DataEncryptUtils.dynamicEncodeContentValues(uri, values);
                // Sums the rows affected; two entries matching 1 and 3 rows give 4.
                result += db.update(tableName, values, selection, selectge);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

        return result;
    }

    /**
     * Takes characters 2 to 8 of the user id's MD5 string, seven characters in all; the string
     * must be at least nine characters long or substring throws.
     */
    private String getPassword(String userid) {
        String pwd = MD5Utils.getMD5String(userid);
        int start = 2;
        int end = 9;
        String pwdString = pwd.substring(start, end);
        return pwdString;
    }

    private IYWSQLiteDatabase initDataBase(Uri uri) {
        /**
         * 根据uri最后一段的userid决定数据库
         */
        List<String> pathSegments = uri.getPathSegments();
        // A URI with no path has no user id to select a database.
        if (pathSegments.size() <= 0) {
            throw new IllegalArgumentException("userid invalid");
        }
        String userid = pathSegments.get(pathSegments.size() - 1);
        IYWSQLiteDatabase mOpenHelper = mOpenHelpers.get(userid);
        // Double-checked: the lock-free read serves the usual cached case, and the second read
        // under the lock stops two threads opening the same user's database.
        if (mOpenHelper == null) {
            synchronized (mOpenHelpers) {
                mOpenHelper = mOpenHelpers.get(userid);
                if (mOpenHelper == null) {
                    // The file name is the user id's MD5, and the password is cut from the same
                    // hash.
                    String database = MD5Utils.getMD5String(userid);
                    IYWSQLiteDatabaseCreator sqLiteDatabaseCreator = YWSQLiteDatabaseCreatorFactory
                            .getInstance().getYWSQLiteDatabaseCreator();
                    // With no creator registered, a DatabaseCreator is installed for the whole
                    // process; any other registered creator makes DataEncryptUtils set its
                    // no-encrypt flag before opening.
                    if (sqLiteDatabaseCreator == null) {
                        YWSQLiteDatabaseCreatorFactory.getInstance().setYWSQLiteDatabaseCreator(new DatabaseCreator());
                        sqLiteDatabaseCreator = YWSQLiteDatabaseCreatorFactory.getInstance()
                                .getYWSQLiteDatabaseCreator();
                    } else if (!(sqLiteDatabaseCreator instanceof DatabaseCreator)) {
                        DataEncryptUtils.setNoEncryptFlag();
                    }
                    mOpenHelper = sqLiteDatabaseCreator.createYWSQLiteDatabase(
                            myGetContext(), database, getPassword(userid), DB_VERSION, new DatabaseCreateNotify());
                    // Cached only after a successful open; if createYWSQLiteDatabase throws,
                    // nothing is stored and the next call tries again.
                    mOpenHelpers.put(userid, mOpenHelper);
                }
            }
        }

        return mOpenHelper;
    }


    @Override
    public int bulkInsert(Uri uri, ContentValues[] valuesArray) {
        // Errors are logged and reported as zero rows inserted.
        try {
            return bulkInsertImpl(uri, valuesArray);
        } catch (Exception e) {
            LogUtil.e("WXProvider", "bulkInsert exception", e);
        }
        return 0;
    }

    private int bulkInsertImpl(Uri uri, ContentValues[] valuesArray) {
        if (valuesArray == null) {
            throw new IllegalArgumentException("invalid values");
        }
        if (valuesArray.length == 0) {
            // An empty array returns -1 before any database is opened.
            return -1;
        }
        boolean sqlReplace = false;
        // One flag covers the whole batch: the last entry that carries _sqlReplace decides it, and
        // the key is removed from every entry before writing.
        for (ContentValues values : valuesArray) {
            if (values.containsKey("_sqlReplace")) {
                sqlReplace = values.getAsBoolean("_sqlReplace");
                values.remove("_sqlReplace");
            }
        }

        IYWSQLiteDatabase db = initDataBase(uri);

        /**
         * 分析uri 有效度
         */
        int match = sUriMatcher.match(uri);
        if (match < 0 || match >= sConstractDaoList.size()) {
            throw new IllegalArgumentException("Unknown URI " + uri + " 请确认androidmanifest中配置的provider是否是  应用包名+.aliwxprovider");
        }

        int numRows = 0;
        ProviderConstract.ConstractDao dao = sConstractDaoList.get(match);
        String tableName = dao.getTableName();
        Uri notifyUri = dao.getContentUri();
        ContentResolver contentResolver = null;
        // Fetched once; it stays null outside the system provider, which turns off per-row
        // notifications.
        if (isUseSystemProvider()) {
            contentResolver = myGetContentResolver();
        }

        try {
            db.beginTransaction();
            for (ContentValues values : valuesArray) {
                DataEncryptUtils.dynamicEncodeContentValues(uri, values);
                long rowId = -1;
                if (sqlReplace) {
                    rowId = db.replace(tableName, null, values);
                } else {
                    // A row that fails a constraint is logged and skipped; the transaction
                    // continues and the other rows still commit.
                    try {
                        rowId = db.insertOrThrow(tableName, null, values);
                    } catch (SQLiteConstraintException e) {
                        LogUtil.e("WXProvider", "insertOrThrow", e);
                    }
                }
                if (rowId > 0) {
                    if (contentResolver != null) {
                        Uri returnUri = ContentUris.withAppendedId(notifyUri, rowId);
                        contentResolver.notifyChange(returnUri, null);
                    }
                    // Counts only rows that got a positive id; three entries with one duplicate
                    // give 2.
                    numRows++;
                }
            }
            db.setTransactionSuccessful();
        } finally {
            // Runs even after an exception; without setTransactionSuccessful the whole batch is
            // rolled back.
            db.endTransaction();
        }
        return numRows;
    }
}
