/*
 * Shares one SQLite database, opened through greenDAO's DaoMaster.DevOpenHelper, behind a
 * reference count. Nested singleton helpers give table-level operations for deleted adverts,
 * optional entries, read records, local favourites and stocks. Each helper method follows one
 * pattern: a DAO getter calls openDb, which raises the open counter and returns the shared
 * writable database. A new DaoMaster and DaoSession wrap that database, the query or write runs,
 * and closeDatabase lowers the counter, so the connection is closed only when opens and closes
 * balance. Each helper keeps the Context from its latest getInstance call and passes it to openDb.
 */
package com.obvirex.xrzgp.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.ralrazo.storm.entity.OptionalBean;
import com.ralrazo.storm.entity.PortfoliosLists;
import com.ralrazo.storm.entity.UserFavor;
import com.ralrazo.storm.entity.UserReaded;
import com.ralrazo.storm.entity.http.HttpNewsUpdateOptionalVo;
import com.ralrazo.storm.entity.http.combination.HttpCombinationBeanVo;
import com.ralrazo.storm.entity.info.InfoDetailBean;
import com.ralrazo.storm.manager.util.LogUtil;
import com.obvirex.xrzgp.model.fnuser.PortfoliosItem;
import com.obvirex.xrzgp.model.stock.StockDetailNewsModel;
import com.obvirex.xrzgp.model.stock.StocksModel;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 数据管理类
 * 公用方法封装
 */
public class DbManager {

    /**
     * Process-wide instance that owns the open counter and the database handle; it is reached
     * through the private getInstance, which the nested helpers can call to release their opens.
     */
    private static DbManager instance;

    /**
     * Static, so the first openDb call builds it and fixes the database name; the Context passed
     * to later calls is not used for it again.
     */
    private static DaoMaster.DevOpenHelper helper = null;

    /**
     * Handle returned by every openDatabase call while the counter is above zero; it is replaced
     * with a new writable database each time the counter climbs from 0 back to 1.
     */
    private SQLiteDatabase mDatabase;

    // 打开计数，归零时才真正关闭数据库
    private AtomicInteger mOpenCounter = new AtomicInteger();

    private DbManager() {
    }

    /**
     * Double-checked creation: the outer null test skips the lock once the instance exists, and
     * the inner test stops two threads that both saw null from building two instances.
     */
    private static DbManager getInstance() {
        if (instance == null) {
            synchronized (DbManager.class) {
                if (instance == null) {
                    instance = new DbManager();
                }
            }
        }
        return instance;
    }

    /**
     * Used by every DAO getter below. Only the first call builds the open helper from the given
     * Context. Every call then goes through openDatabase, so each openDb must be matched by
     * exactly one closeDatabase.
     */
    public static SQLiteDatabase openDb(Context context) {
        if (helper == null) {
            helper = new DaoMaster.DevOpenHelper(context, "richeninfo_xrz_3x_-db", null);
        }
        return getInstance().openDatabase();
    }

    /**
     * Synchronized so the counter change and the handle assignment happen as one step. Only the
     * open that moves the counter from 0 to 1 asks the helper for a writable database; nested
     * opens reuse mDatabase. Example: UserFavorManager.insert opens (0→1), isFavored opens (1→2)
     * and closes (2→1), and insert's finally closes (1→0), so the database is closed once.
     */
    public synchronized SQLiteDatabase openDatabase() {
        if (mOpenCounter.incrementAndGet() == 1) {
            mDatabase = helper.getWritableDatabase();
        }
        return mDatabase;
    }

    /**
     * Must pair with an earlier openDatabase: the handle is closed only when the decrement lands
     * exactly on 0, which happens once every open has been balanced.
     */
    public synchronized void closeDatabase() {
        if (mOpenCounter.decrementAndGet() == 0) {
            if (mDatabase != null) {
                mDatabase.close();
            }
        }
    }

    /**
     * 已删除广告记录
     */
    public static class AdvertIsDeleteManager {
        private static AdvertIsDeleteManager instance;
        private Context context;

        private AdvertIsDeleteManager() {
        }

        /**
         * Creates the singleton on first use without locking and replaces the stored Context on
         * every call, so later DAO getters use the Context of the most recent caller.
         */
        public static AdvertIsDeleteManager getInstance(Context context) {
            if (instance == null) {
                instance = new AdvertIsDeleteManager();
            }
            instance.context = context;
            return instance;
        }

