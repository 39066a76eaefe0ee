/*
 * Answer to the continue-deposit query: an alert flag, a countdown, and offers that each carry
 * deposit, give and game amounts and a game name, all as strings.
 */
package com.ld.sport.http.bean;

import java.util.ArrayList;

public class ConnenctRechageBean {
    public String isAlert;
    public String countdown;
    public ArrayList<ConnenctRechageBeanListBean> list;

    public static class ConnenctRechageBeanListBean {
        public String id;
        public String depositAmount;
        public String giveAmount;
        public String gameAmount;
        public String gameName;
    }
}
