/*
 * Part of the stand-in back end (see BackEnd.java): orders and payment. An order is stored unpaid; a
 * payment request answers the parameters the pay apps would take, and the order stays unpaid, as no
 * payment service is here (billing stand-in: nothing is ever paid).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;

public final class ApiOrder {
    private ApiOrder() {
    }

    static void register(final BackEnd b) {
        // an order of goods: goodsArr [{"goodsId": ...}], goodsType (5 annual fee, 6 agent fee, 7 member fee ...)
        b.route("appOrder/app/add", new BackEnd.Handler() {
            @Override
            public Object handle(BackEnd.Request r) {
                JsonObject m = r.member();
                if (m == null) {
                    return Json.fail("401", "请先登录");
                }
                JsonArray goods;
                try {
                    goods = JsonParser.parseString(r.param("goodsArr")).getAsJsonArray();
                } catch (RuntimeException e) {
                    return Json.fail("500", "商品参数错误");
                }
                BigDecimal total = BigDecimal.ZERO;
                JsonArray ids = new JsonArray();
                for (JsonElement e : goods) {
                    String goodsId = e.isJsonObject() ? Json.str(e.getAsJsonObject(), "goodsId") : "";
                    String price = price(b, goodsId);
                    if (price == null) {
                        return Json.fail("500", "商品不存在：" + goodsId);
                    }
                    total = total.add(new BigDecimal(price));
                    ids.add(goodsId);
                }
                if (ids.size() == 0) {
                    return Json.fail("500", "商品参数错误");
                }
                JsonObject order = newOrder(b, m, r.param("goodsType"), ids, total.toPlainString());
                return Json.ok(Json.pick(order, "id", "orderNum", "price", "status"));
            }
        });
        // the pay app's parameters for an order (payType 1 AliPay, 2 WeChat); the order stays unpaid
        b.route("appOrder/pay/unifiedorder", new BackEnd.Handler() {
            @Override
            public Object handle(BackEnd.Request r) {
                JsonObject m = r.member();
                JsonObject order = b.store.find("orders", "id", r.param("id"));
                if (m == null) {
                    return Json.fail("401", "请先登录");
                }
                if (order == null || !Json.str(order, "memId").equals(Json.str(m, "id"))) {
                    return Json.fail("500", "订单不存在");
                }
                // where the old API's identity travels along (authParam, AES), it must name the same member
                JsonObject auth = r.oldMember();
                if (!r.param("authParam").isEmpty() && (auth == null || !Json.str(auth, "id").equals(Json.str(m, "id")))) {
                    b.print("payment refused, authParam does not name " + Json.str(m, "id"));
                    return Json.fail("500", "身份验证失败");
                }
                if ("1".equals(Json.str(order, "status"))) {
                    return Json.fail("500", "订单已支付");
                }
                String payType = r.param("payType");
                order.addProperty("payType", payType);
                JsonObject data = new JsonObject();
                if ("1".equals(payType)) {
                    data.addProperty("body", alipayText(order));
                } else if ("2".equals(payType)) {
                    data.add("body", wechatBody(b, order));
                } else {
                    return Json.fail("500", "不支持的支付方式");
                }
                b.print("payment requested for order " + Json.str(order, "id") + " (payType " + payType + "): unpaid");
                return Json.ok(data);
            }
        });
    }

    /** A new unpaid order of the member. */
    static JsonObject newOrder(BackEnd b, JsonObject m, String goodsType, JsonArray goods, String price) {
        JsonObject order = new JsonObject();
        order.addProperty("id", "o" + b.store.newId());
        order.addProperty("orderNum", "NO" + System.currentTimeMillis() + b.store.newId());
        order.addProperty("memId", Json.str(m, "id"));
        order.addProperty("goodsType", goodsType);
        order.add("goods", goods);
        order.addProperty("price", price);
        order.addProperty("status", 0);
        order.addProperty("addTime", Clock.now());
        return b.store.add("orders", order);
    }

    /** AliPay's order text for an order. */
    static String alipayText(JsonObject order) {
        return "app_id=stand-in&method=alipay.trade.app.pay&out_trade_no=" + Json.str(order, "orderNum")
                + "&total_amount=" + Json.str(order, "price");
    }

    /** WeChat Pay's parameters for an order. */
    static JsonObject wechatBody(BackEnd b, JsonObject order) {
        JsonObject body = new JsonObject();
        body.addProperty("appid", "");
        body.addProperty("partnerid", "stand-in");
        body.addProperty("prepayid", "prepay-" + Json.str(order, "id"));
        body.addProperty("package", "Sign=WXPay");
        body.addProperty("noncestr", b.store.newId());
        body.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        body.addProperty("sign", Digest.md5(Json.str(order, "orderNum") + Json.str(order, "price")));
        body.addProperty("orderNum", Json.str(order, "orderNum"));
        return body;
    }

    /** The price of a goods id: the membership fees are in the configuration, other goods in the catalog. */
    static String price(BackEnd b, String goodsId) {
        JsonObject config = b.store.object("config");
        if (config != null && config.has(goodsId)) {
            return Json.str(config, goodsId);
        }
        // the annual cards (goodsType 5) by their "no"
        JsonObject card = ApiMy.vipCard(b, goodsId);
        if (card != null) {
            return Json.str(card, "price");
        }
        JsonObject item = ApiCommon.item(b, goodsId);
        if (item == null) {
            return null;
        }
        // series and lessons sell at their real (discounted) price
        String price = Json.str(item, item.has("realPrice") ? "realPrice" : "price");
        return price.isEmpty() ? "0" : price;
    }
}
