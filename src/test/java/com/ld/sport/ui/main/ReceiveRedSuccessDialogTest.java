/*
 * Checks ReceiveRedSuccessDialog from the outside. Each test hosts it in a LoginActivity set up by
 * Robolectric and shows it through that activity's support fragment manager under the tag "red".
 * settle() runs pending work before any view is read. The first test walks one sequence of user
 * actions on a single dialog, and the second checks that the text given to the constructor
 * survives an activity recreate.
 */
package com.ld.sport.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ld.sport.AppTest;
import com.ld.sport.R;
import com.ld.sport.ui.login.LoginActivity;
import com.ld.sport.ui.me.businessCooperation.newbusiness_cooperation.ShareQrCodeDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class ReceiveRedSuccessDialogTest extends AppTest {
    @Test
    public void showsContentKeepsBackAndClosesOnConfirm() {
        AppCompatActivity host = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ReceiveRedSuccessDialog red = new ReceiveRedSuccessDialog("You got 8.88");
        red.show(host.getSupportFragmentManager(), "red");
        settle();
        Dialog dialog = red.getDialog();
        assertEquals("You got 8.88", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        // The back press is sent as a down then up pair. The isShowing check after it means the
        // dialog must ignore back rather than dismiss.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        settle();
        assertTrue(dialog.isShowing());
        click(dialog.findViewById(R.id.iv_red_share));
        // The share icon must open ShareQrCodeDialog as the first child fragment of the red
        // dialog, not of the host activity.
        assertTrue(red.getChildFragmentManager().getFragments().get(0) instanceof ShareQrCodeDialog);
        click(dialog.findViewById(R.id.tv_confirm));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void keepsContentWhenTheScreenIsRebuilt() {
        ActivityController<LoginActivity> host = Robolectric.buildActivity(LoginActivity.class).setup();
        new ReceiveRedSuccessDialog("You got 8.88").show(host.get().getSupportFragmentManager(), "red");
        settle();
        // recreate() destroys and rebuilds the activity. The lookup by tag therefore returns the
        // fragment as restored by the framework, which must still show the original text.
        host.recreate();
        settle();
        ReceiveRedSuccessDialog red = (ReceiveRedSuccessDialog) host.get().getSupportFragmentManager().findFragmentByTag("red");
        assertEquals("You got 8.88", ((TextView) red.getDialog().findViewById(R.id.tv_content)).getText().toString());
    }
}
