/*
 * Process-wide state kept in public static fields, plus helpers that turn a coin's decimal-place
 * count into truncating DecimalFormat patterns and pick text by the saved language. The helpers
 * read allCooin and Constant.CURRENCY_TYPE, so coin-specific precision only appears once allCooin
 * is assigned; while it is null, getToFixed() yields the integer pattern "0". Nothing here is
 * locked; four fields are volatile, which covers their references only.
 */
package com.ld.sport.config;

import android.util.LruCache;

import com.blankj.utilcode.util.SPUtils;
import com.ld.sport.R;
import com.ld.sport.http.Beans;
import com.ld.sport.http.BetBean;
import com.ld.sport.http.ImSportCountParentBean;
import com.ld.sport.http.ImSportEventParentBean;
import com.ld.sport.http.bean.CoinBean;
import com.ld.sport.http.bean.ConnenctRechageBean;
import com.ld.sport.http.bean.LeagueEntity;
import com.ld.sport.http.bean.LeagueWrapperEntity;
import com.ld.sport.http.bean.MgEntity;
import com.ld.sport.http.bean.StatisticalEntity;
import com.ld.sport.http.bean.TypeBean;
import com.ld.sport.http.bean.fb.VedioBean;
import com.ld.sport.http.imbean.ImSportEventBean;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public class Constants {
    public static String cooperateUrl;
    public static String temporarilyToken = "";
    public static boolean isFBMaintain = false;

    /**
     * Builds the pattern with getToFixed(int) and pins zero to "0". Example: coinToFixed 2 gives
     * "0.##", so 2.999 prints "2.99" because DOWN drops extra digits instead of rounding. Unlike
     * getShowDecimalFormat it never adds grouping.
     */
    public static DecimalFormat getDecimalFormat(int coinToFixed) {
        DecimalFormat decimalFormat = getDefaultDecimalFormat(getToFixed(coinToFixed));
        if (coinToFixed == 0) {
            decimalFormat = getDefaultDecimalFormat("0");
        }
        decimalFormat.setRoundingMode(RoundingMode.DOWN);
        return decimalFormat;
    }

    public static DecimalFormat getDefaultDecimalFormat(String fmt) {
        // The cast relies on getInstance returning a DecimalFormat. Locale.CHINA fixes '.' as the
        // decimal separator and ',' for grouping whatever the device locale is, and applyPattern
        // replaces the locale's default pattern.
        DecimalFormat decimalFormat = (DecimalFormat) DecimalFormat.getInstance(Locale.CHINA);
        decimalFormat.applyPattern(fmt);
        return decimalFormat;
    }

    /**
     * For VND the "#,##" prefix is added here and again in the String overload: coinToFixed 2 goes
     * "0.##" → "#,##0.##" → "#,###,##0.##". DecimalFormat takes the group size from the digits
     * after the last comma, so 1234567.891 still shows "1,234,567.89"; other currencies print
     * "1234567.89".
     */
    public static DecimalFormat getShowDecimalFormat(int coinToFixed) {
        String to_Fixed = getToFixed(coinToFixed);
        if (coinToFixed == 0) {
            to_Fixed = "0";
        }
        if (Objects.equals(Constant.CURRENCY_TYPE, "VND")) {
            to_Fixed = "#,##" + to_Fixed;
        }
        DecimalFormat decimalFormat = getShowDecimalFormat(to_Fixed);
        decimalFormat.setRoundingMode(RoundingMode.DOWN);
        return decimalFormat;
    }

    /**
     * Prefixes any pattern for VND, so passing "0" gives "#,##0" and 1500000 shows "1,500,000".
     */
    public static DecimalFormat getShowDecimalFormat(String fmt) {
        if (Objects.equals(Constant.CURRENCY_TYPE, "VND")) {
            fmt = "#,##" + fmt;
        }
        DecimalFormat defaultDecimalFormat = getDefaultDecimalFormat(fmt);
        defaultDecimalFormat.setRoundingMode(RoundingMode.DOWN);
        return defaultDecimalFormat;
    }

    public static String getToFixed() {
        return getToFixed(Constant.CURRENCY_TYPE);
    }

    /**
     * Returns "0" while allCooin is null, the first coin whose name equals the type, converted by
     * getToFixed(int), and "0.##" when no name matches. A null type matches only a coin with a
     * null name.
     */
    public static String getToFixed(String toFixedCoinType) {
        if (allCooin == null) {
            return "0";
        }
        for (CoinBean bean : allCooin) {
            if (Objects.equals(toFixedCoinType, bean.getName())) {
                return getToFixed(bean.getToFixed());
            }
        }
        return "0.##";
    }

    /**
     * 10^num is a 1 followed by num zeros; the 1 is dropped, the zeros become '#', then the '#'
     * before the point is turned back to '0'. Trace num 2: "100" → "00" → "0.00" → "#.##" →
     * "0.##". num 0: "1" → "" → "0." → "#." → "0.", which the check below turns into "0".
     */
    public static String getToFixed(int num) {
        String s = "0." + String.valueOf((int) Math.pow(10d, num)).replace("1", "");
        s = s.replace("0", "#");
        s = s.replace("#.", "0.");
        if (Objects.equals("0.", s)) {
            s = "0";
        }

        return s;
    }

    /**
     * Any stored code other than the four listed, such as "en_GB", falls back to the Chinese text.
     */
    public static String getLanguageType(String cn, String en, String vn, String th) {
        switch (SPUtils.getInstance().getString("LANGUAGE")) {
            case "zh_CN":
                return cn;
            case "en_US":
                return en;
            case "vi_VN":
                return vn;
            case "th_TH":
                return th;
            default:
                return cn;
        }
    }

    public static ArrayList<BetBean> betList = new ArrayList<>();
    public static String fbToken = "";
    public static CoinBean seleceCoin = null;
    /**
     * Read by getToFixed(String); until a list is assigned, formatting for the current currency
     * has no decimals.
     */
    public static List<CoinBean> allCooin = null;
    public static boolean isShoConnectRecharge = false;
    public static boolean firstShoConnectRechargeOver = false;
    public static String handicap = "1";
    /**
     * volatile makes each write to these flags, or to the list reference, visible across threads;
     * adding to or removing from the list itself gets no such guarantee.
     */
    public static volatile boolean isLocked = false;
    public static volatile boolean locked = false;
    public static volatile boolean isAllExpandable = true;
    public static volatile ArrayList<MgEntity> fbCollapsedOrExpandList = new ArrayList<>();
    public static Map<String, List<TypeBean>> fbTypeMap = new HashMap<>();
    public static List<List<MgEntity>> fbOriginalData = new ArrayList<>();
    public static String sport_ws_url = "";
    public static String fbApiServerAddress = "";
    public static boolean fb_status = false; // 判断ws是否连接
    public static boolean sport188_status = false; // 判断ws是否连接

    /**
     * Sixteen entries: touxiang1 to touxiang12, then touxiang1 to touxiang4 again, so the first
     * four images appear twice.
     */
    public static int[] img_array = {
            R.drawable.touxiang1, R.drawable.touxiang2, R.drawable.touxiang3,
            R.drawable.touxiang4, R.drawable.touxiang5, R.drawable.touxiang6,
            R.drawable.touxiang7, R.drawable.touxiang8, R.drawable.touxiang9,
            R.drawable.touxiang10, R.drawable.touxiang11, R.drawable.touxiang12,
            R.drawable.touxiang1, R.drawable.touxiang2, R.drawable.touxiang3,
            R.drawable.touxiang4,
    };
    public static HashMap<String, Set<String>> fbCollection = new HashMap<>();
    public static HashMap<String, Set<String>> fbChampionCollection = new HashMap<>();
    public static HashMap<String, Set<String>> imCollection = new HashMap<>();
    public static HashMap<String, Set<String>> imChampionCollection = new HashMap<>();
    public static ArrayList<String> collectionGameIds = new ArrayList<>();
    public static List<VedioBean> vedioBeans = new ArrayList<>();
    public static int check_position = 0; //示例：TY: 0  GAME: 2 IM: 1 选项
    public static String name188 = ""; // "EVO" "SABA"
    public static String nameFB = ""; // "EVO" "SABA"
    public static String nameIM = ""; // "EVO" "SABA"
    public static boolean isFb = true; //判断为fb或其他
    public static boolean isIM = true; //判断为IM或其他  默认im
    public static String logoUrl = ""; //项目logo
    public static String nightLogoUrl = ""; //首页白天黑夜logo
    public static String logginUrl = ""; //白天登录轮播图片
    public static String threeLoadUrl = "";
    public static String nightLoginUrl = ""; //黑夜登录轮播图片
    public static String agentImgUrl = ""; //我的代理图片
    public static String nightAgentImgUrl = ""; //我的代理图片
    public static String aboutUsUrl = ""; //关于我们图片
    public static String nightAboutUsUrl = ""; //关于我们图片
    public static String sponsorAvatar = "";
    public static String redRainUrl = "";
    public static String chatClose = ""; //是否开启聊天室 1开启 2关闭
    public static String isShowTopic = "";
    public static String errorIps = ""; //错误ip地区
    public static boolean isFbBetParlay = false; //判断为fb串关（true）还是普通投注(false)
    public static boolean isIMBetParlay = false; //判断为im串关（true）还是普通投注(false)
    public static boolean isSponsor = false; //判断是否已申请赞助 true 已申请 false 未申请
    public static boolean isSelectCoin = false;

    /**
     * The (int) cast applies to maxMemory() before the divisions, so the bound is heap KiB / 32; a
     * 256 MiB heap gives 268435456 / 1024 / 8 / 4 = 8192. Without a sizeOf override LruCache
     * counts each entry as 1, so this caps the cache at 8192 leagues, dropping the least recently
     * used. IMCache uses the same bound.
     */
    public static LruCache<String, LeagueEntity> fbCache = new LruCache<>((int) Runtime.getRuntime().maxMemory() / 1024 / 8 / 4);
    public static LruCache<String, ImSportEventBean.EventsBean> IMCache = new LruCache<>((int) Runtime.getRuntime().maxMemory() / 1024 / 8 / 4);
    public static String overallColor = "#cb222f";//整体页面的颜色
    public static ArrayList<Integer> storkIDs = new ArrayList<>();//画笔
    public static ArrayList<Integer> solidIDs = new ArrayList<>();//画笔
    public static Map<String, String> coinIcon = new HashMap<>();
    public static long starttime = 0;//开单有效
    public static String validAmountOdd = "0";
    public static LeagueEntity leagueEntity = null; // 储存临时的联赛对象
    public static ImSportEventBean.EventsBean ImEntity = null; // 储存临时的IM对象
    public static ArrayList<ImSportEventBean.EventsBean> ImEntityList = null; // 储存临时的IM对象对象
    public static StatisticalEntity statisticalEntity = null;
    public static LeagueWrapperEntity leagueWrapperEntity = null; // 储存临时的联赛对象
    public static ImSportCountParentBean imSportCountParentBean = null;
    public static ImSportEventParentBean imSportEventParentBean = null;
    public static int lastIndex = 2; //判断为投注单为IM/FB单
    public static String registerRoute = "1"; //注册时是否用第三步验证：1:开启,2:关闭
    public static String webUrl = ""; //网站加载地址

    public static int nightMode = 1;
    public static String isCasino = "1"; // 是否显示额度转换功能 1启用(默认) 2禁用
    public static HashMap<String, Beans.PlateformBgUrlBean> plateformBgUrlMaps = new HashMap<>();//平台logo map 多平台换肤
    public static boolean isRedRainTime = false;//时候显示红包雨
    public static ArrayList<String> redRainIds = new ArrayList<>();
    public static HashMap<String, String> vipName = new HashMap<>();
    public static String currenthostUrl = "";//当前域名——好友分享使用
    public static boolean isShowStation = false;//站内信展示
    public static boolean isShowNotice = false;//公告展示
    public static boolean isShareIsShowGame = false;//好友分享是否展示视讯棋牌电竞彩票捕鱼
    public static boolean isShareIsShowTy = false;//好友分享是否展示体育
    public static boolean isExchange = false;//兑换码
    public static boolean isRedOrAuto = false;//是否显示红包
    public static int lineIndex = -1;
    public static String imToken = "";
    public static String imUrl = "";
    public static String imTimeStamp = "";
    public static String memberCode = "";
    public static String imysAnimationUrl = "";
    public static String oddsLevel = "A";
    public static boolean isIMMaintain = false; // false: 未维护 true: 维护
    public static String imgUrl= "";//图片地址
    public static boolean eurocup = false; // true: 为新欧洲沙巴 false: 为旧沙巴
    public static boolean isIMSport = false; // true: 为新im api false: 为旧
    public static String fbImSort = ""; //默认选择体育 0.fb 1.im

    public static String redCut = "";
    public static String continueDepositMinBalance = "";

    public static String colorSetting = "";

    public static ConnenctRechageBean.ConnenctRechageBeanListBean selectConnenctRechage = null;

}
