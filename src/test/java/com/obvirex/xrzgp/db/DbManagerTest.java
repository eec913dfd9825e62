/*
 * Exercises three local stores in DbManager together with ZCConfigManager's record of portfolio
 * changes waiting to be synced. The first test clears both stores, inserts three portfolios (the
 * third reuses cid 5), and records adds and removes to check the query string the record builds.
 * The second test checks that favourites refuse a second row for the same article and list the
 * later one first, and that read marks are set on beans in a list for one type only.
 */
package com.obvirex.xrzgp.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.obvirex.xrzgp.config.ZCConfigManager;
import com.ralrazo.storm.entity.OptionalBean;
import com.ralrazo.storm.entity.UserFavor;
import com.ralrazo.storm.entity.info.InfoDetailBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DbManagerTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void optionalListKeepsPortfoliosNewestFirstAndRecordsWhatTheSyncSends() {
        DbManager.OptionalManager optional = DbManager.OptionalManager.getInstance(context);
        // Both stores are cleared first so that rows and records left by earlier runs do not
        // count.
        optional.deleteAll();
        ZCConfigManager config = new ZCConfigManager(context);
        config.clearOptionalRecord();

        optional.insert(new OptionalBean("价值精选", 5, 1, 0.01, 0.2, "2015-05-12 10:00:00"));
        config.setOptionalRecord(5, true);
        optional.insert(new OptionalBean("成长先锋", 7, 1, -0.02, 0.1, "2015-05-12 10:00:00"));
        config.setOptionalRecord(7, true);
        // Same cid 5 with a new name and time: the row is replaced, not added, so three inserts
        // leave two rows.
        optional.insert(new OptionalBean("价值精选·改", 5, 1, 0.01, 0.2, "2015-05-12 11:00:00"));

        List<OptionalBean> all = optional.queryAll();
        assertEquals(2, all.size());
        // cid 7 comes first even though the replaced cid 5 carries the later time, so the order
        // does not follow the time string.
        assertEquals(Integer.valueOf(7), all.get(0).getCid());
        assertEquals("价值精选·改", all.get(1).getName());

        optional.delete(all.get(0));
        config.setOptionalRecord(7, false);
        assertFalse(optional.isHasObject(7));
        assertTrue(optional.isHasObject(5));
        // Each setOptionalRecord call adds one part in call order: 5 added, 7 added, 7 removed.
        // The third insert made no call, so it adds nothing.
        assertEquals("&adds=5&adds=7&dels=7", config.getOptionalRecord());
        config.clearOptionalRecord();
        assertEquals("", config.getOptionalRecord());
    }

    @Test
    public void favouritesAreKeptOncePerArticleAndReadMarksAreSetOnTheList() {
        DbManager.UserFavorManager favor = DbManager.UserFavorManager.getInstance(context);
        // Both articles are removed first so the duplicate check starts from an empty state.
        favor.delete(11);
        favor.delete(12);
        favor.insert(new UserFavor(null, 11, 0, "http://app.server.example/info/11", "2015-05-12 10:00:00", "早盘", "摘要"));
        // A second favourite for article 11 returns null, and the list below still holds the first
        // title.
        assertNull(favor.insert(new UserFavor(null, 11, 0, "u", "t", "again", "s")));
        favor.insert(new UserFavor(null, 12, 0, "http://app.server.example/info/12", "2015-05-12 11:00:00", "午评", "摘要"));

        List<InfoDetailBean> list = favor.list(0);
        assertEquals(2, list.size());
        // Article 12, inserted later with the later time, is listed first.
        assertEquals(Integer.valueOf(12), list.get(0).getId());
        assertEquals("早盘", list.get(1).getTitle());
        favor.delete(12);
        assertFalse(favor.isFavored(12));

        DbManager.ResIsReadManager read = DbManager.ResIsReadManager.getInstance(context);
        read.insert(11, 0);
        InfoDetailBean readOne = new InfoDetailBean(11, "u", "t", "早盘", "s");
        InfoDetailBean unread = new InfoDetailBean(99, "u", "t", "x", "s");
        // Only beans whose id has a read mark for type 0 are flagged; 99 has none.
        read.setIsReaded(Arrays.asList(readOne, unread), 0);
        assertTrue(readOne.isReaded());
        assertFalse(unread.isReaded());
        // Read marks are kept per type: 11 is read for type 0 but not for type 1.
        assertFalse(read.isReaded(11, 1));
    }
}