        /**
         * Each call raises the shared open counter and wraps the database in a new DaoMaster and
         * session; the caller owes the matching closeDatabase.
         */
        private AdvertIsDeleteDao getAdvertIsDeleteDao() {
            SQLiteDatabase db = DbManager.openDb(context);
            DaoMaster daoMaster = new DaoMaster(db);
            DaoSession daoSession = daoMaster.newSession();
            return daoSession.getAdvertIsDeleteDao();
        }

        //插入数据，已存在则覆盖
        public long insert(Integer deleteAdvertId) {
            AdvertIsDeleteDao dao = getAdvertIsDeleteDao();
            dao.queryBuilder().build();
            // Finds an existing row for this advert id so its primary key can be reused. unique()
            // yields null when nothing matches and throws if more than one row matches.
            AdvertIsDelete entity = dao.queryBuilder()
                    .where(AdvertIsDeleteDao.Properties.AdvertId.eq(deleteAdvertId)).unique();
            AdvertIsDelete data = new AdvertIsDelete(null, deleteAdvertId);
            // With the old key set, insertOrReplace overwrites that row; with a null key it
            // inserts a new row. Either way at most one row per advert id results, and its key is
            // returned.
            data.setId(entity != null ? entity.getId() : null);
            long id = dao.insertOrReplace(data);
            DbManager.getInstance().closeDatabase();
            return id;
        }
    }

    /**
     * 数据操作类
     * OptionalManager
     *
     */
    public static class OptionalManager {
        private static OptionalManager instance;
        private Context context;

        private OptionalManager() {
        }

        /**
         * Same lazy, lock-free singleton as the other helpers; each call replaces the stored
         * Context.
         */
        public static OptionalManager getInstance(Context context) {
            if (instance == null) {
                instance = new OptionalManager();
            }
            instance.context = context;
            return instance;
        }

        /**
         * Opens the shared database (counter +1) and returns a DAO over it; every public method
         * below closes once after using it.
         */
        private OptionalDao getOptionalDao() {
            SQLiteDatabase db = DbManager.openDb(context);
            DaoMaster daoMaster = new DaoMaster(db);
            DaoSession daoSession = daoMaster.newSession();
            return daoSession.getOptionalDao();
        }

        //删除所有数据
        public void deleteAll() {
            LogUtil.d("delete all of optional");
            OptionalDao opDao = getOptionalDao();
            // An exception from the delete is swallowed; the finally block still releases the open
            // made by getOptionalDao, so the method returns normally either way.
            try {
                opDao.deleteAll();
            } catch (Exception e) {
                return;
            } finally {
                DbManager.getInstance().closeDatabase();
            }

        }

        //插入数据,重新插入的时候重置状态
        public boolean insert(List<OptionalBean> beans) {
            // Clears the table first, so when the loop finishes the table holds the given beans
            // only.
            OptionalDao opDao = getOptionalDao();
            opDao.deleteAll();

            // Walks the list from last to first, so later beans get smaller auto-assigned ids.
            // Example: [A, B, C] is written C, B, A with increasing ids, and queryAll, which sorts
            // ids descending, gives back A, B, C.
            for (int i = beans.size() - 1; i >= 0; i--) {
                LogUtil.d("bean i = " + i);
                OptionalBean bean = beans.get(i);
                Optional entity = opDao.queryBuilder()
                        .where(OptionalDao.Properties.Cid.eq(bean.getCid())).unique();
                // transOptionalModel turns the bean into the stored entity; the key is then copied
                // from any existing row with the same cid so insertOrReplace overwrites it instead
                // of adding a duplicate.
                Optional data = bean.transOptionalModel();
                data.setId(entity == null ? null : entity.getId());
                long id = opDao.insertOrReplace(data);
                LogUtil.d("greendao", "insert optional id = " + id + "   and isHasUpdate = " + data.getIsHasUpdate());
            }
            DbManager.getInstance().closeDatabase();
            // Always true; a failed write shows up as an exception, not as false.
            return true;
        }


