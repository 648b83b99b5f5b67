/*
 * ContentProvider over the publish table. A UriMatcher maps the table URI and row URIs ending in a
 * numeric id. Every operation checks the URI through match, which throws IllegalArgumentException
 * for any other URI. Inserts accept only the table URI, while delete and update narrow a row URI
 * to its id before applying the caller's selection.
 */
package com.velderen.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.provider.BaseColumns;

import com.velderen.provider.sqlite.DBHelper;
import com.velderen.provider.sqlite.TableInfo.PublishTableData;

/**
 * The local publish-info forms (edu_publish). Code 1 is the table and code 2 one row by id, as in
 * the contact and history providers.
 */
public class PublishProvider extends ContentProvider {

    private static final String TABLE = PublishTableData.TABLE;
    private static UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        uriMatcher.addURI(PublishTableData.AUTHORITY, TABLE, 1);
        uriMatcher.addURI(PublishTableData.AUTHORITY, TABLE + "/#", 2);
    }

    private DBHelper dbHelper;

    @Override
    public boolean onCreate() {
        // The helper is created once per provider instance and shared by all later operations.
        dbHelper = new DBHelper(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        queryBuilder.setTables(TABLE);
        if (match(uri) == 2) {
            // appendWhere is ANDed with any caller selection, and parseId yields a number, so a
            // row URI ending in /7 adds _id=7.
            queryBuilder.appendWhere(BaseColumns._ID + "=" + ContentUris.parseId(uri));
        }
        // A null sortOrder falls back to descending pub_date, so the newest forms come first.
        return queryBuilder.query(dbHelper.getReadableDatabase(), projection, selection, selectionArgs,
                null, null, sortOrder == null ? "pub_date desc" : sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        // match runs first, so an unknown URI throws instead of getting a type; only the table URI
        // is a directory type.
        return match(uri) == 1 ? "vnd.android.cursor.dir/eddue" : "vnd.android.cursor.item/eddue";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (match(uri) != 1) {
            throw new IllegalArgumentException("PublishProvider-->insert : unknown uri " + uri);
        }
        // A failed insert returns row id -1, so the returned URI then ends in -1.
        long rowId = dbHelper.getWritableDatabase().insert(TABLE, null, values);
        return ContentUris.withAppendedId(uri, rowId);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Returns the number of rows removed; the table URI with a null selection deletes every
        // row.
        return dbHelper.getWritableDatabase().delete(TABLE, where(uri, selection), rowArgs(uri, selectionArgs));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return dbHelper.getWritableDatabase().update(TABLE, values, where(uri, selection), rowArgs(uri, selectionArgs));
    }

    private static int match(Uri uri) {
        int code = uriMatcher.match(uri);
        if (code == UriMatcher.NO_MATCH) {
            throw new IllegalArgumentException("PublishProvider : unknown uri " + uri);
        }
        return code;
    }

    /**
     * A row URI adds "_id=?" in front of the caller's selection; its id goes first in the arguments.
     */
    private static String where(Uri uri, String selection) {
        // Each helper calls match again, so an unknown URI throws before any SQL runs.
        if (match(uri) == 1) {
            return selection;
        }
        // For a row URI ending in /7 with selection title=?, this gives (_id=?) AND (title=?);
        // with a null selection it gives just _id=?.
        return DatabaseUtils.concatenateWhere(BaseColumns._ID + "=?", selection);
    }

    private static String[] rowArgs(Uri uri, String[] selectionArgs) {
        if (match(uri) == 1) {
            return selectionArgs;
        }
        // The id goes first to pair with the leading _id=?, so args {"x"} become {"7","x"}. Null
        // args become an empty array, which leaves just {"7"}.
        return DatabaseUtils.appendSelectionArgs(new String[]{String.valueOf(ContentUris.parseId(uri))},
                selectionArgs == null ? new String[0] : selectionArgs);
    }
}
