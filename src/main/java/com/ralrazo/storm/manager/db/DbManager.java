/*
 * Stores and queries local greenDAO records in one SQLite database: read marks, favorites, removed
 * adverts, optional items and saved stocks. Each nested manager is a lazily created singleton that
 * keeps the Context from its last getInstance(Context) call. Its operations open the database
 * through openDb, build a new DaoMaster and DaoSession, run their queries and then close the
 * shared static helper. Because openDb replaces that helper, operations do not share a connection
 * across calls. Lookups by business key (resource id plus type, advert id, cid or code) use
 * unique(), so at most one row per key is expected.
 */
package com.ralrazo.storm.manager.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.ralrazo.storm.entity.AdvertBean;
import com.ralrazo.storm.entity.DelicacyBean;
import com.ralrazo.storm.entity.MotifInfo;
import com.ralrazo.storm.entity.OptionalBean;
import com.ralrazo.storm.entity.PortfoliosLists;
import com.ralrazo.storm.entity.ThemeStudy;
import com.ralrazo.storm.entity.UserFavor;
import com.ralrazo.storm.entity.UserReaded;
import com.ralrazo.storm.entity.http.HttpNewsUpdateOptionalVo;
import com.ralrazo.storm.entity.http.combination.HttpCombinationBeanVo;
import com.ralrazo.storm.entity.info.InfoDetailBean;
import com.ralrazo.storm.manager.util.LogUtil;
import com.obvirex.xrzgp.model.stock.StockDetailNewsModel;
import com.obvirex.xrzgp.model.stock.StocksModel;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 描述: 数据库DAO
 */
public class DbManager {
    /**
     * Shared by all nested managers. Each openDb call overwrites it, and manager operations call
     * close on whichever helper is stored here when they finish, which closes the database that
     * helper opened.
     */
    private static DaoMaster.DevOpenHelper helper;

    /**
     * Creates a new helper for the fixed database name with no cursor factory and returns a
     * writable handle from it. The returned database is closed only through the static helper, so
     * callers rely on helper.close() after their queries.
     */
    public static SQLiteDatabase openDb(Context context) {
        helper = new DaoMaster.DevOpenHelper(context, "richeninfo_xrz_3x_" + "-db", null);
        SQLiteDatabase db = helper.getWritableDatabase();
        return db;
    }


    /**
     * 描述: 已读Manager
     */
    public static class ResIsReadManager {
        /**
         * Created on first getInstance and kept for the process. Its context is replaced on every
         * getInstance(Context) call.
         */
        private static ResIsReadManager instance;
        /**
         * Used only to open the database. It holds the last Context passed to
         * getInstance(Context).
         */
        private Context context;

        private ResIsReadManager() {
        }

        public static ResIsReadManager getInstance(Context context) {
            if (instance == null) {
                instance = new ResIsReadManager();
            }
            // Assigned on every call, not only on creation, so later queries use the most recent
            // caller's Context.
            instance.context = context;
            return instance;
        }

        /**
         * Returns the singleton without touching its context. Queries then run with the context
         * from the last getInstance(Context) call, or with null if that was never called.
         */
        public static ResIsReadManager getInstance() {
            if (instance == null) {
                instance = new ResIsReadManager();
            }

            return instance;
        }

        /**
         * Builds a fresh DaoMaster and DaoSession over a newly opened database each time, so DAO
         * objects are not cached between operations. The caller must close the helper afterwards.
         */
        private UserReadedDao getUserReadedDao () {
            SQLiteDatabase db = openDb(context);
            DaoMaster daoMaster = new DaoMaster(db);
            DaoSession daoSession = daoMaster.newSession();
            UserReadedDao fnDao = daoSession.getUserReadedDao();
            return fnDao;
        }

        /**
         * Records that a resource of the given type was read. Returns the new row id, or null when
         * the (resId, type) pair already exists or any step throws. Example: insert(42, 0) called
         * twice yields a row id the first time and null the second.
         */
        public synchronized Long insert(Integer resId, Integer type) {
            try {
                UserReadedDao dao = getUserReadedDao();
                QueryBuilder<UserReaded> builder = dao.queryBuilder();
                // unique() gives null when no row matches. If several rows shared the pair,
                // greenDAO throws, and the catch below returns null.
                UserReaded entity =
                        builder.where(builder.and(UserReadedDao.Properties.ResId.eq(resId)
                                , UserReadedDao.Properties.Type.eq(type))).unique();

                // Skipping pairs that already exist keeps this method from writing a second row
                // for the same resId and type.
                if (entity != null) {
                    return null;
                }

                UserReaded data = new UserReaded();
                data.setResId(resId);
                data.setType(type);
                // No id is set on the new entity here, and insertOrReplace returns the row id that
                // SQLite assigns.
                return dao.insertOrReplace(data);
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.d("debug", e.getStackTrace());
                return null;
            } finally {
                // Runs on every exit, including the early return for an existing pair, so the
                // database opened by getUserReadedDao is closed.
                if (null != helper) {
                    helper.close();
                }
            }
        }