        /**
         * 判断自选股列表数据是否有更新
         * 不判断被删除的自选股（status = 9）
         *
         * @param beans 自选股列表数据
         * @return
         */
        public boolean queryAndSetIsHasUpdate(List<OptionalBean> beans) {
            // Only reads the table: flags are set on the passed beans, and nothing is written
            // back. A bean with no stored row keeps its flag unchanged.
            OptionalDao opDao = getOptionalDao();
            boolean hasUpdate = false;
            for (OptionalBean bean : beans) {
                // Beans already flagged are skipped and do not count toward the result; only
                // unflagged beans are checked against the table.
                if (!bean.isHasUpdate()) {
                    Optional entity = opDao.queryBuilder()
                            .where(OptionalDao.Properties.Cid.eq(bean.getCid())).unique();
                    if (entity != null) {
                        LogUtil.d("greendao", "entity.getUpdateTime() = " + entity.getUpdateTime());
                    }

                    // Counts as new when the stored time is set, differs from the incoming time,
                    // and the incoming status is not 9. Example: stored time T1, bean time T2,
                    // status 1 gives flag true and a result of true. The same time, a null stored
                    // time, or status 9 falls through to the next branch.
                    if (entity != null && entity.getUpdateTime() != null
                            && bean.getStatus() != 9//股票未删除
                            && !entity.getUpdateTime().equals(bean.getUpdateTime())) {
                        LogUtil.d("debug", "update entity.name = " + entity.getName()
                                + "\t\t entity.status = " + entity.getStatus());
                        bean.setHasUpdate(true);
                        hasUpdate = true;
                    } else if (entity != null) {
                        // The stored flag is an int where any value above 0 means set. It is
                        // copied onto the bean, but a bean with status 9 never makes the method
                        // return true.
                        bean.setHasUpdate(entity.getIsHasUpdate() > 0);
                        if (bean.isHasUpdate() && bean.getStatus() != 9) {
                            hasUpdate = true;
                        }
                    }
                }
            }
            DbManager.getInstance().closeDatabase();
            return hasUpdate;
        }

        /**
         * 修改数据库中的标识
         * 1：有更新 0：无更新
         *
         * @param cid         自选股id
         * @param isHasUpdate 是否有更新
         * @return
         */
        public boolean updateIsHasUpdate(int cid, boolean isHasUpdate) {
            // Returns false and writes nothing when no row has this cid; otherwise it stores 1 or
            // 0 and rewrites the row under its existing key.
            boolean result = false;
            OptionalDao opDao = getOptionalDao();
            Optional entity = opDao.queryBuilder().where(OptionalDao.Properties.Cid.eq(cid)).unique();

            if (entity != null) {
                entity.setIsHasUpdate(isHasUpdate ? 1 : 0);
                opDao.insertOrReplace(entity);
                result = true;
            }
            DbManager.getInstance().closeDatabase();
            return result;
        }

        /**
         * 判断数据库中是否有更新
         *
         * @param beans http, 请求的service 获得数据
         * @return
         */
        public boolean queryAndSetIsHasUpdateInDb(List<HttpNewsUpdateOptionalVo> beans) {
            // A null list returns before any open, so no close is owed.
            if (beans == null) {
                return false;
            }
            OptionalDao opDao = getOptionalDao();
            boolean hasUpdate = false;
            for (HttpNewsUpdateOptionalVo bean : beans) {
                Optional entity = opDao.queryBuilder()
                        .where(OptionalDao.Properties.Cid.eq(bean.getId())).unique();

                // Unlike queryAndSetIsHasUpdate, this checks the stored status rather than an
                // incoming one. It writes the result back: the flag becomes 1 and the stored time
                // moves to the incoming time. A repeat call with the same times therefore does not
                // count the row again, although its flag stays 1.
                if (entity != null && entity.getUpdateTime() != null
                        && entity.getStatus() != 9//股票未删除
                        && !entity.getUpdateTime().equals(bean.getUpdateTime())) {

                    LogUtil.d("debug", "update entity.name = " + entity.getName()
                            + "\t\t entity.status = " + entity.getStatus());
                    entity.setIsHasUpdate(1);
                    entity.setUpdateTime(bean.getUpdateTime());
                    hasUpdate = true;
                    opDao.insertOrReplace(entity);
                }
            }
            DbManager.getInstance().closeDatabase();
            return hasUpdate;
        }


        //插入数据
        public long insert(OptionalBean bean) {
            OptionalDao opDao = getOptionalDao();

            opDao.queryBuilder().build();
            LogUtil.d("bean.getCid() = " + bean.getCid());
            // Upsert by cid: an existing row keeps its primary key and is overwritten; otherwise a
            // new row is added. The returned value is the row id either way.
            Optional entity = opDao.queryBuilder()
                    .where(OptionalDao.Properties.Cid.eq(bean.getCid())).unique();
            Optional data = bean.transOptionalModel();
            data.setId(entity == null ? null : entity.getId());
            long id = opDao.insertOrReplace(data);
            LogUtil.d("greendao", "insert optional id = " + id);
            DbManager.getInstance().closeDatabase();
            return id;
        }

