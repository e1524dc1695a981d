/*
 * Part of the stand-in back end (see BackEnd.java): the old API (the ".action" endpoints of
 * okhttp/Address_net.java, XYConstant.java and literal URLs) that the older screens call through
 * okhttp/HttpManager: the old home page, classroom, experts, course details and their payment, the
 * purchases, the old settings (log in and out, profile, picture, password) and the forgotten password.
 * Requests carry conditionParam (and pageParam) AES-encrypted and the member as authParam; answers go
 * back encrypted as {error, msg, result}, error 1 being success.
 *
 * Everything is read from the same stored data as the newer API (catalog.json: banners, course types,
 * courses, lessons, lives, experts; members.json; the orders of ApiOrder), mapped here onto the old
 * field names: a course is {cname, cpicappurl, ...}, a live a "course lesson" {clname, clpicappurl,
 * ...} sold by itself, an expert {memname, orgname, ej...}, a member {memname, memmobile, memimageurl,
 * memnickname, memaddress}. Only what the old screens alone have (the user agreement) is in old.json.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ApiOld {
    private ApiOld() {
    }

    /** Experts on the old home page (the rest behind "more"). */
    static final int HOME_EXPERTS = 4;
    /** codeType of the old API's SMS codes, and of a phone whose code was verified (forgotten password). */
    static final String CODE_OLD = "old";
    /** goodsType of an order: 2 a live, 4 a course series (as the newer API's orders). */
    static final String GOODS_LIVE = "2";
    static final String GOODS_COURSE = "4";

    static void register(final BackEnd b) {
        registerHome(b);
        registerCourses(b);
        registerPayment(b);
        registerMember(b);
        registerPassword(b);
    }

    /** The old home page: banner, lives, recommended courses, experts; the experts' pages. */
    static void registerHome(final BackEnd b) {
        b.route("clomnsSys/banner.action", new BackEnd.Handler() {
            @Override
            public Object handle(BackEnd.Request r) {
                List<JsonObject> banners = b.store.list("banners");
                ApiHome.sortBy(banners, "sort");
                JsonArray result = new JsonArray();
                for (JsonObject banner : banners) {
                    result.add(Json.pick(banner, "id", "title", "coverImg", "summary", "articleType", "articleUrl"));
                }
                return ok(result);
            }
        });
        // the home page's lives: those on air or upcoming
        b.route("courseLesson/findzhibo.action", new BackEnd.Handler() {
            @Override
            public Object handle(BackEnd.Request r) {
                JsonObject m = r.oldMember();
                JsonArray result = new JsonArray();
                for (JsonObject live : ApiHome.lives(b)) {
                    if (!"2".equals(Json.str(live, "liveStatus"))) {
                        result.add(lesson(b, m, live));
                    }
                }
                return ok(result);
            }
        });
        // all lives
        b.route("courseLesson/findLiveTypeLesson.action", new BackEnd.Handler() {
            @Override
            public Object handle(BackEnd.Request r) {
                JsonObject m = r.oldMember();
                JsonArray result = new JsonArray();
                for (JsonObject live : ApiHome.lives(b)) {
                    result.add(lesson(b, m, live));
                }
                return ok(result);
            }
        });
        // the home page's recorded courses: the recommended series
        b.route("course/findCourse.action", new BackEnd.Handler() {
            @Override
            public Object handle(BackEnd.Request r) {
                return ok(courseList(b.store.where("courses", "recommend", "1")));
            }
        });
        b.route("member/findzhuanjiaApp.action", new BackEnd.Handler() {
            @Override
            public Object handle(BackEnd.Request r) {
                List<JsonObject> experts = b.store.list("experts");
                return ok(expertList(experts.subList(0, Math.min(HOME_EXPERTS, experts.size()))));
            }
        });
        // all experts, a page at a time: pageParam {nowNum: the offset, rowPerPage: how many}
        b.route("member/findAllzhuanjiaApp.action", new BackEnd.Handler() {
            @Override
            public Object handle(BackEnd.Request r) {
                List<JsonObject> experts = b.store.list("experts");
                return ok(expertList(Json.oldPage(experts, r, experts.size())));
            }
        });
        b.route("member/findOnezhuanjiaApp.action", new BackEnd.Handler() {
            @Override
            public Object handle(BackEnd.Request r) {
                JsonObject e = b.store.find("experts", "id", Json.str(r.condition(), "id"));
                if (e == null) {
                    return fail(2, "讲师不存在");
                }
                JsonObject result = expert(e);
                result.addProperty("memgender", "F".equals(Json.str(e, "sex")) ? "W" : Json.str(e, "sex"));
                result.addProperty("ejnote", Json.str(e, "description"));
                result.addProperty("ejfield", Json.str(e, "goodat"));
                result.addProperty("ejworkingyers", Json.num(e, "workingYears", 0));
                return ok(result);
            }
        });
        // an expert's lives and courses (memberid: the expert)
        b.route("course/findzhuanjiaCourses.action", new BackEnd.Handler() {
            @Override
            public Object handle(BackEnd.Request r) {
                JsonObject m = r.oldMember();
                String expert = Json.str(r.condition(), "memberid");
                JsonArray lessons = new JsonArray();
                for (JsonObject live : ApiHome.lives(b)) {
                    if (!expert.isEmpty() && expert.equals(Json.str(live, "memId"))) {
                        lessons.add(lesson(b, m, live));
                    }
                }
                JsonObject result = new JsonObject();
                result.add("lessonlist", lessons);
                result.add("coursess", courseList(expert.isEmpty() ? new ArrayList<JsonObject>()
                        : b.store.where("courses", "memId", expert)));
                return ok(result);
            }
        });
        // the old information tab's columns: the columns that hold articles (newer API, as that tab asks)
        b.route("appNewsClomns/list", new BackEnd.Handler() {
            @Override
            public Object handle(BackEnd.Request r) {
                return Json.ok(Json.array(Json.page(b.store.where("newsColumns", "end", "1"), r, 15)));
            }
        });
        // the user agreement that the old "contact us" page opens
        b.route("protocol/protocol", new BackEnd.Handler() {
            @Override
            public Object handle(BackEnd.Request r) {
                JsonObject texts = b.store.object("oldTexts");
                StringBuilder body = new StringBuilder();
                for (JsonElement p : texts.getAsJsonArray("agreement")) {
                    body.append("<p>").append(ApiLaoshi.html(p.getAsString())).append("</p>");
                }
                String title = Json.str(texts, "agreementTitle");
                return ApiLaoshi.page(title, "<h3>" + ApiLaoshi.html(title) + "</h3>" + body);
            }
        });
    }

    /** The classroom: course types, their courses, a course's (or a live's) details, the purchases. */
    static void registerCourses(final BackEnd b) {
        b.route("livetype/find9Ttrain.action", new BackEnd.Handler() {
            @Override
            public Object handle(BackEnd.Request r) {
                List<JsonObject> types = b.store.list("courseTypes");
                ApiHome.sortBy(types, "sort");
                JsonArray result = new JsonArray();
                for (JsonObject t : types) {
                    JsonObject o = new JsonObject();
                    o.addProperty("id", Json.str(t, "id"));
                    o.addProperty("ltname", Json.str(t, "typeName"));
                    result.add(o);
                }
                return ok(result);
            }
        });
        // the courses of a type; none: no result, as the old API answered
        b.route("livetype/find9TtrainGenre.action", new BackEnd.Handler() {
            @Override
            public Object handle(BackEnd.Request r) {
                String type = Json.str(r.condition(), "id");
                List<JsonObject> courses = type.isEmpty() ? new ArrayList<JsonObject>() : b.store.where("courses", "parId", type);
                return Json.old(Json.oldResult(1, courses.isEmpty() ? "暂无课程" : "success",
                        courses.isEmpty() ? null : courseList(courses)));
            }
        });
        // a course's details and lessons; a live's id answers the live as a course of its own
        b.route("course/findzhiboDetails.action", new BackEnd.Handler() {
            @Override
            public Object handle(BackEnd.Request r) {
                JsonObject m = r.oldMember();
                String id = Json.str(r.condition(), "id");
                JsonObject course = b.store.find("courses", "id", id);
                JsonObject live = course == null ? b.store.find("lives", "id", id) : null;
                if (course == null && live == null) {
                    return fail(2, "课程不存在");
                }
                JsonObject result = new JsonObject();
                JsonArray lessons = new JsonArray();
                if (course != null) {
                    boolean owned = ApiHome.owned(b, m, course);
                    List<JsonObject> own = b.store.where("lessons", "courseId", id);
                    ApiHome.sortBy(own, "sort");
                    for (JsonObject l : own) {
                        JsonObject o = new JsonObject();
                        o.addProperty("id", Json.str(l, "id"));
                        o.addProperty("clname", Json.str(l, "name"));
                        o.addProperty("clpicappurl", Json.str(course, "typePicurl"));
                        o.addProperty("liveStatus", "2");
                        o.addProperty("purchaseStatus", owned || ApiHome.owned(b, m, l) ? "1" : "0");
                        lessons.add(o);
                    }
                    result.addProperty("id", id);
                    result.addProperty("cname", Json.str(course, "typeName"));
                    result.addProperty("cdetails", Json.str(course, "typeDescription"));
                    result.addProperty("cpicappurl", Json.str(course, "typePicurl"));
                    result.addProperty("cmemid", Json.str(course, "memId"));
                    result.addProperty("cstanderprice", price(course));
                    result.addProperty("purchaseStatus", owned ? "1" : "0");
                } else {
                    lessons.add(lesson(b, m, live));
                    JsonObject room = b.store.find("liveRooms", "liveId", id);
                    result.addProperty("id", id);
                    result.addProperty("cname", Json.str(live, "title"));
                    result.addProperty("cdetails", Json.str(room == null ? live : room, "summary"));
                    result.addProperty("cpicappurl", Json.str(live, "imgUrl"));
                    result.addProperty("cmemid", Json.str(live, "memId"));
                    result.addProperty("cstanderprice", price(live));
                    result.addProperty("purchaseStatus", ApiHome.owned(b, m, live) ? "1" : "0");
                }
                result.addProperty("cnum", lessons.size());
                result.addProperty("numberofpeople", buyers(b, id));
                result.add("lessonlist", lessons);
                return ok(result);
            }
        });
        // what the member has paid for: lives (course lessons) and courses; nothing: no result
        b.route("coursestudent/findMypurchase.action", new BackEnd.Handler() {
            @Override
            public Object handle(BackEnd.Request r) {
                JsonObject m = r.oldMember();
                if (m == null) {
                    return fail(9, "登录已失效，请重新登录");
                }
                JsonArray lives = new JsonArray();
                for (JsonObject live : ApiHome.lives(b)) {
                    if (ApiHome.paid(b, m, Json.str(live, "id"))) {
                        lives.add(Json.pick(lesson(b, m, live), "id", "clname", "clpicappurl"));
                    }
                }
                List<JsonObject> courses = new ArrayList<>();
                for (JsonObject c : b.store.list("courses")) {
                    if (ApiHome.paid(b, m, Json.str(c, "id"))) {
                        courses.add(c);
                    }
                }
                if (lives.size() == 0 && courses.isEmpty()) {
                    return Json.old(Json.oldResult(1, "暂无购买", null));
                }
                JsonObject result = new JsonObject();
                result.add("courseLesson", lives);
                result.add("course", courseList(courses));
                return ok(result);
            }
        });
    }

    /**
     * Buying a course or a live (the "annual fee" endpoints, named for what they first sold): an unpaid
     * order and the pay app's parameters; the order stays unpaid, as no payment service is here.
     */
    static void registerPayment(final BackEnd b) {
        b.route("annualfeeMemberPay/getAnnualFeeAliPayOrderInfo.action", new BackEnd.Handler() {
            @Override
            public Object handle(BackEnd.Request r) {
                return orderInfo(b, r, "1");
            }
        });
        b.route("annualfeeMemberPay/getAnnualFeeWXPayOrderInfo.action", new BackEnd.Handler() {
            @Override
            public Object handle(BackEnd.Request r) {
                return orderInfo(b, r, "2");
            }
        });
        // whether the WeChat payment of an order (mmbbatch: its number) went through
        b.route("annualfeeMemberPay/getAnnualFeeWXPaySyncResult.action", new BackEnd.Handler() {
            @Override
            public Object handle(BackEnd.Request r) {
                return paidAnswer(b, r.oldMember(), Json.str(r.condition(), "mmbbatch"));
            }
        });
        // whether an AliPay payment went through: conditionParam is AliPay's result text with the order number
        b.route("annualfeeMemberPay/getAnnualFeeAliPaySyncResult.action", new BackEnd.Handler() {
            @Override
            public Object handle(BackEnd.Request r) {
                Matcher no = Pattern.compile("out_trade_no\\W+(\\w+)").matcher(Aes.decrypt(r.param("conditionParam")));
                return paidAnswer(b, r.oldMember(), no.find() ? no.group(1) : "");
            }
        });
    }

    /** The old settings: log in and out, profile and picture, password. */
    static void registerMember(final BackEnd b) {
        b.route("member/login.action", new BackEnd.Handler() {
            @Override
            public Object handle(BackEnd.Request r) {
                JsonObject c = r.condition();
                JsonObject m = b.store.find("members", "mobile", Json.str(c, "memmobile").trim());
                if (m == null || !ApiMember.passwordMd5(m).equals(Json.str(c, "mempassword"))) {
                    b.print("old login refused: " + Json.str(c, "memmobile"));
                    return fail(0, "手机号或密码错误");
                }
                JsonObject result = member(m);
                result.addProperty("authParam", Json.str(m, "id"));
                return Json.old(Json.oldResult(1, "登录成功", result));
            }
        });
        b.route("member/logout.action", new BackEnd.Handler() {
            @Override
            public Object handle(BackEnd.Request r) {
                JsonObject m = r.oldMember();
                if (m == null) {
                    return fail(-3, "身份验证失败");
                }
                b.print("member " + Json.str(m, "id") + " logged out (old API)");
                return Json.old(Json.oldResult(1, "退出成功", null));
            }
        });
        // name, nickname, address, picture: an empty field stays as it was
        b.route("member/modifyMemberBasicInfo.action", new BackEnd.Handler() {
            @Override
            public Object handle(BackEnd.Request r) {
                JsonObject m = r.oldMember();
                JsonObject c = r.condition();
                if (m == null) {
                    return fail(-3, "身份验证失败");
                }
                String[][] fields = {{"memname", "name"}, {"memnickname", "nickName"}, {"memaddress", "address"},
                        {"memimageurl", "headImgurl"}};
                boolean changed = false;
                for (String[] f : fields) {
                    String value = Json.str(c, f[0]).trim();
                    if (!value.isEmpty()) {
                        m.addProperty(f[1], value);
                        changed = true;
                    }
                }
                if (!changed) {
                    return fail(0, "请填写要修改的内容");
                }
                return Json.old(Json.oldResult(1, "修改成功", member(m)));
            }
        });
        b.route("member/modifyMemberPwd.action", new BackEnd.Handler() {
            @Override
            public Object handle(BackEnd.Request r) {
                JsonObject m = r.oldMember();
                JsonObject c = r.condition();
                if (m == null) {
                    return fail(-3, "身份验证失败");
                }
                if (!ApiMember.passwordMd5(m).equals(Json.str(c, "oldpassword"))) {
                    b.print("old password change refused: " + Json.str(m, "id"));
                    return fail(2, "原密码错误");
                }
                if (Json.str(c, "mempassword").isEmpty()) {
                    return fail(0, "新密码不能为空");
                }
                ApiMember.setPassword(m, Json.str(c, "mempassword"));
                return Json.old(Json.oldResult(1, "密码修改成功", null));
            }
        });
        // a picture (img: Base64) kept and served back; headimg: it is the member's new head picture
        b.route("oss/uploadimg.action", new BackEnd.Handler() {
            @Override
            public Object handle(BackEnd.Request r) {
                JsonObject m = r.oldMember();
                JsonObject c = r.condition();
                if (m == null) {
                    return fail(-3, "身份验证失败");
                }
                byte[] bytes;
                try {
                    bytes = Base64.getDecoder().decode(Json.str(c, "img"));
                } catch (IllegalArgumentException e) {
                    return fail(0, "图片有误");
                }
                if (bytes.length == 0) {
                    return fail(0, "图片有误");
                }
                String url = ApiCommon.serveFile(b, Json.str(c, "fileName").replaceAll("[^\\w.]", ""), bytes);
                if (c.has("headimg")) {
                    m.addProperty("headImgurl", url);
                }
                JsonObject result = new JsonObject();
                result.addProperty("url", url);
                return ok(result);
            }
        });
    }

    /** The forgotten password: the phone is known, a code is sent and checked, then the new password. */
    static void registerPassword(final BackEnd b) {
        b.route("member/findiphone.action", new BackEnd.Handler() {
            @Override
            public Object handle(BackEnd.Request r) {
                String mobile = Json.str(r.condition(), "memmobile").trim();
                if (b.store.find("members", "mobile", mobile) == null) {
                    return fail(0, "该手机号未注册");
                }
                return Json.old(Json.oldResult(1, "success", null));
            }
        });
        b.route("member/sendCode.action", new BackEnd.Handler() {
            @Override
            public Object handle(BackEnd.Request r) {
                String mobile = Json.str(r.condition(), "icmobile").trim();
                if (!mobile.matches(ApiMember.MOBILE)) {
                    return fail(0, "手机号不正确");
                }
                ApiMember.issueCode(b, mobile, CODE_OLD);
                return Json.old(Json.oldResult(1, "验证码已发送", null));
            }
        });
        // a right code lets that phone set a new password once
        b.route("member/verifyCode.action", new BackEnd.Handler() {
            @Override
            public Object handle(BackEnd.Request r) {
                JsonObject c = r.condition();
                String mobile = Json.str(c, "icmobile").trim();
                if (!ApiMember.takeCode(b, mobile, CODE_OLD, Json.str(c, "iccode"))) {
                    b.print("old code refused: " + mobile);
                    return fail(0, "验证码错误或已失效");
                }
                JsonObject verified = new JsonObject();
                verified.addProperty("mobile", mobile);
                verified.addProperty("addTime", Clock.now());
                b.store.add("oldVerified", verified);
                return Json.old(Json.oldResult(1, "验证成功", null));
            }
        });
        b.route("member/forgetMemberPwd.action", new BackEnd.Handler() {
            @Override
            public Object handle(BackEnd.Request r) {
                JsonObject c = r.condition();
                String mobile = Json.str(c, "memmobile").trim();
                JsonObject m = b.store.find("members", "mobile", mobile);
                JsonObject verified = b.store.find("oldVerified", "mobile", mobile);
                if (m == null || verified == null) {
                    b.print("old password reset refused: " + mobile);
                    return fail(0, "请先验证手机号");
                }
                if (Json.str(c, "mempassword").isEmpty()) {
                    return fail(0, "新密码不能为空");
                }
                b.store.remove("oldVerified", verified);
                ApiMember.setPassword(m, Json.str(c, "mempassword"));
                return Json.old(Json.oldResult(1, "密码修改成功", null));
            }
        });
    }

    /**
     * The pay app's parameters for a course or live (conditionParam courseid): ispay 1 with an unpaid
     * order (the member's unpaid one for it, else a new one), or ispay 2 when it is owned already.
     */
    static String orderInfo(BackEnd b, BackEnd.Request r, String payType) {
        JsonObject m = r.oldMember();
        String id = Json.str(r.condition(), "courseid");
        if (m == null) {
            return fail(0, "请先登录");
        }
        JsonObject goods = b.store.find("courses", "id", id);
        String goodsType = GOODS_COURSE;
        if (goods == null) {
            goods = b.store.find("lives", "id", id);
            goodsType = GOODS_LIVE;
        }
        if (goods == null) {
            b.print("old payment refused, no such course: " + id);
            return fail(0, "课程不存在");
        }
        JsonObject result = new JsonObject();
        if (ApiHome.owned(b, m, goods)) {
            result.addProperty("ispay", 2);
            return ok(result);
        }
        JsonObject order = null;
        for (JsonObject o : b.store.where("orders", "memId", Json.str(m, "id"))) {
            JsonArray g = o.getAsJsonArray("goods");
            if ("0".equals(Json.str(o, "status")) && g != null && g.size() == 1 && id.equals(g.get(0).getAsString())) {
                order = o;
            }
        }
        if (order == null) {
            JsonArray g = new JsonArray();
            g.add(id);
            order = ApiOrder.newOrder(b, m, goodsType, g, ApiOrder.price(b, id));
        }
        order.addProperty("payType", payType);
        if ("1".equals(payType)) {
            result.addProperty("payOrderInfoStr", ApiOrder.alipayText(order));
        } else {
            result.addProperty("payOrderInfoStr", ApiOrder.wechatBody(b, order).toString());
            result.addProperty("mmbbatch", Json.str(order, "orderNum"));
        }
        result.addProperty("ispay", 1);
        b.print("old payment requested for order " + Json.str(order, "id") + " (payType " + payType + "): unpaid");
        return ok(result);
    }

    /** error 1 when the member's order of that number is paid. */
    static String paidAnswer(BackEnd b, JsonObject m, String orderNum) {
        JsonObject order = orderNum.isEmpty() ? null : b.store.find("orders", "orderNum", orderNum);
        if (m == null || order == null || !Json.str(order, "memId").equals(Json.str(m, "id"))) {
            return fail(0, "订单不存在");
        }
        if (!"1".equals(Json.str(order, "status"))) {
            return fail(0, "订单未支付");
        }
        return Json.old(Json.oldResult(1, "支付成功", null));
    }

    /** A live as an old "course lesson"; it is sold by itself, so it is its own course (courseid). */
    static JsonObject lesson(BackEnd b, JsonObject m, JsonObject live) {
        JsonObject o = new JsonObject();
        o.addProperty("id", Json.str(live, "id"));
        o.addProperty("courseid", Json.str(live, "id"));
        o.addProperty("clname", Json.str(live, "title"));
        o.addProperty("clpicappurl", Json.str(live, "imgUrl"));
        o.addProperty("clstartime", Json.str(live, "startTime"));
        o.addProperty("liveStatus", Json.str(live, "liveStatus"));
        o.addProperty("purchaseStatus", ApiHome.owned(b, m, live) ? "1" : "0");
        return o;
    }

    static JsonArray courseList(List<JsonObject> courses) {
        JsonArray a = new JsonArray();
        for (JsonObject c : courses) {
            JsonObject o = new JsonObject();
            o.addProperty("id", Json.str(c, "id"));
            o.addProperty("cname", Json.str(c, "typeName"));
            o.addProperty("cpicappurl", Json.str(c, "typePicurl"));
            o.addProperty("cmemid", Json.str(c, "memId"));
            a.add(o);
        }
        return a;
    }

    /** An expert as the old lists show one. */
    static JsonObject expert(JsonObject e) {
        JsonObject o = new JsonObject();
        o.addProperty("id", Json.str(e, "id"));
        o.addProperty("memname", Json.str(e, "name"));
        o.addProperty("orgname", Json.str(e, "orgName"));
        o.addProperty("ejtitleidname", Json.str(e, "titles"));
        o.addProperty("ejpositionidname", Json.str(e, "position"));
        o.addProperty("ejstanderpicurl", Json.str(e, "headImgurl"));
        return o;
    }

    static JsonArray expertList(List<JsonObject> experts) {
        JsonArray a = new JsonArray();
        for (JsonObject e : experts) {
            a.add(expert(e));
        }
        return a;
    }

    /** A member under the old names: the nickname is the name until one is set. */
    static JsonObject member(JsonObject m) {
        JsonObject o = new JsonObject();
        o.addProperty("memname", Json.str(m, "name"));
        o.addProperty("memnickname", m.has("nickName") ? Json.str(m, "nickName") : Json.str(m, "name"));
        o.addProperty("memmobile", Json.str(m, "mobile"));
        o.addProperty("memimageurl", Json.str(m, "headImgurl"));
        o.addProperty("memaddress", m.has("address") ? Json.str(m, "address")
                : Json.str(m, "drProvince") + Json.str(m, "drCity") + Json.str(m, "drCounty") + Json.str(m, "drAddress"));
        return o;
    }

    /** How many members have paid for the item. */
    static int buyers(BackEnd b, String id) {
        Set<String> members = new LinkedHashSet<>();
        for (JsonObject order : b.store.list("orders")) {
            if ("1".equals(Json.str(order, "status")) && order.has("goods")) {
                for (JsonElement g : order.getAsJsonArray("goods")) {
                    if (id.equals(g.getAsString())) {
                        members.add(Json.str(order, "memId"));
                    }
                }
            }
        }
        return members.size();
    }

    static double price(JsonObject item) {
        try {
            return Double.parseDouble(Json.str(item, item.has("realPrice") ? "realPrice" : "price"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String ok(JsonElement result) {
        return Json.old(Json.oldResult(1, "success", result));
    }

    static String fail(int error, String msg) {
        return Json.old(Json.oldResult(error, msg, null));
    }
}
