/*
 * Maps AdvertIsDelete entities to rows of ADVERT_IS_DELETE and back for greenDAO. bindValues fills
 * an insert or update statement, the two readEntity methods and readKey read a cursor row, and
 * updateKeyAfterInsert stores the row id SQLite assigned. A column's position must agree across
 * the Properties ordinals, the CREATE TABLE order, the 1-based bind indices and the 0-based cursor
 * offsets.
 */
package com.obvirex.xrzgp.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "ADVERT_IS_DELETE".
 */
public class AdvertIsDeleteDao extends AbstractDao<AdvertIsDelete, Long> {

    public static final String TABLENAME = "ADVERT_IS_DELETE";

    /**
     * Properties of entity AdvertIsDelete.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag set; the column is "_id", and its cursor offset is
         * the one readKey reads.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property AdvertId = new Property(1, Integer.class, "advertId", false, "ADVERT_ID");
    }

    public AdvertIsDeleteDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // "_id" declared INTEGER PRIMARY KEY is SQLite's row id, so an insert without an id gets a
        // new one.
        db.execSQL("CREATE TABLE " + constraint + "\"ADVERT_IS_DELETE\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"ADVERT_ID\" INTEGER);"); // 1: advertId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ADVERT_IS_DELETE\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, AdvertIsDelete entity) {
        // The statement is reused between entities, so bindings are cleared first. A null field is
        // then left unbound and written as NULL, instead of keeping the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Integer advertId = entity.getAdvertId();
        if (advertId != null) {
            // Statement indices start at 1, one above the cursor offsets used in readEntity.
            stmt.bindLong(2, advertId);
        }
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        // offset is the column where this entity starts in the cursor row, e.g. 0 for a plain
        // query; the result is null when the row has no id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    protected AdvertIsDelete readEntity(Cursor cursor, int offset) {
        AdvertIsDelete entity = new AdvertIsDelete(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1) // advertId
        );
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, AdvertIsDelete entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAdvertId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
    }

    @Override
    protected Long updateKeyAfterInsert(AdvertIsDelete entity, long rowId) {
        // After inserting {id null, advertId 5}, SQLite returns the new row id, say 7. The
        // entity's id becomes 7, so later updates and deletes find its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(AdvertIsDelete entity) {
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