        //删除数据
        public boolean delete(OptionalBean bean) {
            OptionalDao opDao = getOptionalDao();
            // Returns true whether or not a row with this cid existed; the row is removed when
            // found.
            Optional entity = opDao.queryBuilder()
                    .where(OptionalDao.Properties.Cid.eq(bean.getCid())).unique();
            if (entity != null) {
                opDao.delete(entity);
            }
            DbManager.getInstance().closeDatabase();
            return true;
        }

        //判断是否有id为 id 的 object
        public boolean isHasObject(int id) {
            boolean result = false;
            OptionalDao opDao = getOptionalDao();
            // The int argument is matched against cid, not the primary key. The close runs before
            // the result is set, which only reads the already-fetched entity.
            Optional entity = opDao.queryBuilder().where(OptionalDao.Properties.Cid.eq(id)).unique();
            if (entity == null) {
                LogUtil.d("is has object == null");
            }
            DbManager.getInstance().closeDatabase();
            if (entity != null) {
                result = true;
            }
            return result;
        }

        //统计
        public long count() {
            // The return inside try still runs the finally close before the value leaves. On an
            // exception the trace is printed and 0 is returned, so 0 covers both an empty table
            // and a failure.
            try {
                OptionalDao opDao = getOptionalDao();
                return opDao.count();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                DbManager.getInstance().closeDatabase();
            }
            return 0;
        }

        //查询所有，加入列表中，按id倒序
        public List<OptionalBean> queryAll() {
            OptionalDao opDao = getOptionalDao();
            // Rows come back with the highest primary key first; each is wrapped in a new
            // OptionalBean, and an empty table gives an empty list.
            List<Optional> allList = opDao.queryBuilder().orderDesc(OptionalDao.Properties.Id).list();
            List<OptionalBean> list = new ArrayList<OptionalBean>();

            for (Optional optional : allList) {
                OptionalBean modelJson = new OptionalBean(optional);
                list.add(modelJson);
            }
            DbManager.getInstance().closeDatabase();
            return list;
        }

        /**
         * 查询总数
         *
         * @return
         */
        public long queryCount() {
            OptionalDao opDao = getOptionalDao();
            // Same row count as count(), read through a query builder and without catching
            // exceptions.
            long count = opDao.queryBuilder().count();
            DbManager.getInstance().closeDatabase();
            return count;
        }


        /**
         * 重置组合是否是自选股
         *
         * @param listData
         */
        public void ResetIsOptionalWithPortfolios(List<PortfoliosLists.Portfolios> listData) {
            // Null or empty input returns before opening, so no close is owed. Each portfolio gets
            // one cid lookup, and its string field is overwritten with "YES" when a row exists and
            // "NO" otherwise.
            if (listData == null || listData.size() == 0) {
                return;
            }
            OptionalDao opDao = getOptionalDao();
            for (PortfoliosLists.Portfolios bean : listData) {
                Optional entity = opDao.queryBuilder()
                        .where(OptionalDao.Properties.Cid.eq(bean.id)).unique();
                if (entity != null) {
                    bean.isOptional = "YES";
                } else {
                    bean.isOptional = "NO";
                }
            }
            DbManager.getInstance().closeDatabase();
        }

        /**
         * 重置组合是否是自选股
         *
         * @param listData
         */
        public void resetIsOptionalWithMotifs(List<PortfoliosItem> listData) {
            // Same membership check by id as the portfolio variant, reported through
            // setAdd(true/false); empty or null input returns before opening.
            if (listData == null || listData.size() == 0) {
                return;
            }
            OptionalDao opDao = getOptionalDao();
            for (PortfoliosItem bean : listData) {
                Optional entity = opDao.queryBuilder()
                        .where(OptionalDao.Properties.Cid.eq(bean.getId())).unique();
                if (entity != null) {
                    bean.setAdd(true);
                } else {
                    bean.setAdd(false);
                }
            }
            DbManager.getInstance().closeDatabase();
        }

        /**
         * 重置组合是否是自选股
         *
         * @param listData
         */
        public void resetIsOptionalWithCombination(List<HttpCombinationBeanVo> listData) {
            // Same membership check again for combination beans; each bean's add flag is
            // overwritten from one cid lookup.
            if (listData == null || listData.size() == 0) {
                return;
            }
            OptionalDao opDao = getOptionalDao();
            for (HttpCombinationBeanVo bean : listData) {
                Optional entity = opDao.queryBuilder()
                        .where(OptionalDao.Properties.Cid.eq(bean.getId())).unique();
                if (entity != null) {
                    bean.setAdd(true);
                } else {
                    bean.setAdd(false);
                }
            }
            DbManager.getInstance().closeDatabase();
        }

    }


