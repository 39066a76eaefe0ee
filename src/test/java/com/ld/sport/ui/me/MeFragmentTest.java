/*
 * Drives the Me tab of the main activity through Robolectric, editing data() before launch(TOKEN)
 * or launch("") to shape what the screen loads and using clicks for user actions. The static
 * helper me finds the MeFragment among the activity's fragments and is shared with MeActionsTest.
 * shownDialog then searches that fragment's child fragment manager, where the tab's own dialogs
 * live. The tests cover logged-out gating, member details and balances, badge and VIP progress
 * edge values, toggles and switches, the cache, share, update and logout flows, cooperation
 * routing by status, and surviving a detach while requests run.
 */
package com.ld.sport.ui.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.gson.JsonObject;
import com.ld.sport.AppTest;
import com.ld.sport.R;
import com.ld.sport.http.eventbus.LoginEventMessage;
import com.ld.sport.ui.login.BindOrVerifyPhoneActivity;
import com.ld.sport.ui.login.LoginActivity;
import com.ld.sport.ui.main.maindialogs.ModifyPasswordFragmentDialog;
import com.ld.sport.ui.me.businessCooperation.newbusiness_cooperation.ApplyCooperationActivity;
import com.ld.sport.ui.me.businessCooperation.newbusiness_cooperation.BusinessAgencyApplyActivity;
import com.ld.sport.ui.me.businessCooperation.newbusiness_cooperation.BusinessAgencyHomeActivity;
import com.ld.sport.ui.me.businessCooperation.newbusiness_cooperation.BusinessAgencyRejectActivity;
import com.ld.sport.ui.me.businessCooperation.newbusiness_cooperation.ShareQrCodeDialog;
import com.ld.sport.ui.me.personalinformation.PersonalInfoActivity;
import com.ld.sport.ui.utils.AppSPUtils;
import com.ld.sport.ui.widget.TipsFragmentDialog;
import com.luck.picture.lib.tools.SPUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import io.reactivex.plugins.RxJavaPlugins;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MeFragmentTest extends AppTest {
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Scans only the top-level fragments of the support fragment manager and returns the first
     * MeFragment. It throws AssertionError when there is none, so callers need no null check.
     */
    static MeFragment me(Activity main) {
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof MeFragment) return (MeFragment) f;
        }
        throw new AssertionError("no Me tab");
    }

    /**
     * Returns the first child fragment of the Me tab that has the given type, or null when none is
     * shown, so tests can assert either presence or absence.
     */
    private static <T extends DialogFragment> T shownDialog(Activity main, Class<T> type) {
        for (Fragment f : me(main).getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }

    /**
     * Sleeps 510 ms between two clicks in the same test, so the click that follows is taken after
     * a clear gap from the previous one.
     */
    private static void pastFastClick() throws InterruptedException {
        Thread.sleep(510);
    }

    @Test
    public void loggedOutShowsLoginRowsAndGatesNavigation() {
        Activity main = launch("");
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_login).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_vip_no_login).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.ll_logined).getVisibility());
        // When logged out, the personal info icon must start nothing and show a dialog instead.
        click(main.findViewById(R.id.iv_personal_info));
        assertNull(nextStarted(main));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        click(main.findViewById(R.id.tv_register));
        assertEquals(com.ld.sport.ui.login.RegisterActivity.class.getName(), nextStartedClass(main));
    }

    @Test
    public void loggedInShowsMemberBalanceVipAndBadge() {
        Activity main = launch(TOKEN);
        assertEquals("demo_player", text(main, R.id.tv_name));
        assertEquals("ID:A8K2Q7", text(main, R.id.tv_add_game_day));
        assertEquals("1234.56", text(main, R.id.tv_balance));
        assertEquals("VIP2", text(main, R.id.tv_vip_level));
        assertEquals("5", text(main, R.id.tv_zhanneix_tips));
        assertEquals("简体中文", text(main, R.id.tv_language));
        // Loading the member is expected to post exactly one notification.
        assertEquals(1, shadowOf((NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE)).size());
        // Tapping the ID row copies the bare ID, without the "ID:" prefix shown in the label.
        click(main.findViewById(R.id.ll_id));
        assertEquals("A8K2Q7", ((ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE))
                .getPrimaryClip().getItemAt(0).getText().toString());
        click(main.findViewById(R.id.iv_personal_info));
        assertEquals(PersonalInfoActivity.class.getName(), nextStartedClass(main));
    }

    @Test
    public void eyeMaskAndCoinDrawer() {
        Activity main = launch(TOKEN);
        click(main.findViewById(R.id.iv_eye));
        assertEquals("******", text(main, R.id.tv_balance));
        click(main.findViewById(R.id.iv_eye));
        assertEquals("1234.56", text(main, R.id.tv_balance));
        click(main.findViewById(R.id.ll_coin));
        DrawerLayout drawer = main.findViewById(R.id.mDrawerLayout);
        for (int frame = 0; frame < 40; frame++) { // no frames are drawn here: run the drawer's slide by hand
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            drawer.computeScroll();
        }
        assertTrue(drawer.isDrawerOpen(GravityCompat.END));
        // clickText must find the drawer row whose text matches, padding included. Choosing that
        // row switches the shown balance to that coin's amount.
        assertTrue(clickText(main.findViewById(R.id.right_coin), "USDT    88.1234"));
        assertEquals("88.1234", text(main, R.id.tv_balance));
    }

    @Test
    public void unreadBadgeShows99PlusAndHidesZero() {
        // An unread count above 99 is capped as "99+", and zero hides the badge entirely. Each
        // value is set before its own launch.
        data().addProperty("unread", 100);
        assertEquals("99+", text(launch(TOKEN), R.id.tv_zhanneix_tips));
        data().addProperty("unread", 0);
        assertEquals(View.GONE, launch(TOKEN).findViewById(R.id.tv_zhanneix_tips).getVisibility());
    }

    @Test
    public void vipProgressClampsNaNInfinityTinyAndReadsTopLevel() throws Exception {
        JsonObject vip = data().getAsJsonObject("vip");
        JsonObject next = vip.getAsJsonArray("list").get(2).getAsJsonObject();
        next.addProperty("betAmount", "0");
        vip.addProperty("betAmount", "0");
        next.addProperty("depositAmount", "0");
        vip.addProperty("monthBetAmount", "0.0004");
        vip.addProperty("relegationAmount", "10");
        Activity main = launch(TOKEN);
        assertEquals("0%", text(main, R.id.tv_progress));
        assertEquals(View.INVISIBLE, main.findViewById(R.id.ll_progress).getVisibility());
        assertEquals("100%", text(main, R.id.tv_progress2));
        assertEquals(100, ((ProgressBar) main.findViewById(R.id.progressBar2)).getProgress());
        assertEquals("0%", text(main, R.id.tv_progress1));
        assertEquals(View.INVISIBLE, main.findViewById(R.id.ll_progress1).getVisibility());

        // After the reset, only vipLevel and the top-level betAmount change before the next
        // launch. A betAmount of 500000 must give 50% on both the label and the bar.
        standin.StandInServer.reset();
        data().getAsJsonObject("vip").addProperty("vipLevel", 5);
        data().getAsJsonObject("vip").addProperty("betAmount", "500000");
        main = launch(TOKEN);
        assertEquals("VIP5", text(main, R.id.tv_vip_level));
        assertEquals("50%", text(main, R.id.tv_progress));
        assertEquals(50, ((ProgressBar) main.findViewById(R.id.progressBar)).getProgress());
    }

    @Test
    public void loadMoreTogglesAndLevelTipsPopup() throws Exception {
        Activity main = launch(TOKEN);
        assertEquals(View.GONE, main.findViewById(R.id.ll_more).getVisibility());
        // Each tap on ll_load flips the extra rows between shown and gone, and flips the label
        // between "Collapse" and "Load more".
        click(main.findViewById(R.id.ll_load));
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_more).getVisibility());
        assertEquals("Collapse", text(main, R.id.tv_load_more));
        click(main.findViewById(R.id.ll_load));
        assertEquals(View.GONE, main.findViewById(R.id.ll_more).getVisibility());
        assertEquals("Load more", text(main, R.id.tv_load_more));
        // The pause keeps the level tips tap from following the last toggle too closely.
        pastFastClick();
        click(main.findViewById(R.id.ll_up_level_tips));
        // The tips open in a PopupWindow rather than a dialog, so the test reads them from
        // Robolectric's record of the latest popup.
        View popup = shadowOf(main.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("Keep up your monthly bets to keep your level.", ((TextView) popup.findViewById(R.id.tv)).getText().toString());
    }

    @Test
    public void themeAndVibrationSwitches() throws Exception {
        Activity main = launch("");
        click(main.findViewById(R.id.iv_vibration));
        assertFalse(AppSPUtils.Companion.getInstance().getBoolean("vibration", true));
        pastFastClick();
        // The finally block puts the default night mode back to follow-system. AppCompatDelegate's
        // default is process-wide static state and would otherwise leak into later tests.
        try {
            click(main.findViewById(R.id.tv_at_night));
            assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
            // Choosing night mode stores "2" under nightMode in SPUtils, a store separate from
            // AppSPUtils.
            assertEquals("2", SPUtils.getInstance().getString("nightMode"));
        } finally {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        }
    }

    @Test
    public void autoReportIsKeptOnlyWhenTheServerAccepts() {
        Activity main = launch(TOKEN);
        // The first tap must update both the member's isAutoBask in data() and the local setting
        // to "1". Once the token in data() is changed, the second tap is refused: the stored "1"
        // must stay and the refusal is shown as a toast.
        click(main.findViewById(R.id.iv_auto_bask));
        assertEquals("1", data().getAsJsonObject("member").get("isAutoBask").getAsString());
        assertEquals("1", AppSPUtils.Companion.getInstance().getString("isAutoBask"));
        data().addProperty("token", "other");
        click(main.findViewById(R.id.iv_auto_bask));
        assertEquals("1", AppSPUtils.Companion.getInstance().getString("isAutoBask"));
        assertEquals("Please log in first", lastToast());
    }

    @Test
    public void logoutClearCacheShareAndUpdate() throws Exception {
        Activity main = launch(TOKEN);
        // A file placed in the cache directory shows that the clean-cache confirm really deletes
        // it, and the empty-cache toast follows.
        File cached = new File(main.getCacheDir(), "cached");
        assertTrue(cached.createNewFile());
        click(main.findViewById(R.id.ll_clean_cache));
        assertTrue(clickText(shownDialog(main, TipsFragmentDialog.class).requireView(), "Confirm"));
        assertFalse(cached.exists());
        assertEquals("The cache is empty", lastToast());

        click(main.findViewById(R.id.ll_share));
        assertNotNull(shownDialog(main, ShareQrCodeDialog.class));
        click(main.findViewById(R.id.ll_updata));
        assertEquals("You already have the latest version", lastToast());
        // Raising versionCode in the version data turns the update tap's result from a toast into
        // a TipsFragmentDialog.
        data().getAsJsonObject("version").addProperty("versionCode", 231);
        click(main.findViewById(R.id.ll_updata));
        assertNotNull(shownDialog(main, TipsFragmentDialog.class));

        click(main.findViewById(R.id.ll_logout));
        // Every TipsFragmentDialog still attached is confirmed, since the earlier update dialog
        // may be among them. clickText's result is ignored here.
        for (Fragment f : me(main).getChildFragmentManager().getFragments()) {
            if (f instanceof TipsFragmentDialog) clickText(f.requireView(), "Confirm");
        }
        assertFalse(AppSPUtils.Companion.getInstance().isLogin());
        assertEquals(LoginActivity.class.getName(), nextStartedClass(main));
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_login).getVisibility());
    }

    @Test
    public void cooperationRoutesByStatus() {
        Activity main = launch(TOKEN);
        JsonObject cooperate = data().getAsJsonObject("cooperate");
        // Each row holds isCooperate, cooperateStatus and the activity expected to start, where
        // null means nothing starts. The status is passed as the assertion message, so a failure
        // names the case.
        String[][] routes = {{"1", "0", ApplyCooperationActivity.class.getName()}, {"1", "4", ApplyCooperationActivity.class.getName()},
                {"1", "1", BusinessAgencyApplyActivity.class.getName()}, {"1", "3", BusinessAgencyRejectActivity.class.getName()},
                {"1", "2", null}, {"0", "0", BusinessAgencyHomeActivity.class.getName()}};
        for (String[] route : routes) {
            cooperate.addProperty("isCooperate", route[0]);
            cooperate.addProperty("cooperateStatus", route[1]);
            click(main.findViewById(R.id.ll_bussiness_cooperation));
            assertEquals(route[1], route[2], nextStartedClass(main));
        }
        // Setting "refuse" to the status path makes that request fail, and the error's text must
        // then appear as a toast.
        data().addProperty("refuse", "/api/cooperate/status");
        click(main.findViewById(R.id.ll_bussiness_cooperation));
        assertEquals("ApiException", lastToast());
    }

    @Test
    public void viewRebuiltWhileRequestsRunKeepsWorking() {
        Activity main = launch(TOKEN);
        FragmentManager fm = ((FragmentActivity) main).getSupportFragmentManager();
        MeFragment me = me(main);
        List<Throwable> crashes = new ArrayList<>();
        // Errors that reach RxJava's global handler are collected. A login event starts requests,
        // and the fragment is detached at once so their results arrive with no view.
        RxJavaPlugins.setErrorHandler(crashes::add);
        EventBus.getDefault().post(new LoginEventMessage());
        fm.beginTransaction().detach(me).commitNow();
        settle();
        // The handler is reset before asserting, so a failure cannot leave the collecting handler
        // installed for later tests.
        RxJavaPlugins.reset();
        assertEquals("[]", crashes.toString());
        data().getAsJsonObject("member").addProperty("nickName", "renamed");
        // Reattaching must rebuild the view and show the nickName changed in data() while the
        // fragment was detached.
        fm.beginTransaction().attach(me).commitNow();
        settle();
        assertEquals("renamed", text(main, R.id.tv_name));
    }

    @Test
    public void userDetailsForcePasswordChangeElsePhoneBinding() {
        // A member with isBindPhone true is sent to BindOrVerifyPhoneActivity. Once isUpdatePW is
        // also true, nothing starts and ModifyPasswordFragmentDialog is shown instead, so the
        // password change takes precedence.
        data().getAsJsonObject("member").addProperty("isBindPhone", true);
        Activity main = launch(TOKEN);
        assertEquals(BindOrVerifyPhoneActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        data().getAsJsonObject("member").addProperty("isUpdatePW", true);
        main = launch(TOKEN);
        assertNull(nextStarted(main));
        boolean shown = false;
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            shown |= f instanceof ModifyPasswordFragmentDialog;
        }
        assertTrue(shown);
    }
}
