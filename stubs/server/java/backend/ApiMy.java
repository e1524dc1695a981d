/*
 * Part of the stand-in back end (see BackEnd.java): the member's own lists on the "my" tab: favourites
 * (what appCollect/add stored), orders, customers and team (the members who named the member as their
 * referrer), course videos, income and withdrawals, the withdrawal accounts (bank card, WeChat, Alipay),
 * the role's statistics pages and the member's QR code picture. The data is in my.json.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public final class ApiMy {
    private ApiMy() {
    }

    /**
     * The catalog list behind each collectType of appCollect/add: 1 study guides, 2 lives, 3 teachers,
     * 4 articles, 5 course series, 6 knowledge points (learning advice).
     */
    static final String[] COLLECT_KINDS = {"", "cases", "lives", "experts", "news", "courses", "knowledge"};
    /** What an order of each goodsType is for, where its goods are no catalog item. */
    static final Map<String, String> FEES = new LinkedHashMap<>();
    /** The kinds of income (type of an income record). */
    static final Map<String, String> INCOME_TYPES = new LinkedHashMap<>();

    static {
        FEES.put("5", "年费");
        FEES.put("6", "代理商费用");
        FEES.put("7", "会员费");
        FEES.put("9", "会员续费");
        INCOME_TYPES.put("1", "课程");
        INCOME_TYPES.put("2", "直播");
        INCOME_TYPES.put("3", "会员");
    }

    static void register(final BackEnd b) {
        registerCollections(b);
        registerOrders(b);
        registerOldLists(b);
        registerEarnings(b);
        registerAccounts(b);
        registerPages(b);
    }

    /** Favourites: the lists of the "my" tab read what appCollect/add (ApiCommon) stored. */
    static void registerCollections(final BackEnd b) {
        // the member's favourites of one kind, the latest first, with the fields each list shows
        b.route("appCollect/myCollect", new BackEnd.Handler() {
            @Override
            public Object handle(BackEnd.Request r) {
                JsonObject m = r.member();
                if (m == null) {
                    return Json.fail("401", "请先登录");
                }
                int type = r.intParam("collectType", 0);
                if (type < 1 || type >= COLLECT_KINDS.length) {
                    return Json.fail("500", "收藏类型错误");
                }
                List<JsonObject> rows = new ArrayList<>();
                List<JsonObject> mine = b.store.where("collections", "memId", Json.str(m, "id"));
                Collections.reverse(mine);
                for (JsonObject c : mine) {
                    JsonObject item = b.store.find(COLLECT_KINDS[type], "id", Json.str(c, "fkObjId"));
                    if (String.valueOf(type).equals(Json.str(c, "collectType")) && item != null) {
                        rows.add(collectedRow(b, m, type, item));
                    }
                }
                return Json.ok(Json.array(Json.page(rows, r, 10)));
            }
        });
        // removes the member's favourites of the given items (id: a JSON array of the items' ids)
        b.route("appCollect/del", new BackEnd.Handler() {
            @Override
            public Object handle(BackEnd.Request r) {
                JsonObject m = r.member();
                if (m == null) {
                    return Json.fail("401", "请先登录");
                }
                List<String> ids = new ArrayList<>();
                try {
                    for (JsonElement e : JsonParser.parseString(r.param("id")).getAsJsonArray()) {
                        ids.add(e.getAsString());
                    }
                } catch (RuntimeException e) {
                    return Json.fail("500", "参数错误");
                }
                int removed = 0;
                for (JsonObject c : b.store.where("collections", "memId", Json.str(m, "id"))) {
                    if (ids.contains(Json.str(c, "fkObjId")) && b.store.remove("collections", c)) {
                        removed++;
                    }
                }
                if (removed == 0) {
                    return Json.fail("500", "收藏不存在");
                }
                JsonObject answer = Json.ok(null);
                answer.addProperty("msg", "已删除" + removed + "条收藏");
                return answer;
            }
        });
    }

    /** A favourite as its list shows it. */
    static JsonObject collectedRow(BackEnd b, JsonObject m, int type, JsonObject item) {
        switch (type) {
            case 1:
                return Json.pick(item, "id", "guidanceName", "guidanceAuthor", "guidanceSummary", "guidanceView", "addTime");
            case 2:
                return ApiHome.liveList(b, m, Collections.singletonList(item)).get(0).getAsJsonObject();
            case 3:
                return Json.pick(item, "id", "name", "headImgurl", "titles", "orgName", "description");
            case 5:
                return ApiHome.series(b, m, item);
            case 6:
                // a point of a chapter of a textbook of a grade of a subject
                JsonObject c = b.store.find("chapters", "id", Json.str(item, "chapterId"));
                JsonObject e = c == null ? null : b.store.find("educations", "id", Json.str(c, "eduId"));
                JsonObject g = e == null ? null : b.store.find("eduGrades", "id", Json.str(e, "gradeId"));
                JsonObject s = g == null ? null : b.store.find("eduSubjects", "id", Json.str(g, "subjectId"));
                JsonObject row = new JsonObject();
                row.addProperty("loreId", Json.str(item, "id"));
                row.addProperty("loreName", Json.str(item, "name"));
                row.addProperty("chapterName", Json.str(c, "chapter_name"));
                row.addProperty("volume", Json.str(e, "educationName"));
                row.addProperty("gradeName", Json.str(g, "gradeName"));
                row.addProperty("subjectName", Json.str(s, "subName"));
                return row;
            default:
                return item.deepCopy();
        }
    }

    /** The member's orders: all of them, and those of the mall. */
    static void registerOrders(final BackEnd b) {
        b.route("appOrder/myOrderList", new BackEnd.Handler() {
            @Override
            public Object handle(BackEnd.Request r) {
                JsonObject m = r.member();
                if (m == null) {
                    return Json.fail("401", "请先登录");
                }
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject o : orders(b, m)) {
                    JsonObject row = Json.pick(o, "id", "orderNum", "status", "addTime");
                    row.addProperty("subject", subject(b, o));
                    row.addProperty("payAmount", o.has("pay_amount") ? Json.str(o, "pay_amount") : Json.str(o, "price"));
                    rows.add(row);
                }
                return Json.ok(Json.array(Json.page(rows, r, 10)));
            }
        });
        // the mall's orders (their goods are the mall's products) of the signed-in member
        b.route("appOrder/orderList", new BackEnd.Handler() {
            @Override
            public Object handle(BackEnd.Request r) {
                JsonObject m = r.member();
                if (m == null || !Json.str(m, "id").equals(r.param("fkMemId"))) {
                    return Json.fail("401", "请先登录");
                }
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject o : orders(b, m)) {
                    if (o.has("fk_goods_id")) {
                        rows.add(o.deepCopy());
                    }
                }
                JsonObject answer = Json.ok(Json.array(Json.page(rows, r, 10)));
                answer.addProperty("iTotalRecords", String.valueOf(rows.size()));
                answer.addProperty("iTotalDisplayRecords", String.valueOf(rows.size()));
                return answer;
            }
        });
    }

    /** The member's orders, the latest first. */
    static List<JsonObject> orders(BackEnd b, JsonObject m) {
        List<JsonObject> out = b.store.where("orders", "memId", Json.str(m, "id"));
        ApiHome.sortNewestFirst(out);
        return out;
    }

    /** What an order is for: a mall order's product, or the names of the goods (catalog items, VIP cards, fees). */
    static String subject(BackEnd b, JsonObject order) {
        if (order.has("title")) {
            return Json.str(order, "title");
        }
        List<String> names = new ArrayList<>();
        if (order.has("goods")) {
            for (JsonElement g : order.getAsJsonArray("goods")) {
                JsonObject item = ApiCommon.item(b, g.getAsString());
                JsonObject card = vipCard(b, g.getAsString());
                if (item != null) {
                    names.add(ApiCommon.first(item, "title", "name", "typeName", "guidanceName"));
                } else if (card != null) {
                    names.add(Json.str(card, "name"));
                }
            }
        }
        if (names.isEmpty() && FEES.containsKey(Json.str(order, "goodsType"))) {
            names.add(FEES.get(Json.str(order, "goodsType")));
        }
        return String.join("、", names);
    }

    /** A VIP card of the renewal list (config SY001) by its number, or null. */
    static JsonObject vipCard(BackEnd b, String no) {
        JsonObject config = b.store.object("config");
        if (config == null || !config.has("SY001")) {
            return null;
        }
        for (JsonElement e : config.getAsJsonArray("SY001")) {
            if (no.equals(Json.str(e.getAsJsonObject(), "no"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The old API's lists of the "my" tab: customers, course videos, income. */
    static void registerOldLists(final BackEnd b) {
        // the members who named this member as their referrer
        b.route("member/findClient17614.action", new BackEnd.Handler() {
            @Override
            public Object handle(BackEnd.Request r) {
                JsonObject m = r.oldMember();
                if (m == null) {
                    return Json.old(Json.oldResult(9, "登录已失效，请重新登录", null));
                }
                JsonArray result = new JsonArray();
                for (JsonObject c : team(b, m)) {
                    JsonObject row = new JsonObject();
                    row.addProperty("id", Json.str(c, "id"));
                    row.addProperty("memuid", Json.str(c, "numId"));
                    row.addProperty("memname", Json.str(c, "name"));
                    row.addProperty("memmobile", Json.str(c, "mobile"));
                    row.addProperty("membirthday", Json.str(c, "birthday"));
                    row.addProperty("memimageurl", Json.str(c, "headImgurl"));
                    row.addProperty("orgname", Json.str(c, "clinicsName"));
                    row.addProperty("memaddress", Json.str(c, "drProvince") + Json.str(c, "drCity") + Json.str(c, "drCounty"));
                    row.addProperty("memactive_date", Json.str(c, "addTime"));
                    result.add(row);
                }
                return Json.old(Json.oldResult(1, "success", result));
            }
        });
        // the member's course videos: the lives the member gives or has bought (livestatus 2: a recording)
        b.route("course/findMyVideos17614.action", new BackEnd.Handler() {
            @Override
            public Object handle(BackEnd.Request r) {
                JsonObject m = r.oldMember();
                if (m == null) {
                    return Json.old(Json.oldResult(9, "登录已失效，请重新登录", null));
                }
                JsonArray result = new JsonArray();
                for (JsonObject l : b.store.list("lives")) {
                    if (Json.str(l, "memId").equals(Json.str(m, "id")) || ApiHome.paid(b, m, Json.str(l, "id"))) {
                        JsonObject row = new JsonObject();
                        row.addProperty("id", Json.str(l, "id"));
                        row.addProperty("cname", Json.str(l, "title"));
                        row.addProperty("lttypeid", Json.str(l, "courseId"));
                        row.addProperty("livestatus", Integer.parseInt(Json.str(l, "liveStatus")));
                        result.add(row);
                    }
                }
                return Json.old(Json.oldResult(1, "success", result));
            }
        });
        // the member's income, the latest first; pageParam {nowNum: offset, rowPerPage}
        b.route("agent/getNewestIncome.action", new BackEnd.Handler() {
            @Override
            public Object handle(BackEnd.Request r) {
                JsonObject m = r.oldMember();
                if (m == null) {
                    return Json.old(Json.oldResult(9, "登录已失效，请重新登录", null));
                }
                List<JsonObject> all = incomes(b, m);
                JsonArray result = new JsonArray();
                for (JsonObject i : Json.oldPage(all, r, all.size())) {
                    JsonObject row = incomeRow(b, i);
                    row.addProperty("income", new BigDecimal(Json.str(i, "income")));
                    result.add(row);
                }
                return Json.old(Json.oldResult(1, "success", result));
            }
        });
    }

    /** The members who named the member as their referrer (by member number), the earliest first. */
    static List<JsonObject> team(BackEnd b, JsonObject m) {
        return b.store.where("members", "recommend", Json.str(m, "numId"));
    }

    /** The member's income records, the latest first. */
    static List<JsonObject> incomes(BackEnd b, JsonObject m) {
        List<JsonObject> out = b.store.where("incomes", "memId", Json.str(m, "id"));
        ApiHome.sortNewestFirst(out);
        return out;
    }

    /** An income record with the buyer it came from. */
    static JsonObject incomeRow(BackEnd b, JsonObject income) {
        JsonObject buyer = b.store.find("members", "id", Json.str(income, "buyerId"));
        JsonObject row = Json.pick(income, "id", "objId", "title", "type", "income", "addTime");
        row.addProperty("typeName", INCOME_TYPES.containsKey(Json.str(income, "type")) ? INCOME_TYPES.get(Json.str(income, "type")) : "");
        row.addProperty("memid", Json.str(buyer, "id"));
        row.addProperty("memName", Json.str(buyer, "name"));
        row.addProperty("memMobile", Json.str(buyer, "mobile"));
        return row;
    }

    static BigDecimal sum(List<JsonObject> rows, String field) {
        BigDecimal total = BigDecimal.ZERO;
        for (JsonObject o : rows) {
            total = total.add(new BigDecimal(Json.str(o, field)));
        }
        return total;
    }

    /** What the member may still withdraw: all income less what was withdrawn or is being paid out. */
    static BigDecimal balance(BackEnd b, JsonObject m) {
        return sum(incomes(b, m), "income").subtract(sum(b.store.where("withdrawals", "memId", Json.str(m, "id")), "amount"));
    }

    /** The earnings pages' requests (profitDetails.html, withdrawals.html, myTeam.html), signed by the member. */
    static void registerEarnings(final BackEnd b) {
        b.route("appProfit/profitDetails", new BackEnd.Handler() {
            @Override
            public Object handle(BackEnd.Request r) {
                JsonObject m = r.member();
                if (m == null) {
                    return Json.fail("401", "请先登录");
                }
                List<JsonObject> incomes = incomes(b, m);
                JsonArray list = new JsonArray();
                for (JsonObject i : incomes) {
                    list.add(incomeRow(b, i));
                }
                JsonObject data = new JsonObject();
                data.addProperty("balance", balance(b, m).toPlainString());
                data.addProperty("total", sum(incomes, "income").toPlainString());
                data.addProperty("withdrawn", sum(b.store.where("withdrawals", "memId", Json.str(m, "id")), "amount").toPlainString());
                data.add("list", list);
                return Json.ok(data);
            }
        });
        // a withdrawal to one of the member's accounts; it waits to be paid out (status 0)
        b.route("appProfit/withdraw", new BackEnd.Handler() {
            @Override
            public Object handle(BackEnd.Request r) {
                JsonObject m = r.member();
                if (m == null) {
                    return Json.fail("401", "请先登录");
                }
                JsonObject account = b.store.find("bankCards", "id", r.param("accountId"));
                if (account == null || !Json.str(account, "memId").equals(Json.str(m, "id"))) {
                    return Json.fail("500", "请先绑定提现账户");
                }
                BigDecimal amount;
                try {
                    amount = new BigDecimal(r.param("amount").trim());
                } catch (NumberFormatException e) {
                    return Json.fail("500", "请输入提现金额");
                }
                if (amount.signum() <= 0) {
                    return Json.fail("500", "请输入提现金额");
                }
                if (amount.compareTo(balance(b, m)) > 0) {
                    return Json.fail("500", "可提现金额不足");
                }
                JsonObject w = new JsonObject();
                w.addProperty("id", "my-w" + b.store.newId());
                w.addProperty("memId", Json.str(m, "id"));
                w.addProperty("accountId", Json.str(account, "id"));
                w.addProperty("amount", amount.setScale(2, RoundingMode.HALF_UP).toPlainString());
                w.addProperty("status", "0");
                w.addProperty("addTime", Clock.now());
                b.store.add("withdrawals", w);
                JsonObject data = w.deepCopy();
                data.addProperty("balance", balance(b, m).toPlainString());
                return Json.ok(data);
            }
        });
        // my team: the members the member brought in, with what each brought in
        b.route("appMember/myTeam", new BackEnd.Handler() {
            @Override
            public Object handle(BackEnd.Request r) {
                JsonObject m = r.member();
                if (m == null) {
                    return Json.fail("401", "请先登录");
                }
                JsonArray list = new JsonArray();
                for (JsonObject t : team(b, m)) {
                    List<JsonObject> from = new ArrayList<>();
                    for (JsonObject i : incomes(b, m)) {
                        if (Json.str(t, "id").equals(Json.str(i, "buyerId"))) {
                            from.add(i);
                        }
                    }
                    JsonObject row = Json.pick(t, "id", "numId", "name", "headImgurl", "gradeName", "vip", "addTime");
                    row.addProperty("contribution", sum(from, "income").toPlainString());
                    list.add(row);
                }
                JsonObject data = new JsonObject();
                data.addProperty("count", list.size());
                data.add("list", list);
                return Json.ok(data);
            }
        });
    }

    /** The withdrawal accounts: bank cards (cardType 1), Alipay (2) and WeChat (3). */
    static void registerAccounts(final BackEnd b) {
        // a bank card typed in, checked by its Luhn digit, with the SMS code sent to the card's phone (codeType 4)
        b.route("appBankCard/add.html", new BackEnd.Handler() {
            @Override
            public Object handle(BackEnd.Request r) {
                JsonObject m = r.member();
                if (m == null) {
                    return Json.fail("401", "请先登录");
                }
                String no = r.param("bankNo").trim();
                String name = r.param("cardholdersName").trim();
                String phone = r.param("cardPhone").trim();
                if (!luhn(no)) {
                    return Json.fail("500", "银行卡号有误");
                }
                if (name.isEmpty()) {
                    return Json.fail("500", "请输入持卡人姓名");
                }
                if (!ApiMember.takeCode(b, phone, "4", r.param("code"))) {
                    return Json.fail("500", "验证码错误");
                }
                for (JsonObject a : b.store.where("bankCards", "memId", Json.str(m, "id"))) {
                    if (no.equals(Json.str(a, "bankNo"))) {
                        return Json.fail("500", "该银行卡已绑定");
                    }
                }
                JsonObject card = account(b, m, r.param("cardType").isEmpty() ? "1" : r.param("cardType"));
                card.addProperty("bankNo", no);
                card.addProperty("cardholdersName", name);
                card.addProperty("cardPhone", phone);
                JsonObject answer = Json.ok(Json.pick(card, "id", "cardType", "addTime"));
                answer.addProperty("msg", "绑定成功");
                return answer;
            }
        });
        // the WeChat account that WeChat's sign-in gave (openid)
        b.route("appTransfer/bindWechat", new BackEnd.Handler() {
            @Override
            public Object handle(BackEnd.Request r) {
                JsonObject m = r.member();
                if (m == null) {
                    return Json.fail("401", "请先登录");
                }
                if (r.param("openid").trim().isEmpty()) {
                    return Json.fail("500", "微信授权失败");
                }
                JsonObject a = account(b, m, "3");
                a.addProperty("openid", r.param("openid").trim());
                a.addProperty("unionid", r.param("unionid").trim());
                JsonObject answer = Json.ok(Json.pick(a, "id", "cardType", "addTime"));
                answer.addProperty("msg", "绑定成功");
                return answer;
            }
        });
        // the Alipay account typed on bindingZFB.html: account (phone or e-mail) and the holder's real name
        b.route("appTransfer/bindAlipay", new BackEnd.Handler() {
            @Override
            public Object handle(BackEnd.Request r) {
                JsonObject m = r.member();
                if (m == null) {
                    return Json.fail("401", "请先登录");
                }
                String no = r.param("account").trim();
                if (!no.matches(ApiMember.MOBILE) && !no.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                    return Json.fail("500", "请输入正确的支付宝账号");
                }
                if (r.param("realName").trim().isEmpty()) {
                    return Json.fail("500", "请输入真实姓名");
                }
                JsonObject a = account(b, m, "2");
                a.addProperty("bankNo", no);
                a.addProperty("cardholdersName", r.param("realName").trim());
                JsonObject answer = Json.ok(Json.pick(a, "id", "cardType", "addTime"));
                answer.addProperty("msg", "绑定成功");
                return answer;
            }
        });
    }

    /** A new withdrawal account of the member. */
    static JsonObject account(BackEnd b, JsonObject m, String cardType) {
        JsonObject a = new JsonObject();
        a.addProperty("id", "my-bc" + b.store.newId());
        a.addProperty("memId", Json.str(m, "id"));
        a.addProperty("cardType", cardType);
        a.addProperty("addTime", Clock.now());
        return b.store.add("bankCards", a);
    }

    /** 12 to 19 digits whose last one is the Luhn check digit of the others. */
    static boolean luhn(String no) {
        if (!no.matches("\\d{12,19}")) {
            return false;
        }
        int sum = 0;
        for (int i = no.length() - 1, j = 0; i >= 0; i--, j++) {
            int d = no.charAt(i) - '0';
            if (j % 2 == 1) {
                d = d * 2 > 9 ? d * 2 - 9 : d * 2;
            }
            sum += d;
        }
        return sum % 10 == 0;
    }

    /** The role's statistics pages (agent/..., expert/...?memId=) and the members' QR code pictures. */
    static void registerPages(final BackEnd b) {
        b.route("agent/devetj.html", new StatsPage(b, "开发统计") {
            @Override
            String body(JsonObject m) {
                List<JsonObject> team = team(b, m);
                int vip = 0;
                StringBuilder rows = new StringBuilder();
                for (JsonObject t : team) {
                    vip += "1".equals(Json.str(t, "vip")) ? 1 : 0;
                    rows.append(row(Json.str(t, "name"), Json.str(t, "numId"), Json.str(t, "gradeName"), Json.str(t, "addTime")));
                }
                return "<p>已开发 " + team.size() + " 人，其中会员 " + vip + " 人</p>"
                        + table(rows, "姓名", "ID", "等级", "加入时间");
            }
        });
        b.route("agent/earn.html", new StatsPage(b, "收益统计") {
            @Override
            String body(JsonObject m) {
                List<JsonObject> incomes = incomes(b, m);
                StringBuilder rows = new StringBuilder();
                for (Map.Entry<String, String> type : INCOME_TYPES.entrySet()) {
                    List<JsonObject> of = new ArrayList<>();
                    for (JsonObject i : incomes) {
                        if (type.getKey().equals(Json.str(i, "type"))) {
                            of.add(i);
                        }
                    }
                    rows.append(row(type.getValue(), String.valueOf(of.size()), "¥" + sum(of, "income").toPlainString()));
                }
                return "<p>累计收益 ¥" + sum(incomes, "income").toPlainString() + "，可提现 ¥" + balance(b, m).toPlainString()
                        + "</p>" + table(rows, "类别", "笔数", "金额");
            }
        });
        b.route("agent/active.html", new StatsPage(b, "活跃统计") {
            @Override
            String body(JsonObject m) {
                StringBuilder rows = new StringBuilder();
                int active = 0;
                for (JsonObject t : team(b, m)) {
                    List<JsonObject> orders = orders(b, t);
                    active += orders.isEmpty() ? 0 : 1;
                    rows.append(row(Json.str(t, "name"), String.valueOf(orders.size()),
                            orders.isEmpty() ? "" : Json.str(orders.get(0), "addTime")));
                }
                return "<p>有订单的会员 " + active + " 人</p>" + table(rows, "姓名", "订单数", "最近下单");
            }
        });
        b.route("expert/student.html", new StatsPage(b, "学员分布") {
            @Override
            String body(JsonObject m) {
                Map<String, Integer> byProvince = new LinkedHashMap<>();
                for (JsonObject s : students(b, m)) {
                    String p = Json.str(s, "drProvince").isEmpty() ? "其他" : Json.str(s, "drProvince");
                    byProvince.put(p, byProvince.containsKey(p) ? byProvince.get(p) + 1 : 1);
                }
                StringBuilder rows = new StringBuilder();
                for (Map.Entry<String, Integer> e : byProvince.entrySet()) {
                    rows.append(row(e.getKey(), String.valueOf(e.getValue())));
                }
                return table(rows, "地区", "学员数");
            }
        });
        b.route("expert/giveleson.html", new StatsPage(b, "课程收益") {
            @Override
            String body(JsonObject m) {
                StringBuilder rows = new StringBuilder();
                for (JsonObject i : incomes(b, m)) {
                    rows.append(row(Json.str(i, "title"), "¥" + Json.str(i, "income"), Json.str(i, "addTime")));
                }
                return "<p>课程收益 ¥" + sum(incomes(b, m), "income").toPlainString() + "</p>" + table(rows, "课程", "收益", "时间");
            }
        });
        b.route("expert/classPj.html", new StatsPage(b, "评价") {
            @Override
            String body(JsonObject m) {
                List<String> goods = goods(b, m);
                StringBuilder rows = new StringBuilder();
                for (JsonObject rating : b.store.list("courseRatings")) {
                    if (goods.contains(Json.str(rating, "courseId"))) {
                        JsonObject by = b.store.find("members", "id", Json.str(rating, "memId"));
                        rows.append(row(Json.str(by, "name"), Json.str(rating, "cescore") + "星",
                                Json.str(rating, "cecomment"), Json.str(rating, "addTime")));
                    }
                }
                return table(rows, "学员", "评分", "评价", "时间");
            }
        });
        // each member's QR code: the link that names the member as referrer (numId after the last "=")
        for (JsonObject m : b.store.list("members")) {
            final String numId = Json.str(m, "numId");
            if (Json.str(m, "qrCode").startsWith("/")) {
                b.route(Json.str(m, "qrCode").substring(1), new BackEnd.Handler() {
                    @Override
                    public Object handle(BackEnd.Request r) throws Exception {
                        return qrPng("http://app-api.example/v1-1/app-web/share/register.html?numId=" + numId);
                    }
                });
            }
        }
    }

    /** The expert's series, their lessons and the expert's lives. */
    static List<String> goods(BackEnd b, JsonObject expert) {
        List<String> goods = new ArrayList<>();
        for (String kind : new String[]{"courses", "lives"}) {
            for (JsonObject o : b.store.where(kind, "memId", Json.str(expert, "id"))) {
                goods.add(Json.str(o, "id"));
                for (JsonObject lesson : b.store.where("lessons", "courseId", Json.str(o, "id"))) {
                    goods.add(Json.str(lesson, "id"));
                }
            }
        }
        return goods;
    }

    /** The members who bought the expert's series, lessons or lives (paid orders). */
    static List<JsonObject> students(BackEnd b, JsonObject expert) {
        List<String> goods = goods(b, expert);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject s : b.store.list("members")) {
            for (String g : goods) {
                if (ApiHome.paid(b, s, g) && !out.contains(s)) {
                    out.add(s);
                }
            }
        }
        return out;
    }

    /** A statistics page of the member named by memId (the my tab's cells put it in the address). */
    abstract static class StatsPage implements BackEnd.Handler {
        final BackEnd b;
        final String title;

        StatsPage(BackEnd b, String title) {
            this.b = b;
            this.title = title;
        }

        abstract String body(JsonObject m);

        @Override
        public Object handle(BackEnd.Request r) {
            JsonObject m = b.store.find("members", "id", r.param("memId"));
            return ApiLaoshi.page(title, m == null ? "<p>请先登录</p>" : body(m));
        }

        static String row(String... cells) {
            StringBuilder s = new StringBuilder("<tr>");
            for (String c : cells) {
                s.append("<td>").append(ApiLaoshi.html(c)).append("</td>");
            }
            return s.append("</tr>").toString();
        }

        static String table(StringBuilder rows, String... heads) {
            StringBuilder s = new StringBuilder("<table><tr>");
            for (String h : heads) {
                s.append("<th>").append(h).append("</th>");
            }
            return s.append("</tr>").append(rows.length() == 0 ? "<tr><td>暂无数据</td></tr>" : rows).append("</table>").toString();
        }
    }

    /** A QR code of the text as a PNG picture. */
    static byte[] qrPng(String text) throws Exception {
        BitMatrix bits = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        BufferedImage image = new BufferedImage(bits.getWidth(), bits.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < bits.getWidth(); x++) {
            for (int y = 0; y < bits.getHeight(); y++) {
                image.setRGB(x, y, bits.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
