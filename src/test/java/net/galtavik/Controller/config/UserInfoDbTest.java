package net.galtavik.Controller.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import net.galtavik.Controller.net.bean.SaveUserInfoBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The signed-in user, kept through xUtils 2 (DbUtils) and read by SystemProperty. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoDbTest {

    /**
     * Nobody is signed in before a user is saved; a saved user is signed in, the nick is updated
     * by id, and clearing the user signs out.
     */
    @Test
    public void savedUserIsSignedInUntilCleared() throws Exception {
        SystemProperty property = SystemProperty.getInstance();
        assertFalse(property.isLogin());

        SaveUserInfoBean bean = new SaveUserInfoBean();
        bean.setIsLogin(true);
        bean.setToken("token-1");
        bean.setUserName("13800000000");
        bean.setNick("小明");
        // Saved and closed on a thread of its own, as after each sign-in.
        property.saveUserBaseInfo(bean);
        long end = System.currentTimeMillis() + 5000;
        while (!property.isLogin() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }

        assertTrue(property.isLogin());
        property.updateUserinfo(property.getUserInfo().getId(), "小红");
        assertEquals("小红", property.getUserInfo().getNick());
        assertEquals("token-1", property.getUserInfo().getToken());

        property.clearUserInfoDb();
        assertNull(property.getUserInfo());
        assertFalse(property.isLogin());
    }
}
