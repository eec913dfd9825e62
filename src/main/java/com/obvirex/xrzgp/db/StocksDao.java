/*
 * Maps StocksModel objects to rows of the STOCKS SQLite table through greenDAO's AbstractDao.
 * createTable and dropTable manage the table itself. The base class calls bindValues to write an
 * entity into a prepared statement, readEntity or readKey to turn a cursor row back into an entity
 * or its key, and updateKeyAfterInsert to copy the row id SQLite assigned into the entity. One
 * column position is shared by four places: the Properties ordinal, the CREATE TABLE order, the
 * bind index (ordinal plus one) and the cursor offset, so adding or moving a column means changing
 * all four together.
 */
package com.obvirex.xrzgp.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.obvirex.xrzgp.model.stock.StocksModel;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "STOCKS", the user's own stocks (自选股). Its entity is StocksModel; status, lowPrice,
 * topPrice and priceDiff are not stored.
 */
public class StocksDao extends AbstractDao<StocksModel, Long> {

    /**
     * The SQL in createTable and dropTable spells the name out rather than using this constant, so
     * a rename must change both.
     */
    public static final String TABLENAME = "STOCKS";

    /**
     * Properties of entity StocksModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 8 are each column's position in the table and in a cursor row; Id maps to
         * _id and is the only one marked as primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Code = new Property(1, String.class, "code", false, "CODE");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Price = new Property(3, Double.class, "price", false, "PRICE");
        public final static Property TodayPercent = new Property(4, Double.class, "todayPercent", false, "TODAY_PERCENT");
        public final static Property UpdateTime = new Property(5, Double.class, "updateTime", false, "UPDATE_TIME");
        public final static Property DotFlag = new Property(6, Boolean.class, "dotFlag", false, "DOT_FLAG");
        public final static Property Suspend = new Property(7, Boolean.class, "suspend", false, "SUSPEND");
        /**
         * IsUsed is a primitive int, so its column is NOT NULL and it is always bound and read
         * without a null check.
         */
        public final static Property IsUsed = new Property(8, int.class, "isUsed", false, "IS_USED");
    }

    public StocksDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the call does nothing when the table is already there; with false
        // a second call fails with an SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is INTEGER PRIMARY KEY, so an insert with no id gets the row id SQLite chooses;
        // booleans are stored as INTEGER 0 or 1, and price, percent and update time as REAL.
        db.execSQL("CREATE TABLE " + constraint + "\"STOCKS\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CODE\" TEXT," + // 1: code
                "\"NAME\" TEXT," + // 2: name
                "\"PRICE\" REAL," + // 3: price
                "\"TODAY_PERCENT\" REAL," + // 4: todayPercent
                "\"UPDATE_TIME\" REAL," + // 5: updateTime
                "\"DOT_FLAG\" INTEGER," + // 6: dotFlag
                "\"SUSPEND\" INTEGER," + // 7: suspend
                "\"IS_USED\" INTEGER NOT NULL );"); // 8: isUsed
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without ifExists, dropping a table that does not exist throws an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"STOCKS\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, StocksModel entity) {
        // The statement can be reused for several entities; clearing first makes every field
        // skipped below go in as NULL instead of keeping the previous entity's value.
        stmt.clearBindings();

        // Bind index is the Property ordinal plus one, since SQLite parameters count from 1; a
        // null id leaves _id NULL so SQLite assigns one.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(2, code);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        Double price = entity.getPrice();
        if (price != null) {
            stmt.bindDouble(4, price);
        }

        Double todayPercent = entity.getTodayPercent();
        if (todayPercent != null) {
            stmt.bindDouble(5, todayPercent);
        }

        Double updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindDouble(6, updateTime);
        }

        Boolean dotFlag = entity.getDotFlag();
        if (dotFlag != null) {
            // true is stored as 1 and false as 0, while null leaves the column NULL, so all three
            // states survive a round trip.
            stmt.bindLong(7, dotFlag ? 1L : 0L);
        }

        Boolean suspend = entity.getSuspend();
        if (suspend != null) {
            stmt.bindLong(8, suspend ? 1L : 0L);
        }
        // Bound without a check because the getter returns a primitive, which also keeps the NOT
        // NULL column filled.
        stmt.bindLong(9, entity.getIsUsed());
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row, 0 for a plain query; the key is
        // the first of them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    protected StocksModel readEntity(Cursor cursor, int offset) {
        // Arguments follow the StocksModel constructor order, which must match the column order;
        // booleans read back as "not zero", so a stored 1 gives true and 0 gives false.
        StocksModel entity = new StocksModel(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // code
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
                cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3), // price
                cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4), // todayPercent
                cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5), // updateTime
                cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0, // dotFlag
                cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0, // suspend
                cursor.getInt(offset + 8) // isUsed
        );
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, StocksModel entity, int offset) {
        // Refills an existing entity with the same mapping as the constructor form; a NULL column
        // sets the field to null, overwriting what it held.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPrice(cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3));
        entity.setTodayPercent(cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4));
        entity.setUpdateTime(cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5));
        entity.setDotFlag(cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0);
        entity.setSuspend(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0);
        entity.setIsUsed(cursor.getInt(offset + 8));
    }

    @Override
    protected Long updateKeyAfterInsert(StocksModel entity, long rowId) {
        // Example: an entity inserted with id null gets row id 7 from SQLite; its id becomes 7 and
        // 7 is returned as its key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(StocksModel entity) {
        // A null entity gives a null key instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Entities have setters, so the base class may change them in place, as
        // updateKeyAfterInsert and the setter form of readEntity do.
        return true;
    }

}