        /**
         * True only when a row exists for exactly this resId and type. Any exception, including a
         * non-unique match, reports false.
         */
        public synchronized boolean isReaded(Integer resId, Integer type) {
            try {
                UserReadedDao opDao = getUserReadedDao();
                boolean isReaded = false;
                QueryBuilder<UserReaded> builder = opDao.queryBuilder();
                UserReaded entity =
                        builder.where(builder.and(UserReadedDao.Properties.ResId.eq(resId)
                                , UserReadedDao.Properties.Type.eq(type))).unique();

                if (entity != null) {
                    isReaded = true;
                }

                return isReaded;
            } catch (Exception e) {
                LogUtil.d("debug", e.getMessage());
                e.printStackTrace();
                return false;
            } finally {
                if (null != helper) {
                    helper.close();
                }
            }
        }

        /**
         * Sets the isReaded field of each item in place using type 0 and returns the same list
         * object. If an exception stops the loop partway, items already processed keep their new
         * value and the rest keep their old one.
         */
        public synchronized List<MotifInfo.Infos> isReaded(List<MotifInfo.Infos> infos) {
            try {
                UserReadedDao opDao = getUserReadedDao();
                for (MotifInfo.Infos info : infos) {
                    // A new QueryBuilder is needed per item because where() adds conditions to the
                    // builder. Reusing one would AND the previous item's id into the next query,
                    // which would then match nothing.
                    QueryBuilder<UserReaded> builder = opDao.queryBuilder();
                    UserReaded entity =
                            builder.where(builder.and(UserReadedDao.Properties.ResId.eq(info.id)
                                    , UserReadedDao.Properties.Type.eq(0))).unique();
                    // 0 代表 未读， 1 代表已读
                    info.isReaded = entity == null ? 0 : 1;
                }
            } catch (Exception e) {
                LogUtil.d("debug", e.getMessage());
                e.printStackTrace();
            } finally {
                if (null != helper) {
                    helper.close();
                }
            }
            return infos;
        }

        /**
         * 根据类型去判断是否是已读(type == 0 的时候)
         *
         * @param infos
         */
        public synchronized void setIsReaded(List infos) {
            // Delegates with type 0, the type the Javadoc gives for this shortcut.
            setIsReaded(infos, 0);
        }

        /**
         * 根据类型去判断是否是已读
         *
         * @param infos
         * @param type
         */
        @SuppressWarnings("unchecked")
        public synchronized void setIsReaded(List infos, int type) {
            try {
                UserReadedDao opDao = getUserReadedDao();
                for (Object info : infos) {
                    QueryBuilder<UserReaded> builder = opDao.queryBuilder();
                    if (info instanceof InfoDetailBean) {
                        InfoDetailBean infoData = (InfoDetailBean) info;
                        UserReaded entity =
                                builder.where(builder.and(UserReadedDao.Properties.ResId.eq(infoData.getId())
                                        , UserReadedDao.Properties.Type.eq(type))).unique();
                        // Passes false when no row matches, so an earlier true on the bean is
                        // cleared, not just left as is.
                        infoData.setReaded(entity != null);
                    } else if (info instanceof StockDetailNewsModel) {
                        StockDetailNewsModel infoData = (StockDetailNewsModel) info;
                        UserReaded entity =
                                builder.where(builder.and(UserReadedDao.Properties.ResId.eq(infoData.getId())
                                        , UserReadedDao.Properties.Type.eq(type))).unique();
                        infoData.setReaded(entity != null);
                    }

                }
            } catch (Exception e) {
                LogUtil.d("debug", e.getMessage());
                e.printStackTrace();
            } finally {
                if (null != helper) {
                    helper.close();
                }
            }
        }

