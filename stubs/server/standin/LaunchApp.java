// The start command's runner: starts the app in its host, Robolectric, from SplashActivity against the stand-in
// server, and prints the visible texts of the screen. Run: mvn -q test -Dtest=LaunchApp [-Dtoken=demo-token]
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ld.sport.config.Constants;
import com.ld.sport.ui.main.MainActivity;
import com.ld.sport.ui.splash.SplashActivity;
import com.ld.sport.ui.utils.AppSPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchApp {
    /** Runs the main looper until the stand-in's answers have arrived and been shown. */
    public static void settle() {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the app from SplashActivity, logged in when token is not empty, and returns the activity it opens. */
    public static Activity launch(String token) {
        Constants.currenthostUrl = StandInServer.start();
        AppSPUtils.Companion.getInstance().put("token", token);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Activity next = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        settle();
        return next;
    }

    public static void printTexts(View view, StringBuilder out) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    @Test
    public void start() {
        Activity main = launch(System.getProperty("token", ""));
        StringBuilder out = new StringBuilder();
        printTexts(main.getWindow().getDecorView(), out);
        System.out.println("---- " + main.getClass().getSimpleName() + " shows:\n" + out + "----");
    }
}
