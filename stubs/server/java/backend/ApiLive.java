/*
 * Part of the stand-in back end (see BackEnd.java): lives and their rooms, the experts' own lives and
 * their audit, course ratings, and the H5 pages of the live screens and of the news articles.
 *
 * A live is one of the catalog's "lives" (ApiHome lists them) or one that an expert member submitted
 * ("memberLives": waiting for audit "0", approved "1", refused "2" with a reason; the audit itself is
 * the back office's). Each live has a room: an IM group and a stream ("liveRooms" for the catalog's,
 * the fields of the live for the members'). Play and push addresses are signed with the stream key
 * (txSecret = md5(key + stream + txTime), txTime the hex expiry), the IM user signature with the IM key.
 * Who may watch: free lives, or those a paid order of the member holds (ApiOrder); orders stay unpaid.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import static backend.ApiLaoshi.html;
import static backend.ApiLaoshi.page;

public final class ApiLive {
    private ApiLive() {
    }

    static void register(final BackEnd b) {
        // the watcher's play address, IM user signature and the room's group
        b.route("appLive/getPlayUrl", new BackEnd.Handler() {
            @Override
            public Object handle(BackEnd.Request r) {
                JsonObject m = r.member();
                if (m == null) {
                    return Json.fail("401", "请先登录");
                }
                JsonObject live = live(b, r.param("id"));
                if (live == null || !published(live)) {
                    return Json.fail("500", "直播不存在");
                }
                if ("2".equals(Json.str(live, "liveStatus"))) {
                    return Json.fail("500", "直播已结束");
                }
                if (!mayWatch(b, m, live)) {
                    return Json.fail("500", "请先购买该直播");
                }
                JsonObject room = room(b, live);
                if (viewer(b, live, m) == null) {
                    JsonObject viewer = new JsonObject();
                    viewer.addProperty("liveId", Json.str(live, "id"));
                    viewer.addProperty("memId", Json.str(m, "id"));
                    viewer.addProperty("addTime", Clock.now());
                    b.store.add("liveViewers", viewer);
                }
                JsonObject data = new JsonObject();
                data.addProperty("playURL", streamUrl(b, "playDomain", Json.str(room, "stream")));
                data.addProperty("usersig", userSig(b, Json.str(m, "id")));
                data.addProperty("GroupId", Json.str(room, "groupId"));
                return Json.ok(data);
            }
        });
        // who speaks: an expert of the catalog, or the member who submitted the live
        b.route("appLive/lecturerDetails", new BackEnd.Handler() {
            @Override
            public Object handle(BackEnd.Request r) {
                JsonObject live = live(b, r.param("id"));
                if (live == null) {
                    return Json.fail("500", "直播不存在");
                }
                JsonObject data = new JsonObject();
                JsonObject expert = b.store.find("experts", "id", Json.str(live, "memId"));
                JsonObject member = b.store.find("members", "id", Json.str(live, "fkMemId"));
                if (expert != null) {
                    data.addProperty("memName", Json.str(expert, "name"));
                    data.addProperty("orgName", Json.str(expert, "orgName"));
                    data.addProperty("title", Json.str(expert, "titles"));
                } else if (member != null) {
                    data.addProperty("memName", Json.str(member, "name"));
                    data.addProperty("orgName", Json.str(member, "orgName"));
                    data.addProperty("title", Json.str(member, "titles"));
                } else {
                    data.addProperty("memName", Json.str(live, "lecturer"));
                }
                return Json.ok(data);
            }
        });
        // a live's form fields (the edit form and the broadcaster's screen)
        b.route("appLive/app/liveDetails", new BackEnd.Handler() {
            @Override
            public Object handle(BackEnd.Request r) {
                JsonObject live = live(b, r.param("id"));
                if (live == null) {
                    return Json.fail("500", "直播不存在");
                }
                JsonObject room = room(b, live);
                JsonObject data = new JsonObject();
                data.addProperty("title", Json.str(live, "title"));
                data.addProperty("summary", Json.str(room, "summary"));
                data.addProperty("img_url", Json.str(live, "imgUrl"));
                data.addProperty("start_time", Json.str(live, "startTime"));
                data.addProperty("end_time", Json.str(room, "endTime"));
                return Json.ok(data);
            }
        });
        // an expert submits a live, or with id changes one not started yet; either waits for audit again
        b.route("appLive/creatLive", new BackEnd.Handler() {
            @Override
            public Object handle(BackEnd.Request r) {
                JsonObject m = r.member();
                if (m == null) {
                    return Json.fail("401", "请先登录");
                }
                if (!"3".equals(Json.str(m, "userType"))) {
                    return Json.fail("500", "只有专家可以创建直播");
                }
                String title = r.param("title").trim();
                String summary = r.param("summary").trim();
                String start = r.param("startTime").trim();
                String end = r.param("endTime").trim();
                if (title.isEmpty() || summary.isEmpty() || r.param("imgUrl").isEmpty() || start.isEmpty() || end.isEmpty()) {
                    return Json.fail("500", "请填写完整的直播信息");
                }
                if (end.compareTo(start) <= 0) {
                    return Json.fail("500", "结束时间须晚于开始时间");
                }
                JsonObject live;
                if (!r.param("id").isEmpty()) {
                    live = b.store.find("memberLives", "id", r.param("id"));
                    if (live == null || !Json.str(live, "fkMemId").equals(Json.str(m, "id"))) {
                        return Json.fail("500", "直播不存在");
                    }
                    if (!"0".equals(Json.str(live, "liveStatus"))) {
                        return Json.fail("500", "直播已开始，不能修改");
                    }
                } else {
                    live = new JsonObject();
                    String id = "ml" + b.store.newId();
                    live.addProperty("id", id);
                    live.addProperty("fkMemId", Json.str(m, "id"));
                    live.addProperty("lecturer", Json.str(m, "name"));
                    live.addProperty("liveStatus", "0");
                    live.addProperty("price", "0");
                    live.addProperty("groupId", "@LV#" + id);
                    live.addProperty("stream", "lv_" + id);
                    live.addProperty("addTime", Clock.now());
                    b.store.add("memberLives", live);
                }
                live.addProperty("title", title);
                live.addProperty("summary", summary);
                live.addProperty("imgUrl", r.param("imgUrl"));
                live.addProperty("startTime", start);
                live.addProperty("endTime", end);
                live.addProperty("auditStatus", "0");
                live.addProperty("auditReason", "");
                live.addProperty("updateTime", Clock.now());
                return Json.ok(live.deepCopy());
            }
        });
        // the broadcaster's push address: the expert's own approved live, which is then on air
        b.route("appLive/getPushURL", new BackEnd.Handler() {
            @Override
            public Object handle(BackEnd.Request r) {
                JsonObject m = r.member();
                if (m == null) {
                    return Json.fail("401", "请先登录");
                }
                JsonObject live = b.store.find("memberLives", "id", r.param("id"));
                if (live == null || !Json.str(live, "fkMemId").equals(Json.str(m, "id"))) {
                    return Json.fail("500", "直播不存在");
                }
                if (!"1".equals(Json.str(live, "auditStatus"))) {
                    return Json.fail("500", "直播尚未通过审核");
                }
                if ("2".equals(Json.str(live, "liveStatus"))) {
                    return Json.fail("500", "直播已结束");
                }
                live.addProperty("liveStatus", "1");
                JsonObject data = new JsonObject();
                data.addProperty("pushURL", streamUrl(b, "pushDomain", Json.str(live, "stream")));
                data.addProperty("playURL", streamUrl(b, "playDomain", Json.str(live, "stream")));
                data.addProperty("GroupId", Json.str(live, "groupId"));
                return Json.ok(data);
            }
        });
        // how many members have come into the room of a group's live
        b.route("appLive/getGroupOnline", new BackEnd.Handler() {
            @Override
            public Object handle(BackEnd.Request r) {
                JsonObject live = byGroup(b, r.param("groupId"));
                if (live == null) {
                    return Json.fail("500", "直播群不存在");
                }
                JsonObject data = new JsonObject();
                data.addProperty("online", String.valueOf(b.store.where("liveViewers", "liveId", Json.str(live, "id")).size()));
                return Json.ok(data);
            }
        });
        // a notice of the expert to the room's group; "7001" ends the live
        b.route("appLive/sendGroupSystemNotification", new BackEnd.Handler() {
            @Override
            public Object handle(BackEnd.Request r) {
                JsonObject m = r.member();
                if (m == null) {
                    return Json.fail("401", "请先登录");
                }
                JsonObject live = b.store.find("memberLives", "id", r.param("liveId"));
                if (live == null || !Json.str(live, "fkMemId").equals(Json.str(m, "id"))
                        || !Json.str(live, "groupId").equals(r.param("groupId"))) {
                    return Json.fail("500", "直播不存在");
                }
                if (r.param("content").isEmpty()) {
                    return Json.fail("500", "通知内容不能为空");
                }
                JsonObject notice = new JsonObject();
                notice.addProperty("groupId", r.param("groupId"));
                notice.addProperty("content", r.param("content"));
                notice.addProperty("addTime", Clock.now());
                b.store.add("groupNotices", notice);
                if ("7001".equals(r.param("content"))) {
                    live.addProperty("liveStatus", "2");
                }
                return Json.ok(null);
            }
        });
        // a member rates a lesson (or a series) that is free or bought: 1 to 5 stars and a comment
        b.route("appEvaluation/add", new BackEnd.Handler() {
            @Override
            public Object handle(BackEnd.Request r) {
                JsonObject m = r.member();
                if (m == null) {
                    return Json.fail("401", "请先登录");
                }
                String refused = ApiCourse.rate(b, m, r.param("id"), r.intParam("scores", 0), r.param("comment").trim(),
                        r.param("evaluationType"));
                return refused == null ? Json.ok(null) : Json.fail("500", refused);
            }
        });
        // old API: the ratings of a lesson or series (conditionParam courseid), newest first, a page
        // from pageParam nowNum (offset) and rowPerPage
        b.route("courseEvaiuate/findCourseEvaiuate.action", new BackEnd.Handler() {
            @Override
            public Object handle(BackEnd.Request r) {
                if (r.oldMember() == null) {
                    return Json.old(Json.oldResult(9, "请您重新登录", null));
                }
                List<JsonObject> ratings = b.store.where("courseRatings", "courseId", Json.str(r.condition(), "courseid"));
                ApiHome.sortNewestFirst(ratings);
                JsonArray result = new JsonArray();
                for (JsonObject rating : Json.oldPage(ratings, r, 10)) {
                    JsonObject member = b.store.find("members", "id", Json.str(rating, "memId"));
                    JsonObject o = new JsonObject();
                    o.addProperty("memid", Json.str(rating, "memId"));
                    o.addProperty("memname", Json.str(member, "name"));
                    o.addProperty("memimageurl", Json.str(member, "headImgurl"));
                    o.addProperty("courseid", Json.str(rating, "courseId"));
                    o.addProperty("cescore", Json.num(rating, "cescore", 0));
                    o.addProperty("cecomment", Json.str(rating, "cecomment"));
                    o.addProperty("addtime", Json.str(rating, "addTime"));
                    result.add(o);
                }
                return Json.old(Json.oldResult(1, "success", result));
            }
        });
        // old API: a live lesson and its recording (conditionParam id; without one the live on air, else
        // the latest recorded)
        b.route("courseLesson/findLessonGensee.action", new BackEnd.Handler() {
            @Override
            public Object handle(BackEnd.Request r) {
                JsonObject m = r.oldMember();
                String id = Json.str(r.condition(), "id");
                JsonObject live = id.isEmpty() ? latest(b) : live(b, id);
                if (live == null || !published(live)) {
                    return Json.old(Json.oldResult(2, "直播课不存在", null));
                }
                JsonObject room = room(b, live);
                JsonObject result = new JsonObject();
                result.addProperty("id", Json.str(live, "id"));
                result.addProperty("subject", Json.str(live, "title"));
                result.addProperty("lrname", Json.str(live, "lecturer"));
                result.addProperty("starttime", Json.str(live, "startTime"));
                result.addProperty("clendtime", Json.str(room, "endTime"));
                result.addProperty("lrnote", Json.str(room, "summary"));
                result.addProperty("liveStatus", Json.str(live, "liveStatus"));
                result.addProperty("number", Json.str(room, "vodNumber"));
                result.addProperty("attendeetoken", Json.str(room, "vodToken"));
                result.addProperty("webcastid", Json.str(room, "vodNumber"));
                result.addProperty("purchaseStatus", mayWatch(b, m, live) ? "1" : "0");
                return Json.old(Json.oldResult(1, "success", result));
            }
        });
        registerPages(b);
        registerArticle(b);
    }

    /** The H5 pages: all lives, a live's details, the expert's own lives, the audit, the go-live page. */
    static void registerPages(final BackEnd b) {
        b.route("clinicLive/allLive.html", new BackEnd.Handler() {
            @Override
            public Object handle(BackEnd.Request r) {
                JsonObject m = signedMember(b, r, "/allLive.html");
                StringBuilder body = new StringBuilder(m == null ? signIn(r, "allLive.html", false) : "");
                for (JsonObject live : b.store.list("lives")) {
                    body.append(liveBlock(b, m, live, true));
                }
                return page("全部直播", body.toString());
            }
        });
        b.route("clinicLive/liveDetails.html", new BackEnd.Handler() {
            @Override
            public Object handle(BackEnd.Request r) {
                JsonObject live = live(b, r.param("liveId"));
                if (live == null || !published(live)) {
                    return page("直播详情", "<p>直播不存在</p>");
                }
                JsonObject m = signedMember(b, r, "/liveDetails.html");
                String body = (m == null ? signIn(r, "liveDetails.html", false) : "") + liveBlock(b, m, live, false)
                        + "<p>" + html(Json.str(room(b, live), "summary")) + "</p>";
                if (!mayWatch(b, m, live) && !"2".equals(Json.str(live, "liveStatus"))) {
                    body += "<p><button onclick=\"buy()\">购买 ¥" + html(Json.str(live, "price")) + "</button></p>"
                            + "<script>function buy(){var d=window.demo;var m=d.clickOnAndroidUserId();"
                            + "if(!m){d.toLoginForAndroid();return;}var t=String(new Date().getTime());"
                            + "var x=new XMLHttpRequest();x.open('POST','../../app-api/appOrder/app/add');"
                            + "x.setRequestHeader('Content-Type','application/x-www-form-urlencoded');"
                            + "x.setRequestHeader('memId',m);x.setRequestHeader('timestamp',t);"
                            + "x.setRequestHeader('sign',d.getOnAndroidSign(m,t,'/add'));"
                            + "x.onload=function(){var o=JSON.parse(x.responseText);if(o.httpCode=='200'){"
                            + "d.clickOnAndroidPay(o.data.id,o.data.orderNum,o.data.price,'" + jsText(Json.str(live, "title")) + "');"
                            + "}else{alert(o.msg);}};x.send('memId='+m+'&goodsType=2&goodsArr='+encodeURIComponent("
                            + "JSON.stringify([{goodsId:'" + jsText(Json.str(live, "id")) + "'}])));}</script>";
                }
                return page("直播详情", body);
            }
        });
        b.route("clinicLive/myLive.html", new BackEnd.Handler() {
            @Override
            public Object handle(BackEnd.Request r) {
                JsonObject m = signedMember(b, r, "/myLive.html");
                if (m == null) {
                    return page("我的直播", signIn(r, "myLive.html", true));
                }
                StringBuilder body = new StringBuilder("<p><button onclick=\"demo.CreatLiveAndroid()\">创建直播</button> "
                        + "<button onclick=\"demo.LiveStutasAndroid()\">审核状态</button></p>");
                for (JsonObject live : own(b, m)) {
                    String id = js(Json.str(live, "id"));
                    body.append("<div><h4>").append(html(Json.str(live, "title"))).append("</h4><p>")
                            .append(html(Json.str(live, "startTime"))).append(" - ").append(html(Json.str(live, "endTime")))
                            .append(" ").append(auditWord(live)).append(" ").append(statusWord(live)).append("</p><p>");
                    if ("0".equals(Json.str(live, "liveStatus"))) {
                        body.append("<button onclick=\"demo.UpdateLiveAndroid('").append(id).append("')\">修改</button> ");
                    }
                    if ("1".equals(Json.str(live, "auditStatus")) && !"2".equals(Json.str(live, "liveStatus"))) {
                        body.append("<button onclick=\"demo.ConfirmLiveAndroid('").append(id).append("')\">开播</button> ");
                    }
                    body.append("<button onclick=\"demo.StartLiveDetailsActivity('").append(id).append("')\">详情</button></p></div>");
                }
                return page("我的直播", body.toString());
            }
        });
        b.route("clinicLive/liveAudit.html", new BackEnd.Handler() {
            @Override
            public Object handle(BackEnd.Request r) {
                JsonObject m = signedMember(b, r, "/liveAudit.html");
                if (m == null) {
                    return page("审核状态", signIn(r, "liveAudit.html", true));
                }
                List<JsonObject> own = own(b, m);
                if (own.isEmpty()) {
                    return page("审核状态", "<p>您还没有提交直播</p>");
                }
                JsonObject last = own.get(0);
                StringBuilder body = new StringBuilder("<h4>" + html(Json.str(last, "title")) + "</h4><p>" + auditWord(last) + "</p>");
                if ("2".equals(Json.str(last, "auditStatus"))) {
                    body.append("<p>").append(html(Json.str(last, "auditReason"))).append("</p><p><button onclick=\"demo.UpdateLiveAndroid('")
                            .append(js(Json.str(last, "id"))).append("')\">重新修改</button></p>");
                }
                body.append("<p><button onclick=\"demo.MyLiveAndroid()\">我的直播</button></p>");
                return page("审核状态", body.toString());
            }
        });
        b.route("clinicLive/liveMessage.html", new BackEnd.Handler() {
            @Override
            public Object handle(BackEnd.Request r) {
                JsonObject m = signedMember(b, r, "/liveMessage.html");
                if (m == null) {
                    return page("立即开播", signIn(r, "liveMessage.html", true));
                }
                JsonObject live = b.store.find("memberLives", "id", r.param("liveId"));
                if (live == null || !Json.str(live, "fkMemId").equals(Json.str(m, "id"))) {
                    return page("立即开播", "<p>直播不存在</p>");
                }
                String body = "<h4>" + html(Json.str(live, "title")) + "</h4><p>" + html(Json.str(live, "startTime")) + " - "
                        + html(Json.str(live, "endTime")) + "</p><p>" + html(Json.str(live, "summary")) + "</p>";
                if ("1".equals(Json.str(live, "auditStatus")) && !"2".equals(Json.str(live, "liveStatus"))) {
                    body += "<p><button onclick=\"demo.StartLiveAndroid('" + js(Json.str(live, "id")) + "')\">立即开播</button></p>";
                } else {
                    body += "<p>" + auditWord(live) + " " + statusWord(live) + "</p>";
                }
                return page("立即开播", body);
            }
        });
    }

    /** A news article's page (the articleUrl of the articles the app keeps itself). */
    static void registerArticle(final BackEnd b) {
        b.route("news/detail.html", new BackEnd.Handler() {
            @Override
            public Object handle(BackEnd.Request r) {
                JsonObject n = b.store.find("news", "id", r.param("id"));
                if (n == null) {
                    return page("新闻资讯", "<p>文章不存在</p>");
                }
                return page(Json.str(n, "title"), "<h3>" + html(Json.str(n, "title")) + "</h3><p>" + html(Json.str(n, "author"))
                        + " " + html(Json.str(n, "addTime")) + " 阅读 " + html(Json.str(n, "pageViews")) + "</p><p>"
                        + html(Json.str(n, "summary")) + "</p>");
            }
        });
    }

    /** A live by id: the catalog's, or one a member submitted. */
    static JsonObject live(BackEnd b, String id) {
        JsonObject live = b.store.find("lives", "id", id);
        return live != null ? live : b.store.find("memberLives", "id", id);
    }

    /** Whether viewers may reach the live: the catalog's always, a member's once approved. */
    static boolean published(JsonObject live) {
        return !live.has("fkMemId") || "1".equals(Json.str(live, "auditStatus"));
    }

    /** The room of a live (group, stream, summary, end, recording): a member's live carries its own. */
    static JsonObject room(BackEnd b, JsonObject live) {
        JsonObject room = b.store.find("liveRooms", "liveId", Json.str(live, "id"));
        return room != null ? room : live;
    }

    static JsonObject byGroup(BackEnd b, String groupId) {
        JsonObject room = b.store.find("liveRooms", "groupId", groupId);
        return room != null ? live(b, Json.str(room, "liveId")) : b.store.find("memberLives", "groupId", groupId);
    }

    static JsonObject viewer(BackEnd b, JsonObject live, JsonObject m) {
        for (JsonObject v : b.store.where("liveViewers", "liveId", Json.str(live, "id"))) {
            if (Json.str(v, "memId").equals(Json.str(m, "id"))) {
                return v;
            }
        }
        return null;
    }

    /** Free, the member's own, or held by a paid order of the member. */
    static boolean mayWatch(BackEnd b, JsonObject m, JsonObject live) {
        return ApiHome.owned(b, m, live) || (m != null && Json.str(m, "id").equals(Json.str(live, "fkMemId")));
    }

    /** The live on air, else the latest with a recording. */
    static JsonObject latest(BackEnd b) {
        JsonObject found = null;
        for (JsonObject live : b.store.list("lives")) {
            if ("1".equals(Json.str(live, "liveStatus"))) {
                return live;
            }
            if (!Json.str(room(b, live), "vodNumber").isEmpty()
                    && (found == null || Json.str(live, "startTime").compareTo(Json.str(found, "startTime")) > 0)) {
                found = live;
            }
        }
        return found;
    }

    /** The member's own lives, the latest submitted or changed first. */
    static List<JsonObject> own(BackEnd b, JsonObject m) {
        List<JsonObject> own = b.store.where("memberLives", "fkMemId", Json.str(m, "id"));
        Collections.sort(own, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject c) {
                return Json.str(c, "updateTime").compareTo(Json.str(a, "updateTime"));
            }
        });
        return own;
    }

    /** A signed stream address: rtmp://domain/live/stream?txSecret=md5(key+stream+txTime)&txTime=hex expiry. */
    static String streamUrl(BackEnd b, String domain, String stream) {
        JsonObject service = b.store.object("liveService");
        long expiry = System.currentTimeMillis() / 1000 + 3600L * Json.num(service, "urlHours", 24);
        String txTime = Long.toHexString(expiry).toUpperCase();
        return "rtmp://" + Json.str(service, domain) + "/live/" + stream + "?txSecret="
                + Digest.md5(Json.str(service, "urlKey") + stream + txTime) + "&txTime=" + txTime;
    }

    /** The IM user signature of a member, made with the IM key. */
    static String userSig(BackEnd b, String memId) {
        // Only an HMAC-SHA1 of the member id under the IM key. The hosted IM service that pairs
        // with the txSecret stream signing in streamUrl expects a different user signature: a
        // compressed, encoded token that carries the user, the app id, an expiry and an
        // HMAC-SHA256. That service would not accept a value made this way.
        return Digest.hmacSha1(memId, Json.str(b.store.object("liveService"), "imKey"));
    }

    /** The member a page request names (memId, timestamp, sign made as the app's bridge signs), or null. */
    static JsonObject signedMember(BackEnd b, BackEnd.Request r, String urlLast) {
        JsonObject m = b.store.find("members", "id", r.param("memId"));
        if (m == null || r.param("sign").isEmpty()) {
            return null;
        }
        String sign = Digest.hmacSha1(r.param("memId") + r.param("timestamp") + urlLast, Json.str(m, "secret"));
        return sign.equals(r.param("sign")) ? m : null;
    }

    /**
     * The script of a page asked for without a member: it asks the app's bridge for the member and a
     * sign and opens the page again with them; a page that needs a member asks the app to log in.
     */
    static String signIn(BackEnd.Request r, String page, boolean needed) {
        StringBuilder query = new StringBuilder();
        for (String k : r.params.keySet()) {
            if (!k.equals("memId") && !k.equals("timestamp") && !k.equals("sign")) {
                query.append(encode(k)).append('=').append(encode(r.param(k))).append('&');
            }
        }
        return "<script>(function(){var d=window.demo;var m=d&&d.clickOnAndroidUserId();"
                + "if(!m){" + (needed ? "if(d){d.toLoginForAndroid();}" : "") + "return;}"
                + "var t=String(new Date().getTime());location.replace(location.pathname+'?" + jsText(query.toString())
                + "memId='+encodeURIComponent(m)+'&timestamp='+t+'&sign='+encodeURIComponent(d.getOnAndroidSign(m,t,'/"
                + page + "'));})();</script>";
    }

    /** A live in a list or on its page, with what the member may do with it. */
    static String liveBlock(BackEnd b, JsonObject m, JsonObject live, boolean linked) {
        String id = js(Json.str(live, "id"));
        StringBuilder s = new StringBuilder("<div><h4>" + html(Json.str(live, "title")) + "</h4><p>"
                + html(Json.str(live, "lecturer")) + " " + html(Json.str(live, "startTime")) + " " + statusWord(live) + " "
                + (ApiHome.isFree(live) ? "免费" : "¥" + html(Json.str(live, "price"))) + (mayWatch(b, m, live) && !ApiHome.isFree(live) ? " 已购" : "")
                + "</p><p>");
        if (linked) {
            s.append("<button onclick=\"demo.StartLiveDetailsActivity('").append(id).append("')\">详情</button> ");
        }
        if (mayWatch(b, m, live) && "1".equals(Json.str(live, "liveStatus"))) {
            s.append("<button onclick=\"demo.StartLivePlayerActivity('").append(id).append("')\">进入直播</button>");
        } else if (linked && mayWatch(b, m, live) && "2".equals(Json.str(live, "liveStatus"))) {
            s.append("<button onclick=\"demo.TXLiveVodAndroid('").append(id).append("')\">观看回放</button>");
        }
        return s.append("</p></div>").toString();
    }

    static String statusWord(JsonObject live) {
        String status = Json.str(live, "liveStatus");
        return "1".equals(status) ? "直播中" : "2".equals(status) ? "已结束" : "未开始";
    }

    static String auditWord(JsonObject live) {
        String audit = Json.str(live, "auditStatus");
        return "1".equals(audit) ? "审核通过" : "2".equals(audit) ? "审核未通过" : "审核中";
    }

    /** Text inside a single-quoted script string in an HTML attribute (onclick). */
    static String js(String s) {
        return html(jsText(s));
    }

    /** Text inside a single-quoted script string in a script element. */
    static String jsText(String s) {
        return s.replace("\\", "\\\\").replace("'", "\\'").replace("</", "<\\/");
    }

    static String encode(String s) {
        try {
            return java.net.URLEncoder.encode(s, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
