/*
 * Maps Optional entities to rows of OPTIONAL and back for greenDAO. bindValues fills an insert or
 * update statement from the eight fields, readEntity builds or refills an entity from a cursor
 * row, readKey reads only the id, and updateKeyAfterInsert keeps the row id SQLite assigned. The
 * eight columns appear in the same order in Properties, CREATE TABLE, bindValues and readEntity.
 * Adding or moving a column means changing all four, and also raising the schema version in
 * DaoMaster, since createTable only runs when the database file is created.
 */
package com.obvirex.xrzgp.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "OPTIONAL".
 */
public class OptionalDao extends AbstractDao<Optional, Long> {

    public static final String TABLENAME = "OPTIONAL";

    /**
     * Properties of entity Optional.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column's ordinal, which is also its cursor offset from the
         * entity's start. The last argument is the column name used by queries built from these
         * properties.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Cid = new Property(1, Integer.class, "cid", false, "CID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Status = new Property(3, Integer.class, "status", false, "STATUS");
        /**
         * The percent values are Doubles held in REAL columns and read back with getDouble.
         */
        public final static Property Percent = new Property(4, Double.class, "percent", false, "PERCENT");
        public final static Property TotalPercent = new Property(5, Double.class, "totalPercent", false, "TOTAL_PERCENT");
        public final static Property UpdateTime = new Property(6, String.class, "updateTime", false, "UPDATE_TIME");
        public final static Property IsHasUpdate = new Property(7, Integer.class, "isHasUpdate", false, "IS_HAS_UPDATE");
    }

    public OptionalDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Only _id has a constraint; every other column may be NULL, matching the boxed fields of
        // Optional.
        db.execSQL("CREATE TABLE " + constraint + "\"OPTIONAL\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CID\" INTEGER," + // 1: cid
                "\"NAME\" TEXT," + // 2: name
                "\"STATUS\" INTEGER," + // 3: status
                "\"PERCENT\" REAL," + // 4: percent
                "\"TOTAL_PERCENT\" REAL," + // 5: totalPercent
                "\"UPDATE_TIME\" TEXT," + // 6: updateTime
                "\"IS_HAS_UPDATE\" INTEGER);"); // 7: isHasUpdate
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"OPTIONAL\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Optional entity) {
        // The statement is reused between entities, so bindings are cleared first. A null field is
        // then left unbound and written as NULL, instead of keeping the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Binding indices are 1-based, so column ordinal n is bound at n+1; e.g. name, ordinal
            // 2, goes to index 3.
            stmt.bindLong(1, id);
        }

        Integer cid = entity.getCid();
        if (cid != null) {
            // Integer fields are bound with bindLong, which widens them without loss.
            stmt.bindLong(2, cid);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(4, status);
        }

        Double percent = entity.getPercent();
        if (percent != null) {
            stmt.bindDouble(5, percent);
        }

        Double totalPercent = entity.getTotalPercent();
        if (totalPercent != null) {
            stmt.bindDouble(6, totalPercent);
        }

        String updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindString(7, updateTime);
        }

        Integer isHasUpdate = entity.getIsHasUpdate();
        if (isHasUpdate != null) {
            stmt.bindLong(8, isHasUpdate);
        }
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    protected Optional readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row, 0 for a plain query over
        // OPTIONAL; each column is read at its ordinal plus offset.
        Optional entity = new Optional(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // cid
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
                cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // status
                cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4), // percent
                cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5), // totalPercent
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // updateTime
                cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7) // isHasUpdate
        );
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, Optional entity, int offset) {
        // Refills an existing object, e.g. when an entity already held in the session is
        // refreshed, instead of allocating a new one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCid(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setStatus(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setPercent(cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4));
        entity.setTotalPercent(cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5));
        entity.setUpdateTime(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setIsHasUpdate(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
    }

    @Override
    protected Long updateKeyAfterInsert(Optional entity, long rowId) {
        // An insert with a null id lets SQLite choose the row id. Writing it back here, e.g. 12,
        // lets the same entity be updated or deleted by key later.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(Optional entity) {
        // A null entity yields a null key rather than an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Returning true allows update calls on Optional entities.
     */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
