package com.umeng.analytics.game;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the UMeng game analytics agent (an outside analytics service): it sends nothing and
 * keeps each call it is given, as the method name followed by its arguments.
 */
public class UMGameAgent {

    /**
     * CALLS is not part of the real agent, which sends to the service: here every call is kept, in
     * order, and nothing clears it.
     */
    public static final List<List<Object>> CALLS = Collections.synchronizedList(new ArrayList<>());

    private static void keep(Object... call) {
        CALLS.add(Arrays.asList(call));
    }

    public static void startLevel(String level) {
        keep("startLevel", level);
    }

    public static void finishLevel(String level) {
        keep("finishLevel", level);
    }

    public static void setPlayerLevel(int level) {
        keep("setPlayerLevel", level);
    }

    public static void use(String item, int number, double price) {
        keep("use", item, number, price);
    }

    public static void buy(String item, int number, double price) {
        keep("buy", item, number, price);
    }

    public static void bonus(String item, int number, double price, int trigger) {
        keep("bonus", item, number, price, trigger);
    }

    public static void pay(double money, double coin, int source) {
        keep("pay", money, coin, source);
    }
}