        /**
         * 主题研究模块的已读状态(type == 1)
         * @param researchs
         * @return
         */
        public synchronized List<ThemeStudy.Researchs> isReadedReasearchs(ArrayList<ThemeStudy.Researchs> researchs) {
            try {
                UserReadedDao opDao = getUserReadedDao();
                for (ThemeStudy.Researchs info : researchs) {
                    QueryBuilder<UserReaded> builder = opDao.queryBuilder();
                    UserReaded entity =
                            builder.where(builder.and(UserReadedDao.Properties.ResId.eq(info.id)
                                    , UserReadedDao.Properties.Type.eq(1))).unique();
                    // 0 代表 未读， 1 代表已读
                    info.isReaded = entity == null ? 0 : 1;
                }
            } catch (Exception e) {
                LogUtil.d("debug", e.getMessage());
                e.printStackTrace();
            } finally {
                if (null != helper) {
                    helper.close();
                }
            }
            return researchs;
        }
    }


    /**
     * 描述: 收藏Manager
     */
    public static class UserFavorManager {
        /**
         * Created once and reused. Unlike ResIsReadManager, it has no getInstance without a
         * Context, so callers always set the context first.
         */
        private static UserFavorManager instance;
        private Context context;

        private UserFavorManager() {
        }

        public static UserFavorManager getInstance(Context context) {
            if (instance == null) {
                instance = new UserFavorManager();
            }
            instance.context = context;
            return instance;
        }

        /**
         * Opens a new database and session per call, like the other managers. The calling method
         * closes the helper.
         */
        private UserFavorDao getUserFavorDao () {
            SQLiteDatabase db = openDb(context);
            DaoMaster daoMaster = new DaoMaster(db);
            DaoSession daoSession = daoMaster.newSession();
            UserFavorDao fnDao = daoSession.getUserFavorDao();
            return fnDao;
        }

        /**
         * Returns null when a favorite with the same resId and type already exists. Otherwise it
         * writes the passed entity as is, including any id it already carries, and returns its row
         * id.
         */
        public synchronized Long insert(UserFavor favor) {
            try {
                UserFavorDao dao = getUserFavorDao();
                // isFavored opens its own database handle and stores its own helper before this
                // method's write runs on the DAO obtained above.
                if (isFavored(favor.getResId(), favor.getType())) {
                    return null;
                }

                return dao.insertOrReplace(favor);
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.d("debug", e.getStackTrace());
                return null;
            } finally {
                if (null != helper) {
                    helper.close();
                }
            }
        }

        /**
         * Removes the favorite matching resId and type if there is one. It returns null whether a
         * row was deleted, nothing matched or an exception occurred, so the result says nothing
         * about the outcome.
         */
        public synchronized Long delete(Integer resId, Integer type) {
            try {
                UserFavorDao dao = getUserFavorDao();
                QueryBuilder<UserFavor> builder = dao.queryBuilder();
                UserFavor entity =
                        builder.where(builder.and(UserFavorDao.Properties.ResId.eq(resId)
                                , UserFavorDao.Properties.Type.eq(type))).unique();

                if (entity != null) {
                    dao.delete(entity);
                    return  null;
                }

            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.d("debug", e.getStackTrace());
                return null;
            } finally {
                if (null != helper) {
                    helper.close();
                }
            }

            return null;
        }

        /**
         * True only when a favorite row exists for this resId and type. Exceptions, including a
         * non-unique match, report false.
         */
        public synchronized boolean isFavored(Integer resId, Integer type) {
            try {
                UserFavorDao opDao = getUserFavorDao();
                boolean isFavored = false;
                QueryBuilder<UserFavor> builder = opDao.queryBuilder();
                UserFavor entity =
                        builder.where(builder.and(UserFavorDao.Properties.ResId.eq(resId)
                                , UserFavorDao.Properties.Type.eq(type))).unique();

                if (entity != null) {
                    isFavored = true;
                }

                return isFavored;
            } catch (Exception e) {
                LogUtil.d("debug", e.getMessage());
                e.printStackTrace();
                return false;
            } finally {
                if (null != helper) {
                    helper.close();
                }
            }
        }