    /**
     * 资源已读记录
     */
    public static class ResIsReadManager {
        private static ResIsReadManager instance;
        private Context context;

        private ResIsReadManager() {
        }

        /**
         * Replaces the stored Context on each call, like the other helpers.
         */
        public static ResIsReadManager getInstance(Context context) {
            if (instance == null) {
                instance = new ResIsReadManager();
            }
            instance.context = context;
            return instance;
        }

        /**
         * Context-free variant: keeps any Context stored earlier. If none was ever stored, null is
         * passed to openDb, which uses the Context only while the open helper has not been built.
         */
        public static ResIsReadManager getInstance() {
            if (instance == null) {
                instance = new ResIsReadManager();
            }
            return instance;
        }

        /**
         * Raises the open counter; the callers below release it in finally blocks.
         */
        private UserReadedDao getUserReadedDao() {
            SQLiteDatabase db = DbManager.openDb(context);
            DaoMaster daoMaster = new DaoMaster(db);
            DaoSession daoSession = daoMaster.newSession();
            return daoSession.getUserReadedDao();
        }

        //insert 数据 确保唯一性
        public synchronized Long insert(Integer resId, Integer type) {
            // Synchronized on the manager so the exists-check and the insert don't interleave
            // across threads using this instance. Returns null when the (resId, type) pair is
            // already recorded or when anything throws, and the new row id otherwise. The early
            // return still passes through finally, so the open is released.
            Long id = null;
            try {
                UserReadedDao dao = getUserReadedDao();
                QueryBuilder<UserReaded> queryBuilder = dao.queryBuilder();
                // and() joins both conditions, so a resource counts as read only for the given
                // type; the same resId under another type is a separate record.
                UserReaded entity = queryBuilder.where(queryBuilder.and(
                        UserReadedDao.Properties.ResId.eq(resId),
                        UserReadedDao.Properties.Type.eq(type))).unique();
                if (entity != null) {
                    return id;
                }
                UserReaded data = new UserReaded();
                data.setResId(resId);
                data.setType(type);
                id = dao.insertOrReplace(data);
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.d("debug", e.getStackTrace());
            } finally {
                DbManager.getInstance().closeDatabase();
            }
            return id;
        }

        /**
         * 判断是否已经读取
         *
         * @param resId
         * @param type
         * @return
         */
        public synchronized boolean isReaded(Integer resId, Integer type) {
            // False both when no record exists and when the query throws; the open is released in
            // finally on both paths.
            boolean result = false;
            try {
                UserReadedDao userReadedDao = getUserReadedDao();
                QueryBuilder<UserReaded> queryBuilder = userReadedDao.queryBuilder();
                UserReaded entity = queryBuilder.where(queryBuilder.and(
                        UserReadedDao.Properties.ResId.eq(resId),
                        UserReadedDao.Properties.Type.eq(type))).unique();

                if (entity != null) {
                    result = true;
                }
            } catch (Exception e) {
                LogUtil.d("debug", e.getMessage());
                e.printStackTrace();
            } finally {
                DbManager.getInstance().closeDatabase();
            }
            return result;
        }

        /**
         * 对集合数据设置是否已读
         *
         * @param infos
         */
        public synchronized void setIsReaded(List infos) {
            // The one-argument form checks records stored with type 0.
            setIsReaded(infos, 0);
        }

        /**
         * 对集合数据设置是否已读
         * infos 为 InfoDetailBean/StockDetailNewsModel
         *
         * @param infos
         * @param type
         */
        public synchronized void setIsReaded(List infos, int type) {
            // One session serves all items. Elements that are neither InfoDetailBean nor
            // StockDetailNewsModel are left unchanged, and each matching element has its read flag
            // overwritten from one (id, type) lookup. An exception, including one from a null
            // list, ends the loop with later elements untouched and is only logged.
            try {
                UserReadedDao userReadedDao = getUserReadedDao();
                for (Object info : infos) {
                    if (info instanceof InfoDetailBean) {
                        InfoDetailBean infoData = (InfoDetailBean) info;
                        QueryBuilder<UserReaded> queryBuilder = userReadedDao.queryBuilder();
                        UserReaded entity = queryBuilder.where(queryBuilder.and(
                                UserReadedDao.Properties.ResId.eq(infoData.getId()),
                                UserReadedDao.Properties.Type.eq(type))).unique();
                        infoData.setReaded(entity != null);
                    } else if (info instanceof StockDetailNewsModel) {
                        StockDetailNewsModel infoData = (StockDetailNewsModel) info;
                        QueryBuilder<UserReaded> queryBuilder = userReadedDao.queryBuilder();
                        UserReaded entity = queryBuilder.where(queryBuilder.and(
                                UserReadedDao.Properties.ResId.eq(infoData.getId()),
                                UserReadedDao.Properties.Type.eq(type))).unique();
                        infoData.setReaded(entity != null);
                    }
                }
            } catch (Exception e) {
                LogUtil.d("debug", e.getMessage());
                e.printStackTrace();
            } finally {
                DbManager.getInstance().closeDatabase();
            }
        }
    }


