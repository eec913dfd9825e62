package com.obvirex.xrzgp.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.database.sqlite.SQLiteDatabase;

import com.ralrazo.storm.entity.UserFavor;

import de.greenrobot.dao.query.QueryBuilder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The local database as the DbManagers use it: schema made by DevOpenHelper, rows kept one per
 * key (cid, resId+type) through insertOrReplace with the found id, lists read newest id first.
 */
@RunWith(RobolectricTestRunner.class)
public class DaoMasterTest {

    private DaoMaster.DevOpenHelper helper;
    private SQLiteDatabase db;

    @Before
    public void open() {
        helper = new DaoMaster.DevOpenHelper(RuntimeEnvironment.getApplication(), "richeninfo_xrz_3x_-db", null);
        db = helper.getWritableDatabase();
    }

    @After
    public void close() {
        helper.close();
    }

    /** Upsert by cid, as OptionalManager.insert does. */
    private long saveOptional(OptionalDao dao, Optional data) {
        Optional entity = dao.queryBuilder().where(OptionalDao.Properties.Cid.eq(data.getCid())).unique();
        data.setId(entity == null ? null : entity.getId());
        return dao.insertOrReplace(data);
    }

    @Test
    public void optionalListKeepsOrderAndOneRowPerCid() {
        OptionalDao dao = new DaoMaster(db).newSession().getOptionalDao();
        // Stored backwards, read back by id descending: the list's own order.
        int[] cids = {30, 20, 10};
        for (int i = cids.length - 1; i >= 0; i--) {
            saveOptional(dao, new Optional(null, cids[i], "组合" + cids[i], 1, 0.5, 2.0, "t1", 0));
        }
        assertEquals(3, dao.count());

        // A second save of cid 20 with a new time and the update flag replaces its row.
        long id = saveOptional(dao, new Optional(null, 20, "组合20", 1, 0.7, 2.1, "t2", 1));

        // A fresh session reads from the database, not from the first session's identity scope.
        OptionalDao other = new DaoMaster(db).newSession().getOptionalDao();
        assertEquals(3, other.queryBuilder().count());
        Optional row = other.queryBuilder().where(OptionalDao.Properties.Cid.eq(20)).unique();
        assertEquals(Long.valueOf(id), row.getId());
        assertEquals("t2", row.getUpdateTime());
        assertEquals(1, row.getIsHasUpdate().intValue());
        assertEquals(0.7, row.getPercent(), 0.0);

        List<Optional> all = other.queryBuilder().orderDesc(OptionalDao.Properties.Id).list();
        assertEquals(Integer.valueOf(30), all.get(0).getCid());
        assertEquals(Integer.valueOf(20), all.get(1).getCid());
        assertEquals(Integer.valueOf(10), all.get(2).getCid());

        other.delete(other.queryBuilder().where(OptionalDao.Properties.Cid.eq(30)).unique());
        assertNull(other.queryBuilder().where(OptionalDao.Properties.Cid.eq(30)).unique());
        assertEquals(2, other.count());
        other.deleteAll();
        assertEquals(0, other.count());
    }

    @Test
    public void favoursAreFoundByResIdAndTypeAndListedNewestFirst() {
        UserFavorDao dao = new DaoMaster(db).newSession().getUserFavorDao();
        dao.insertOrReplace(new UserFavor(null, 101, 0, "http://a", "2016-01-01", "标题一", "摘要一"));
        dao.insertOrReplace(new UserFavor(null, 102, 0, "http://b", "2016-01-02", "标题二", "摘要二"));
        dao.insertOrReplace(new UserFavor(null, 101, 1, "http://c", "2016-01-03", "标题三", "摘要三"));

        QueryBuilder<UserFavor> builder = dao.queryBuilder();
        UserFavor found = builder.where(builder.and(UserFavorDao.Properties.ResId.eq(101),
                UserFavorDao.Properties.Type.eq(1))).unique();
        assertNotNull(found);
        assertEquals("标题三", found.getTitle());

        List<UserFavor> news = dao.queryBuilder().where(UserFavorDao.Properties.Type.eq(0))
                .orderDesc(UserFavorDao.Properties.Id).list();
        assertEquals(2, news.size());
        assertEquals(Integer.valueOf(102), news.get(0).getResId());
        assertEquals("http://a", news.get(1).getUrl());
        assertEquals("2016-01-01", news.get(1).getTime());
        assertEquals("摘要一", news.get(1).getSeg());

        dao.delete(dao.queryBuilder().where(UserFavorDao.Properties.ResId.eq(102)).unique());
        assertEquals(2, (int) dao.queryBuilder().count());
        assertNull(dao.queryBuilder().where(UserFavorDao.Properties.ResId.eq(102)).unique());
    }
}
