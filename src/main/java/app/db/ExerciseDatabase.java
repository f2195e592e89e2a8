/*
 * Stores exercises in one SQLite table as rows of a type tag, a data text and a timestamp that
 * SQLite fills with CURRENT_TIMESTAMP on insert. Reads go through loadRecord or queryByType, which
 * copy cursor rows into ExerciseItem objects via readRecord. getExercise and getAllExercises then
 * build an Exercise from each item and pass its data text to applyData. Writes go through
 * saveRecord, which updates or inserts depending on the record's id.
 */
package app.db;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.model.Exercise;
import app.model.ExerciseItem;

import java.util.ArrayList;
import java.util.List;

public class ExerciseDatabase extends SQLiteOpenHelper {

    // DataBase Version
    private static final int DB_VERSION = 1;
    // Database Name
    private static final String DB_NAME = "solfidola";
    // table name
    private static final String TABLE_NAME = "data";
    // Table Columns names
    private static final String COLUMN_ID = "id";
    private static final String COLUMN_TYPE = "type";
    private static final String COLUMN_DATA = "data";
    private static final String COLUMN_TIMESTAMP = "timestamp";

    public static final String TYPE_EXERCISE = "exercise";

    /**
     * With AUTOINCREMENT, ids start at 1 and deleted ids are not reused, which lets saveRecord
     * treat an id above 0 as an existing row.
     */
    private static final String CREATE_TABLE_SQL = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "("
        + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
        + COLUMN_TYPE + " TEXT,"
        + COLUMN_DATA + " TEXT," + COLUMN_TIMESTAMP + " DATETIME DEFAULT CURRENT_TIMESTAMP)";

    public ExerciseDatabase(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    /**
     * A null where clause matches every row, so rows of all types are deleted.
     */
    public void clearAll() {
        SQLiteDatabase db = this.getReadableDatabase();
        db.delete(TABLE_NAME, null, null);
        db.close();
    }

    public void deleteById(Integer id) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_NAME, COLUMN_ID + "=?", new String[]{String.valueOf(id)});
        db.close();
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void deleteByType(String exerciseType) {
        SQLiteDatabase db = this.getReadableDatabase();
        db.delete(TABLE_NAME, COLUMN_TYPE + " =?", new String[]{exerciseType});
        db.close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE_SQL);
    }

    private ExerciseItem loadRecord(long id) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query(TABLE_NAME,
                new String[]{ COLUMN_ID, COLUMN_TYPE, COLUMN_DATA, COLUMN_TIMESTAMP },
                COLUMN_ID + "=?",
                new String[] {String.valueOf(id)}, null, null, null, null);
        // The id stays 0 when no row matches, so a missing id comes back as a record with id 0
        // rather than null.
        ExerciseItem record = new ExerciseItem();
        record.setId(0);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            readRecord(record, cursor);
            cursor.close();
        } else if (cursor != null) {
            cursor.close();
        }
        return record;
    }

    /**
     * The type is always set to exercise here, whatever the stored row holds; for an unknown id
     * this gives an Exercise with id 0.
     */
    public Exercise getExercise(long id) {
        ExerciseItem record = loadRecord(id);
        Exercise e = new Exercise();
        e.setId(record.getId());
        e.setType(TYPE_EXERCISE);
        e.setTimestamp(record.getTimestamp());
        e.applyData(record.getData());
        return e;
    }

    public List<Exercise> getAllExercises() {
        List<Exercise> exercises = new ArrayList<>();
        List<ExerciseItem> items = queryByType(TYPE_EXERCISE);
        for (ExerciseItem item : items) {
            Exercise e = new Exercise();
            e.setId(item.getId());
            e.setType(TYPE_EXERCISE);
            e.setTimestamp(item.getTimestamp());
            e.applyData(item.getData());
            exercises.add(e);
        }
        return exercises;
    }

    @SuppressLint("Recycle")
    public int countByType(String type) {
        int count = 0;
        SQLiteDatabase db = this.getReadableDatabase();
        if(db != null) {
            // The table and column names are written literally here and must match TABLE_NAME and
            // COLUMN_TYPE.
            Cursor cursor = db.rawQuery("select id from data WHERE type=?", new String[]{type});
            count = cursor.getCount();
            cursor.close();
            db.close();
        }
        return count;
    }

    private List<ExerciseItem> queryByType(String type) {
        List<ExerciseItem> items = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        // Rows come newest first; CURRENT_TIMESTAMP text in YYYY-MM-DD HH:MM:SS form sorts in time
        // order.
        Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_NAME + " WHERE " + COLUMN_TYPE + "=? ORDER BY " + COLUMN_TIMESTAMP + " DESC", new String[]{type});
        if (cursor.moveToFirst()) {
            do {
                ExerciseItem item = new ExerciseItem();
                readRecord(item, cursor);
                items.add(item);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return items;
    }

    private void saveRecord(ExerciseItem record) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(COLUMN_TYPE, record.getType());
        values.put(COLUMN_DATA, record.getData());
        // A positive id means the row exists: it is updated, and the record's timestamp is written
        // back so the stored time is kept. Otherwise a new row is inserted and SQLite sets its
        // timestamp.
        if (record.getId() > 0) {
            values.put(COLUMN_TIMESTAMP, record.getTimestamp());
            db.update(TABLE_NAME, values, COLUMN_ID + "=" + record.getId(), null);
        } else {
            long id = db.insert(TABLE_NAME, null, values);
            // insert returns the new row id, or -1 on failure, and that value becomes the record's
            // id.
            record.setId((int)id);
        }
        db.close();
    }

    private void readRecord(ExerciseItem record, Cursor cursor) {
        // getColumnIndex gives -1 for a column the cursor lacks; both queries here return all four
        // columns.
        record.setId(cursor.getInt(cursor.getColumnIndex(COLUMN_ID)));
        record.setType(cursor.getString(cursor.getColumnIndex(COLUMN_TYPE)));
        record.setData(cursor.getString(cursor.getColumnIndex(COLUMN_DATA)));
        record.setTimestamp(cursor.getString(cursor.getColumnIndex(COLUMN_TIMESTAMP)));
    }

    /**
     * The Exercise is passed straight to saveRecord, so an exercise with id 0 is inserted and gets
     * its new id, and one with a positive id is updated.
     */
    public void saveExercise(Exercise exercise) {
        saveRecord(exercise);
    }
}
