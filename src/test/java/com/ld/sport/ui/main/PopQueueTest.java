/*
 * Tests the main screen's start-up pop-up queue by reading the numeric state of
 * MainPopJobTaskManager's flow. When the member must change their password the password dialog
 * shows at 0; the queue then moves to the reminders dialog at 4, the continue-deposit offer at 5
 * and the end at 6. Other tests drive ConnectReachageSingleJob directly with a counting callback.
 * They check when the offer shows and when the job finishes at once, then the offer's row labels,
 * the choice required before recharging, and the remind-later count recorded by StandInServer.
 */
package com.ld.sport.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.ld.sport.AppTest;
import com.ld.sport.R;
import com.ld.sport.config.Constants;
import com.ld.sport.http.bean.UserInfoDetailsBean;
import com.ld.sport.ui.main.maindialogs.ConnectReachageSingleJob;
import com.ld.sport.ui.main.maindialogs.MainPopJobTaskManager;
import com.ld.sport.ui.main.maindialogs.ModifyPasswordFragmentDialog;
import com.ld.sport.ui.recharge_withdrawal.recharge_onespace.RechargeDiscountPopupwindow;
import com.ld.sport.ui.recharge_withdrawal.recharge_onespace.RechargeHorizontalListActivity;
import com.ld.sport.ui.recharge_withdrawal.recharge_onespace.SelectDiscountAdapter;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import kotlin.Unit;
import razerdp.basepopup.BasePopupUnsafe;
import razerdp.basepopup.BasePopupWindow;
import standin.LaunchApp;

public class PopQueueTest extends AppTest {
    /**
     * Counts how many times the callback passed to ConnectReachageSingleJob.launch has run during
     * one test.
     */
    private int calls;

    @After
    public void dismissPopups() {
        // Popups are not part of any activity's view tree, so they are closed here to keep popup()
        // from finding one left by an earlier test.
        BasePopupUnsafe.INSTANCE.dismissAllPopup(false);
    }

    private static int state() {
        return MainPopJobTaskManager.INSTANCE.getStateFlow().getValue();
    }

    /** The showing BasePopupWindow, or null (its queue holds a package-private type, so the lookup is reflective). */
    private static BasePopupWindow popup() throws Exception {
        // Only the first entry of the first non-empty queue is used, so with several popups
        // showing, which one is returned depends on the map's order.
        for (List<?> shown : BasePopupUnsafe.INSTANCE.getPopupQueueMap().values()) {
            if (!shown.isEmpty()) return (BasePopupWindow) BasePopupUnsafe.class.getMethod("getPopupFromWindowManagerProxy",
                    Class.forName("razerdp.basepopup.WindowManagerProxy")).invoke(BasePopupUnsafe.INSTANCE, shown.get(0));
        }
        return null;
    }

    /**
     * Rows are read from the RecyclerView's laid-out children, so the requested row must already
     * be on screen.
     */
    private static String text(BasePopupWindow p, int row) {
        RecyclerView rv = p.findViewById(R.id.rlv);
        return ((TextView) rv.getChildAt(row).findViewById(R.id.tv_name)).getText().toString();
    }

    private void runOffer(Activity main) {
        // The lambda returns Unit.INSTANCE because Java is implementing a Kotlin function that
        // returns Unit.
        new ConnectReachageSingleJob().launch(main, new UserInfoDetailsBean(), () -> {
            calls++;
            return Unit.INSTANCE;
        });
        settle();
    }

    private void assertAdvancesAtOnce(Activity main, int expectedCalls) throws Exception {
        // The first-shown flag is cleared so each call is a first attempt; the helper then expects
        // the callback to have run already, the flag to be set and no popup to be showing.
        Constants.firstShoConnectRechargeOver = false;
        runOffer(main);
        assertEquals(expectedCalls, calls);
        assertTrue(Constants.firstShoConnectRechargeOver);
        assertNull(popup());
    }

    @Test
    public void queueShowsRemindersThenOfferAndEnds() throws Exception {
        // A minimum of 5000 makes the offer condition hold, so the queue goes on to the offer
        // popup after the reminders.
        Constants.continueDepositMinBalance = "5000";
        MainActivity main = (MainActivity) launch(TOKEN);
        assertNull(main.getSupportFragmentManager().findFragmentByTag("ModifyPassword"));
        // With no forced password change, the queue starts at the reminders, which is state 4.
        assertEquals(4, state());
        Dialog reminders = ShadowDialog.getLatestDialog();
        StringBuilder shown = new StringBuilder();
        LaunchApp.printTexts(reminders.getWindow().getDecorView(), shown);
        assertTrue(shown.toString(), shown.toString().contains("Deposits are credited within 5 minutes.\n"
                + "Never share your password with anyone.\nContact customer service for any problem.\n"));
        // Dismissing the reminders moves the queue to 5 and shows the offer popup; dismissing the
        // offer ends the queue at 6.
        reminders.dismiss();
        settle();
        assertEquals(5, state());
        BasePopupWindow offer = popup();
        assertTrue(offer instanceof RechargeDiscountPopupwindow);
        offer.dismiss();
        settle();
        assertEquals(6, state());
    }

