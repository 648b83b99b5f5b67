/*
 * A content provider for the edu_history table under authority com.edu.school.history, with URI
 * code 1 for the whole table and code 2 for one row by numeric id. Queries return at most four
 * rows, newest first unless the caller gives an order. Inserts stamp his_date with the current
 * time and set his_count to 1. Updates refresh his_date. Delete and update on a row URI join the
 * id with AND to the caller's selection.
 */
package com.velderen.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.provider.BaseColumns;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.velderen.provider.sqlite.DBHelper;

public class HistoryProvider extends ContentProvider {

    /**
     * Unmatched URIs give NO_MATCH, and every operation throws IllegalArgumentException for them.
     */
    private static UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    static {
        uriMatcher.addURI("com.edu.school.history", "edu_history", 1);
        uriMatcher.addURI("com.edu.school.history", "edu_history/#", 2);
    }

    private DBHelper dbHelper;


    @Override
    public boolean onCreate() {
        // Only the helper is built here; the database is opened when each operation runs.
        dbHelper = new DBHelper(getContext());
        return true;
    }

    @Nullable
    @Override
    public Cursor query(Uri uri, String[] projection, String selection,String[] selectionArgs, String sortOrder) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();

        switch (uriMatcher.match(uri)) {

            case 1:
                queryBuilder.setTables("edu_history");
                if(TextUtils.isEmpty(sortOrder))
                {
                    // With no order from the caller, the table form returns the most recent
                    // entries first.
                    sortOrder = "his_date desc";
                }
                break;

            case 2:
                queryBuilder.setTables("edu_history");
                long rowId = ContentUris.parseId(uri);
                // Combined with the caller's selection by AND, so ".../edu_history/2" matches only
                // _id=2.
                queryBuilder.appendWhere(BaseColumns._ID + "="+ rowId);
                break;

            default:
                throw new IllegalArgumentException("HistoryProvider-->query Unknown uri " + uri);
        }
        // The limit "4" applies to both forms and to any caller sort order, so at most four rows
        // come back.
        return queryBuilder.query(db, projection, selection, selectionArgs, null, null,
                sortOrder,"4");
    }

    @Nullable
    @Override
    public String getType(Uri uri) {
        String type = null;
        switch (uriMatcher.match(uri)) {

            case 1:
                type = "vnd.android.cursor.dir/eddue";
                break;
            case 2:
                type = "vnd.android.cursor.item/eddue";
                break;

            default:
                throw new IllegalArgumentException("HistoryProvider-->getType Unknown uri " + uri);
        }
        return type;
    }

    @Nullable
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Only the table form may insert; a row URI throws.
        switch (uriMatcher.match(uri)) {

            case 1:

                break;

            default:
                throw new IllegalArgumentException("HistoryProvider-->insert Unknown uri " + uri);
        }
        // These puts overwrite any his_date or his_count the caller supplied; the time is in
        // milliseconds since the epoch.
        values.put("his_date", System.currentTimeMillis());
        values.put("his_count", 1);
        SQLiteDatabase writableDatabase = dbHelper.getWritableDatabase();
        long rowId = writableDatabase.insert("edu_history", null, values);
        // SQLiteDatabase.insert gives -1 on failure, which then appears as the URI's last segment.
        return ContentUris.withAppendedId(uri, rowId);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase writableDatabase = dbHelper.getWritableDatabase();
        int deleteCount = -1;
        switch (uriMatcher.match(uri)) {

            case 1:
                deleteCount = writableDatabase.delete("edu_history", selection, selectionArgs);
                break;
            case 2:
                long rowId = ContentUris.parseId(uri);
                if(TextUtils.isEmpty(selection))
                {
                    // With no selection only the id filters, so selectionArgs are not passed.
                    deleteCount = writableDatabase.delete("edu_history", BaseColumns._ID + " = "+ rowId, null);
                }else
                {
                    // For example, row 7 with selection "his_name=?" becomes "_id = 7 and
                    // (his_name=?)", and selectionArgs fill the caller's placeholders.
                    String whereClause = String.format("%s = %d and (%s)",
                            BaseColumns._ID,
                            rowId,
                            selection);
                    deleteCount = writableDatabase.delete("edu_history", whereClause, selectionArgs);
                }

                break;

            default:
                throw new IllegalArgumentException("HistoryProvider-->delete Unknown uri " + uri);
        }
        return deleteCount;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        SQLiteDatabase writableDatabase = dbHelper.getWritableDatabase();
        // his_date is refreshed on every update with non-null values, for both URI forms.
        if(values != null)
            values.put("his_date",System.currentTimeMillis());
        int updateCount = -1;
        switch (uriMatcher.match(uri)) {

            case 1:
                updateCount = writableDatabase.update("edu_history", values, selection, selectionArgs);
                break;
            case 2:
                long rowId = ContentUris.parseId(uri);
                if(TextUtils.isEmpty(selection))
                {
                    // For row 9 this builds "_id=9"; selectionArgs are still passed even though
                    // the clause has no placeholders.
                    updateCount = writableDatabase.update("edu_history", values, String.format("%s=%d",BaseColumns._ID,rowId), selectionArgs);

                }else
                {
                    // The caller's selection is wrapped in parentheses and appended after "and".
                    String whereClause = String.format("%s=%d and (%s)",BaseColumns._ID,rowId,selection);
                    updateCount =  writableDatabase.update("edu_history",values,  whereClause, selectionArgs);

                }
                break;

            default:
                throw new IllegalArgumentException("HistoryProvider-->update Unknown uri " + uri);
        }
        // Holds the number of rows SQLite changed.
        return updateCount;
    }


}
