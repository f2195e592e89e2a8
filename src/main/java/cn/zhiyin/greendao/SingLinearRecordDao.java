/*
 * Maps SingLinearRecord objects to rows of SING_LINEAR_RECORD for greenDAO: an auto-assigned id
 * and three text columns. Properties, createTable, bindValues (positions one to four) and the
 * readEntity methods (offset plus zero to three) all share one column order, so they must change
 * together. Inserting an entity with a null id lets SQLite choose the id, and updateKeyAfterInsert
 * writes it back.
 */
package cn.zhiyin.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import adformat.SingLinearRecord;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SING_LINEAR_RECORD": sing-along recordings.
 * Written the way greenDAO's generator writes one.
 */
public class SingLinearRecordDao extends AbstractDao<SingLinearRecord, Long> {

    public static final String TABLENAME = "SING_LINEAR_RECORD";

    /**
     * Properties of entity SingLinearRecord. Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the key flag ties id to the _id column; every other property is a
         * nullable String.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Path = new Property(1, String.class, "path", false, "PATH");
        public final static Property Intervals = new Property(2, String.class, "intervals", false, "INTERVALS");
        public final static Property Frequencies = new Property(3, String.class, "frequencies", false, "FREQUENCIES");
    }

    public SingLinearRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With true, an existing table is left as it is; with false, as OpenHelper.onCreate
        // passes, SQLite reports an error if the table exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"SING_LINEAR_RECORD\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," +
                "\"PATH\" TEXT," +
                "\"INTERVALS\" TEXT," +
                "\"FREQUENCIES\" TEXT);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SING_LINEAR_RECORD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SingLinearRecord entity) {
        // Each field is bound only when non-null, so the clear is what makes a skipped slot NULL.
        // For example, a record with path set and intervals null binds position 2 and leaves 3
        // NULL rather than holding the last entity's intervals.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(2, path);
        }
        String intervals = entity.getIntervals();
        if (intervals != null) {
            stmt.bindString(3, intervals);
        }
        String frequencies = entity.getFrequencies();
        if (frequencies != null) {
            stmt.bindString(4, frequencies);
        }
    }

    /** The same bindings, through greenDAO's wrapper of the platform statement. */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SingLinearRecord entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this table's columns begin in the cursor, so _id sits at offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SingLinearRecord readEntity(Cursor cursor, int offset) {
        // Every column is nullable, so each read checks isNull; with offset 0, indexes 0 to 3 give
        // id, path, intervals and frequencies.
        SingLinearRecord entity = new SingLinearRecord(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3)
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SingLinearRecord entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPath(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIntervals(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFrequencies(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(SingLinearRecord entity, long rowId) {
        // SQLite's row id equals _id for an INTEGER PRIMARY KEY, so storing it gives the inserted
        // entity its key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SingLinearRecord entity) {
        // A null entity yields a null key rather than an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SingLinearRecord entity) {
        // A key is present once an id is set, either by the caller or by updateKeyAfterInsert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
