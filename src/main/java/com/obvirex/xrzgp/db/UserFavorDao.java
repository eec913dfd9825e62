/*
 * Maps UserFavor objects to rows of the USER_FAVOR SQLite table through greenDAO's AbstractDao.
 * The table has seven nullable columns: id, resId, type, url, time, title and seg. The base class
 * writes an entity with bindValues and reads one back with either readEntity. After an insert it
 * stores the assigned row id in the entity through updateKeyAfterInsert. The Properties ordinals,
 * the column order in createTable, the bind indexes and the cursor offsets must stay in step.
 */
package com.obvirex.xrzgp.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.ralrazo.storm.entity.UserFavor;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "USER_FAVOR".
 */
public class UserFavorDao extends AbstractDao<UserFavor, Long> {

    /**
     * createTable and dropTable write the table name literally, so changing this constant alone
     * does not rename the table.
     */
    public static final String TABLENAME = "USER_FAVOR";

    /**
     * Properties of entity UserFavor.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the key column _id; the other ordinals give each field's column position,
         * starting at 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Integer rather than int, so resId and type may be null and are stored as NULL.
         */
        public final static Property ResId = new Property(1, Integer.class, "resId", false, "RES_ID");
        public final static Property Type = new Property(2, Integer.class, "type", false, "TYPE");
        public final static Property Url = new Property(3, String.class, "url", false, "URL");
        /**
         * time is kept as TEXT exactly as given; nothing here parses or orders it as a date.
         */
        public final static Property Time = new Property(4, String.class, "time", false, "TIME");
        public final static Property Title = new Property(5, String.class, "title", false, "TITLE");
        public final static Property Seg = new Property(6, String.class, "seg", false, "SEG");
    }

    public UserFavorDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // ifNotExists true makes repeated calls harmless; false makes a second call fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // No column is NOT NULL, so any field may be left empty on insert; a missing _id is filled
        // by SQLite as the row id.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_FAVOR\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"RES_ID\" INTEGER," + // 1: resId
                "\"TYPE\" INTEGER," + // 2: type
                "\"URL\" TEXT," + // 3: url
                "\"TIME\" TEXT," + // 4: time
                "\"TITLE\" TEXT," + // 5: title
                "\"SEG\" TEXT);"); // 6: seg
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without ifExists a missing table makes the drop throw an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_FAVOR\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, UserFavor entity) {
        // Clearing first means any field skipped below is NULL, not a value left from the last
        // entity bound to this reused statement.
        stmt.clearBindings();

        // SQLite parameter numbers start at 1, so each field binds at its ordinal plus one.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Integer resId = entity.getResId();
        if (resId != null) {
            // The Integer is widened to long for bindLong; a null leaves the column NULL.
            stmt.bindLong(2, resId);
        }

        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(3, type);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(4, url);
        }

        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(5, time);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(6, title);
        }

        String seg = entity.getSeg();
        if (seg != null) {
            stmt.bindString(7, seg);
        }
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        // The key sits in the first of this entity's columns, which start at offset.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    protected UserFavor readEntity(Cursor cursor, int offset) {
        // Each column is null-checked before reading, because getInt on a NULL column would give 0
        // and lose the difference between null and 0.
        UserFavor entity = new UserFavor(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // resId
                cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // type
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // url
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // time
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // title
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // seg
        );
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, UserFavor entity, int offset) {
        // Refreshes an existing object field by field with the same mapping as the constructor
        // form, NULL columns included.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setResId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setType(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTitle(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSeg(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    }

    @Override
    protected Long updateKeyAfterInsert(UserFavor entity, long rowId) {
        // The row id SQLite returns becomes the entity's id, so a later update or delete of this
        // object finds its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(UserFavor entity) {
        // A null entity gives a null key instead of a NullPointerException.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        // true because UserFavor has setters, which updateKeyAfterInsert and the setter form of
        // readEntity need.
        return true;
    }

}
