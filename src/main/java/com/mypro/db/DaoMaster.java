/*
 * greenDAO entry point for schema version 1. It wraps an open SQLite database and hands out
 * DaoSession objects over it, and its DevOpenHelper opens a database at this version.
 */
package com.mypro.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * greenDAO master of the app's greenDAO schema (version 1; no entity is mapped in it).
 */
public class DaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 1;

    public DaoMaster(SQLiteDatabase db) {
        // Wraps the platform database in greenDAO's StandardDatabase adapter.
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
    }

    @Override
    public DaoSession newSession() {
        // Defaults to the session-scoped identity cache.
        return new DaoSession(db, IdentityScopeType.Session);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type);
    }

    /** Opens the database of the schema. */
    public static class DevOpenHelper extends DatabaseOpenHelper {
        /**
         * Passes SCHEMA_VERSION so the opened database carries the same version as this master.
         */
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            // 未命名的库开在内存中
            super(context, TextUtils.isEmpty(name) ? null : name, factory, SCHEMA_VERSION);
        }
    }
}