        /**
         * Returns favorites of one type as new InfoDetailBean objects. The result is empty when
         * none match and null if an exception occurs.
         */
        public List<InfoDetailBean> list(int type) {
            try {
                List<InfoDetailBean> list = new ArrayList<>();
                SQLiteDatabase db = openDb(context);
                DaoMaster daoMaster = new DaoMaster(db);
                DaoSession daoSession = daoMaster.newSession();
                UserFavorDao opDao = daoSession.getUserFavorDao();
                QueryBuilder<UserFavor> builder = opDao.queryBuilder();

                // Descending Id order returns the rows with the highest ids first.
                List<UserFavor> favorList = builder.where(UserFavorDao.Properties.Type.eq(type))
                        .orderDesc(UserFavorDao.Properties.Id)
                        .list();

                for (UserFavor favor : favorList) {
                    // Only resId, url, time, title and seg are passed to the bean; no other
                    // UserFavor fields are carried over.
                    InfoDetailBean info = new InfoDetailBean(favor.getResId(),
                            favor.getUrl(), favor.getTime(), favor.getTitle(), favor.getSeg());
                    list.add(info);
                }

                return list;
            } catch (Exception e) {
                LogUtil.d("debug", e.getMessage());
                e.printStackTrace();
            } finally {
                if (null != helper) {
                    helper.close();
                }
            }
            return null;
        }

        /**
         * 获取收藏的条数
         * @return 返回收藏的条数
         */
        public int getCount() {
            SQLiteDatabase db = openDb(context);
            DaoMaster daoMaster = new DaoMaster(db);
            DaoSession daoSession = daoMaster.newSession();
            UserFavorDao opDao = daoSession.getUserFavorDao();
            QueryBuilder<UserFavor> builder = opDao.queryBuilder();
            // count() returns a long, and the cast keeps an int, which only changes the value
            // above Integer.MAX_VALUE rows.
            int count = (int) builder.count();
            if (null != helper) {
                helper.close();
            }

            return count;
        }
    }

    /**
     * Records advert ids the user removed and filters those adverts out of lists passed in.
     */
    public static class AdvertIsDeleteManager {
        private static AdvertIsDeleteManager instance;
        private Context context;

        private AdvertIsDeleteManager() {
        }

        public static AdvertIsDeleteManager getInstance(Context context) {
            if (instance == null) {
                instance = new AdvertIsDeleteManager();
            }

            instance.context = context;
            return instance;
        }

        /**
         * 获取操作数据库的Dao
         */
        private AdvertIsDeleteDao getAdvertIsDeleteDao () {
            SQLiteDatabase db = openDb(context);
            DaoMaster daoMaster = new DaoMaster(db);
            DaoSession daoSession = daoMaster.newSession();
            return daoSession.getAdvertIsDeleteDao();
        }

        /**
         * 写入一条数据
         * @param deleteAdvertId 删除的广告id
         */
        public long insert(Integer deleteAdvertId) {
            AdvertIsDeleteDao dao = getAdvertIsDeleteDao();

            QueryBuilder<?> queryBuilder = dao.queryBuilder();
            queryBuilder.build();

            // 以advertId为键查询，已存在则沿用其id更新数据
            AdvertIsDelete entity =
                    (AdvertIsDelete) dao.queryBuilder().where(AdvertIsDeleteDao.Properties.AdvertId.eq(deleteAdvertId)).unique();


            // The constructor's id is null and is immediately overwritten by setId. The final id
            // therefore comes only from the lookup above.
            AdvertIsDelete data = new AdvertIsDelete(null, deleteAdvertId);
            data.setId(entity == null ? null : entity.getId());
            long id = dao.insertOrReplace(data);
            if (null != helper) {
                helper.close();
            }

            return id;
        }

        /**
         * Removes from the caller's list, in place, every advert whose id has a stored row. The
         * list must support Iterator.remove; no database row is changed.
         */
        public void resetAllDataIsRead(List<AdvertBean> advertData) {
            AdvertIsDeleteDao opDao = getAdvertIsDeleteDao();


            for (Iterator<AdvertBean> iterator = advertData.iterator(); iterator.hasNext(); ) {
                AdvertBean advertBean = iterator.next();
                AdvertIsDelete entity =
                        opDao.queryBuilder()
                                .where(AdvertIsDeleteDao.Properties.AdvertId.eq(advertBean.getId())).unique();
                if (null != entity) {
                    // Removing through the iterator avoids the ConcurrentModificationException
                    // that list.remove inside a for-each loop would raise.
                    iterator.remove();
                }
            }

            if (null != helper) {
                helper.close();
            }

        }

    }


    /**
     * 描述: 自选Manager
     */
    public static class OptionalManager {
        /**
         * Created once; getInstance(Context) replaces its context each time.
         */
        private static OptionalManager instance;
        private Context context;

        private OptionalManager() {
        }

        public static OptionalManager getInstance(Context context) {
            if (instance == null) {
                instance = new OptionalManager();
            }

            instance.context = context;
            return instance;
        }

