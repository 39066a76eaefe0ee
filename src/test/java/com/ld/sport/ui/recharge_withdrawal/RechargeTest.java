/*
 * Tests the deposit entry on the main screen and the RechargeHorizontalListActivity it opens. Each
 * payment method there is a tab backed by a page of a FragmentStatePagerAdapter. openRecharge
 * launches logged in, taps the deposit button and builds the screen from the started intent. tabs
 * pairs each indicator title with its page's fragment class, page switches the pager and returns
 * that page's view, and assertRow checks a channel row's background, check mark and bonus tag.
 */
package com.ld.sport.ui.recharge_withdrawal;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ld.sport.AppTest;
import com.ld.sport.R;
import com.ld.sport.http.bean.CoinBean;
import com.ld.sport.http.eventbus.WithdrawalWaitEventMessage;
import com.ld.sport.ui.recharge_withdrawal.recharge_onespace.RechargeHorizontalListActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import standin.LaunchApp;

public class RechargeTest extends AppTest {
    private static Activity openRecharge() throws Exception {
        Activity main = launch(TOKEN);
        // Waits 500 ms before the tap, the same pause the deposit test takes between its refused
        // and accepted taps.
        Thread.sleep(500);
        click(main.findViewById(R.id.ll_recharge));
        Activity recharge = Robolectric.buildActivity(RechargeHorizontalListActivity.class, nextStarted(main)).setup().get();
        settle();
        return recharge;
    }

    /** Each tab as "title:fragment class". */
    private static List<String> tabs(Activity a) {
        StringBuilder titles = new StringBuilder();
        LaunchApp.printTexts(a.findViewById(R.id.magic_indicator), titles);
        FragmentStatePagerAdapter pages = (FragmentStatePagerAdapter) ((ViewPager) a.findViewById(R.id.viewpager)).getAdapter();
        List<String> tabs = new ArrayList<>();
        // The indicator's texts are split one per line, and line i is paired with page i. This
        // relies on the indicator printing exactly one line per tab, in pager order.
        for (int i = 0; i < pages.getCount(); i++) {
            tabs.add(titles.toString().split("\n")[i] + ":" + pages.getItem(i).getClass().getSimpleName());
        }
        return tabs;
    }

    private static View page(Activity a, int i) {
        ViewPager pager = a.findViewById(R.id.viewpager);
        // Jumps without a smooth scroll, then settles, so the page's fragment has a view by the
        // time getItem(i).getView() is read.
        pager.setCurrentItem(i, false);
        settle();
        return ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(i).getView();
    }

    private static View row(View page, int i) {
        return ((RecyclerView) page.findViewById(R.id.rv_channel)).getChildAt(i);
    }

    /**
     * tag is the expected bonus text, or null when the tag view must not be visible. A selected
     * row uses bg_cb222f_5_stork and shows iv_select, and an unselected row uses
     * bg_f5f5f5_5_stork.
     */
    private static void assertRow(View page, int i, boolean selected, String tag) {
        View row = row(page, i);
        assertEquals(selected ? R.drawable.bg_cb222f_5_stork : R.drawable.bg_f5f5f5_5_stork,
                shadowOf(row.getBackground()).getCreatedFromResId());
        assertEquals(selected, row.findViewById(R.id.iv_select).getVisibility() == View.VISIBLE);
        TextView t = row.findViewById(R.id.tv_preferential);
        assertEquals(tag, t.getVisibility() == View.VISIBLE ? t.getText().toString() : null);
    }

    @Test
    public void depositOpensRechargeOnlyAfterDepositQueryAnswers() throws Exception {
        Activity main = launch(TOKEN);
        data().addProperty("token", "other");
        click(main.findViewById(R.id.ll_recharge));
        assertNull(nextStarted(main));
        assertEquals("Please log in first", lastToast());
        data().addProperty("token", TOKEN);
        Thread.sleep(500);
        click(main.findViewById(R.id.ll_recharge));
        assertEquals(RechargeHorizontalListActivity.class.getName(), nextStartedClass(main));
    }

    @Test
    public void tabPerMethodThenUsdtReloadOnSecondCoinCloseOnWithdrawal() throws Exception {
        Activity a = openRecharge();
        assertEquals(asList("Bank card:BankReachargeFragment", "Alipay:OtherReachargeFragment",
                "WeChat:OtherReachargeFragment", "USDT:DCReachargeFragment"), tabs(a));
        // The new deposit data has two methods and an empty USDT list. The first CoinBean event
        // must leave the four old tabs, and only the second rebuilds them from the new data.
        data().add("deposit", new JsonParser().parse("{deposit:[{label:'Card',depositType:'5'},"
                + "{label:'Online',depositType:'7'}],usdtDeposit:[]}"));
        EventBus.getDefault().post(new CoinBean());
        settle();
        assertEquals(4, tabs(a).size());
        EventBus.getDefault().post(new CoinBean());
        settle();
        assertEquals(asList("Card:BankReachargeFragment", "Online:OtherReachargeFragment"), tabs(a));
        // A WithdrawalWaitEventMessage must finish the screen.
        EventBus.getDefault().post(new WithdrawalWaitEventMessage());
        assertTrue(a.isFinishing());
    }

    @Test
    public void rowsShowSelectionBonusTagAndProtocols() throws Exception {
        JsonObject channels = data().getAsJsonObject("channels");
        // A preferential of "2.50" must show as "Bonus 2.5%", with the trailing zero dropped. The
        // USDT row with an empty preferential must show "Recommended" instead, like the first bank
        // row.
        channels.getAsJsonArray("2").get(0).getAsJsonObject().addProperty("preferential", "2.50");
        data().getAsJsonObject("deposit").add("usdtDeposit", new JsonParser().parse(
                "[{usdtName:'TRC20',preferential:''},{usdtName:'ERC20',preferential:'1.50'}]"));
        Activity a = openRecharge();
        View bank = page(a, 0);
        assertRow(bank, 0, true, "Recommended");
        assertEquals(View.GONE, bank.findViewById(R.id.rv_protocol).getVisibility());

        View alipay = page(a, 1);
        assertRow(alipay, 0, true, "Bonus 2.5%");
        assertRow(alipay, 1, false, null);
        RecyclerView protocols = alipay.findViewById(R.id.rv_protocol);
        assertEquals(View.VISIBLE, protocols.getVisibility());
        StringBuilder names = new StringBuilder();
        LaunchApp.printTexts(protocols, names);
        // The selected Alipay row lists two protocols, H5 then QR code. Selecting row 1 hides that
        // list and moves the check mark, while row 0 keeps its bonus tag.
        assertEquals("H5\nQR code\n", names.toString());
        click(row(alipay, 1));
        assertRow(alipay, 0, false, "Bonus 2.5%");
        assertRow(alipay, 1, true, null);
        assertEquals(View.GONE, protocols.getVisibility());

        View usdt = page(a, 3);
        assertRow(usdt, 0, true, "Recommended");
        assertRow(usdt, 1, false, "Bonus 1.5%");
        // On the USDT page, selecting row 1 moves the selection, and both rows keep their tags.
        click(row(usdt, 1));
        assertRow(usdt, 0, false, "Recommended");
        assertRow(usdt, 1, true, "Bonus 1.5%");
    }
}
