/*
 * Opens and owns the SQLite file behind six tables: contacts, search history, publish records,
 * local videos, login records and messages. getInstance hands out one helper per application
 * context. SQLiteOpenHelper calls onCreate when the file is first opened, and onUpgrade when the
 * stored version is below DB_VERSION. onUpgrade drops all six tables and reruns onCreate, so both
 * methods must name the same tables. The last three tables take their names from TableInfo
 * constants, while the first three are spelled out here and must match the TABLE values there.
 */
package com.velderen.provider.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.velderen.provider.sqlite.TableInfo.LocalVideoTableData;
import com.velderen.provider.sqlite.TableInfo.LoginRecordTableData;
import com.velderen.provider.sqlite.TableInfo.MessageTableData;

/**
 * The app's one database. Every table the providers and DAOs use is created on first open.
 */
public class DBHelper extends SQLiteOpenHelper {

    /**
     * Changing this name makes SQLiteOpenHelper open a different file, leaving any rows in the old
     * file unread.
     */
    private static final String DB_NAME = "edu_school.db";
    /**
     * Raising this number makes the next open call onUpgrade, which wipes every table listed
     * there.
     */
    private static final int DB_VERSION = 2;

    /**
     * Shared helper; it is read and replaced only inside the synchronized getInstance.
     */
    private static DBHelper instance;
    /**
     * Kept so getInstance can tell whether the cached helper was built for the same application
     * context.
     */
    private final Context context;

    public DBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        this.context = context;
    }

    /**
     * The helper shared by the DAOs, made anew only when the application context changes.
     */
    public static synchronized DBHelper getInstance(Context context) {
        // The application context keeps the shared helper from holding an activity, and gives the
        // identity check below one stable value per process.
        Context appContext = context.getApplicationContext();
        if (instance == null || instance.context != appContext) {
            instance = new DBHelper(appContext);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // These column names are literal here, because ContactTableData, HistoryTableData and
        // PublishTableData carry only a table name and a URI.
        db.execSQL("CREATE TABLE edu_contact (_id INTEGER PRIMARY KEY AUTOINCREMENT, con_userid TEXT,"
                + " con_displayname TEXT, con_usertype INTEGER, con_picurl TEXT, con_saveuser TEXT)");
        db.execSQL("CREATE TABLE edu_history (_id INTEGER PRIMARY KEY AUTOINCREMENT, his_content TEXT,"
                + " his_date INTEGER, his_count INTEGER)");
        db.execSQL("CREATE TABLE edu_publish (_id INTEGER PRIMARY KEY AUTOINCREMENT, pub_author TEXT,"
                + " pub_title TEXT, pub_type INTEGER, pub_platform INTEGER, pub_content_type TEXT,"
                + " pub_detail TEXT, pub_date INTEGER, pub_adjunct_url TEXT, pub_adjunct_uri TEXT)");
        db.execSQL("CREATE TABLE " + LocalVideoTableData.TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + LocalVideoTableData.userId + " TEXT, " + LocalVideoTableData.taskKey + " TEXT, "
                + LocalVideoTableData.targetFolder + " TEXT, " + LocalVideoTableData.targetPath + " TEXT, "
                + LocalVideoTableData.fileName + " TEXT, " + LocalVideoTableData.showFileName + " TEXT, "
                + LocalVideoTableData.totalSize + " INTEGER, " + LocalVideoTableData.state + " INTEGER)");
        // loginNum defaults to 1, so an insert that leaves it out stores 1.
        db.execSQL("CREATE TABLE " + LoginRecordTableData.TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + LoginRecordTableData.userId + " TEXT, " + LoginRecordTableData.loginIp + " TEXT, "
                + LoginRecordTableData.createTime + " INTEGER, " + LoginRecordTableData.loginNum
                + " INTEGER DEFAULT 1)");
        // createTime is TEXT in this table but INTEGER in the login-record table, so ordering by
        // it here compares strings, not numbers.
        db.execSQL("CREATE TABLE " + MessageTableData.TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + MessageTableData.usmId + " TEXT, " + MessageTableData.title + " TEXT, "
                + MessageTableData.desc + " TEXT, " + MessageTableData.type + " INTEGER, "
                + MessageTableData.plugType + " INTEGER, " + MessageTableData.createTime + " TEXT, "
                + MessageTableData.attachment + " TEXT, " + MessageTableData.receipt + " INTEGER, "
                + MessageTableData.fromId + " TEXT, " + MessageTableData.fromName + " TEXT, "
                + MessageTableData.fromPicUrl + " TEXT, " + MessageTableData.fromType + " INTEGER, "
                + MessageTableData.toId + " TEXT, " + MessageTableData.toName + " TEXT, "
                + MessageTableData.toPicUrl + " TEXT, " + MessageTableData.toType + " INTEGER, "
                + MessageTableData.saveUser + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Rows are local caches: a new schema starts empty.
        for (String table : new String[]{"edu_contact", "edu_history", "edu_publish", LocalVideoTableData.TABLE,
                LoginRecordTableData.TABLE, MessageTableData.TABLE}) {
            // IF EXISTS lets the loop run even when the stored schema lacks one of these tables.
            db.execSQL("DROP TABLE IF EXISTS " + table);
        }
        // Rebuilds every table with the current schema; rows dropped above are not carried over.
        onCreate(db);
    }
}