        /**
         * Opens a new database and session per call. The calling method closes the helper.
         */
        private OptionalDao getOptionalDao () {
            SQLiteDatabase db = openDb(context);
            DaoMaster daoMaster = new DaoMaster(db);
            DaoSession daoSession = daoMaster.newSession();
            OptionalDao opDao = daoSession.getOptionalDao();
            return opDao;
        }

        /**
         * Clears the whole optional table. An exception from the delete is caught with no action,
         * so the caller gets no failure signal, and the helper is still closed.
         */
        public void deleteAll() {
            LogUtil.d("delete all of optional");
            OptionalDao opDao = getOptionalDao();
            try {
                opDao.deleteAll();
            } catch (Exception e) {

            } finally {
                if (null != helper) {
                    helper.close();
                }
            }
        }

        /**
         * Replaces the table contents with the given beans. It deletes everything first, then
         * writes beans from last to first. The first bean therefore gets the highest id, and
         * queryAll's descending order returns the list's original order. Example: [A, B, C] is
         * written C, B, A. It returns true on normal completion.
         */
        public boolean insert(List<OptionalBean> beans) {
            OptionalDao opDao = getOptionalDao();
            opDao.deleteAll();
            for (int i = beans.size() - 1; i >= 0; i -- ) {
                LogUtil.d("bean i = " + i);
                OptionalBean bean = beans.get(i);

                // After deleteAll, a match can only be a bean with the same cid written earlier in
                // this loop. Reusing its id makes this write replace that row. When cids repeat,
                // the copy nearest the front of the list is the one kept.
                Optional entity =
                        opDao.queryBuilder().where(OptionalDao.Properties.Cid.eq(bean.getCid())).unique();

                // transOptionalModel builds the stored entity from the bean. Only its id is then
                // set here from the lookup.
                Optional data = bean.transOptionalModel();
                data.setId(entity == null ? null : entity.getId());

                long id = opDao.insertOrReplace(data);
                LogUtil.d("greendao", "insert optional id = " + id + "   and isHasUpdate = " + data.getIsHasUpdate());
            }

            if (null != helper) {
                helper.close();
            }

            return true;
        }

        /**
         * For each bean not already flagged, compares its updateTime with the stored row of the
         * same cid and sets the bean's hasUpdate flag. Returns true only if this pass found a
         * flagged bean whose status is not 9. Beans already flagged are skipped and do not count.
         * Nothing is written to the database.
         */
        public boolean queryAndSetIsHasUpdate(List<OptionalBean> beans) {
            OptionalDao opDao = getOptionalDao();

            boolean hasUpdate = false;
            for (OptionalBean bean : beans) {
                if (bean.isHasUpdate() == false) {
                    Optional entity =
                            opDao.queryBuilder()
                                    .where(OptionalDao.Properties.Cid.eq(bean.getCid())).unique();

                    if (entity != null) {
                        LogUtil.d("greendao", "entity.getUpdateTime() = " + entity.getUpdateTime());
                    }
                    // 更新时间不同且状态不为9时标记为有更新
                    if (entity != null && entity.getUpdateTime() != null && bean.getStatus().intValue() != 9
                            && !entity.getUpdateTime().equals(bean.getUpdateTime())) {
                        LogUtil.d("debug", "update entity.name = " + entity.getName()
                                + "\t\t entity.status = " + entity.getStatus());
                        bean.setHasUpdate(true);
                        hasUpdate = true;
                    } else if (entity != null) {
                        bean.setHasUpdate(entity.getIsHasUpdate().intValue() > 0);
                        if (bean.isHasUpdate() && bean.getStatus().intValue() != 9) {
                            hasUpdate = true;
                        }
                    }
                }
            }

            if (null != helper) {
                helper.close();
            }

            return hasUpdate;
        }

        /**
         * Stores the flag as 1 or 0 on the row with this cid. Returns false without writing when
         * no row exists.
         */
        public boolean updateIsHasUpdate(int cid, boolean isHasUpdate) {
            OptionalDao opDao = getOptionalDao();
            Optional entity =
                    opDao.queryBuilder().where(OptionalDao.Properties.Cid.eq(cid)).unique();

            if (entity == null) {
                LogUtil.d("greendao", "updateIsHasUpdate entity == null");
                if (null != helper) {
                    helper.close();
                }
                return false;
            }

            entity.setIsHasUpdate(isHasUpdate ? 1 : 0);
            // The loaded entity keeps its id, so insertOrReplace overwrites that same row.
            opDao.insertOrReplace(entity);

            if (null != helper) {
                helper.close();
            }
            return true;
        }

