/*
 * Part of the stand-in back end (see BackEnd.java): the catalog that the home tab, search, the classroom
 * and the article columns read (courses and their lessons, course types, lives, news and their columns,
 * experts, guided-study cases, banners, VIP cards), answered by type, id, keyword and page.
 *
 * Whether a member has bought an item ("buy") is computed: free items count as bought, others when a
 * paid order of the member (see ApiOrder, "orders" with status 1) holds the item's id.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class ApiHome {
    private ApiHome() {
    }

    /** Course series shown at a time in the home tab's grid ("换一换" shows the next batch). */
    static final int HOME_BATCH = 4;

    /** Home list of lives: live now first, then upcoming, then ended. */
    private static final List<String> LIVE_ORDER = Arrays.asList("1", "0", "2");

    static void register(final BackEnd b) {
        b.route("appNews/getBanner", new BackEnd.Handler() {
            @Override
            public Object handle(BackEnd.Request r) {
                List<JsonObject> banners = b.store.list("banners");
                sortBy(banners, "sort");
                return Json.ok(Json.array(banners));
            }
        });
        // the home grid: the next batch of series for this member, round the whole list
        b.route("appCourseType/homeTypeList", new BackEnd.Handler() {
            @Override
            public Object handle(BackEnd.Request r) {
                JsonObject m = r.member();
                List<JsonObject> courses = b.store.list("courses");
                String memId = m == null ? "" : Json.str(m, "id");
                JsonObject state = b.store.find("homeBatches", "memId", memId);
                if (state == null) {
                    state = new JsonObject();
                    state.addProperty("memId", memId);
                    state.addProperty("next", 0);
                    b.store.add("homeBatches", state);
                }
                int start = courses.isEmpty() ? 0 : state.get("next").getAsInt() % courses.size();
                JsonArray data = new JsonArray();
                for (int i = 0; i < Math.min(HOME_BATCH, courses.size()); i++) {
                    data.add(series(b, m, courses.get((start + i) % courses.size())));
                }
                state.addProperty("next", start + HOME_BATCH);
                return Json.ok(data);
            }
        });
        // type 1: the course types (classroom categories); type 2: series, by type (parId), keyword, recommendation
        b.route("appCourseType/typeListRecension", new BackEnd.Handler() {
            @Override
            public Object handle(BackEnd.Request r) {
                if ("1".equals(r.param("type"))) {
                    List<JsonObject> types = b.store.list("courseTypes");
                    sortBy(types, "sort");
                    return Json.ok(Json.array(Json.page(types, r, 20)));
                }
                JsonObject m = r.member();
                List<JsonObject> found = new ArrayList<>();
                for (JsonObject c : b.store.list("courses")) {
                    if (!r.param("parId").isEmpty() && !r.param("parId").equals(Json.str(c, "parId"))) {
                        continue;
                    }
                    if ("1".equals(r.param("recommend")) && !"1".equals(Json.str(c, "recommend"))) {
                        continue;
                    }
                    if (matches(c, r.param("keyword"), "typeName", "memName", "typeDescription")) {
                        found.add(c);
                    }
                }
                return Json.ok(seriesList(b, m, Json.page(found, r, 10)));
            }
        });
        b.route("appCourseType/freeTypeList", new BackEnd.Handler() {
            @Override
            public Object handle(BackEnd.Request r) {
                List<JsonObject> free = new ArrayList<>();
                for (JsonObject c : b.store.list("courses")) {
                    if (isFree(c)) {
                        free.add(c);
                    }
                }
                return Json.ok(seriesList(b, r.member(), Json.page(free, r, 10)));
            }
        });
        // an expert's series (fkMemId: the expert)
        b.route("appCourseType/searchExpertType", new BackEnd.Handler() {
            @Override
            public Object handle(BackEnd.Request r) {
                List<JsonObject> own = b.store.where("courses", "memId", r.param("fkMemId"));
                return Json.ok(seriesList(b, r.member(), Json.page(own, r, 20)));
            }
        });
        b.route("appLive/appHomeList", new BackEnd.Handler() {
            @Override
            public Object handle(BackEnd.Request r) {
                return Json.ok(liveList(b, r.member(), Json.page(lives(b), r, 10)));
            }
        });
        b.route("appLive/searchLive", new BackEnd.Handler() {
            @Override
            public Object handle(BackEnd.Request r) {
                List<JsonObject> found = new ArrayList<>();
                for (JsonObject l : b.store.list("lives")) {
                    if (matches(l, r.param("keyword"), "title", "lecturer")) {
                        found.add(l);
                    }
                }
                return Json.ok(liveList(b, r.member(), Json.page(found, r, 10)));
            }
        });
        // the articles of one column
        b.route("appNews/list", new BackEnd.Handler() {
            @Override
            public Object handle(BackEnd.Request r) {
                List<JsonObject> news = b.store.where("news", "fkClomnsId", r.param("fkClomnsId"));
                sortNewestFirst(news);
                return Json.ok(Json.array(Json.page(news, r, 10)));
            }
        });
        b.route("appNews/hotList", new BackEnd.Handler() {
            @Override
            public Object handle(BackEnd.Request r) {
                List<JsonObject> hot = b.store.where("news", "hotspot", "1");
                sortNewestFirst(hot);
                return Json.ok(Json.array(Json.page(hot, r, 5)));
            }
        });
        b.route("appNews/searchNews", new BackEnd.Handler() {
            @Override
            public Object handle(BackEnd.Request r) {
                List<JsonObject> found = new ArrayList<>();
                for (JsonObject n : b.store.list("news")) {
                    if (matches(n, r.param("keyword"), "title", "summary", "author")) {
                        found.add(n);
                    }
                }
                sortNewestFirst(found);
                return Json.ok(Json.array(Json.page(found, r, 10)));
            }
        });
        // the sub-columns of a column (pid "0": the top columns)
        b.route("appNewsClomns/clomnsList", new BackEnd.Handler() {
            @Override
            public Object handle(BackEnd.Request r) {
                if (r.param("pid").isEmpty()) {
                    return Json.fail("500", "栏目不存在");
                }
                List<JsonObject> columns = b.store.where("newsColumns", "pid", r.param("pid"));
                sortBy(columns, "sort");
                return Json.ok(Json.array(Json.page(columns, r, 15)));
            }
        });
        b.route("guidanceNewCase/read/guidanceHotspotList", new BackEnd.Handler() {
            @Override
            public Object handle(BackEnd.Request r) {
                List<JsonObject> hot = b.store.where("cases", "hotspot", "1");
                sortNewestFirst(hot);
                return Json.ok(Json.array(Json.page(hot, r, 5)));
            }
        });
        b.route("guidanceNewCase/searchCase", new BackEnd.Handler() {
            @Override
            public Object handle(BackEnd.Request r) {
                List<JsonObject> found = new ArrayList<>();
                for (JsonObject c : b.store.list("cases")) {
                    if (matches(c, r.param("keyword"), "guidanceName", "guidanceSummary", "guidanceAuthor")) {
                        found.add(c);
                    }
                }
                sortNewestFirst(found);
                return Json.ok(Json.array(Json.page(found, r, 10)));
            }
        });
        b.route("appMember/searchExpert", new BackEnd.Handler() {
            @Override
            public Object handle(BackEnd.Request r) {
                List<JsonObject> found = new ArrayList<>();
                for (JsonObject e : b.store.list("experts")) {
                    if (matches(e, r.param("keyword"), "name", "titles", "orgName", "goodat")) {
                        found.add(e);
                    }
                }
                return Json.ok(Json.array(Json.page(found, r, 10)));
            }
        });
        // the member's VIP card (grade, card name, price, valid until); empty data without one
        b.route("appMember/popupInfo", new BackEnd.Handler() {
            @Override
            public Object handle(BackEnd.Request r) {
                JsonObject m = r.member();
                JsonObject data = new JsonObject();
                JsonObject card = m == null ? null : b.store.find("vipCards", "memId", Json.str(m, "id"));
                if (card != null) {
                    data.addProperty("grade", Json.str(card, "grade"));
                    data.addProperty("deadline", Json.str(card, "deadline"));
                    JsonObject kind = ApiMy.vipCard(b, Json.str(card, "no"));
                    if (kind != null) {
                        data.addProperty("cardName", Json.str(kind, "name"));
                        data.addProperty("price", Json.str(kind, "price"));
                    }
                }
                return Json.ok(data);
            }
        });
    }

    /** A series as the lists answer it: its fields, its lesson count and whether the member bought it. */
    static JsonObject series(BackEnd b, JsonObject m, JsonObject course) {
        JsonObject o = course.deepCopy();
        o.addProperty("courseNum", String.valueOf(b.store.where("lessons", "courseId", Json.str(course, "id")).size()));
        o.addProperty("buy", buy(b, m, course));
        return o;
    }

    static JsonArray seriesList(BackEnd b, JsonObject m, List<JsonObject> courses) {
        JsonArray a = new JsonArray();
        for (JsonObject c : courses) {
            a.add(series(b, m, c));
        }
        return a;
    }

    static JsonArray liveList(BackEnd b, JsonObject m, List<JsonObject> lives) {
        JsonArray a = new JsonArray();
        for (JsonObject l : lives) {
            JsonObject o = l.deepCopy();
            o.addProperty("buy", owned(b, m, l) ? "1" : "0");
            a.add(o);
        }
        return a;
    }

    /** "1" bought (or free), "2" some of its lessons bought, "0" none. */
    static String buy(BackEnd b, JsonObject m, JsonObject course) {
        if (owned(b, m, course)) {
            return "1";
        }
        for (JsonObject lesson : b.store.where("lessons", "courseId", Json.str(course, "id"))) {
            if (paid(b, m, Json.str(lesson, "id"))) {
                return "2";
            }
        }
        return "0";
    }

    /** The catalog's lives: live now first, then upcoming, then ended; by start time within each. */
    static List<JsonObject> lives(BackEnd b) {
        List<JsonObject> lives = b.store.list("lives");
        Collections.sort(lives, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject c) {
                int byStatus = LIVE_ORDER.indexOf(Json.str(a, "liveStatus")) - LIVE_ORDER.indexOf(Json.str(c, "liveStatus"));
                return byStatus != 0 ? byStatus : Json.str(a, "startTime").compareTo(Json.str(c, "startTime"));
            }
        });
        return lives;
    }

    /** A catalog item (series, lesson, live) that is free or held by a paid order of the member. */
    static boolean owned(BackEnd b, JsonObject m, JsonObject item) {
        return item != null && (isFree(item) || paid(b, m, Json.str(item, "id")));
    }

    /** Whether a paid order of the member holds the goods id. */
    static boolean paid(BackEnd b, JsonObject m, String goodsId) {
        if (m == null) {
            return false;
        }
        for (JsonObject order : b.store.where("orders", "memId", Json.str(m, "id"))) {
            if ("1".equals(Json.str(order, "status")) && order.has("goods")) {
                for (JsonElement g : order.getAsJsonArray("goods")) {
                    if (goodsId.equals(g.getAsString())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    static boolean isFree(JsonObject item) {
        String price = Json.str(item, item.has("realPrice") ? "realPrice" : "price");
        try {
            return price.isEmpty() || new BigDecimal(price).signum() == 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** An empty keyword matches everything; otherwise any of the fields contains it (case ignored). */
    static boolean matches(JsonObject o, String keyword, String... fields) {
        String k = keyword.trim().toLowerCase();
        if (k.isEmpty()) {
            return true;
        }
        for (String f : fields) {
            if (Json.str(o, f).toLowerCase().contains(k)) {
                return true;
            }
        }
        return false;
    }

    static void sortBy(List<JsonObject> items, final String field) {
        Collections.sort(items, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject c) {
                return Integer.compare(Json.num(a, field, Integer.MAX_VALUE), Json.num(c, field, Integer.MAX_VALUE));
            }
        });
    }

    static void sortNewestFirst(List<JsonObject> items) {
        Collections.sort(items, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject c) {
                return Json.str(c, "addTime").compareTo(Json.str(a, "addTime"));
            }
        });
    }
}
