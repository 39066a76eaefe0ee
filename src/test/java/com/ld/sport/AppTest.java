/*
 * Base class for the Robolectric tests. Before each test it points the shared host URL at
 * StandInServer, resets that server's data, and clears the static app state the tests change. Its
 * helpers launch the app with a token, run pending work, tap views by their text, and read back
 * the next started activity and the latest toast.
 */
package com.ld.sport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;

import com.google.gson.JsonObject;
import com.ld.sport.config.Constant;
import com.ld.sport.config.Constants;
import com.luck.picture.lib.tools.ToastUtils;

import java.lang.reflect.Field;
import java.util.Collection;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.LaunchApp;
import standin.StandInServer;

/** Base of the app's tests: a fresh stand-in and fresh shared state before each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static final String TOKEN = "demo-token";

    @Before
    public void resetState() throws Exception {
        Constants.currenthostUrl = StandInServer.start();
        StandInServer.reset();
        // Static fields outlive a single test in the same process, so every one a test may change
        // is put back to its starting value here.
        Constants.seleceCoin = null;
        Constants.allCooin = null;
        Constants.isShoConnectRecharge = false;
        Constants.firstShoConnectRechargeOver = false;
        Constants.selectConnenctRechage = null;
        Constants.errorIps = "";
        Constants.continueDepositMinBalance = "";
        Constants.vipName.clear();
        Constant.CURRENCY_TYPE = "";
        // earlier tests' activities stay alive: keep a night-mode change from recreating them
        Field delegates = AppCompatDelegate.class.getDeclaredField("sActivityDelegates");
        // The field is private and static, so access has to be forced, and get(null) reads it
        // without an instance.
        delegates.setAccessible(true);
        ((Collection<?>) delegates.get(null)).clear();
    }

    protected static JsonObject data() {
        return StandInServer.data();
    }

    protected static Activity launch(String token) {
        return LaunchApp.launch(token);
    }

    protected static void settle() {
        LaunchApp.settle();
    }

    /** Lets the next toast show: the picture library's ToastUtils shows one toast in 1.5 s. */
    protected static void allowToast() {
        // lastToastTime is a private static field, so it is reached through reflection; setting it
        // to 0 places the last toast far in the past.
        try {
            Field lastToastTime = ToastUtils.class.getDeclaredField("lastToastTime");
            lastToastTime.setAccessible(true);
            lastToastTime.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    protected static void click(View view) {
        // The throttle is cleared before the click so a toast raised by the click is recorded, and
        // settle runs the queued work so its effects are visible once click returns.
        allowToast();
        view.performClick();
        settle();
    }

    /** Taps the view under root that shows exactly this text. */
    protected static boolean clickText(View root, String text) {
        // Only views that are shown can match, so hidden buttons, such as empty-text labels set to
        // GONE, are never tapped.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
            View target = root; // the tap lands on the nearest view that listens for it
            while (!target.hasOnClickListeners() && target.getParent() instanceof View) target = (View) target.getParent();
            // Climbing the tree matters for rows like contactRow, whose listener sits on the
            // LinearLayout rather than on the matched text.
            click(target);
            return true;
        }
        // The search goes depth-first in child order and stops at the first match, so when texts
        // repeat the earliest one is tapped.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (clickText(((ViewGroup) root).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static String nextStartedClass(Activity activity) {
        Intent intent = nextStarted(activity);
        // The result is null when no activity has started; each call consumes one queued Intent.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
