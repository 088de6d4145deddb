/*
 * Builds a session around a single InstagramModelDao, giving it its own copy of the master's
 * configuration and the requested identity scope.
 */
package com.renvanix.tools.model;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * Session holding the one DAO of the schema.
 */
public class InstagramModelDaoSession extends AbstractDaoSession {
    private final InstagramModelDao instagramModelDao;

    public InstagramModelDaoSession(Database db, IdentityScopeType type,
            Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // The clone keeps the identity scope set below inside this session and leaves the shared
        // config map unchanged. The map must already hold this DAO's config, or get returns null.
        DaoConfig config = daoConfigMap.get(InstagramModelDao.class).clone();
        config.initIdentityScope(type);
        instagramModelDao = new InstagramModelDao(config, this);
        registerDao(InstagramModel.class, instagramModelDao);
    }

    public InstagramModelDao getInstagramModelDao() {
        return instagramModelDao;
    }
}
