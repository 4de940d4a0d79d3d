/*
 * greenDAO session bound to one database; DaoMaster.newSession creates it, and it passes only the
 * database to its base class.
 */
package com.mypro.db;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * greenDAO session over the app's greenDAO schema.
 */
public class DaoSession extends AbstractDaoSession {
    public DaoSession(Database db, IdentityScopeType type) {
        super(db);
    }
}