        /**
         * Works from the server's update list, not from beans. An entry changes its stored row
         * only when the row exists, has a non-null updateTime, has a stored status other than 9,
         * and the times differ. The row is then flagged and given the new time. A null list
         * returns false before the database is opened.
         */
        public boolean queryAndSetIsHasUpdateInDb(List<HttpNewsUpdateOptionalVo> beans) {
            if (beans == null) {
                return false;
            }

            OptionalDao opDao = getOptionalDao();
            boolean hasUpdate = false;
            for (HttpNewsUpdateOptionalVo bean : beans) {
                Optional entity =
                        opDao.queryBuilder().where(OptionalDao.Properties.Cid.eq(bean.getId())).unique();

                if (entity != null && entity.getUpdateTime() != null && entity.getStatus().intValue() != 9
                        && !entity.getUpdateTime().equals(bean.getUpdateTime())) {
                    LogUtil.d("debug", "update entity.name = " + entity.getName()
                            + "\t\t entity.status = " + entity.getStatus());
                    entity.setIsHasUpdate(1);
                    // Saving the new time means the same server time does not trigger again.
                    // Example: stored T1 and incoming T2 set the flag and store T2; a second call
                    // with T2 changes nothing and returns false.
                    entity.setUpdateTime(bean.getUpdateTime());
                    hasUpdate = true;
                    opDao.insertOrReplace(entity);
                }
            }

            if (null != helper) {
                helper.close();
            }
            return hasUpdate;
        }

        /**
         * Upserts one bean by cid and returns its row id. An existing cid keeps its row id; a new
         * cid gets a fresh, higher id and so comes first in queryAll.
         */
        public long insert(OptionalBean bean) {
            OptionalDao opDao = getOptionalDao();

            QueryBuilder<?> queryBuilder = opDao.queryBuilder();
            queryBuilder.build();
            LogUtil.d("bean.getCid() = " + bean.getCid());

            // 以cid为键查询，已存在则沿用其id更新数据
            Optional entity =
                    opDao.queryBuilder().where(OptionalDao.Properties.Cid.eq(bean.getCid())).unique();

            Optional data = bean.transOptionalModel();
            data.setId(entity == null ? null : entity.getId());
            long id = opDao.insertOrReplace(data);
            LogUtil.d("greendao", "insert optional id = " + id);

            if (null != helper) {
                helper.close();
            }

            return id;
        }

        /**
         * Deletes the row with the bean's cid if there is one. Returns true whether or not a row
         * existed.
         */
        public boolean delete(OptionalBean bean) {
            OptionalDao opDao = getOptionalDao();

            Optional entity =
                    opDao.queryBuilder().where(OptionalDao.Properties.Cid.eq(bean.getCid())).unique();

            if (entity != null) {
                opDao.delete(entity);
            }

            if (null != helper) {
                helper.close();
            }
            return true;
        }

        /**
         * The argument is matched against cid, not against the row id.
         */
        public boolean isHasObject(int id) {
            boolean isHas = false;

            OptionalDao opDao = getOptionalDao();
            Optional entity =
                    opDao.queryBuilder().where(OptionalDao.Properties.Cid.eq(id)).unique();

            if (entity == null) {
                LogUtil.d("is has object == null");
            }

            if (null != helper) {
                helper.close();
            }
            isHas = entity != null ? true : false;
            return isHas;
        }

        /**
         * Total row count. Returns 0 if counting throws, which looks the same as an empty table.
         */
        public long count() {
            try {
                OptionalDao opDao = getOptionalDao();
                long count = opDao.count();
                return count;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (null != helper) {
                    helper.close();
                }
            }

            return 0;
        }

        /**
         * Wraps each stored row in a new OptionalBean, highest id first.
         */
        public List<OptionalBean> queryAll() {
            OptionalDao opDao = getOptionalDao();
            List<Optional> allList =
                    opDao.queryBuilder().orderDesc(OptionalDao.Properties.Id).list();

            ArrayList<OptionalBean> list = new ArrayList<>();
            for (Optional optional : allList) {
                list.add(new OptionalBean(optional));
            }

            if (null != helper) {
                helper.close();
            }
            return list;
        }

