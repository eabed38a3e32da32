package net.galtavik.Controller.net.bean.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import net.galtavik.Controller.config.SystemProperty;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xutils.DbManager;
import org.xutils.x;

/** The remote controls kept in the xUtils 3 table "solution", through the app's own queries. */
@RunWith(RobolectricTestRunner.class)
public class LocalSolutionTest {

    private static LocalSolution solution(String name, String syncId, String diyDict, int type, int status, boolean deleted) {
        LocalSolution s = new LocalSolution();
        s.setName(name);
        s.setSyncId(syncId);
        s.setDiyDict(diyDict);
        s.setType(type);
        s.setStatus(status);
        s.setDelete(deleted);
        return s;
    }

    /**
     * Before anything is saved the table is missing and the lookups give null; then they skip
     * soft-deleted rows (isDelete = false against a boolean column).
     */
    @Test
    public void lookupsSkipDeletedRowsAndGiveNullBeforeTheTableExists() throws Exception {
        DbManager db = x.getDb(SystemProperty.getDaoConfig());
        assertNull(db.findAll(LocalSolution.class));
        assertNull(LocalSolution.getSoulutionBySyncId("s-1"));

        db.save(Arrays.asList(solution("old tv", "s-1", "d-1", 1, 0, true),
                solution("tv", "s-1", "d-1", 1, 0, false)));

        assertEquals("tv", LocalSolution.getSoulutionBySyncId("s-1").getName());
        assertEquals("tv", LocalSolution.getSoulutionByDiydict("d-1").getName());
        assertNull(LocalSolution.getSoulutionBySyncId("s-2"));
    }

    /**
     * A saved row reads back whole (crossed pName/pinyin columns included, the Class field left
     * out), isSame finds it, and update by the row's id writes only the named columns.
     */
    @Test
    public void rowsRoundTripAndUpdateOnlyNamedColumns() throws Exception {
        DbManager db = x.getDb(SystemProperty.getDaoConfig());
        LocalSolution tv = solution("客厅电视", "s-1", null, 1, 0, false);
        tv.setpName("电视");
        tv.setPinYin("dianshi");
        tv.setButtonsDict("{\"power\":\"1\"}");
        tv.setCls(String.class);
        tv.setIsStudy(true);
        db.save(tv);

        assertTrue(SystemProperty.getInstance().isSame("客厅电视", 1, "电视"));
        assertFalse(SystemProperty.getInstance().isSame("客厅电视", 2, "电视"));

        LocalSolution stored = db.selector(LocalSolution.class).where("syncId", "==", "s-1").findFirst();
        assertEquals("电视", stored.getpName());
        assertEquals("dianshi", stored.getPinYin());
        assertEquals("{\"power\":\"1\"}", stored.getButtonsDict());
        assertTrue(stored.isStudy());
        assertNull(stored.getCls());

        stored.setName("卧室电视");
        stored.setLastUpdated("2026-01-01 10:00:00");
        stored.setButtonsDict("changed in memory only");
        db.update(stored, "name", "lastUpdated");

        LocalSolution updated = db.findAll(LocalSolution.class).get(0);
        assertEquals("卧室电视", updated.getName());
        assertEquals("2026-01-01 10:00:00", updated.getLastUpdated());
        assertEquals("{\"power\":\"1\"}", updated.getButtonsDict());
    }

    /** CombinationFragment's list of controls: type > 0 and status "0", a string against an int column. */
    @Test
    public void typeAndStatusQueryMatchesIntColumnsByAffinity() throws Exception {
        DbManager db = x.getDb(SystemProperty.getDaoConfig());
        db.save(Arrays.asList(solution("tv", "a", null, 1, 0, false),
                solution("diy", "b", null, 9, 1, false),
                solution("none", "c", null, 0, 0, false)));

        List<LocalSolution> found = db.selector(LocalSolution.class).where("type", ">", 0).and("status", "=", "0").findAll();

        assertEquals(1, found.size());
        assertEquals("tv", found.get(0).getName());
    }
}
