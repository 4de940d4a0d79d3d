/* Stand-in for the app's greenDAO-generated DaoSession (no entity DAOs are known), over the greenDAO runtime. */
package com.mypro.db;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;

public class DaoSession extends AbstractDaoSession {
    public DaoSession(Database db) {
        super(db);
    }
}
