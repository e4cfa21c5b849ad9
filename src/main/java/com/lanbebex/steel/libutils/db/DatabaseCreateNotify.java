/*
 * Builds and migrates the database schema from the DAO list that WuageProvider.getConstractDaoList
 * returns. onCreate runs each DAO's createTable. onUpgrade takes one of two paths. When the old
 * version is 27 or lower, it drops each DAO's table and calls its createTable. Otherwise, for
 * non-ID DAOs, it creates missing tables and adds the columns that a DAO's create statement
 * declares but the live table lacks. Both paths then call onCreate. Columns are found by comparing
 * the live cursor's column names with names parsed from the create SQL, so migration only adds
 * columns and never removes or retypes them.
 */
package com.lanbebex.steel.libutils.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import com.lanbebex.steel.libutils.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class DatabaseCreateNotify implements IYWSQLiteDatabaseCreateNotify {
    private List<ProviderConstract.ConstractDao> getConstractDaoList() {
        return WuageProvider.getConstractDaoList();
    }

    @Override
    public void onCreate(IYWSQLiteDatabase sqLiteDatabase) {
        // Tables are created in DAO-list order; each shown create statement uses "if not exists",
        // so calling this on a populated database adds only missing tables.
        List<ProviderConstract.ConstractDao> constract = getConstractDaoList();
        for (ProviderConstract.ConstractDao daoCon : constract) {
            LogUtil.d("dbupgrade", " create "+daoCon.getTableName());
            daoCon.createTable(sqLiteDatabase);
        }
    }

    /**
     * 检查当前数据库文件与代码中的数据库创建语句比较，寻找新增字段
     */
    @Override
    public void onUpgrade(IYWSQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        LogUtil.d("dbupgrade", " onUpgrade ");
        // Read before branching so the path for versions above 27 can tell existing tables, which
        // it migrates, from absent ones, which it creates. The list also holds SQLite's internal
        // sqlite_sequence, which AUTOINCREMENT creates.
        List<String> tempVTables = getOldVersionTables(sqLiteDatabase);

        if (null != sqLiteDatabase) {
            List<ProviderConstract.ConstractDao> constract = getConstractDaoList();
            // Every row in these tables is discarded on this path.
            if (oldVersion <= 27) {// 27及之前的版本直接删表重建
                for (ProviderConstract.ConstractDao dao : constract) {
                    String strTable = dao.getTableName();
                    String dropTable = "DROP TABLE IF EXISTS " + strTable;
                    sqLiteDatabase.execSQL(dropTable);
                    LogUtil.d("dbupgrade", " <=27 "+dao.getTableName());
                    dao.createTable(sqLiteDatabase);
                }
            } else {
                for (ProviderConstract.ConstractDao dao : constract) {
                    // ID DAOs share their list DAO's table, so only the list DAO migrates it.
                    if (!dao.isIDDao()) {
                        if (tempVTables.contains(dao.getTableName())) {

                            String dbSql = dao.getDBSQL();
                            if (!TextUtils.isEmpty(dbSql)) {
                                List<String> lst = compareResult(sqLiteDatabase, dao.getTableName(), dbSql);
                                // Null means the table could not be queried and an empty list
                                // means nothing is missing; both leave the table as it is.
                                if (null != lst && lst.size() > 0) {// 有不同
                                    LogUtil.d("dbupgrade", " >27 alert "+dao.getTableName());
                                    alterTable(sqLiteDatabase, dao.getTableName(), lst);
                                }
                            }

                        }else{
                            LogUtil.d("dbupgrade", " >27 "+dao.getTableName());
                            dao.createTable(sqLiteDatabase);
                        }
                    }
                }
            }
            // Restores any table that was dropped by a DAO whose createTable does nothing, and
            // adds any tables still missing; tables that already exist are untouched because of
            // "if not exists".
            onCreate(sqLiteDatabase);

        }
    }

    private List<String> getOldVersionTables(IYWSQLiteDatabase sqLiteDatabase) {
        List<String> tempVTables = new ArrayList<>();
        String tempSQL = "select name from sqlite_master where type='table'";
        Cursor tempTop = null;
        tempTop = sqLiteDatabase.rawQuery(tempSQL, null);
        if (null != tempTop) {
            // On an empty result, moveToFirst leaves the cursor after the last row, so the loop
            // body never runs and an empty list is returned.
            tempTop.moveToFirst();
            while (!tempTop.isAfterLast()) {

                LogUtil.d("dbupgrade", " column name "+tempTop.getString(0));
                tempVTables.add(tempTop.getString(0));

                tempTop.moveToNext();
            }
            tempTop.close();
        }
        return tempVTables;
    }

    /**
     * 创建新字段
     * @param sqLiteDatabase
     * @param TableName
     * @param lstColumns
     */
    private void alterTable(IYWSQLiteDatabase sqLiteDatabase, String TableName, List<String> lstColumns) {
        if (null != sqLiteDatabase && !TextUtils.isEmpty(TableName) && null != lstColumns && lstColumns.size() > 0) {
            for (String desc : lstColumns) {
                // Each desc is a full definition piece from compareResult, so "big_buyer text" on
                // table contact becomes "ALTER TABLE contact ADD big_buyer text"; if one statement
                // throws, the columns added before it stay added.
                String addSQL = "ALTER TABLE " + TableName + " ADD " + desc;
                sqLiteDatabase.execSQL(addSQL);
            }
        }

    }

    /**
     * compare the difference beteween the old column and the new column,
     * 检查当前数据库文件与代码中的数据库创建语句比较
     * @param sqLiteDatabase
     * @param tableName
     * @param createSQL
     * @return the newest column with the defination, string array name
     */
    private List<String> compareResult(IYWSQLiteDatabase sqLiteDatabase, String tableName, String createSQL) {
        if (TextUtils.isEmpty(tableName)) {
            return null;
        }

        if (TextUtils.isEmpty(createSQL)) {
            return null;
        }

        // The query is used only for its column names. Autoincrement ids start at 1, so it usually
        // returns no rows. A table with no _id column makes it throw, and that table is left
        // unchanged.
        String sumSQL = "select * from " + tableName + " where _id=0";

        boolean isSuc=true;
        Cursor cursor = null;

        // A SQLiteException, such as from a missing table or column, leaves cursor null, so the
        // method returns null.
        try {
            cursor = sqLiteDatabase.rawQuery(sumSQL,(String[]) null);
        } catch (SQLiteException e) {
            isSuc = false;
        }finally{
            if(!isSuc){
                if(cursor!=null){
                    cursor.close();
                    cursor = null;
                }
            }
        }

        if (null == cursor) {
            return null;
        }

        // Column names are available even when the cursor holds zero rows.
        String[] dbNames = cursor.getColumnNames();
        String splitStr = ",";
        // Splitting on "," gives one piece per column; for the contact SQL the first piece is
        // "create table if not exists contact (_id integer primary key autoincrement" and the last
        // is "int_data1 integer);".
        String[] sqlNames = createSQL.split(splitStr);
        String headSt = sqlNames[0];
        if (!TextUtils.isEmpty(headSt)) {
            // Keeps the text after "(", turning the first piece into "_id integer primary key
            // autoincrement".
            int startIndex = headSt.indexOf("(");
            if (startIndex != -1 && startIndex + 1 < headSt.length()) {
                sqlNames[0] = headSt.substring(startIndex + 1);
            }
        }

        // Cuts the last piece at ")", turning "int_data1 integer);" into "int_data1 integer".
        headSt = sqlNames[sqlNames.length - 1];
        if (!TextUtils.isEmpty(headSt)) {
            int endIndex = headSt.indexOf(")");
            if (endIndex != -1) {
                sqlNames[sqlNames.length - 1] = headSt.substring(0, endIndex);
            }
        }

        List<String> lstCreateSQL = new ArrayList<>();

        for (int i = 0; i < sqlNames.length; i++) {
            String tempSt = sqlNames[i];
            String tempCreatName = tempSt.trim();
            // stop at table constraints
            if(sqlNames[i].contains("CONSTRAINT ")){
                break;
            }

            // The first word of the trimmed piece is the column name, so "headpath text" gives
            // "headpath".
            int nFirstSpace = tempCreatName.indexOf(" ");
            if (nFirstSpace != -1) {
                tempCreatName = tempCreatName.substring(0, nFirstSpace);
            }

            boolean isSame = false;
            for (String dbName : dbNames) {
                dbName = dbName.trim();

                // String.equals is case-sensitive, so a declared name counts as present only if
                // its case matches the live column exactly.
                if (tempCreatName.equals(dbName)) {// 相等
                    isSame = true;
                    break;
                }
            }
            // The untrimmed piece is kept, so the ALTER statement carries the type, default and
            // constraints along with the name.
            if (!isSame) {// the new column
                lstCreateSQL.add(tempSt);
            }
        }

        cursor.close();

        return lstCreateSQL;
    }
}