        /**
         * Same total as count(), taken through a query builder and without its exception handling.
         */
        public long queryCount() {
            OptionalDao opDao = getOptionalDao();
            long count = opDao.queryBuilder().count();

            if (null != helper) {
                helper.close();
            }
            return count;
        }

        /**
         * Sets each bean's optional flag from whether its id exists as a stored cid. Unlike the
         * two methods below, it has no guard for a null or empty list.
         */
        public void ResetIsOptional(List<DelicacyBean> listData) {
            OptionalDao opDao = getOptionalDao();
            for (DelicacyBean bean : listData) {
                Optional entity =
                        opDao.queryBuilder().where(OptionalDao.Properties.Cid.eq(bean.getId())).unique();
                bean.setOptional(entity != null);
            }

            if (null != helper) {
                helper.close();
            }
        }

        /**
         * Returns before opening the database when the list is null or empty. Otherwise it marks
         * each portfolio with the string YES or NO.
         */
        public void ResetIsOptionalWithPortfolios(List<PortfoliosLists.Portfolios> listData) {
            if (listData == null || listData.size() == 0) {
                return;
            }

            OptionalDao opDao = getOptionalDao();
            for (PortfoliosLists.Portfolios bean : listData) {
                Optional entity =
                        opDao.queryBuilder().where(OptionalDao.Properties.Cid.eq(bean.id)).unique();
                bean.isOptional = entity != null ? "YES" : "NO";
            }

            if (null != helper) {
                helper.close();
            }
        }

        /**
         * Same guard and cid lookup as the portfolio variant. The result is stored as a boolean
         * through setAdd.
         */
        public void resetIsOptionalWithCombination(List<HttpCombinationBeanVo> listData) {
            if (listData == null || listData.size() == 0) {
                return;
            }

            OptionalDao opDao = getOptionalDao();
            for (HttpCombinationBeanVo bean : listData) {
                Optional entity =
                        opDao.queryBuilder().where(OptionalDao.Properties.Cid.eq(bean.getId())).unique();
                bean.setAdd(entity != null);
            }

            if (null != helper) {
                helper.close();
            }
        }
    }


    /**
     * 描述: 自选股Manager
     */
    public static class StocksManager {
        /**
         * Created once; getInstance(Context) replaces its context each time.
         */
        private static StocksManager instance;
        private Context context;

        private StocksManager() {
        }

        public static StocksManager getInstance(Context context) {
            if (instance == null) {
                instance = new StocksManager();
            }

            instance.context = context;
            return instance;
        }

        /**
         * 获取Stocks对应的数据库操作Dao
         */
        private StocksDao getStocksDao () {
            // Opens a new database and session per call. The calling method closes the helper.
            SQLiteDatabase db = openDb(context);
            DaoMaster daoMaster = new DaoMaster(db);
            DaoSession daoSession = daoMaster.newSession();
            StocksDao opDao = daoSession.getStocksDao();
            return opDao;
        }

        /**
         * Clears the stocks table. Exceptions are caught with no action, and the helper is still
         * closed.
         */
        public void deleteAll() {
            LogUtil.d("delete all of optional");
            StocksDao opDao = getStocksDao();
            try {
                opDao.deleteAll();
            } catch (Exception e) {

            } finally {
                if (null != helper) {
                    helper.close();
                }
            }
        }

        /**
         * 自选股批量写入数据库
         * @param beans
         */
        public boolean insert(List<StocksModel> beans) {
            // Writes the StocksModel objects themselves rather than converted copies. Each bean's
            // id field is therefore changed as a side effect of this call.
            StocksDao stocksDao = getStocksDao();
            // Same delete-then-reverse-write order as OptionalManager.insert(List), keyed by code.
            // queryAll then returns the stocks in the list's original order.
            stocksDao.deleteAll();
            for (int i = beans.size() - 1; i >= 0; i -- ) {
                LogUtil.d("bean i = " + i);
                StocksModel bean = beans.get(i);

                // After deleteAll, a match can only be a bean with the same code written earlier
                // in this loop.
                StocksModel entity =
                        stocksDao.queryBuilder().where(StocksDao.Properties.Code.eq(bean.getCode())).unique();

                // 把从服务器获取的自选股还原成数据库的ID，防止数据覆盖
                bean.setId(entity == null ? null : entity.getId());

                long id = stocksDao.insertOrReplace(bean);
                LogUtil.d("greendao", "insert StocksModel id = " + id + "   and isDotFlag = " + bean.getDotFlag());
            }

            if (null != helper) {
                helper.close();
            }

            return true;
        }

