/*
 * Maps UserReaded objects, each an id with a resId and a type, to the three-column USER_READED
 * SQLite table through greenDAO's AbstractDao. It follows the same cycle as the other DAOs:
 * bindValues writes, readEntity and readKey read, and updateKeyAfterInsert stores the new row id
 * in the entity. All three columns are nullable, and the column positions 0 to 2 are shared by
 * Properties, the SQL, the binds and the cursor reads.
 */
package com.obvirex.xrzgp.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.ralrazo.storm.entity.UserReaded;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "USER_READED".
 */
public class UserReadedDao extends AbstractDao<UserReaded, Long> {

    /**
     * The SQL below repeats this name, so both must change together.
     */
    public static final String TABLENAME = "USER_READED";

    /**
     * Properties of entity UserReaded.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the key column _id; resId and type follow at 1 and 2.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ResId = new Property(1, Integer.class, "resId", false, "RES_ID");
        public final static Property Type = new Property(2, Integer.class, "type", false, "TYPE");
    }

    public UserReadedDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Only _id gets a value when none is bound: as INTEGER PRIMARY KEY it takes the row id
        // SQLite assigns.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_READED\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"RES_ID\" INTEGER," + // 1: resId
                "\"TYPE\" INTEGER);"); // 2: type
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_READED\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, UserReaded entity) {
        // Resets all parameters so a null field binds as NULL rather than the previous entity's
        // value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Integer resId = entity.getResId();
        if (resId != null) {
            // Bound at ordinal plus one because SQLite counts parameters from 1; null leaves
            // RES_ID NULL.
            stmt.bindLong(2, resId);
        }

        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(3, type);
        }
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        // The key is read from the first of this entity's columns, which begin at offset.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    protected UserReaded readEntity(Cursor cursor, int offset) {
        // Null checks keep a NULL column as null instead of the 0 that getInt would return.
        UserReaded entity = new UserReaded(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // resId
                cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2) // type
        );
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, UserReaded entity, int offset) {
        // Fills an existing object with the same mapping, overwriting each field, including with
        // null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setResId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setType(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
    }

    @Override
    protected Long updateKeyAfterInsert(UserReaded entity, long rowId) {
        // Example: SQLite assigns row id 12, so the entity's id becomes 12 and 12 is its key from
        // then on.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(UserReaded entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
