/*
 * Keeps one shared SQLiteOpenHelper for a prebuilt SQLite file that ships in the app assets. On
 * first construction it checks whether a database file of that name exists in the app's database
 * directory and, if not, copies the asset over it byte for byte. init must run with a context
 * before getInstance returns anything but null, and later init calls are ignored. onCreate and
 * onUpgrade are empty, so the schema and rows come only from the copied file.
 */
package com.zenmerel.android.coilcalculator.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class Database extends SQLiteOpenHelper {

    private static final String DB_NAME = "Wires.db";
    private final Context mContext;

    private static Database sInstance;

    private Database(Context context) {
        super(context, DB_NAME, null, 1);
        this.mContext = context;
        createDatabase();
    }

    public static void init(Context context) {
        // Only the application context is stored, so the singleton does not keep an activity
        // alive.
        if (sInstance == null)
            sInstance = new Database(context.getApplicationContext());
    }

    public static Database getInstance() {
        return sInstance;
    }

    private void createDatabase() {
        if (!checkDatabase(DB_NAME)) {
            // Opening the database first makes the helper create the database directory and an
            // empty file, which the copy then overwrites.
            this.getReadableDatabase();
            try {
                copyDataBase(DB_NAME);
            } catch (IOException e) {
                // The empty or partial file is removed so the next start copies the asset again.
                mContext.deleteDatabase(DB_NAME);
                throw new RuntimeException(e);
            } finally {
                // Closing the helper means the next getReadableDatabase opens the copied file
                // rather than the empty one.
                this.close();
            }
        }
    }

    private boolean checkDatabase(String name) {
        return mContext.getDatabasePath(name).exists();
    }

    private void copyDataBase(String name) throws IOException {
        try (InputStream inputStream = mContext.getAssets().open(name);
             OutputStream outputStream = new FileOutputStream(mContext.getDatabasePath(name))) {
            byte[] buffer = new byte[1024];
            int read;
            // read returns -1 at end of stream, so the loop writes chunks of up to 1024 bytes
            // until the asset is exhausted.
            while ((read = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, read);
            }

            outputStream.flush();
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
