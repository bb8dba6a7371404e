/*
 * Round entry parsed from one JSON object by the static factory, with no setters afterwards; round
 * is used to build list requests and round_show as the tab title.
 */
package com.seltanex.shoppingguide.model;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * 抢购轮次
 */
public class RushBuyRoundBean implements Serializable {

    private String round;
    private String round_show;

    public static RushBuyRoundBean from(JSONObject json) {
        RushBuyRoundBean bean = new RushBuyRoundBean();
        bean.round = json.optString("round");
        bean.round_show = json.optString("round_show");
        return bean;
    }

    public String getRound() {
        return round;
    }

    public String getRound_show() {
        return round_show;
    }
}
