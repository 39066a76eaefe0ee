/*
 * Tests ApplyCooperationActivity opened the way the app opens it. open stores the login token,
 * calls the companion's startApplyCooperationActivity from a LoginActivity host, and builds the
 * screen from the intent that call started. The email and Telegram contacts passed in decide what
 * the banner lists and whether the customer service button works. The other three arguments are
 * always null.
 */
package com.ld.sport.ui.me.businessCooperation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.ld.sport.AppTest;
import com.ld.sport.R;
import com.ld.sport.ui.login.LoginActivity;
import com.ld.sport.ui.me.businessCooperation.newbusiness_cooperation.ApplyCooperationActivity;
import com.ld.sport.ui.me.businessCooperation.newbusiness_cooperation.BusinessAgencyApplyActivity;
import com.ld.sport.ui.utils.AppSPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import standin.LaunchApp;

public class ApplyCooperationActivityTest extends AppTest {
    /**
     * TOKEN is stored before the host is built, so the screen's requests carry the same token that
     * data() expects. Only the email and Telegram arguments vary between tests.
     */
    private static ApplyCooperationActivity open(String email, String telegram) {
        AppSPUtils.Companion.getInstance().put("token", TOKEN);
        Activity host = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ApplyCooperationActivity.Companion.startApplyCooperationActivity(host, email, null, null, telegram, null);
        return Robolectric.buildActivity(ApplyCooperationActivity.class, nextStarted(host)).setup().get();
    }

    @Test
    public void bannerListsContactsAndApplyOpensTheApplyScreen() {
        ApplyCooperationActivity screen = open("biz@example.com", "@demo_tg");
        StringBuilder texts = new StringBuilder();
        // printTexts gathers the banner's texts into one string. That string is also the failure
        // message, so a missing contact shows what was there instead.
        LaunchApp.printTexts(screen.findViewById(R.id.banner), texts);
        assertTrue(texts.toString(), texts.toString().contains("biz@example.com"));
        click(screen.findViewById(R.id.tv_confirm));
        assertEquals("Application submitted", lastToast());
        // After a single tap the apply count in data() must be exactly 1. The screen must open the
        // apply screen and finish itself.
        assertEquals(1, data().get("cooperateApplyCount").getAsInt());
        assertEquals(BusinessAgencyApplyActivity.class.getName(), nextStartedClass(screen));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void refusedApplyShowsTheMessageAndStays() {
        ApplyCooperationActivity screen = open("biz@example.com", null);
        // Changing the token in data() after opening makes the apply request refused. The screen
        // must show the message and stay open.
        data().addProperty("token", "other");
        click(screen.findViewById(R.id.tv_confirm));
        assertEquals("Please log in first", lastToast());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void customerServiceDialogCopiesTheContactValue() {
        ApplyCooperationActivity screen = open("biz@example.com", "@demo_tg");
        click(screen.findViewById(R.id.ll_customer_service));
        // The contact dialog is expected to be the activity's first fragment. Clicking its
        // Telegram entry copies the Telegram value passed to open.
        Fragment dialog = screen.getSupportFragmentManager().getFragments().get(0);
        assertTrue(clickText(dialog.requireView(), "Telegram"));
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("@demo_tg", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void noContactsDisablesTheCustomerServiceButton() {
        ApplyCooperationActivity screen = open(null, null);
        View button = screen.findViewById(R.id.ll_customer_service);
        // With no contacts the button is disabled, so the click adds no fragment at all.
        click(button);
        assertFalse(button.isEnabled());
        assertTrue(screen.getSupportFragmentManager().getFragments().isEmpty());
    }
}