    @Test
    public void modifyPasswordDialogComesFirstWhenMemberMustChangeIt() throws Exception {
        // isUpdatePW makes the password dialog show first and holds the queue at 0 until that
        // dialog is dismissed, after which the queue goes straight to the reminders.
        data().getAsJsonObject("member").addProperty("isUpdatePW", true);
        MainActivity main = (MainActivity) launch(TOKEN);
        ModifyPasswordFragmentDialog dialog =
                (ModifyPasswordFragmentDialog) main.getSupportFragmentManager().findFragmentByTag("ModifyPassword");
        assertEquals(0, state());
        dialog.dismiss();
        settle();
        assertEquals(4, state());
    }

    @Test
    public void offerShowsOnlyOnAlertLowBalanceFirstTimeElseAdvancesAtOnce() throws Exception {
        Activity main = launch(TOKEN);
        Constants.continueDepositMinBalance = "1234.5678";
        // With isAlert set to 0, the job finishes at once even though the minimum would otherwise
        // trigger the offer.
        data().getAsJsonObject("continueDeposit").addProperty("isAlert", "0");
        assertAdvancesAtOnce(main, 1);
        data().getAsJsonObject("continueDeposit").addProperty("isAlert", "1");
        // With alerts on, lowering the minimum to 1234.5 still finishes the job at once, so the
        // offer also needs the balance to be below the minimum.
        Constants.continueDepositMinBalance = "1234.5";
        assertAdvancesAtOnce(main, 2);
        // When the server's token differs from the app's, the job finishes at once and the only
        // sign is a login-prompt toast.
        data().addProperty("token", "other");
        allowToast();
        assertAdvancesAtOnce(main, 3);
        assertEquals("Please log in first", lastToast());
        data().addProperty("token", TOKEN);
        Constants.continueDepositMinBalance = "1234.5678";
        // With the token and the higher minimum back, the offer shows, and the callback waits
        // until the popup is dismissed: the count is 3 before and 4 after.
        Constants.firstShoConnectRechargeOver = false;
        runOffer(main);
        BasePopupWindow offer = popup();
        assertTrue(offer instanceof RechargeDiscountPopupwindow);
        assertTrue(((RecyclerView) offer.findViewById(R.id.rlv)).getAdapter() instanceof SelectDiscountAdapter);
        assertEquals(3, calls);
        assertTrue(Constants.firstShoConnectRechargeOver);
        offer.dismiss();
        settle();
        assertEquals(4, calls);
        // isShoConnectRecharge is not cleared here, unlike in the next test, so once the offer has
        // been shown a new run finishes at once.
        assertAdvancesAtOnce(main, 5);
    }

    @Test
    public void offerPopupLabelsPickToRechargeAndRemindLater() throws Exception {
        // The four rows cover a deposit with a bonus, trial credit and a game; a deposit with
        // nothing extra; trial credit with no game name; and an entry with an empty id.
        data().getAsJsonObject("continueDeposit").add("list", new JsonParser().parse("[{id:'11',depositAmount:'100',"
                + "giveAmount:'10',gameAmount:'500',gameName:'Sports'},{id:'12',depositAmount:'500.50',giveAmount:'0',"
                + "gameAmount:'0',gameName:'Casino'},{id:'13',depositAmount:'200',giveAmount:'0',gameAmount:'300'},{id:''}]"));
        Constants.continueDepositMinBalance = "5000";
        Activity main = launch(TOKEN);
        runOffer(main);
        BasePopupWindow offer = popup();
        assertEquals("Deposit 100, get bonus 10 500 trial credit(Games: Sports)", text(offer, 0));
        // 500.50 loses its trailing zero, and the zero bonus and zero credit leave only the
        // deposit part.
        assertEquals("Deposit 500.5", text(offer, 1));
        assertEquals("Deposit 200, get 300 trial credit", text(offer, 2));
        // The row with an empty id is the no-bonus choice.
        assertEquals("No bonus", text(offer, 3));

        // Pressing recharge with no row chosen only shows a toast and leaves the popup open.
        click(offer.findViewById(R.id.tv_reacharge));
        assertEquals("Please choose an offer", lastToast());
        assertTrue(offer.isShowing());
        click(((RecyclerView) offer.findViewById(R.id.rlv)).getChildAt(0));
        click(offer.findViewById(R.id.tv_reacharge));
        // Choosing row 0 and then recharging stores that offer as selectConnenctRechage, opens the
        // recharge screen, closes the popup and leaves remind24Count unchanged.
        assertEquals("11", Constants.selectConnenctRechage.id);
        assertEquals(RechargeHorizontalListActivity.class.getName(), nextStartedClass(main));
        assertFalse(offer.isShowing());
        assertEquals(0, data().get("remind24Count").getAsInt());

        // The shown-once flag is cleared so the offer appears again for the remind-later check.
        Constants.isShoConnectRecharge = false;
        runOffer(main);
        offer = popup();
        ((CheckBox) offer.findViewById(R.id.tv_remind)).setChecked(true);
        click(offer.findViewById(R.id.iv_close));
        assertEquals(1, data().get("remind24Count").getAsInt());
    }
}
