/*
 * Covers the screen shown when the app type is refused. An empty "appTypes" array in the launch
 * data must start AppTypeErrorActivity exactly once, and the test then builds that activity from
 * the very intent that was started. It checks the host and version labels, back handling and the
 * confirm button's two clicks. It also checks that MyApplication's open-error flag stays false
 * while the screen lives and becomes true once it is destroyed.
 */
package com.ld.sport.ui.maintain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.ld.sport.AppTest;
import com.ld.sport.R;
import com.ld.sport.config.Constants;
import com.ld.sport.ui.app.MyApplication;
import com.ld.sport.ui.splash.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class AppTypeErrorActivityTest extends AppTest {
    @Test
    public void refusedAppTypeOpensTheErrorScreenOnceAndConfirmRestarts() {
        data().add("appTypes", new JsonArray());
        launch(TOKEN);
        Application app = RuntimeEnvironment.getApplication();
        // getNextStartedActivity pops from Robolectric's queue of started intents, so the null
        // check that follows proves no second error screen was queued.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(AppTypeErrorActivity.class.getName(), opened.getComponent().getClassName());
        assertNull(shadowOf(app).getNextStartedActivity());

        ActivityController<AppTypeErrorActivity> controller = Robolectric.buildActivity(AppTypeErrorActivity.class, opened).setup();
        AppTypeErrorActivity screen = controller.get();
        assertEquals(Constants.currenthostUrl, ((TextView) screen.findViewById(R.id.tv_error_host)).getText().toString());
        assertTrue(((TextView) screen.findViewById(R.id.tv_ip)).getText().toString().endsWith("V:2.2.0113"));
        // onBackPressed is expected to be swallowed without finishing. A back key-down is expected
        // instead to start an intent to the home screen.
        screen.onBackPressed();
        assertFalse(screen.isFinishing());
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(nextStarted(screen).hasCategory(Intent.CATEGORY_HOME));
        // The first confirm must restart at SplashActivity. After the second confirm,
        // Constants.errorIps must equal the current host with a trailing slash appended.
        click(screen.findViewById(R.id.tv_confirm));
        assertEquals(SplashActivity.class.getName(), nextStartedClass(screen));
        click(screen.findViewById(R.id.tv_confirm));
        assertEquals(Constants.currenthostUrl + "/", Constants.errorIps);

        // isOpenError stays false while the screen is alive. Walking the controller through pause,
        // stop and destroy must leave it true.
        assertFalse(((MyApplication) app).isOpenError());
        controller.pause().stop().destroy();
        assertTrue(((MyApplication) app).isOpenError());
    }
}
