/*
 * Part of the stand-in back end (see BackEnd.java): course series and their lessons (a series' details
 * with its lesson list, a lesson's video for the player), the member's purchases (bought series and
 * bought prescriptions) and the old API's course rating.
 *
 * What a member owns comes from the member's paid orders (ApiOrder, "orders" with status 1): a series
 * bought whole gives all its lessons; free lessons and free series count as owned. Orders stay unpaid
 * here, as no payment service is here.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ApiCourse {
    private ApiCourse() {
    }

    static void register(final BackEnd b) {
        // a series: its fields, whether the member bought it, and its lessons with their own "buy"
        b.route("appCourseType/typeDetail", new BackEnd.Handler() {
            @Override
            public Object handle(BackEnd.Request r) {
                JsonObject course = b.store.find("courses", "id", r.param("id"));
                if (course == null) {
                    return Json.fail("500", "课程不存在");
                }
                JsonObject m = r.member();
                JsonObject data = ApiHome.series(b, m, course);
                JsonArray lessons = new JsonArray();
                for (JsonObject lesson : lessons(b, course)) {
                    JsonObject o = Json.pick(lesson, "id", "name", "memName", "price", "realPrice", "seeTime");
                    o.addProperty("buy", owns(b, m, lesson) ? "1" : "0");
                    lessons.add(o);
                }
                data.add("courseList", lessons);
                return Json.ok(data);
            }
        });
        // what the player plays: a lesson (by its id), or the recording of an ended live (by the live's
        // id or the id of its series); a live's recording only for a member who may watch the live
        b.route("appCourse/courseDetailRecension", new BackEnd.Handler() {
            @Override
            public Object handle(BackEnd.Request r) {
                JsonObject m = r.member();
                JsonObject data = new JsonObject();
                JsonObject lesson = b.store.find("lessons", "id", r.param("id"));
                if (lesson != null) {
                    JsonObject course = b.store.find("courses", "id", Json.str(lesson, "courseId"));
                    data.addProperty("id", Json.str(lesson, "id"));
                    data.addProperty("name", Json.str(lesson, "name"));
                    data.addProperty("description", Json.str(course, "typeDescription"));
                    data.addProperty("memName", Json.str(lesson, "memName"));
                    data.addProperty("videoUrl", Json.str(lesson, "videoUrl"));
                    data.addProperty("seeTime", Json.str(lesson, "seeTime"));
                    // the recorded class's room (VideoActivity plays it with the Gensee player)
                    data.addProperty("number", Json.str(lesson, "number"));
                    data.addProperty("password", Json.str(lesson, "password"));
                    data.addProperty("duration", lesson.has("duration") ? lesson.get("duration").getAsInt() : 0);
                    data.addProperty("buy", owns(b, m, lesson) ? "1" : "0");
                    return Json.ok(data);
                }
                JsonObject live = b.store.find("lives", "id", r.param("id"));
                if (live == null && !r.param("id").isEmpty()) {
                    live = b.store.find("lives", "courseId", r.param("id"));
                }
                if (live == null) {
                    return Json.fail("500", "课程不存在");
                }
                if (!ApiHome.owned(b, m, live)) {
                    return Json.fail("500", "请先购买该直播");
                }
                data.addProperty("id", Json.str(live, "id"));
                data.addProperty("name", Json.str(live, "title"));
                data.addProperty("description", Json.str(live, "title"));
                data.addProperty("memName", Json.str(live, "lecturer"));
                // only an ended live has a recording
                data.addProperty("videoUrl", "2".equals(Json.str(live, "liveStatus")) ? Json.str(live, "videoUrl") : "");
                data.addProperty("seeTime", "0");
                data.addProperty("buy", "1");
                return Json.ok(data);
            }
        });
        // the member's purchases: goodsType 4 the series (bought whole or some of their lessons),
        // goodsType 8 the prescriptions; the latest purchase first
        b.route("appBuyCourseRecord/buyList", new BackEnd.Handler() {
            @Override
            public Object handle(BackEnd.Request r) {
                JsonObject m = r.member();
                if (m == null) {
                    return Json.fail("401", "请先登录");
                }
                List<JsonObject> orders = paidOrders(b, m);
                List<JsonObject> found = new ArrayList<>();
                if ("8".equals(r.param("goodsType"))) {
                    for (JsonObject order : orders) {
                        for (JsonElement g : order.getAsJsonArray("goods")) {
                            JsonObject recipe = b.store.find("recipes", "id", g.getAsString());
                            if (recipe != null && !contains(found, g.getAsString())) {
                                JsonObject o = Json.pick(recipe, "id", "prescriptionName", "summary", "memName", "pageView");
                                o.addProperty("addTime", Json.str(order, "addTime"));
                                found.add(o);
                            }
                        }
                    }
                } else if ("4".equals(r.param("goodsType"))) {
                    Map<String, BigDecimal> spent = new LinkedHashMap<>();
                    for (JsonObject order : orders) {
                        for (JsonElement g : order.getAsJsonArray("goods")) {
                            JsonObject course = courseOf(b, g.getAsString());
                            if (course != null) {
                                BigDecimal had = spent.containsKey(Json.str(course, "id")) ? spent.get(Json.str(course, "id")) : BigDecimal.ZERO;
                                spent.put(Json.str(course, "id"), had.add(new BigDecimal(ApiOrder.price(b, g.getAsString()))));
                            }
                        }
                    }
                    for (Map.Entry<String, BigDecimal> e : spent.entrySet()) {
                        JsonObject course = b.store.find("courses", "id", e.getKey());
                        JsonObject o = ApiHome.series(b, m, course);
                        int bought = 0;
                        for (JsonObject lesson : lessons(b, course)) {
                            if (owns(b, m, lesson)) {
                                bought++;
                            }
                        }
                        o.addProperty("boughtNum", bought);
                        o.addProperty("consumeAmount", e.getValue().setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
                        found.add(o);
                    }
                }
                return Json.ok(Json.array(Json.page(found, r, 10)));
            }
        });
        // old API: a member rates a series or a lesson that is free or bought (1 to 5 stars and a comment)
        b.route("courseEvaiuate/addCourseEvaiuate17614.action", new BackEnd.Handler() {
            @Override
            public Object handle(BackEnd.Request r) {
                JsonObject m = r.oldMember();
                if (m == null) {
                    return Json.old(Json.oldResult(9, "请您重新登录", null));
                }
                JsonObject c = r.condition();
                String comment = Json.str(c, "cecomment").trim();
                if (comment.isEmpty()) {
                    return Json.old(Json.oldResult(2, "请选择星级并填写评价", null));
                }
                String refused = rate(b, m, Json.str(c, "courseid"), Json.num(c, "cescore", 0), comment, "");
                if (refused != null) {
                    return Json.old(Json.oldResult(2, refused, null));
                }
                return Json.old(Json.oldResult(1, "评价成功", null));
            }
        });
    }

    /** The lessons of a series, in their order. */
    static List<JsonObject> lessons(BackEnd b, JsonObject course) {
        List<JsonObject> lessons = b.store.where("lessons", "courseId", Json.str(course, "id"));
        ApiHome.sortBy(lessons, "sort");
        return lessons;
    }

    /** Whether the member may watch a lesson: free, bought, or its series free or bought. */
    static boolean owns(BackEnd b, JsonObject m, JsonObject lesson) {
        return ApiHome.owned(b, m, lesson) || ApiHome.owned(b, m, b.store.find("courses", "id", Json.str(lesson, "courseId")));
    }

    /**
     * Stores the member's rating (1 to 5 stars, a comment) of a lesson, a series or a recorded live (by
     * id) that is free or bought; answers null, or why it was refused.
     */
    static String rate(BackEnd b, JsonObject m, String id, int score, String comment, String evaluationType) {
        JsonObject lesson = b.store.find("lessons", "id", id);
        JsonObject course = b.store.find("courses", "id", lesson == null ? id : Json.str(lesson, "courseId"));
        JsonObject live = lesson == null && course == null ? ApiLive.live(b, id) : null;
        if (course == null && live == null) {
            return "课程不存在";
        }
        if (live != null ? !ApiLive.mayWatch(b, m, live) : lesson != null ? !owns(b, m, lesson) : !ApiHome.owned(b, m, course)) {
            return "购买后才可以评论";
        }
        if (score < 1 || score > 5) {
            return "请选择星级";
        }
        JsonObject rating = new JsonObject();
        rating.addProperty("memId", Json.str(m, "id"));
        rating.addProperty("courseId", id);
        rating.addProperty("cescore", score);
        rating.addProperty("cecomment", comment);
        rating.addProperty("evaluationType", evaluationType);
        rating.addProperty("addTime", Clock.now());
        b.store.add("courseRatings", rating);
        return null;
    }

    /** The member's paid orders of goods, the latest first. */
    static List<JsonObject> paidOrders(BackEnd b, JsonObject m) {
        List<JsonObject> paid = new ArrayList<>();
        for (JsonObject order : b.store.where("orders", "memId", Json.str(m, "id"))) {
            if ("1".equals(Json.str(order, "status")) && order.has("goods")) {
                paid.add(order);
            }
        }
        ApiHome.sortNewestFirst(paid);
        return paid;
    }

    /** The series a goods id stands for: the series itself or a lesson's series (null otherwise). */
    static JsonObject courseOf(BackEnd b, String goodsId) {
        JsonObject course = b.store.find("courses", "id", goodsId);
        if (course != null) {
            return course;
        }
        JsonObject lesson = b.store.find("lessons", "id", goodsId);
        return lesson == null ? null : b.store.find("courses", "id", Json.str(lesson, "courseId"));
    }

    private static boolean contains(List<JsonObject> items, String id) {
        for (JsonObject o : items) {
            if (id.equals(Json.str(o, "id"))) {
                return true;
            }
        }
        return false;
    }
}
