/*
 * A content provider for the edu_contact table under authority com.edu.school.contact. URI code 1
 * means the whole table and code 2 means one row, picked by a trailing numeric id. Each operation
 * matches the URI, then runs against a database opened through DBHelper. For the row form the id
 * is joined with AND to any selection the caller gives.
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

public class ContactProvider extends ContentProvider {
    /**
     * Shared by all instances; URIs that match neither pattern give NO_MATCH and fall into the
     * default branches.
     */
    private static UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    private DBHelper dbHelper;

    static {
        uriMatcher.addURI("com.edu.school.contact", "edu_contact", 1);
        // "#" matches only a numeric segment, so ".../edu_contact/12" is code 2 and
        // ".../edu_contact/abc" matches nothing.
        uriMatcher.addURI("com.edu.school.contact", "edu_contact/#", 2);
    }

    @Override
    public boolean onCreate() {
        // Only the helper is built here; each operation opens the database on demand.
        dbHelper = new DBHelper(getContext());

        return true;
    }

    @Nullable
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        Cursor queryCursor = null;

        switch (uriMatcher.match(uri)) {
            case 1:
                queryBuilder.setTables("edu_contact");
                // The default sort by display name ascending applies only to the table form when
                // the caller gives no order.
                if (TextUtils.isEmpty(sortOrder)) {
                    sortOrder = "con_displayname asc";
                }
                break;

            case 2:
                queryBuilder.setTables("edu_contact");
                long userId = ContentUris.parseId(uri);
                // appendWhere is ANDed with the caller's selection; for ".../edu_contact/5" the
                // query is limited to _id=5.
                queryBuilder.appendWhere(BaseColumns._ID + "=" + userId);
                break;
            default:
                throw new IllegalArgumentException("ContactProvider-->query : unknown uri " + uri);
        }
        // Group-by and having are not supported and are always null.
        queryCursor = queryBuilder.query(db, projection, selection, selectionArgs, null, null,
                sortOrder);
        return queryCursor;
    }

    @Nullable
    @Override
    public String getType(Uri uri) {
        String type = null;
        switch (uriMatcher.match(uri)) {
            case 1:
                // The table form reports a directory type and the row form an item type.
                type = "vnd.android.cursor.dir/eddue";
                break;
            case 2:

                type = "vnd.android.cursor.item/eddue";
                break;

            default:
                throw new IllegalArgumentException("ContactProvider-->getType : unknown uri " + uri);
        }
        return type;
    }

    @Nullable
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long rowId = -1;
        switch (uriMatcher.match(uri)) {
            case 1:
                // Only the table form inserts; any other URI returns unchanged and nothing is
                // written.
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                rowId = db.insert("edu_contact", null, values);
                // The new row id is appended to the URI; SQLiteDatabase.insert gives -1 on
                // failure, so the URI then ends in /-1.
                return ContentUris.withAppendedId(uri, rowId);

            default:
                return uri;
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        String table = "edu_contact";
        SQLiteDatabase writableDatabase = dbHelper.getWritableDatabase();
        int deletecount = -1;
        switch (uriMatcher.match(uri)) {
            case 1:
                // Returns the number of rows SQLite deleted for the caller's selection.
                deletecount = writableDatabase.delete(table, selection, selectionArgs);
                break;

            case 2:
                // parseId reads the last path segment, so ".../edu_contact/3" with selection
                // "con_x=?" deletes where "_id=3 and (con_x=?)".
                long rowId = ContentUris.parseId(uri);
                // 完整的Selection语句
                String fullSelection = TextUtils.isEmpty(selection) ? String.format(BaseColumns._ID
                        + "=" + rowId) : (BaseColumns._ID + "=" + rowId) + " and ("
                        + selection + ")";
                deletecount = writableDatabase.delete(table, fullSelection, selectionArgs);
                break;
            default:
                throw new IllegalArgumentException("ContactProvider-->delete : unknown uri " + uri);
        }
        return deletecount;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        String table = "edu_contact";
        SQLiteDatabase writableDatabase = dbHelper.getWritableDatabase();
        int updatecount = -1;
        switch (uriMatcher.match(uri)) {
            case 1:
                // Returns how many rows SQLite changed.
                updatecount = writableDatabase.update(table, values, selection, selectionArgs);
                break;

            case 2:
                long rowId = ContentUris.parseId(uri);
                // 完整的Selection语句
                String whereClause = TextUtils.isEmpty(selection) ? String.format(BaseColumns._ID
                        + "=" + rowId) : (BaseColumns._ID + "=" + rowId) + " and ("
                        + selection + ")";
                // Same id-plus-selection rule as delete: row 8 with no selection updates where
                // "_id=8".
                updatecount = writableDatabase.update(table, values, whereClause, selectionArgs);
                break;
            default:
                throw new IllegalArgumentException("ContactProvider-->delete : unknown uri " + uri);
        }
        return updatecount;
    }
}
