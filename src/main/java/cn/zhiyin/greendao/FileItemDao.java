/*
 * Maps AudioFileInfo objects to rows of the FILE_ITEM table and back for greenDAO. Properties
 * fixes each field's column position and name, and createTable declares the columns in that same
 * order. bindValues writes them at positions one to nine, and both readEntity methods read them at
 * offset plus zero to eight, so these four places must change together. The row id doubles as the
 * entity's recordId key.
 */
package cn.zhiyin.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.welnonex.exctractor.AudioFileInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "FILE_ITEM": the extractor's video files.
 * Written the way greenDAO's generator writes one.
 */
public class FileItemDao extends AbstractDao<AudioFileInfo, Long> {

    public static final String TABLENAME = "FILE_ITEM";

    /**
     * Properties of entity AudioFileInfo. Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the primary-key flag make recordId the key stored in _id; its Long type
         * lets it be null before the first insert.
         */
        public final static Property RecordId = new Property(0, Long.class, "recordId", true, "_id");
        public final static Property Size = new Property(1, long.class, "size", false, "SIZE");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Selected = new Property(3, boolean.class, "selected", false, "SELECTED");
        public final static Property Status = new Property(4, int.class, "status", false, "STATUS");
        public final static Property Duration = new Property(5, long.class, "duration", false, "DURATION");
        public final static Property Tag = new Property(6, String.class, "tag", false, "TAG");
        public final static Property Done = new Property(7, boolean.class, "done", false, "DONE");
        public final static Property Path = new Property(8, String.class, "path", false, "PATH");
    }

    public FileItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is left untouched; with false, SQLite reports
        // an error if the table is already there.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"FILE_ITEM\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," +
                "\"SIZE\" INTEGER NOT NULL," +
                "\"NAME\" TEXT," +
                "\"SELECTED\" INTEGER NOT NULL," +
                "\"STATUS\" INTEGER NOT NULL," +
                "\"DURATION\" INTEGER NOT NULL," +
                "\"TAG\" TEXT," +
                "\"DONE\" INTEGER NOT NULL," +
                "\"PATH\" TEXT);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FILE_ITEM\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AudioFileInfo entity) {
        // A null field skips its bind, so without this clear a reused statement would keep the
        // previous entity's value in that slot instead of NULL.
        stmt.clearBindings();
        Long recordId = entity.getRecordId();
        // A null recordId leaves position 1 NULL, so the insert gets a fresh id, which
        // updateKeyAfterInsert copies back.
        if (recordId != null) {
            stmt.bindLong(1, recordId);
        }
        stmt.bindLong(2, entity.getSize());
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        // Booleans are stored as 1 or 0; readEntity turns any nonzero value back into true.
        stmt.bindLong(4, entity.isSelected() ? 1L : 0L);
        stmt.bindLong(5, entity.getStatus());
        stmt.bindLong(6, entity.getDuration());
        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(7, tag);
        }
        stmt.bindLong(8, entity.isDone() ? 1L : 0L);
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(9, path);
        }
    }

    /** The same bindings, through greenDAO's wrapper of the platform statement. */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AudioFileInfo entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public AudioFileInfo readEntity(Cursor cursor, int offset) {
        // Arguments follow the column order: with offset 0, getShort(3) reads SELECTED and
        // getInt(4) reads STATUS. Only the nullable columns are checked with isNull, since the
        // others are NOT NULL.
        AudioFileInfo entity = new AudioFileInfo(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.getLong(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
            cursor.getShort(offset + 3) != 0,
            cursor.getInt(offset + 4),
            cursor.getLong(offset + 5),
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6),
            cursor.getShort(offset + 7) != 0,
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8)
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, AudioFileInfo entity, int offset) {
        // Refreshes an existing object in place with the same column mapping instead of building a
        // new one.
        entity.setRecordId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSize(cursor.getLong(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSelected(cursor.getShort(offset + 3) != 0);
        entity.setStatus(cursor.getInt(offset + 4));
        entity.setDuration(cursor.getLong(offset + 5));
        entity.setTag(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDone(cursor.getShort(offset + 7) != 0);
        entity.setPath(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
    }

    @Override
    protected final Long updateKeyAfterInsert(AudioFileInfo entity, long rowId) {
        // rowId is the _id value of the inserted row, because that column is an INTEGER PRIMARY
        // KEY, so storing it gives the entity its key.
        entity.setRecordId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(AudioFileInfo entity) {
        // A null entity yields a null key instead of throwing.
        if (entity != null) {
            return entity.getRecordId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AudioFileInfo entity) {
        return entity.getRecordId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
