/*
 * Opens the SQLite database that QuestionCache reads and writes, and defines its one table,
 * "question", keyed by an integer id. The level and all question texts are text columns, and the
 * force and double settings are integers. onCreate uses "create table if not exists", so
 * QuestionCache.initLevel can call it again on an existing database.
 */
package com.oz.baseanswer.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class QuestionDbHelper extends SQLiteOpenHelper {

    private Context context;

    public QuestionDbHelper(Context context, String name,
                          SQLiteDatabase.CursorFactory factory, int version){
        super(context, name, factory, version);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        String createTableSql ="create table if not exists question("
                +"id integer primary key, level text, q_title text, q_option_a text, q_option_b text, q_option_c text, q_audio text, " +
                 "right_answer text, reward_money text," +
                "is_force integer, force_money integer, can_double integer" +
                ")";

        sqLiteDatabase.execSQL(createTableSql);
    }

    /**
     * Empty, so raising the version passed by QuestionCache would leave the existing table as it
     * is.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }
}
