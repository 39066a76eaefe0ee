/*
 * Checks the number formats and lookups in Constants. The tests cover the pattern string for each
 * precision, rounding down rather than to nearest, digit grouping when the currency is VND,
 * precision looked up by coin name in allCooin, and the language code chosen from the saved
 * LANGUAGE preference.
 */
package com.ld.sport.config;

import static org.junit.Assert.assertEquals;

import com.blankj.utilcode.util.SPUtils;
import com.ld.sport.AppTest;
import com.ld.sport.http.bean.CoinBean;

import org.junit.Test;

import java.util.Arrays;

public class ConstantsTest extends AppTest {
    @Test
    public void formatsRoundDownToTheCoinPrecision() {
        assertEquals("0.####", Constants.getToFixed(4));
        assertEquals("0", Constants.getToFixed(0));
        // 1.239 at 2 places gives 1.23, not 1.24, and 9.99 at 0 places gives 9, so formatting
        // truncates.
        assertEquals("1.23", Constants.getDecimalFormat(2).format(1.239));
        assertEquals("9", Constants.getDecimalFormat(0).format(9.99));
        // Trailing zeros are not padded: 1.5 at two places stays 1.5.
        assertEquals("1.5", Constants.getShowDecimalFormat(2).format(1.5));
    }

    @Test
    public void showFormatGroupsVnd() {
        Constant.CURRENCY_TYPE = "VND";
        // At precision 0, 2500000.9 loses its fraction and gains comma grouping because
        // CURRENCY_TYPE is VND.
        assertEquals("2,500,000", Constants.getShowDecimalFormat(0).format(2500000.9));
        assertEquals("1,234.5", Constants.getShowDecimalFormat("0.##").format(1234.5));
    }

    @Test
    public void toFixedByCoinName() {
        // With no coin list, USDT falls back to 0 places. Once the list is loaded, USDT uses its
        // own 4 places, an unknown name gets 0.##, and the no-argument form looks up
        // CURRENCY_TYPE.
        assertEquals("0", Constants.getToFixed("USDT"));
        Constants.allCooin = Arrays.asList(new CoinBean("USDT", 4, "0", ""), new CoinBean("CNY", 2, "0", ""));
        assertEquals("0.####", Constants.getToFixed("USDT"));
        assertEquals("0.##", Constants.getToFixed("XYZ"));
        Constant.CURRENCY_TYPE = "CNY";
        assertEquals("0.##", Constants.getToFixed());
    }

    @Test
    public void languageTypeBySavedLanguage() {
        // With nothing saved, the first code is returned; vi_VN picks the third code and th_TH the
        // fourth.
        assertEquals("cn", Constants.getLanguageType("cn", "en", "vn", "th"));
        SPUtils.getInstance().put("LANGUAGE", "vi_VN");
        assertEquals("vn", Constants.getLanguageType("cn", "en", "vn", "th"));
        SPUtils.getInstance().put("LANGUAGE", "th_TH");
        assertEquals("th", Constants.getLanguageType("cn", "en", "vn", "th"));
    }
}