        /**
         * Like the optional version, but with no status check, and a bean whose dot flag is
         * already true counts toward the result. Example: one pre-flagged bean and no changed
         * times still return true. Nothing is written to the database.
         */
        public boolean queryAndSetIsHasUpdate(List<StocksModel> beans) {
            StocksDao optionalDao = getStocksDao();

            boolean hasUpdate = false;
            for (StocksModel bean : beans) {
                if (bean.getDotFlag() == false) {
                    StocksModel entity =
                            optionalDao.queryBuilder()
                                    .where(StocksDao.Properties.Code.eq(bean.getCode())).unique();

                    if (entity != null) {
                        LogUtil.d("greendao", "entity.getUpdateTime() = " + entity.getUpdateTime());
                        LogUtil.d("greendao", "bean.getUpdateTime() = " + bean.getUpdateTime());
                    }
                    // 若更新时间不同，标记为有更新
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
                    hasUpdate = true;
                }
            }

            if (null != helper) {
                helper.close();
            }

            return hasUpdate;
        }

        /**
         * 插入单个实体类
         * @param bean
         * @return 返回实体类的id
         */
        public long insert(StocksModel bean) {
            StocksDao stocksDao = getStocksDao();

            QueryBuilder<?> queryBuilder = stocksDao.queryBuilder();
            queryBuilder.build();
            LogUtil.d("bean.getCode() = " + bean.getCode());

            // 以code为键查询，已存在则沿用其id更新数据
            StocksModel entity =
                    stocksDao.queryBuilder().where(StocksDao.Properties.Code.eq(bean.getCode())).unique();

            LogUtil.d("(model.saveDotFlag() = " + bean.getDotFlag());
            // The id is set on the caller's own object, so after this call the bean carries the
            // row id. A new code leaves the id null, and a fresh row is inserted.
            bean.setId(entity == null ? null : entity.getId());
            long id = stocksDao.insertOrReplace(bean);
            LogUtil.d("greendao", "insert optional id = " + id);

            if (null != helper) {
                helper.close();
            }

            return id;
        }

        /**
         * 从自选股中删除StocksModel
         * @param bean
         */
        public boolean delete(StocksModel bean) {
            StocksDao stocksDao = getStocksDao();

            // 按code查询要删除的StocksModel
            StocksModel entity =
                    stocksDao.queryBuilder().where(StocksDao.Properties.Code.eq(bean.getCode())).unique();

            // Nothing is deleted when no row has this code, yet the method still returns true.
            if (entity != null) {
                stocksDao.delete(entity);
            }

            if (null != helper) {
                helper.close();
            }
            return true;
        }

        /**
         * 判断该代码的股票是否已在自选股中
         * @param id
         * @return 返回true，表示已存在，否则不存在
         */
        public boolean isHasObject(int id) {
            boolean isFavored = false;

            StocksDao stocksDao = getStocksDao();
            // The int argument is matched against the Code property, not the row id.
            StocksModel entity =
                    stocksDao.queryBuilder().where(StocksDao.Properties.Code.eq(id)).unique();

            if (entity == null) {
                LogUtil.d("is has object == null");
            }

            if (null != helper) {
                helper.close();
            }
            isFavored = entity != null ? true : false;
            return isFavored;
        }

        /**
         * 获取自选股数目
         * @return 返回自选股数目
         */
        public long count() {
            try {
                StocksDao stocksDao = getStocksDao();
                long count = stocksDao.count();
                return count;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (null != helper) {
                    helper.close();
                }
            }

            return 0;
        }

        /**
         * Returns the loaded entities themselves in descending id order, copied into a new
         * ArrayList. The loop only logs each dot flag.
         */
        public List<StocksModel> queryAll() {
            StocksDao stocksDao = getStocksDao();
            List<StocksModel> allList =
                    stocksDao.queryBuilder().orderDesc(StocksDao.Properties.Id).list();

            ArrayList<StocksModel> list = new ArrayList<>();
            for (StocksModel model : allList) {
                LogUtil.d("greendao", "zbb queryAll model.dot = " + model.getDotFlag());
                list.add(model);
            }

            if (null != helper) {
                helper.close();
            }
            return list;
        }

        /**
         * Same total as count(), taken through a query builder and without exception handling.
         */
        public long queryCount() {
            StocksDao stocksDao = getStocksDao();
            long count = stocksDao.queryBuilder().count();

            if (null != helper) {
                helper.close();
            }
            return count;
        }
    }
}
