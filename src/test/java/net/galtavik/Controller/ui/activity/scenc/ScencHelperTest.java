package net.galtavik.Controller.ui.activity.scenc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import net.galtavik.Controller.config.SystemProperty;
import net.galtavik.Controller.net.bean.db.Scenc;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xutils.DbManager;
import org.xutils.common.util.KeyValue;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.x;

/** Scenes in the local xUtils 3 database, through ScencHelper and the screens' where-clauses. */
@RunWith(RobolectricTestRunner.class)
public class ScencHelperTest {

    private static final String ROOT = "00000000-0000-0000-0000-000000000000";

    /**
     * A new scene and its second-level scene: only the first is listed at the top; an edit renames
     * it and marks it unsynced; a soft delete (as ScencListActivity does) hides it.
     */
    @Test
    public void scenesAreListedEditedAndSoftDeleted() throws Exception {
        DbManager db = x.getDb(SystemProperty.getDaoConfig());
        assertTrue(ScencHelper.getScenListData(null, db).isEmpty());

        ScencHelper.addSence(db, ROOT, "aW1n", ScencHelper.DEFAULTSCENCNAME, true);

        List<Scenc> top = ScencHelper.getScenListData(null, db);
        assertEquals(1, top.size());
        Scenc home = top.get(0);
        List<Scenc> houses = db.selector(Scenc.class).where("scencId", "=", home.getUid())
                .and("isDeleted", "=", false).findAll();
        assertEquals("二级场景", houses.get(0).getName());

        db.update(Scenc.class, WhereBuilder.b().and("uid", "=", home.getUid()), new KeyValue("isSync", true));
        ScencHelper.updateSence(db, home, "新家", "bmV3");
        Scenc edited = ScencHelper.getScenListData(null, db).get(0);
        assertEquals("新家", edited.getName());
        assertEquals("bmV3", edited.getImage());
        assertFalse(edited.isSync());

        int changed = db.update(Scenc.class, WhereBuilder.b().and("uid", "=", home.getUid()).and("scencId", "=", ROOT),
                new KeyValue("isDeleted", true), new KeyValue("isSync", false));
        assertEquals(1, changed);
        assertTrue(ScencHelper.getScenListData(null, db).isEmpty());
    }
}