    /**
     * 本地收藏工具类
     */
    public static class UserFavorManager {
        private static UserFavorManager instance;
        private Context context;

        private UserFavorManager() {
        }

        /**
         * Lazy singleton; the Context is replaced on every call.
         */
        public static UserFavorManager getInstance(Context context) {
            if (instance == null) {
                instance = new UserFavorManager();
            }
            instance.context = context;
            return instance;
        }

        private UserFavorDao getUserFavorDao() {
            SQLiteDatabase db = DbManager.openDb(context);
            DaoMaster daoMaster = new DaoMaster(db);
            DaoSession daoSession = daoMaster.newSession();
            return daoSession.getUserFavorDao();
        }

        //insert 数据 确保唯一性
        public synchronized Long insert(UserFavor favor) {
            // isFavored runs its own open and close inside this one, which the counter absorbs
            // (1→2→1); both methods are synchronized on the same instance, and Java monitors are
            // reentrant. Uniqueness is by resId alone, whatever the type. Returns null when
            // already favoured or on failure, and the row id otherwise.
            Long id = null;
            try {
                UserFavorDao dao = getUserFavorDao();
                if (isFavored(favor.getResId())) {
                    return id;
                }
                id = dao.insertOrReplace(favor);
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.d("debug", e.getStackTrace());
            } finally {
                DbManager.getInstance().closeDatabase();
            }
            return id;
        }

        public synchronized Long delete(Integer resId) {
            Long id = null;
            try {
                // Deletes the favourite with this resId when one exists; a missing row leaves the
                // table unchanged, and the open is released in finally.
                UserFavorDao dao = getUserFavorDao();
                QueryBuilder<UserFavor> queryBuilder = dao.queryBuilder();
                UserFavor userFavor = queryBuilder.where(
                        UserFavorDao.Properties.ResId.eq(resId)).unique();
                if (userFavor != null) {
                    dao.delete(userFavor);
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.d("debug", e.getStackTrace());
            } finally {
                DbManager.getInstance().closeDatabase();
            }
            return id;
        }

        public synchronized UserFavor query(Integer resId) {
            try {
                // The entity is fetched before finally closes the database. The method returns
                // null when no row matches or the query throws.
                UserFavorDao dao = getUserFavorDao();
                QueryBuilder<UserFavor> queryBuilder = dao.queryBuilder();
                return queryBuilder.where(UserFavorDao.Properties.ResId.eq(resId)).unique();
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.d("debug", e.getStackTrace());
            } finally {
                DbManager.getInstance().closeDatabase();
            }
            return null;
        }

        /**
         * 判断是否已经收藏
         *
         * @param resId
         * @return
         */
        public synchronized boolean isFavored(Integer resId) {
            // True only when a row with this resId exists; false when none exists or the query
            // throws.
            boolean result = false;
            try {
                UserFavorDao userFavorDao = getUserFavorDao();
                QueryBuilder<UserFavor> queryBuilder = userFavorDao.queryBuilder();
                UserFavor entity = queryBuilder.where(UserFavorDao.Properties.ResId.eq(resId)).unique();
                if (entity != null) {
                    result = true;
                }
            } catch (Exception e) {
                LogUtil.d("debug", e.getMessage());
                e.printStackTrace();
            } finally {
                DbManager.getInstance().closeDatabase();
            }
            return result;
        }

        /**
         * 按类型查询数据
         *
         * @param type
         * @return
         */
        public List<InfoDetailBean> list(int type) {
            List<InfoDetailBean> list = new ArrayList<InfoDetailBean>();
            try {

                // Opens the session inline instead of through getUserFavorDao, with the same
                // single close in finally.
                SQLiteDatabase db = DbManager.openDb(context);
                DaoMaster daoMaster = new DaoMaster(db);
                DaoSession daoSession = daoMaster.newSession();
                UserFavorDao userFavorDao = daoSession.getUserFavorDao();

                QueryBuilder<UserFavor> queryBuilder = userFavorDao.queryBuilder();

                // Rows of one type, newest id first, are copied into InfoDetailBean from resId,
                // url, time, title and seg. No match gives an empty list, but an exception gives
                // null, so callers see both.
                List<UserFavor> favorList = queryBuilder.where(UserFavorDao.Properties.Type.eq(type)).orderDesc(UserFavorDao.Properties.Id).list();
                for (UserFavor favor : favorList) {
                    InfoDetailBean info = new InfoDetailBean(
                            favor.getResId(),
                            favor.getUrl(),
                            favor.getTime(),
                            favor.getTitle(),
                            favor.getSeg());
                    list.add(info);
                }
                return list;
            } catch (Exception e) {
                LogUtil.d("debug", e.getMessage());
                e.printStackTrace();
            } finally {
                DbManager.getInstance().closeDatabase();
            }
            return null;
        }

        /**
         * Same conversion as list(int) over every type, newest id first; returns null instead of a
         * list when an exception occurs.
         */
        public List<InfoDetailBean> list() {
            List<InfoDetailBean> list = new ArrayList<InfoDetailBean>();
            try {

                SQLiteDatabase db = DbManager.openDb(context);
                DaoMaster daoMaster = new DaoMaster(db);
                DaoSession daoSession = daoMaster.newSession();
                UserFavorDao userFavorDao = daoSession.getUserFavorDao();

                QueryBuilder<UserFavor> queryBuilder = userFavorDao.queryBuilder();

                List<UserFavor> favorList = queryBuilder.orderDesc(UserFavorDao.Properties.Id).list();
                for (UserFavor favor : favorList) {
                    InfoDetailBean info = new InfoDetailBean(
                            favor.getResId(),
                            favor.getUrl(),
                            favor.getTime(),
                            favor.getTitle(),
                            favor.getSeg());
                    list.add(info);
                }
                return list;
            } catch (Exception e) {
                LogUtil.d("debug", e.getMessage());
                e.printStackTrace();
            } finally {
                DbManager.getInstance().closeDatabase();
            }
            return null;
        }

        public int getCount() {
            SQLiteDatabase db = DbManager.openDb(context);
            DaoMaster daoMaster = new DaoMaster(db);
            DaoSession daoSession = daoMaster.newSession();
            UserFavorDao userFavorDao = daoSession.getUserFavorDao();

            QueryBuilder<UserFavor> queryBuilder = userFavorDao.queryBuilder();
            // The long count is narrowed to int with a cast.
            int count = (int) queryBuilder.count();
            DbManager.getInstance().closeDatabase();
            return count;
        }
    }


