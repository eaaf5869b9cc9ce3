package com.caldefen.android.internal.vguard.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.caldefen.android.ThreatRecord;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The SDK's own store: its log records, the reports still to be sent, and the threats found.
 * The log methods all take a tag, a message and whether the record is a detail (debug) record.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "vguard_cache.db";
    public static final int DATABASE_VERSION = 1;

    private static final String TABLE_LOG = "log";
    private static final String TABLE_REQUEST = "http_request";
    private static final String TABLE_THREAT = "threat";

    private final Gson gson = new Gson();

    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_LOG + " (id INTEGER PRIMARY KEY AUTOINCREMENT, tag TEXT, message TEXT, detail INTEGER, time INTEGER)");
        db.execSQL("CREATE TABLE " + TABLE_REQUEST + " (id INTEGER PRIMARY KEY AUTOINCREMENT, type TEXT, payload TEXT, method INTEGER, attempts INTEGER)");
        db.execSQL("CREATE TABLE " + TABLE_THREAT + " (id INTEGER PRIMARY KEY, record TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_LOG);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_REQUEST);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_THREAT);
        onCreate(db);
    }

    // ---- log records ----

    public synchronized void addLog(String tag, String message, boolean detail) {
        ContentValues values = new ContentValues();
        values.put("tag", tag);
        values.put("message", message);
        values.put("detail", detail ? 1 : 0);
        values.put("time", System.currentTimeMillis());
        getWritableDatabase().insert(TABLE_LOG, null, values);
    }

    public void insertLog(String tag, String message, boolean detail) {
        addLog(tag, message, detail);
    }

    public void writeLog(String tag, String message, boolean detail) {
        addLog(tag, message, detail);
    }

    public void log(String tag, String message, boolean detail) {
        addLog(tag, message, detail);
    }

    public void saveLog(String tag, String message, boolean detail) {
        addLog(tag, message, detail);
    }

    public void writeEntry(String tag, String message, boolean detail) {
        addLog(tag, message, detail);
    }

    public void addRecord(String tag, String message, boolean detail) {
        addLog(tag, message, detail);
    }

    public void insertRecord(String tag, String message, boolean detail) {
        addLog(tag, message, detail);
    }

    /**
     * A scan's progress step, kept as a log record under the scan's key.
     */
    public void updateStatus(String tag, String message, boolean detail) {
        addLog(tag, message, detail);
    }

    // ---- reports to send ----

    public synchronized void addHttpRequest(HttpRequest request) {
        ContentValues values = new ContentValues();
        values.put("type", request.type);
        values.put("payload", request.payload);
        values.put("method", request.method);
        values.put("attempts", request.attemptCount);
        request.id = getWritableDatabase().insert(TABLE_REQUEST, null, values);
    }

    /**
     * The oldest report still to send, with its attempt counted: element 0 is the request (null
     * when none is left), element 1 an error message (null when the store could be read).
     */
    public synchronized List<Object> nextRequest() {
        try (Cursor cursor = getReadableDatabase().query(TABLE_REQUEST, new String[]{"id", "type", "payload", "method", "attempts"},
                null, null, null, null, "id", "1")) {
            if (!cursor.moveToFirst()) {
                return Arrays.asList(null, null);
            }
            HttpRequest request = new HttpRequest(cursor.getString(1), cursor.getString(2), cursor.getInt(3));
            request.id = cursor.getLong(0);
            request.attemptCount = cursor.getInt(4) + 1;
            ContentValues values = new ContentValues();
            values.put("attempts", request.attemptCount);
            getWritableDatabase().update(TABLE_REQUEST, values, "id = ?", new String[]{String.valueOf(request.id)});
            return Arrays.asList(request, null);
        } catch (RuntimeException e) {
            return Arrays.asList(null, e.getMessage());
        }
    }

    public synchronized void deleteRequest(HttpRequest request) {
        getWritableDatabase().delete(TABLE_REQUEST, "id = ?", new String[]{String.valueOf(request.id)});
    }

    public void removeRequest(HttpRequest request) {
        deleteRequest(request);
    }

    // ---- threats ----

    public synchronized ArrayList<ThreatRecord> getAllThreats() {
        ArrayList<ThreatRecord> records = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().query(TABLE_THREAT, new String[]{"record"}, null, null, null, null, "id")) {
            while (cursor.moveToNext()) {
                records.add(gson.fromJson(cursor.getString(0), ThreatRecord.class));
            }
        }
        return records;
    }

    /**
     * Stores the record under its index, replacing the one stored there.
     */
    public synchronized void updateThreat(ThreatRecord record) {
        ContentValues values = new ContentValues();
        values.put("id", record.index);
        values.put("record", gson.toJson(record));
        getWritableDatabase().insertWithOnConflict(TABLE_THREAT, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
