package com.ld.sport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.ld.sport.config.Constant;
import com.ld.sport.config.Constants;
import com.luck.picture.lib.tools.ToastUtils;

import java.lang.reflect.Field;

import org.junit.After;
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
        StandInServer.start();
        StandInServer.reset();
        Constants.seleceCoin = null;
        Constants.allCooin = null;
        Constants.isShoConnectRecharge = false;
        Constants.firstShoConnectRechargeOver = false;
        Constants.selectConnenctRechage = null;
        Constants.errorIps = "";
        Constants.continueDepositMinBalance = "";
        Constants.vipName.clear();
        Constant.CURRENCY_TYPE = "";
    }

    @After
    public void closeActivities() {
        LaunchApp.closeAll();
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
        try {
            Field lastToastTime = ToastUtils.class.getDeclaredField("lastToastTime");
            lastToastTime.setAccessible(true);
            lastToastTime.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    protected static void click(View view) {
        allowToast();
        view.performClick();
        settle();
    }

    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static String nextStartedClass(Activity activity) {
        Intent intent = nextStarted(activity);
        return intent == null ? null : intent.getComponent().getClassName();
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
