package com.ld.sport.ui.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.ld.sport.AppTest;
import com.ld.sport.R;
import com.ld.sport.ui.me.personalinformation.PersonalInfoActivity;

import org.junit.Test;

public class MeFragmentTest extends AppTest {
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void loggedOutShowsLoginRowsAndGatesNavigation() {
        Activity main = launch("");
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_login).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.ll_logined).getVisibility());
        click(main.findViewById(R.id.iv_personal_info));
        assertNull(nextStarted(main));
    }

    @Test
    public void loggedInShowsMemberBalanceAndVip() {
        Activity main = launch(TOKEN);
        assertEquals("demo_player", text(main, R.id.tv_name));
        assertEquals("1234.56", text(main, R.id.tv_balance));
        assertEquals("VIP2", text(main, R.id.tv_vip_level));
        assertEquals("5", text(main, R.id.tv_zhanneix_tips));
        click(main.findViewById(R.id.iv_personal_info));
        assertEquals(PersonalInfoActivity.class.getName(), nextStartedClass(main));
    }
}
