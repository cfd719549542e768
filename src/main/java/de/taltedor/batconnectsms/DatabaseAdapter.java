package de.taltedor.batconnectsms;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

/**
 * Database class extends SQLiteOpenHelper to manage creation and opening of the database. This class also handles the
 * Items, performing queries, insertions, updates, and deletions.
 */


public class DatabaseAdapter extends SQLiteOpenHelper {

    // SQLite databases are manipulated as tables. Here are the table attributes.
    public static final String ITEM_TABLE = "item_table";
    public static final String ITEM_KEY_ROWID = "_id";
    public static final String ITEM_NAME = "item_name";
    public static final String ITEM_TELNUMBER = "item_telNumber";
    public static final String ITEM_TYPE = "item_type";
    public static final String ITEM_POSITION = "item_position";

    // The CREATE TABLE and schema version number. When the schema version is increased, the table is dropped and recreated.
    private static final int SCHEMA_VERSION = 5;
    /**
     * Schema changes need a bump of SCHEMA_VERSION. onUpgrade then drops the table, and every
     * stored device is lost.
     */
    private static final String DATABASE_NAME = "devices";
    private static final String DATABASE_CREATE_ITEMS = "CREATE TABLE item_table (" +
            "_id INTEGER PRIMARY KEY AUTOINCREMENT, " + ITEM_NAME + " TEXT, " + ITEM_TELNUMBER + " TEXT, " +
            ITEM_TYPE + " TEXT, " + ITEM_POSITION + " INTEGER);";

    // There is only one table in the database.
    private SQLiteDatabase mDb;
    /**
     * Items are always listed in ascending item_position.
     */
    private final String sort_order = "ASC";
    // This is the singleton pattern. There will always be only one instance of the DatabaseAdapter.
    private static DatabaseAdapter sSingleton;

    /**
     * Private, so callers must go through getInstance. All users then share one helper and one
     * open database.
     */
    private DatabaseAdapter(Context context) {
        super(context, DATABASE_NAME, null, SCHEMA_VERSION);
    }

    /**
     * Singleton pattern -- class variables are created only once. If sSingleton is null, create it.
     * Return sSingleton.
     */
    static synchronized DatabaseAdapter getInstance(Context context) {
        if (sSingleton == null) {
            sSingleton = new DatabaseAdapter(context);
        }
        return sSingleton;
    }

    /**
     * Return the database access object mDb. If mDb is null, open the database connection.
     */
    public DatabaseAdapter openConnection() throws SQLException
    {
        // The connection is opened lazily, and only once per instance. Calling this again is
        // harmless.
        if (mDb == null)
        {
            mDb = sSingleton.getWritableDatabase();
        }
        return this;
    }


    public synchronized void closeConnection()
    {
        if(sSingleton != null)
        {
            sSingleton.close();
            mDb.close();
            sSingleton = null;
            mDb = null;
        }
    }

    // This method creates the Items table when created new.
    @Override
    public void onCreate(SQLiteDatabase db)
    {
        try
        {
            db.beginTransaction();
            db.execSQL(DATABASE_CREATE_ITEMS);
            db.setTransactionSuccessful();
        }
        finally
        {
            db.endTransaction();
        }
    }

    // This method updates the Items table to a different version.
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        // An upgrade keeps no data. The table is dropped and recreated empty whatever oldVersion
        // is.
        db.execSQL("DROP TABLE IF EXISTS " + "item_table");
        onCreate(db);
    }

    // Query the Items to return a cursor with all rows and columns.
    @SuppressWarnings("static-access")
    public Cursor getAllItemRecords()
    {
        // Ordered by item_position rather than _id, so the list follows the user's ordering, not
        // insertion order.
        return mDb.query(ITEM_TABLE, new String[] {ITEM_KEY_ROWID, ITEM_NAME, ITEM_TELNUMBER, ITEM_TYPE,
                ITEM_POSITION}, null, null, null, null, ITEM_POSITION + " " + sort_order);
    }

    // Query the database and return a cursor with one row selected.
    @SuppressWarnings("static-access")
    public Cursor getItemRecord(long rowId) throws SQLException
    {
        // rowId is a long, so concatenating it yields a plain numeric WHERE clause.
        Cursor current = mDb.query(true, ITEM_TABLE, new String[] {ITEM_KEY_ROWID, ITEM_NAME, ITEM_TELNUMBER,
                ITEM_TYPE, ITEM_POSITION}, ITEM_KEY_ROWID + "=" + rowId,
                null, null, null, null, null);
        // The cursor is moved to its first row. When no row matches, it stays empty and reading a
        // column fails.
        if (current != null)
        {
            current.moveToFirst();
        }
        return current;
    }

    // Insert data into the Items table and return the rowId or -1 if error.
    @SuppressWarnings("static-access")
    public long insertItemRecord(String itemName, String itemTelNumber, String itemType)
    {
        // New items go to the end of the list. With positions 1, 2 and 4 present, the new item
        // gets 5.
        int newPosition = getMaxColumnData();

        ContentValues initialValues = new ContentValues();
        initialValues.put(ITEM_NAME, itemName);
        initialValues.put(ITEM_TELNUMBER, itemTelNumber);
        initialValues.put(ITEM_TYPE, itemType);
        initialValues.put(ITEM_POSITION, newPosition + 1);

        return mDb.insert(ITEM_TABLE, null, initialValues);
    }

    // Delete one row in the Items table of the database.
    @SuppressWarnings("static-access")
    public boolean deleteItemRecord(long rowId)
    {
        // Returns true only if a row with that _id existed. Positions of the remaining rows are
        // not renumbered.
        int result = mDb.delete(ITEM_TABLE, ITEM_KEY_ROWID + "=" + rowId, null);
        if (result > 0)
        {
            return true;
        }
        return false;
    }

    // Update one row in the Items table of the database.
    public boolean updateItemRecord(long rowId, String name, String telNumber, String type)
    {
        ContentValues args = new ContentValues();
        args.put(ITEM_NAME, name);
        args.put(ITEM_TELNUMBER, telNumber);
        args.put(ITEM_TYPE, type);
        // item_position is not touched here; only updateItemPosition changes the order.
        return mDb.update(ITEM_TABLE, args, ITEM_KEY_ROWID + "=" + rowId, null) > 0;
    }

    // Update one column in the Items table of the database.
    @SuppressWarnings("static-access")
    public boolean updateItemPosition(long rowId, Integer itemPosition)
    {

        ContentValues args = new ContentValues();
        args.put(ITEM_POSITION, itemPosition);
        return mDb.update(ITEM_TABLE, args, ITEM_KEY_ROWID + "=" + rowId, null) > 0;

    }

    // Delete all data in the Items table of the database.
    public boolean deleteAllItems()
    {
        int doneDelete;
        // With a null WHERE clause every row is deleted. The AUTOINCREMENT counter is not reset,
        // so new _ids keep rising.
        doneDelete = mDb.delete(ITEM_TABLE, null , null);
        Log.w("Items Database Deleted", Integer.toString(doneDelete) + " item_table removed from database.");
        return doneDelete > 0;
    }

    /**
     * Highest stored position. Despite the name, it always reads item_position.
     */
    public int getMaxColumnData(){
        SQLiteStatement simpleQuery = mDb.compileStatement("SELECT MAX(item_position) FROM item_table");
        int maxPosition = (int) simpleQuery.simpleQueryForLong();
        simpleQuery.close();
        return maxPosition;
    }

}
