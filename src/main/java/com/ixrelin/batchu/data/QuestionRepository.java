/*
 * Reads and updates rows of the question table through the database opened by DatabaseHelper.
 * fetchNextUnpassed returns the first unpassed row by code as an Option, and markAsPassed sets a
 * row's passed flag to "1".
 */
package com.ixrelin.batchu.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixrelin.batchu.vo.Option;

public class QuestionRepository {
    private String[] columns = {"code",
            "answer", "fullWord",
            "passed", "imageUrl"};

    private DatabaseHelper helper;
    private SQLiteDatabase database;

    public QuestionRepository(Context context) {
        // A failure while creating the helper is only printed; helper and database then stay null,
        // and later calls throw NullPointerException.
        try {
            helper = new DatabaseHelper(context);
            database = helper.database;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private Option readQuestion(Cursor cursor) {
        Option op = new Option();
        op.setId(cursor.getString(0));
        op.setAnswer(cursor.getString(1));
        op.setFullWord(cursor.getString(2));
        // Columns are read by position in select * order; a null passed value throws here, while a
        // null sixth column gives preload false.
        op.setPassed(cursor.getString(3).equals("1"));
        op.setImage(cursor.getString(4));
        op.setPreload("1".equals(cursor.getString(5)));
        return op;
    }

    public void close() {
        helper.close();
    }

    public boolean markAsPassed(String code) {

        ContentValues newValues = new ContentValues();
        newValues.put("passed", "1");

        database.update("question", newValues, "code=?",
                new String[]{String.valueOf(code)});
        return true;
    }

    public Option fetchNextUnpassed() {
        Cursor c = database.rawQuery("select * from question where passed = '0' order by code limit ?",
                new String[]{"1"});

        try {
            if (c.moveToNext())
                return readQuestion(c);
            return null;
        } finally {
            c.close();
        }
    }
}
