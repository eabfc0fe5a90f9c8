package com.dortevik.english.quiz;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Scanner;

/**
 * The question bank. It is built on first use from the assets file "questions.sql", whose
 * statements end with a semicolon at the end of a line.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    private final Context context;

    public DatabaseHelper(Context context) {
        super(context, "questions.db", null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try (InputStream is = context.getAssets().open("questions.sql");
             Scanner scanner = new Scanner(is, "UTF-8").useDelimiter(";\\s*\\n")) {
            while (scanner.hasNext()) {
                String statement = scanner.next().trim();
                if (!statement.isEmpty()) {
                    db.execSQL(statement);
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("The question bank cannot be read", e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * The distinct categories, in the order of their first question.
     */
    public ArrayList<String> getCategories() {
        ArrayList<String> categories = new ArrayList<>();
        Cursor cursor = getReadableDatabase().rawQuery(
                "SELECT category FROM questions GROUP BY category ORDER BY MIN(id)", null);
        while (cursor.moveToNext()) {
            categories.add(cursor.getString(0));
        }
        cursor.close();
        close();
        return categories;
    }

    /**
     * The questions whose column equals the value, in bank order. A null value matches nothing.
     */
    public ArrayList<QuestionRecord> getRecords(String column, String value) {
        ArrayList<QuestionRecord> records = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query("questions",
                new String[]{"category", "choicecategory", "question", "answer0", "answer1",
                        "answer2", "answer3", "correctanswer"},
                column + " = ?", new String[]{String.valueOf(value)}, null, null, "id");
        while (cursor.moveToNext()) {
            records.add(new QuestionRecord(cursor.getString(0), cursor.getString(1),
                    cursor.getString(2), cursor.getString(3), cursor.getString(4),
                    cursor.getString(5), cursor.getString(6), cursor.getInt(7)));
        }
        cursor.close();
        close();
        return records;
    }
}
