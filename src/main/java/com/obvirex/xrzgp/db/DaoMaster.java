/*
 * Sets up the local SQLite database. The static helpers create or drop the tables of all five
 * DAOs, and the OpenHelper subclasses run them when the file is created or its version changes. A
 * DaoMaster built on an open database registers the five DAO classes and hands their configs to
 * each new DaoSession. The DAOs registered here must match the ones DaoSession looks up, or
 * building a session fails.
 */
package com.obvirex.xrzgp.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Master of the local database (schema version {@value #SCHEMA_VERSION}): knows every DAO and
 * hands out DaoSessions on an open SQLiteDatabase.
 */
public class DaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        // Called from onCreate with false, since a new file has none of these tables yet.
        OptionalDao.createTable(db, ifNotExists);
        StocksDao.createTable(db, ifNotExists);
        UserFavorDao.createTable(db, ifNotExists);
        UserReadedDao.createTable(db, ifNotExists);
        AdvertIsDeleteDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        OptionalDao.dropTable(db, ifExists);
        StocksDao.dropTable(db, ifExists);
        UserFavorDao.dropTable(db, ifExists);
        UserReadedDao.dropTable(db, ifExists);
        AdvertIsDeleteDao.dropTable(db, ifExists);
    }

    /** Creates all tables when the database file is new. */
    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, CursorFactory factory) {
            // Passing SCHEMA_VERSION makes SQLiteOpenHelper call onUpgrade when a file with a
            // lower version is opened; OpenHelper leaves onUpgrade to its subclasses.
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // ifExists is true so that a table absent from the old file does not make the drop
            // fail before onCreate rebuilds all of them.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(OptionalDao.class);
        registerDaoClass(StocksDao.class);
        registerDaoClass(UserFavorDao.class);
        registerDaoClass(UserReadedDao.class);
        registerDaoClass(AdvertIsDeleteDao.class);
    }

    public DaoSession newSession() {
        // With the Session scope, an entity loaded twice by the same key within one session comes
        // back as the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    /**
     * Lets the caller pick another scope, such as none, for sessions that should not cache
     * entities.
     */
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

}
