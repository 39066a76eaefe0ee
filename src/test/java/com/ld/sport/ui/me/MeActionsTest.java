/*
 * Invokes the standalone action objects behind the Me tab directly, without clicks, each against
 * the MeFragment that MeFragmentTest.me finds in a launched main activity. The tests cover the
 * cache eviction and disk-cache actions, the logout action, the update-tips action and two
 * singleton no-op actions.
 */
package com.ld.sport.ui.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.ld.sport.AppTest;
import com.ld.sport.R;
import com.ld.sport.config.Constants;
import com.ld.sport.http.bean.LeagueEntity;
import com.ld.sport.ui.login.LoginActivity;
import com.ld.sport.ui.utils.AppSPUtils;

import org.junit.Test;

public class MeActionsTest extends AppTest {
    @Test
    public void evictCacheThenClearsDiskCacheWithToast() throws Exception {
        MeFragment me = MeFragmentTest.me(launch(TOKEN));
        Constants.fbCache.put("league", new LeagueEntity());
        allowToast();
        new MeFragmentEvictCacheAction(me).invoke();
        assertEquals(0, Constants.fbCache.size());
        // The success toast can arrive after the eviction returns. The loop polls up to 40 times,
        // 50 ms apart, draining the main looper each round, which gives about two seconds at most.
        for (int i = 0; i < 40 && !"Cleared successfully".equals(lastToast()); i++) {
            Thread.sleep(50);
            settle();
        }
        assertEquals("Cleared successfully", lastToast());
        // Removing the fragment first makes the disk-cache action run against a fragment that is
        // no longer attached, and the call must still not throw.
        me.getParentFragmentManager().beginTransaction().remove(me).commitNow();
        new MeFragmentDiskCacheAction(me).invoke(); // the user has left the tab: nothing to throw
    }

    @Test
    public void logoutActionClearsUserAndOpensLogin() {
        Activity main = launch(TOKEN);
        // alreadyReceived is set false before logout and read back as true afterwards. Logout must
        // therefore write it true rather than wipe it with the rest of the user data.
        AppSPUtils.Companion.getInstance().put("alreadyReceived", false);
        Constants.isShoConnectRecharge = true;
        new MeFragmentLogoutAction(MeFragmentTest.me(main)).invoke();
        settle();
        assertFalse(AppSPUtils.Companion.getInstance().isLogin());
        assertTrue(AppSPUtils.Companion.getInstance().getBoolean("alreadyReceived", false));
        assertFalse(Constants.isShoConnectRecharge);
        assertEquals(LoginActivity.class.getName(), nextStartedClass(main));
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_login).getVisibility());
    }

    @Test
    public void updateTipsToastsAndNoOpsDoNothing() {
        Activity main = launch("");
        // These calls run before any assertion; the test only needs them to return without
        // throwing.
        MeFragmentNoOpActionA.INSTANCE.invoke();
        MeFragmentNoOpActionB.INSTANCE.invoke();
        allowToast();
        new MeFragmentUpdateTipsAction(MeFragmentTest.me(main)).invoke();
        assertEquals("Checking for updates", lastToast());
    }
}