    /**
     * Stock records where the model class is itself the stored entity, keyed by code; it follows
     * the same open/close pairing as the other helpers.
     */
    public static class StocksManager {
        private static StocksManager instance;
        private Context context;

        private StocksManager() {
        }

        /**
         * Lazy singleton; the Context is replaced on every call.
         */
        public static StocksManager getInstance(Context context) {
            if (instance == null) {
                instance = new StocksManager();
            }
            instance.context = context;
            return instance;
        }

        private StocksDao getStocksDao() {
            SQLiteDatabase db = DbManager.openDb(context);
            DaoMaster daoMaster = new DaoMaster(db);
            DaoSession daoSession = daoMaster.newSession();
            return daoSession.getStocksDao();
        }

        //删除所有数据
        public void deleteAll() {
            LogUtil.d("delete all of optional");
            StocksDao stocksDao = getStocksDao();
            // Exceptions from the delete are swallowed; the finally close still balances the open
            // from getStocksDao.
            try {
                stocksDao.deleteAll();
            } catch (Exception e) {
                return;
            } finally {
                DbManager.getInstance().closeDatabase();
            }

        }

        //插入数据,重新插入的时候重置状态
        public boolean insert(List<StocksModel> beans) {
            // Clears the table, then writes the passed StocksModel objects themselves, so callers'
            // objects get their ids set. The reverse order works as in the optional list insert,
            // so queryAll returns the original order.
            StocksDao stocksDao = getStocksDao();
            stocksDao.deleteAll();

            for (int i = beans.size() - 1; i >= 0; i--) {
                LogUtil.d("bean i = " + i);
                StocksModel bean = beans.get(i);
                StocksModel entity = stocksDao.queryBuilder()
                        .where(StocksDao.Properties.Code.eq(bean.getCode())).unique();
                bean.setId(entity == null ? null : entity.getId());
                long id = stocksDao.insertOrReplace(bean);
                LogUtil.d("greendao", "insert StocksModel id = " + id + "   and isDotFlag = " + bean.getDotFlag());
            }
            DbManager.getInstance().closeDatabase();
            return true;
        }

