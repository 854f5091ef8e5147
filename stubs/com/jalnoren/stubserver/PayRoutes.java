package com.jalnoren.stubserver;

import static com.jalnoren.stubserver.AccountRoutes.body;
import static com.jalnoren.stubserver.AccountRoutes.ok;
import static com.jalnoren.stubserver.AccountRoutes.string;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the pay platform (the pay API host, the app's account domain), as open paths on an
 * {@link AppServer}; requests carry the user's AccountID header. It answers the channel lists, creates
 * orders for in-game goods and member packages (each order kept with its state: created unpaid),
 * makes the Alipay order string of an order, hears Alipay's notice of a paid order (the billing
 * stand-in {@link PayTask} gives it only when a test told it to pay) and answers SearchOrder with the
 * order's state; the first search of a paid order delivers it. An unknown trade number is refused
 * with resultCode 3001. A paid order reaches the account that paid (of the {@link AccountRoutes}, when
 * given): in-game goods its paid list, a member package its member state and its member orders (of the
 * {@link MemberRoutes}, when given). It also holds the channels ({@link #channels}), the goods on sale in
 * the game ({@code goods}: {@link #skus}) and the member privileges ({@code V2/User/userEquity}:
 * {@link #equities}), answering those paths from them; the user's coupons are the {@link MemberRoutes}'.
 */
public final class PayRoutes {

    /** One order as the platform keeps it. */
    public static final class Order {
        public final String merchantNo;
        public final String tradeNo;
        public final String channelCode;
        public final String accountId;
        /** Goods id (in-game) or package id (member). */
        public final int goodsId;
        public volatile boolean paid;
        public volatile boolean delivered;
        /** A member package (not in-game goods). */
        public volatile boolean member;

        Order(String merchantNo, String tradeNo, String channelCode, String accountId, int goodsId) {
            this.merchantNo = merchantNo;
            this.tradeNo = tradeNo;
            this.channelCode = channelCode;
            this.accountId = accountId;
            this.goodsId = goodsId;
        }
    }

    /** Trade number → order. */
    public final Map<String, Order> orders = new ConcurrentHashMap<>();
    /** Every SearchOrder asked for, in order (trade numbers). */
    public final List<String> searches = new CopyOnWriteArrayList<>();
    private final AtomicLong next = new AtomicLong(1);
    private AccountRoutes accounts;
    private MemberRoutes member;
    /** The pay channels on offer (channelID, channelCode, providerCode, channelName), filled by {@link #channel}. */
    public final JsonArray channels = new JsonArray();
    /** In-game goods on sale (id, sku, name, desc, ident, price, product_id …). */
    public final JsonArray skus = new JsonArray();
    /** Member privileges (img, name). */
    public final JsonArray equities = new JsonArray();

    private PayRoutes() {
    }

    /**
     * As {@link #register(AppServer)}; a paid order reaches its account: in-game goods its paid list, a
     * member package adds 31 days to its membership (from its latest expiry, or now) and joins its member orders (when {@code member} is given).
     */
    public static PayRoutes register(AppServer server, AccountRoutes accounts, MemberRoutes member) {
        PayRoutes r = register(server);
        r.accounts = accounts;
        r.member = member;
        return r;
    }

    /** Offers one more pay channel. */
    public PayRoutes channel(int id, String code, String name) {
        JsonObject item = new JsonObject();
        item.addProperty("channelID", id);
        item.addProperty("channelCode", code);
        item.addProperty("providerCode", code);
        item.addProperty("channelName", name);
        channels.add(item);
        return this;
    }

    public static PayRoutes register(AppServer server) {
        PayRoutes r = new PayRoutes();
        for (String path : new String[]{"PayClient/GetPayChannelList", "PayClient/AppGetPayChannelList", "PayClient/GetMatrixPayChannelList"}) {
            server.routeOpen(path, call -> ok(r.channelList()));
        }
        server.routeOpen("PayClient/CreateAppOrder", call -> {
            JsonObject body = body(call);
            JsonObject order = r.create(call, body.get("channelID").getAsInt(), string(body, "nativeChannelID"), body.get("goodsId").getAsInt());
            if (order == null) {
                return error("3002", "支付渠道不存在");
            }
            order.add("orderNo", order.remove("merchantNo"));
            order.add("paymentOrderNo", order.remove("tradeNo"));
            return ok(order);
        });
        server.routeOpen("PayClient/CreatePackageOrder", call -> {
            JsonObject body = body(call);
            JsonObject order = r.create(call, body.get("ChannelID").getAsInt(), string(body, "NativeChannelID"), body.get("PackageID").getAsInt());
            if (order != null) {
                r.orders.get(order.get("tradeNo").getAsString()).member = true;
            }
            return order == null ? error("3002", "支付渠道不存在") : ok(order);
        });
        server.routeOpen("PayClient/SearchOrder", call -> r.search(string(body(call), "tradeNo")));
        PayTask.merchantNotice = r::paid;
        server.route("goods", call -> ok(r.skus));
        server.route("V2/User/userEquity", call -> ok(r.equities));
        return r;
    }

    private JsonObject channelList() {
        JsonObject data = new JsonObject();
        data.add("payChannelList", channels);
        return data;
    }

    private String code(int channelId) {
        JsonObject channel = find(channels, "channelID", channelId);
        return channel == null ? null : string(channel, "channelCode");
    }

    /** Creates an unpaid order; null for an unknown channel. Channel 0 with native channels: QR codes. */
    private JsonObject create(AppServer.Call call, int channelId, String nativeChannelIds, int goodsId) throws Exception {
        String[] natives = nativeChannelIds == null || nativeChannelIds.isEmpty() ? new String[0] : nativeChannelIds.split(",");
        String channelCode = channelId != 0 ? code(channelId) : natives.length == 1 ? code(Integer.parseInt(natives[0])) : "Nativepay";
        if (channelCode == null) {
            return null;
        }
        long n = next.getAndIncrement();
        Order order = new Order("M" + n, "T" + (100000 + n), channelCode, call.headers.get("accountid"), goodsId);
        orders.put(order.tradeNo, order);
        JsonObject payData = new JsonObject();
        if (channelCode.equals("Nativepay")) {
            JsonArray nativeList = new JsonArray();
            for (String id : natives) {
                JsonObject item = new JsonObject();
                item.addProperty("channelCode", code(Integer.parseInt(id)));
                JsonObject sign = new JsonObject();
                sign.addProperty("sign", qrcode(code(Integer.parseInt(id)), order));
                item.add("payData", sign);
                nativeList.add(item);
            }
            payData.add("nativeList", nativeList);
        } else if (channelCode.endsWith("Nativepay")) {
            payData.addProperty("sign", qrcode(channelCode, order));
        } else {
            payData.addProperty("sign", "app_id=stub&out_trade_no=" + order.tradeNo + "&subject=goods" + goodsId + "&sign=" + AppServer.md5(order.tradeNo));
        }
        JsonObject data = new JsonObject();
        data.addProperty("channelCode", channelCode);
        data.addProperty("providerCode", channelCode);
        data.addProperty("merchantNo", order.merchantNo);
        data.addProperty("tradeNo", order.tradeNo);
        data.add("payData", payData);
        return data;
    }

    private static String qrcode(String channelCode, Order order) {
        return "https://qr.pay.stub/" + channelCode + "/" + order.tradeNo;
    }

    /** Alipay's notice: the order was paid. */
    private void paid(String tradeNo) {
        Order order = orders.get(tradeNo);
        if (order != null && !order.paid) {
            order.paid = true;
            deliver(order);
        }
    }

    private String search(String tradeNo) {
        searches.add(String.valueOf(tradeNo));
        Order order = tradeNo == null ? null : orders.get(tradeNo);
        if (order == null) {
            return error("3001", "订单不存在");
        }
        if (order.paid) {
            order.delivered = true;
        }
        JsonObject data = new JsonObject();
        data.addProperty("tradeStatus", order.paid ? 1 : 0);
        data.addProperty("notifyStatus", order.delivered ? 1 : 0);
        data.addProperty("channelCode", order.channelCode);
        return ok(data);
    }

    /** Gives a paid order to the account that paid: in-game goods to its paid list, a member package as VIP and a member order. */
    private void deliver(Order order) {
        AccountRoutes.User user = accounts == null ? null : accounts.users.values().stream()
                .filter(u -> String.valueOf(u.accountId).equals(order.accountId)).findFirst().orElse(null);
        if (user == null) {
            return;
        }
        if (!order.member) {
            JsonObject good = find(skus, "id", order.goodsId);
            if (good != null) {
                JsonObject bought = new JsonObject();
                bought.addProperty("name", string(good, "name"));
                // the game asks for a good by its ident
                bought.addProperty("sku", string(good, "ident"));
                user.inAppOrders.add(bought);
            }
            return;
        }
        // 31 days from the latest expiry, or from now when the membership has run out
        long from = System.currentTimeMillis() / 1000;
        for (JsonElement held : user.vipTypeList) {
            from = Math.max(from, held.getAsJsonObject().get("vipExpiry").getAsLong());
        }
        JsonObject vip = new JsonObject();
        vip.addProperty("vipType", 1);
        vip.addProperty("vipExpiry", from + 31L * 24 * 3600);
        user.vipTypeList.add(vip);
        JsonObject plan = member == null ? null : find(member.plans, "packageID", order.goodsId);
        if (plan != null) {
            JsonObject record = new JsonObject();
            record.addProperty("orderNo", order.merchantNo);
            record.addProperty("tradeNo", order.tradeNo);
            record.addProperty("orderName", string(plan, "name"));
            record.addProperty("price", string(plan, "price"));
            record.addProperty("payDate", System.currentTimeMillis());
            JsonObject channel = find(channels, "channelCode", order.channelCode);
            record.addProperty("channelTypeName", channel == null ? null : string(channel, "channelName"));
            member.orders.computeIfAbsent(user.accountId, id -> new JsonArray()).add(record);
        }
    }

    /** The first item of the list whose {@code key} is {@code value}; null when none. */
    private static JsonObject find(JsonArray list, String key, Object value) {
        for (JsonElement item : list) {
            if (String.valueOf(value).equals(string(item.getAsJsonObject(), key))) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    private static String error(String code, String message) {
        return AccountRoutes.error(code, message, "");
    }
}
