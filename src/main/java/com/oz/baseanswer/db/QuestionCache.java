/*
 * Process-wide cache of quiz questions in the SQLite table "question", opened through
 * QuestionDbHelper, with a running currentLevel advanced by ApiProvider.fetchQuestions callbacks.
 * initLevel makes sure the table exists, reads the level of the newest stored row, and fetches
 * level 1 if that level is 1. Until initLevel runs, currentLevel stays 1. loadQuestion returns the
 * stored question for a level and, while currentLevel is within 5 of that level, asks for level
 * currentLevel + 1. saveQuestions inserts every question in a QuestionResponse into the table.
 */
package com.oz.baseanswer.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.oz.baseanswer.provider.ApiProvider;
import com.oz.baseanswer.provider.question.QuestionList;
import com.oz.baseanswer.provider.question.QuestionResponse;

import java.util.List;

public class QuestionCache {
    private QuestionDbHelper dbHelper;
    ApiProvider apiProvider = null;
    private static QuestionCache instance;
    /**
     * Highest level known to the cache. It is changed by queryLatestLevel in initLevel and by each
     * onLevel callback.
     */
    private int currentLevel = 1;

    private QuestionCache(Context context){
        apiProvider = new ApiProvider();
        // Database file "question", version 1, with no cursor factory.
        dbHelper = new QuestionDbHelper(context, "question", null, 1);
    }

    public void initLevel() {
        // Calling onCreate directly is harmless when the table already exists, because its SQL
        // uses "if not exists".
        dbHelper.onCreate(dbHelper.getReadableDatabase());
        currentLevel = queryLatestLevel();
        // 1 is returned both for an empty table and for a stored level of 1; either way, level 1
        // is fetched.
        if(currentLevel == 1) {
            apiProvider.fetchQuestions(1, new ApiProvider.QuestionListener() {
                @Override
                public void onLevel(String level) {
                    // The level string from the callback must be numeric, or parseInt throws.
                    currentLevel = Integer.parseInt(level);
                }
            });
        }
    }

    /**
     * Lazy, synchronized singleton. The first caller's context builds the helper, and later
     * contexts are ignored.
     */
    public static synchronized QuestionCache getInstance(Context context) {
        if(instance == null) {
            instance = new QuestionCache(context);
        }
        return instance;
    }

    /**
     * Each question becomes one row, with reward_money always stored as 0. The id column is the
     * primary key and SQLiteDatabase.insert returns -1 instead of throwing on a conflict, so
     * duplicate ids leave the existing row unchanged. Any exception, such as a null data object,
     * is printed, and rows inserted before it stay.
     */
    public synchronized void saveQuestions(QuestionResponse response) {
        try {
            List<QuestionList> questions = response.getData().getList();
            for (QuestionList question : questions) {
                ContentValues values = new ContentValues();
                values.put("can_double", question.getCan_double());
                values.put("force_money", question.getForce_money());
                values.put("id", question.getId());
                values.put("is_force", question.getIs_force());
                values.put("level", question.getLevel());
                values.put("q_audio", question.getQ_audio());
                values.put("q_option_a", question.getQ_option_a());
                values.put("q_option_b", question.getQ_option_b());
                values.put("q_option_c", question.getQ_option_c());
                values.put("q_title", question.getQ_title());
                values.put("reward_money", 0);
                values.put("right_answer", question.getRight_answer());
                dbHelper.getWritableDatabase().insert("question", "id", values);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The level is matched as quoted text. If several rows match, the last one read overwrites the
     * fields. If none match, the returned QuestionList has no fields set, its level is null, and
     * levelInt stays 0.
     */
    public QuestionList loadQuestion(int level) {
        String where = "level=" + "'" + level + "'";
        QuestionList question = new QuestionList();
        SQLiteDatabase sqLiteDatabase = dbHelper.getReadableDatabase();
        Cursor cursor = sqLiteDatabase.query("question",
                null, where, null, null, null, null);
        while(cursor.moveToNext()) {
            question.setCan_double(cursor.getInt(cursor.getColumnIndex("can_double")));
            question.setForce_money(cursor.getInt(cursor.getColumnIndex("force_money")));
            question.setId(cursor.getString(cursor.getColumnIndex("id")));
            question.setLevel(cursor.getString(cursor.getColumnIndex("level")));
            question.setQ_audio(cursor.getString(cursor.getColumnIndex("q_audio")));
            question.setQ_option_a(cursor.getString(cursor.getColumnIndex("q_option_a")));
            question.setQ_option_b(cursor.getString(cursor.getColumnIndex("q_option_b")));
            question.setQ_option_c(cursor.getString(cursor.getColumnIndex("q_option_c")));
            question.setQ_title(cursor.getString(cursor.getColumnIndex("q_title")));
            question.setRight_answer(cursor.getString(cursor.getColumnIndex("right_answer")));
        }
        cursor.close();
        int levelInt = 0;
        String questionLevel = question.getLevel();
        if(!TextUtils.isEmpty(questionLevel)) {
            levelInt = Integer.parseInt(questionLevel);
        }
        // prefetch the next level when the cache is running low
        if(currentLevel - levelInt <= 5) {
            // Example: with currentLevel 10 and a loaded level of 6, the gap is 4 ≤ 5, so level 11
            // is requested. When no row was found, levelInt is 0 and a fetch is requested whenever
            // currentLevel ≤ 5. A request is made on every call while the gap stays this small.
            apiProvider.fetchQuestions(currentLevel + 1, new ApiProvider.QuestionListener() {
                @Override
                public void onLevel(String level) {
                    currentLevel = Integer.parseInt(level);
                }
            });
        }
        return question;
    }

    /**
     * Picks the single row with the highest id (limit "0,1" after "id desc") and returns its level
     * parsed as an int, or 1 for an empty table. The cursor is closed in finally on both paths.
     */
    public int queryLatestLevel() {
        String where = null;
        SQLiteDatabase sqLiteDatabase = dbHelper.getReadableDatabase();
        Cursor cursor = sqLiteDatabase.query("question",
                null, where, null, null, null,"id desc", "0,1");
        try {
            if(cursor.moveToNext()) {
                return Integer.parseInt(cursor.getString(cursor.getColumnIndex("level")));
            }
            return 1;
        } finally {
            cursor.close();
        }
    }

}