        /**
         * Compares only updateTime by code, with no status check, and writes nothing. Unlike the
         * optional version, a bean whose dot flag is already set makes the result true.
         */
        public boolean queryAndSetIsHasUpdate(List<StocksModel> beans) {
            StocksDao stockDao = getStocksDao();
            boolean hasUpdate = false;
            for (StocksModel bean : beans) {
                if (!bean.getDotFlag()) {
                    StocksModel entity = stockDao.queryBuilder()
                            .where(StocksDao.Properties.Code.eq(bean.getCode())).unique();
                    if (entity != null) {
                        LogUtil.d("greendao", "entity.getUpdateTime() = " + entity.getUpdateTime());
                        LogUtil.d("greendao", "bean.getUpdateTime() = " + bean.getUpdateTime());
                    }
                    //用updateTime比较 dot数据
                    if (entity != null && entity.getUpdateTime() != null
                            && !entity.getUpdateTime().equals(bean.getUpdateTime())) {
                        bean.setDotFlag(true);
                        hasUpdate = true;
                    } else if (entity != null) {
                        bean.setDotFlag(entity.getDotFlag());
                        if (bean.getDotFlag()) {
                            hasUpdate = true;
                        }
                    }
                } else {
                    // Beans flagged before the call count as updates without any lookup.
                    hasUpdate = true;
                }
            }

            DbManager.getInstance().closeDatabase();
            return hasUpdate;
        }

        public long insert(StocksModel bean) {
            StocksDao stocksDao = getStocksDao();
            stocksDao.queryBuilder().build();
            LogUtil.d("bean.getCode() = " + bean.getCode());
            // Upsert by code: the passed bean receives the existing row's key when there is one,
            // so insertOrReplace overwrites that row; otherwise it is inserted and the new id is
            // returned.
            StocksModel entity = stocksDao.queryBuilder()
                    .where(StocksDao.Properties.Code.eq(bean.getCode())).unique();

            LogUtil.d("(model.saveDotFlag() = " + bean.getDotFlag());
            bean.setId(entity == null ? null : entity.getId());
            long id = stocksDao.insertOrReplace(bean);

            LogUtil.d("greendao", "insert optional id = " + id);
            DbManager.getInstance().closeDatabase();
            return id;
        }

        public boolean delete(StocksModel bean) {
            StocksDao stocksDao = getStocksDao();
            // Removes the row with the bean's code when present; the result is true in both cases.
            StocksModel entity = stocksDao.queryBuilder()
                    .where(StocksDao.Properties.Code.eq(bean.getCode())).unique();
            if (entity != null) {
                stocksDao.delete(entity);
            }
            DbManager.getInstance().closeDatabase();
            return true;
        }

        //判断是否有id为 id 的 object
        public boolean isHasObject(int id) {
            boolean result = false;
            StocksDao stocksDao = getStocksDao();
            // The int argument is compared with the code property, not the primary key; the
            // database is closed before the result is set.
            StocksModel entity = stocksDao.queryBuilder().where(StocksDao.Properties.Code.eq(id)).unique();
            if (entity == null) {
                LogUtil.d("is has object == null");
            }
            DbManager.getInstance().closeDatabase();
            if (entity != null) {
                result = true;
            }
            return result;
        }

        //统计
        public long count() {
            // The finally close runs before the return value leaves; on an exception the trace is
            // printed and 0 is returned.
            try {
                StocksDao stocksDao = getStocksDao();
                return stocksDao.count();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                DbManager.getInstance().closeDatabase();
            }
            return 0;
        }

        //查询所有，加入列表中，按id倒序
        public List<StocksModel> queryAll() {
            StocksDao stocksDao = getStocksDao();
            // The loaded entities themselves are copied into a new list, highest id first; the
            // loop adds no filtering.
            List<StocksModel> allList = stocksDao.queryBuilder().orderDesc(StocksDao.Properties.Id).list();

            List<StocksModel> list = new ArrayList<StocksModel>();
            LogUtil.d("greendao", "DbManager  stock queryAll allList:" + allList.size());

            for (StocksModel model : allList) {
                LogUtil.d("greendao", "zbb queryAll model.dot = " + model.getDotFlag());
                list.add(model);
            }
            DbManager.getInstance().closeDatabase();
            return list;
        }

        /**
         * 查询总数
         *
         * @return
         */
        public long queryCount() {
            StocksDao stocksDao = getStocksDao();
            // Row count through a query builder; exceptions are not caught here.
            long count = stocksDao.queryBuilder().count();
            DbManager.getInstance().closeDatabase();
            return count;
        }
    }

}
