/*
 * Builds one session's DAOs from the master's shared configs. Each config is cloned, given its own
 * identity scope of the requested type, handed to a new DAO, and the DAO is registered under its
 * entity class. The map must hold all three DAO classes, since a missing entry makes get return
 * null and the clone call then throws.
 */
package cn.zhiyin.greendao;

import java.util.Map;

import adformat.Category;
import adformat.SingLinearRecord;

import cn.welnonex.exctractor.AudioFileInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Holds the DAOs of one session, each with its own identity scope. Written the way greenDAO's
 * generator writes it.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig categoryDaoConfig;
    private final DaoConfig fileItemDaoConfig;
    private final DaoConfig singLinearRecordDaoConfig;

    private final CategoryDao categoryDao;
    private final FileItemDao fileItemDao;
    private final SingLinearRecordDao singLinearRecordDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps the identity scope per session, so entities cached here aren't shared with
        // another session built from the same map.
        categoryDaoConfig = daoConfigMap.get(CategoryDao.class).clone();
        categoryDaoConfig.initIdentityScope(type);

        fileItemDaoConfig = daoConfigMap.get(FileItemDao.class).clone();
        fileItemDaoConfig.initIdentityScope(type);

        singLinearRecordDaoConfig = daoConfigMap.get(SingLinearRecordDao.class).clone();
        singLinearRecordDaoConfig.initIdentityScope(type);

        categoryDao = new CategoryDao(categoryDaoConfig, this);
        fileItemDao = new FileItemDao(fileItemDaoConfig, this);
        singLinearRecordDao = new SingLinearRecordDao(singLinearRecordDaoConfig, this);

        // The key is the entity class rather than the DAO, so AudioFileInfo objects are routed to
        // fileItemDao.
        registerDao(Category.class, categoryDao);
        registerDao(AudioFileInfo.class, fileItemDao);
        registerDao(SingLinearRecord.class, singLinearRecordDao);
    }

    public CategoryDao getCategoryDao() {
        return categoryDao;
    }

    public FileItemDao getFileItemDao() {
        return fileItemDao;
    }

    public SingLinearRecordDao getSingLinearRecordDao() {
        return singLinearRecordDao;
    }
}
