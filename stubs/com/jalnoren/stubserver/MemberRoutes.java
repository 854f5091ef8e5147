package com.jalnoren.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the member-centre paths of the account server, as signed paths on an {@link AppServer}:
 * the member plans on sale (VipApi/GetVipMatrixSuperPackage and GetVipSuperPackage), the privileges'
 * pictures, the brand cards, the FAQ, the campaign banner and corner, the member-centre texts by code,
 * and, for a logged-in user of the {@link AccountRoutes} (LoginSignature in the client header, else
 * errType "Login"), the user's coupons (all, and the member coupons for a plan on the pay screen) and member orders. A feedback post is kept in {@link #feedbacks}.
 * The H5 pages that the member centre and the campaign entries open are open paths answering a small
 * HTML page each.
 */
public final class MemberRoutes {

    /** The plans on sale, in the order they are shown (VipPackageInfoBean's fields). */
    public final JsonArray plans = new JsonArray();
    /** The pay channels answered with the plans (PayChannel's fields). */
    public final JsonArray payChannels = new JsonArray();
    /** Privilege pictures: id, name, img. */
    public final JsonArray privileges = new JsonArray();
    /** Brand cards: img, title, title_f. */
    public final JsonArray brands = new JsonArray();
    /** FAQ: question, answer. */
    public final JsonArray questions = new JsonArray();
    /** The banner, corner and campaign entry of the member centre. */
    public volatile JsonObject corner = new JsonObject();
    /** Member-centre text code → {title, title_f}. */
    public final Map<String, JsonObject> texts = new ConcurrentHashMap<>();
    /** Account id → the user's coupons (DiscountCouponResultBean's fields). */
    public final Map<Long, JsonArray> vouchers = new ConcurrentHashMap<>();
    /** Account id → the user's member orders (OrderInfoBean's fields). */
    public final Map<Long, JsonArray> orders = new ConcurrentHashMap<>();
    /** Each feedback posted, as sent. */
    public final List<JsonObject> feedbacks = new CopyOnWriteArrayList<>();

    private final AccountRoutes accounts;

    private MemberRoutes(AccountRoutes accounts) {
        this.accounts = accounts;
    }

    public static MemberRoutes register(AppServer server, AccountRoutes accounts) {
        MemberRoutes r = new MemberRoutes(accounts);
        server.route("VipApi/GetVipMatrixSuperPackage", call -> AccountRoutes.ok(r.packages()));
        server.route("VipApi/GetVipSuperPackage", call -> AccountRoutes.ok(r.packages()));
        server.route("V2/ParentsCenter/getEntitlementImgList", call -> AccountRoutes.ok(r.privileges));
        server.route("V2/ParentsCenter/getBrandConfig", call -> AccountRoutes.ok(r.brands));
        server.route("V2/ParentsCenter/get_vip_question/flag/1", call -> AccountRoutes.ok(r.questions));
        server.route("V2/ParentsCenter/getCornerList", call -> AccountRoutes.ok(r.corner));
        server.route("V2/ParentsCenter/getMemberCenterText", call -> {
            JsonArray answer = new JsonArray();
            for (JsonElement code : AccountRoutes.body(call).getAsJsonArray("code")) {
                JsonObject text = r.texts.get(code.getAsString());
                if (text != null) {
                    answer.add(text);
                }
            }
            return AccountRoutes.ok(answer);
        });
        server.route("V2/Feedback/vip_feedback_add", call -> {
            r.feedbacks.add(AccountRoutes.body(call));
            return AccountRoutes.ok(new JsonArray());
        });
        server.route("VipApi/GetUserVoucherList", call -> r.forUser(call, r.vouchers, "voucherList"));
        server.route("VipApi/GetVipVoucherList", call -> r.forUser(call, r.planVouchers(), "voucherList"));
        server.route("VipApi/getVipAppOrderList", call -> r.forUser(call, r.orders, "orderList"));
        for (String page : new String[]{"h5/vip/agreement", "h5/vip/detail", "h5/vip/redeem", "h5/coupon/redeem", "h5/campaign"}) {
            server.routeOpen(page, call -> "<html><head><title>" + page + "</title></head><body>" + page + "</body></html>");
        }
        return r;
    }

    private JsonObject packages() {
        JsonObject data = new JsonObject();
        data.add("packageInfoList", plans);
        data.add("payChannelList", payChannels);
        return data;
    }

    /** Each user's coupons usable for a plan: the member coupons (voucherType "AllVIP" or none). */
    private Map<Long, JsonArray> planVouchers() {
        Map<Long, JsonArray> usable = new ConcurrentHashMap<>();
        vouchers.forEach((id, list) -> {
            JsonArray plan = new JsonArray();
            for (JsonElement voucher : list) {
                String type = AccountRoutes.string(voucher.getAsJsonObject(), "voucherType");
                if (type == null || type.isEmpty() || type.equals("AllVIP")) {
                    plan.add(voucher);
                }
            }
            usable.put(id, plan);
        });
        return usable;
    }

    /** The logged-in user's list under {@code name}; refused with errType Login without a known token. */
    private String forUser(AppServer.Call call, Map<Long, JsonArray> lists, String name) {
        JsonElement token = call.clientHeaders.get("LoginSignature");
        for (AccountRoutes.User user : accounts.users.values()) {
            if (token != null && !token.isJsonNull() && token.getAsString().equals(user.token)) {
                JsonObject data = new JsonObject();
                data.add(name, lists.getOrDefault(user.accountId, new JsonArray()));
                return AccountRoutes.ok(data);
            }
        }
        return AccountRoutes.error("1001", "登录已失效，请重新登录", "Login");
    }
}
