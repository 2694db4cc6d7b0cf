/*
 * Provides a prebuilt SQLite database kept as a file in the tdc_batchu folder on external storage.
 * On construction, if that file is absent, the packaged asset data/qreload.db is copied there. The
 * file is then opened read-write and exposed through the public database field, which
 * QuestionRepository uses directly. Schema and data come entirely from the copied file, since
 * onCreate and onUpgrade do nothing. close shuts the opened file before the helper's own database.
 */
package com.ixrelin.batchu.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DatabaseHelper extends SQLiteOpenHelper {
    private static String databaseName = "qreload.db";
    public SQLiteDatabase database;
    private final String tag = "DataBaseHelper";
    private Context context;
    private final String databasePath = Environment
            .getExternalStorageDirectory() + "/tdc_batchu/";

    public DatabaseHelper(Context context) {
        super(context, databaseName, null, 1);
        this.context = context;
        // The copy has to finish before openDatabase, which fails if no file exists at
        // databasePath.
        if (!databaseExists())
            ensureDatabase();
        openDatabase();
    }

    private boolean databaseExists() {
        boolean exists = false;
        try {
            String path = databasePath + databaseName;
            File file = new File(path);
            exists = file.exists();
        } catch (SQLiteException e) {
            Log.e(tag, "checkdatabase-->ex:" + e.getMessage());
        }

        return exists;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    private void copyDatabaseFromAssets() throws IOException {

        try {
            InputStream is = context.getAssets().open("data/" + databaseName);
            File sd = Environment.getExternalStorageDirectory();
            File sdDir = new File(sd, "tdc_batchu");
            if (!sdDir.exists()) {
                // mkdir creates only the last folder, so the external storage root must already
                // exist.
                if (!sdDir.mkdir()) {
                    throw new IOException("Can not create data dir");
                }
            }
            File file = new File(sdDir, databaseName);
            if (!file.exists()) {
                file.createNewFile();
            }
            OutputStream fOutputStream = new FileOutputStream(file);
            int fByteLength;
            byte[] buff = new byte[1024];
            // Copies in 1 KB chunks until read returns -1 at end of stream; for example, a
            // 2500-byte asset is written as 1024, 1024 and 452 bytes.
            while ((fByteLength = is.read(buff)) > 0)
                fOutputStream.write(buff, 0, fByteLength);
            fOutputStream.flush();
            fOutputStream.close();
            is.close();

        } catch (IOException e) {
            throw e;
        }

    }

    public void ensureDatabase() {

        if (databaseExists()) {
            System.out.println(" Database exists.");
            return;
        }
        getReadableDatabase();
        try {
            copyDatabaseFromAssets();
        } catch (IOException e) {
            // sneakyThrow is instantiated with RuntimeException, so the compiler requires no
            // throws clause, but the object thrown at runtime is the original IOException.
            throw DatabaseHelper.<RuntimeException>sneakyThrow(e);
        }
    }

    public void openDatabase() {
        String myPath = databasePath + databaseName;
        database = SQLiteDatabase.openDatabase(myPath, null,
                SQLiteDatabase.OPEN_READWRITE);
    }

    @Override
    public synchronized void close() {

        if (database != null)
            database.close();
        super.close();

    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
