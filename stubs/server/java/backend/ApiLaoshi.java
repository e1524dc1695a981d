/*
 * Part of the stand-in back end (see BackEnd.java): the classroom ("tracing" knowledge gaps back to
 * their root), the knowledge review and the study guides (laoshicast/*). Subjects, grades, textbook
 * editions, chapters, knowledge points and their questions are in laoshi.json; the member's textbooks
 * ("memberTextbooks"), quiz rounds ("loreStudies") and answers ("loreAnswers") are stored as they come.
 * The study guides are the catalog's "cases" that name a chapter.
 *
 * A quiz round is one pass over the questions of one knowledge point: status "1" is the diagnosis of a
 * point, status "2" a trace (or re-diagnosis) of a point for the root point being diagnosed. A wrong
 * answer traces back to the question's traceLoreId (the point it rests on), or to its own point.
 * Members without VIP get one diagnosis as a free trial and no trace.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class ApiLaoshi {
    private ApiLaoshi() {
    }

    static final String LETTERS = "ABCDEF";

    static void register(final BackEnd b) {
        // subjects of the tracing ("1") or of the study guides ("2")
        b.route("subject/read/list/getSubjects", new BackEnd.Handler() {
            @Override
            public Object handle(BackEnd.Request r) {
                String type = r.param("type");
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject s : b.store.list("eduSubjects")) {
                    if (type.isEmpty() || s.getAsJsonArray("types").contains(new JsonPrimitive(type))) {
                        out.add(Json.pick(s, "id", "subName"));
                    }
                }
                return Json.ok(Json.array(Json.page(out, r, Integer.MAX_VALUE)));
            }
        });
        b.route("grade/read/list/getGrades", new BackEnd.Handler() {
            @Override
            public Object handle(BackEnd.Request r) {
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject g : b.store.where("eduGrades", "subjectId", r.param("subjectId"))) {
                    out.add(Json.pick(g, "id", "gradeName"));
                }
                return Json.ok(Json.array(out));
            }
        });
        b.route("education/read/list/getEducations", new BackEnd.Handler() {
            @Override
            public Object handle(BackEnd.Request r) {
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject e : b.store.where("educations", "gradeId", r.param("gradeId"))) {
                    out.add(textbook(e));
                }
                return Json.ok(Json.array(out));
            }
        });
        // the editions of a grade that have study guides
        b.route("education/read/list/getGuidanceEducations", new BackEnd.Handler() {
            @Override
            public Object handle(BackEnd.Request r) {
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject e : b.store.where("educations", "gradeId", r.param("gradeId"))) {
                    boolean guided = false;
                    for (JsonObject c : b.store.where("chapters", "eduId", Json.str(e, "id"))) {
                        guided |= !guides(b, Json.str(c, "id"), "").isEmpty();
                    }
                    if (guided) {
                        out.add(textbook(e));
                    }
                }
                return Json.ok(Json.array(out));
            }
        });
        b.route("appMember/getChapterlist", new BackEnd.Handler() {
            @Override
            public Object handle(BackEnd.Request r) {
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject c : b.store.where("chapters", "eduId", r.param("eduId"))) {
                    out.add(Json.pick(c, "id", "chapter_name"));
                }
                return Json.ok(Json.array(Json.page(out, r, Integer.MAX_VALUE)));
            }
        });
        // the study guides of a chapter
        b.route("guidanceNewCase/read/guidanceList", new BackEnd.Handler() {
            @Override
            public Object handle(BackEnd.Request r) {
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject c : guides(b, r.param("chapterId"), r.param("status"))) {
                    out.add(Json.pick(c, "id", "guidanceName", "guidanceSummary", "guidanceAuthor", "guidanceView",
                            "addTime"));
                }
                return Json.ok(Json.array(out));
            }
        });

        // the member's textbooks
        b.route("appMember/getMyedulist", new BackEnd.Handler() {
            @Override
            public Object handle(BackEnd.Request r) {
                JsonObject m = r.member();
                if (m == null) {
                    return Json.fail("409", "请先登录");
                }
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject t : b.store.where("memberTextbooks", "memId", Json.str(m, "id"))) {
                    JsonObject e = b.store.find("educations", "id", Json.str(t, "eduId"));
                    if (e != null) {
                        out.add(textbook(e));
                    }
                }
                return Json.ok(Json.array(Json.page(out, r, Integer.MAX_VALUE)));
            }
        });
        b.route("appMember/connectEducation", new BackEnd.Handler() {
            @Override
            public Object handle(BackEnd.Request r) {
                JsonObject m = r.member();
                if (m == null) {
                    return Json.fail("409", "请先登录");
                }
                String eduId = r.param("eduId");
                if (b.store.find("educations", "id", eduId) == null) {
                    return Json.fail("500", "课本不存在");
                }
                for (JsonObject t : b.store.where("memberTextbooks", "memId", Json.str(m, "id"))) {
                    if (eduId.equals(Json.str(t, "eduId"))) {
                        return Json.fail("500", "该课本已添加");
                    }
                }
                JsonObject t = new JsonObject();
                t.addProperty("memId", Json.str(m, "id"));
                t.addProperty("eduId", eduId);
                t.addProperty("addTime", Clock.now());
                b.store.add("memberTextbooks", t);
                JsonObject answer = Json.ok(null);
                answer.addProperty("msg", "添加成功");
                return answer;
            }
        });

        // the knowledge points of a chapter with the member's progress on each
        b.route("lore/getChapterLore", new BackEnd.Handler() {
            @Override
            public Object handle(BackEnd.Request r) {
                JsonObject m = r.member();
                if (m == null) {
                    return Json.fail("409", "请先登录");
                }
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject k : b.store.where("knowledge", "chapterId", r.param("chapterId"))) {
                    JsonObject p = progress(b, m, k);
                    p.addProperty("loreId", Json.str(k, "id"));
                    p.addProperty("loreName", Json.str(k, "name"));
                    out.add(p);
                }
                return Json.ok(Json.array(Json.page(out, r, Integer.MAX_VALUE)));
            }
        });
        // one page of the questions of a point (without their answers)
        b.route("lore/getQuestionContent", new BackEnd.Handler() {
            @Override
            public Object handle(BackEnd.Request r) {
                JsonObject m = r.member();
                if (m == null) {
                    return Json.fail("409", "请先登录");
                }
                String loreId = r.param("loreId");
                if (b.store.find("knowledge", "id", loreId) == null) {
                    return Json.fail("500", "知识点不存在");
                }
                String refused = refused(b, m, r.param("studyStatus"), loreId);
                if (refused != null) {
                    return Json.fail("500", refused);
                }
                List<JsonObject> questions = b.store.where("loreQuestions", "loreId", loreId);
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject q : Json.page(questions, r, Integer.MAX_VALUE)) {
                    JsonObject o = new JsonObject();
                    o.addProperty("questionId", Json.str(q, "id"));
                    o.addProperty("subject", Json.str(q, "subject"));
                    o.addProperty("questionType", Json.str(q, "questionType"));
                    JsonArray options = q.getAsJsonArray("options");
                    for (int i = 0; i < options.size(); i++) {
                        o.addProperty(String.valueOf(LETTERS.charAt(i)), options.get(i).getAsString());
                    }
                    o.addProperty("total", String.valueOf(questions.size()));
                    out.add(o);
                }
                return Json.ok(Json.array(out));
            }
        });
        // an answer is scored against the stored one; the answer to the last question ends the round
        b.route("lore/postAnswer", new BackEnd.Handler() {
            @Override
            public Object handle(BackEnd.Request r) {
                JsonObject m = r.member();
                if (m == null) {
                    return Json.fail("409", "请先登录");
                }
                String memId = Json.str(m, "id");
                String status = r.param("status");
                String loreId = r.param("loreId");
                String rootLoreId = r.param("rootLoreId").isEmpty() ? loreId : r.param("rootLoreId");
                JsonObject question = b.store.find("loreQuestions", "id", r.param("questionId"));
                if (question == null || !loreId.equals(Json.str(question, "loreId"))
                        || !("1".equals(status) || "2".equals(status))) {
                    return Json.fail("500", "试题不存在");
                }
                String refused = refused(b, m, status, loreId);
                if (refused != null) {
                    return Json.fail("500", refused);
                }
                List<JsonObject> questions = b.store.where("loreQuestions", "loreId", loreId);
                int index = questions.indexOf(question) + 1;
                JsonObject study = study(b, memId, loreId, status, rootLoreId);
                if (study == null) {
                    study = new JsonObject();
                    study.addProperty("memId", memId);
                    study.addProperty("loreId", loreId);
                    study.addProperty("rootLoreId", rootLoreId);
                    study.addProperty("status", status);
                    b.store.add("loreStudies", study);
                }
                if (index == 1) {
                    // a new round
                    study.addProperty("right", "0");
                    study.addProperty("wrong", "0");
                    study.addProperty("end", "0");
                    study.addProperty("suYuanId", "");
                    study.addProperty("endTime", "");
                }
                boolean correct = givenTexts(r.param("answer")).equals(correctTexts(question));
                for (JsonObject a : answers(b, memId, loreId, status, rootLoreId)) {
                    if (Json.str(question, "id").equals(Json.str(a, "questionId"))) {
                        b.store.remove("loreAnswers", a);
                    }
                }
                JsonObject a = new JsonObject();
                a.addProperty("memId", memId);
                a.addProperty("questionId", Json.str(question, "id"));
                a.addProperty("loreId", loreId);
                a.addProperty("rootLoreId", rootLoreId);
                a.addProperty("status", status);
                a.addProperty("answer", r.param("answer"));
                a.addProperty("correct", correct ? "1" : "0");
                a.addProperty("addTime", Clock.now());
                b.store.add("loreAnswers", a);
                String counter = correct ? "right" : "wrong";
                study.addProperty(counter, String.valueOf(Json.num(study, counter, 0) + 1));
                study.addProperty("pageNum", String.valueOf(index + 1));
                study.addProperty("seq", nextSeq(b));

                JsonObject data = new JsonObject();
                data.addProperty("correctness", correct ? "1" : "0");
                data.addProperty("result", "");
                data.addProperty("suYuanId", "");
                data.addProperty("hasRedPacket", "0");
                data.addProperty("redPacket", "0");
                if (index == questions.size()) {
                    // the round's verdict, from the member's answers to every question of the point
                    String suYuanId = "";
                    int wrong = 0;
                    for (JsonObject q : questions) {
                        for (JsonObject given : answers(b, memId, loreId, status, rootLoreId)) {
                            if (Json.str(q, "id").equals(Json.str(given, "questionId"))
                                    && "0".equals(Json.str(given, "correct"))) {
                                wrong++;
                                if (suYuanId.isEmpty()) {
                                    suYuanId = Json.str(q, "traceLoreId").isEmpty() ? loreId : Json.str(q, "traceLoreId");
                                }
                            }
                        }
                    }
                    study.addProperty("end", "1");
                    study.addProperty("wrong", String.valueOf(wrong));
                    study.addProperty("right", String.valueOf(questions.size() - wrong));
                    study.addProperty("suYuanId", suYuanId);
                    study.addProperty("endTime", Clock.now());
                    String result;
                    if (wrong == 0) {
                        result = "2";
                    } else if ("2".equals(status)) {
                        result = "1";
                    } else {
                        // without VIP the diagnosis ends here: tracing it needs VIP
                        result = vip(m) ? "0" : "4";
                    }
                    data.addProperty("result", result);
                    data.addProperty("suYuanId", suYuanId);
                    JsonObject lore = b.store.find("knowledge", "id", loreId);
                    if (wrong == 0 && "1".equals(status) && vip(m) && !Json.str(lore, "redPacket").isEmpty()
                            && redPacket(b, memId, loreId) == null) {
                        JsonObject packet = new JsonObject();
                        packet.addProperty("memId", memId);
                        packet.addProperty("loreId", loreId);
                        packet.addProperty("amount", Json.str(lore, "redPacket"));
                        packet.addProperty("addTime", Clock.now());
                        b.store.add("redPackets", packet);
                        data.addProperty("hasRedPacket", "1");
                        data.addProperty("redPacket", Json.str(lore, "redPacket"));
                    }
                }
                return Json.ok(data);
            }
        });
        // learning gaps: the points of a subject that the member answered wrong
        b.route("lore/getLoophole", new BackEnd.Handler() {
            @Override
            public Object handle(BackEnd.Request r) {
                JsonObject m = r.member();
                if (m == null) {
                    return Json.fail("409", "请先登录");
                }
                String memId = Json.str(m, "id");
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject k : b.store.list("knowledge")) {
                    String loreId = Json.str(k, "id");
                    if (!r.param("subjectId").equals(subjectOf(b, k)) || !answeredWrong(b, memId, loreId)) {
                        continue;
                    }
                    JsonObject row = new JsonObject();
                    row.addProperty("loreId", loreId);
                    row.addProperty("loreName", Json.str(k, "name"));
                    // "1" a re-diagnosis goes on, "3" the last round passed, "2" the last trace
                    // failed, "0" the diagnosis failed
                    JsonObject again = study(b, memId, loreId, "2", loreId);
                    JsonObject last = null;
                    for (JsonObject s : b.store.where("loreStudies", "memId", memId)) {
                        if (loreId.equals(Json.str(s, "loreId")) && "1".equals(Json.str(s, "end"))
                                && (last == null || Json.num(s, "seq", 0) > Json.num(last, "seq", 0))) {
                            last = s;
                        }
                    }
                    String doStatus;
                    if (again != null && !"1".equals(Json.str(again, "end"))) {
                        doStatus = "1";
                    } else if (last != null && Json.num(last, "wrong", 0) == 0) {
                        doStatus = "3";
                    } else if (last != null && "2".equals(Json.str(last, "status"))) {
                        doStatus = "2";
                    } else {
                        doStatus = "0";
                    }
                    row.addProperty("doStatus", doStatus);
                    counters(row, again);
                    out.add(row);
                }
                return Json.ok(Json.array(Json.page(out, r, Integer.MAX_VALUE)));
            }
        });
        // the ability report: per point answered, the number of answers and the share that was right
        b.route("lore/getAbleReport", new BackEnd.Handler() {
            @Override
            public Object handle(BackEnd.Request r) {
                JsonObject m = r.member();
                if (m == null) {
                    return Json.fail("409", "请先登录");
                }
                List<JsonObject> given = b.store.where("loreAnswers", "memId", Json.str(m, "id"));
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject k : b.store.list("knowledge")) {
                    int total = 0;
                    int right = 0;
                    for (JsonObject a : given) {
                        if (Json.str(k, "id").equals(Json.str(a, "loreId"))) {
                            total++;
                            right += "1".equals(Json.str(a, "correct")) ? 1 : 0;
                        }
                    }
                    if (total > 0) {
                        JsonObject row = new JsonObject();
                        row.addProperty("title", Json.str(k, "name"));
                        row.addProperty("total", String.valueOf(total));
                        row.addProperty("accuracy", (right * 100 / total) + "%");
                        out.add(row);
                    }
                }
                return Json.ok(Json.array(Json.page(out, r, 10)));
            }
        });
        // knowledge review: the diagnosed points of a subject by result, "2" passed the first time,
        // "3" passed on a retest, "1" not passed (yet)
        b.route("lore/getZhiLiao", new BackEnd.Handler() {
            @Override
            public Object handle(BackEnd.Request r) {
                JsonObject m = r.member();
                if (m == null) {
                    return Json.fail("409", "请先登录");
                }
                String status = r.param("status");
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject k : b.store.list("knowledge")) {
                    if (!r.param("subjectId").equals(subjectOf(b, k))) {
                        continue;
                    }
                    JsonObject p = progress(b, m, k);
                    String finish = Json.str(p, "finishStatus");
                    boolean shown = "2".equals(status) ? "2".equals(finish)
                            : "3".equals(status) ? "5".equals(finish)
                            : "1".equals(status) && ("3".equals(finish) || "4".equals(finish));
                    if (shown) {
                        JsonObject row = new JsonObject();
                        row.addProperty("loreId", Json.str(k, "id"));
                        row.addProperty("loreName", Json.str(k, "name"));
                        row.addProperty("time", Json.str(p, "time"));
                        out.add(row);
                    }
                }
                return Json.ok(Json.array(Json.page(out, r, Integer.MAX_VALUE)));
            }
        });

        // the H5 pages of these screens
        b.route("traceabilityQuestion/enlightenment.html", new BackEnd.Handler() {
            @Override
            public Object handle(BackEnd.Request r) {
                StringBuilder plans = new StringBuilder();
                for (JsonElement e : b.store.object("config").getAsJsonArray("SY001")) {
                    JsonObject p = e.getAsJsonObject();
                    plans.append("<li>").append(html(Json.str(p, "name"))).append(": ¥").append(html(Json.str(p, "price")))
                            .append(" / ").append(html(Json.str(p, "indate"))).append(" 天</li>");
                }
                return page("启动溯源", "<p>从做错的题目出发，一步步找到知识漏洞的根源。</p>"
                        + "<p><button onclick=\"window.demo.StartTrialActivity()\">免费试用</button></p>"
                        + "<ul>" + plans + "</ul>"
                        + "<p><button onclick=\"window.demo.clickOnAndroidStartRootsPay()\">开通会员</button></p>");
            }
        });
        b.route("traceabilityQuestion/derivatives.html", new BackEnd.Handler() {
            @Override
            public Object handle(BackEnd.Request r) {
                JsonObject k = b.store.find("knowledge", "id", r.param("loreId"));
                if (k == null) {
                    return page("试题解析", "<p>知识点不存在</p>");
                }
                StringBuilder body = new StringBuilder("<h3>" + html(Json.str(k, "name")) + "</h3>");
                for (JsonObject q : b.store.where("loreQuestions", "loreId", Json.str(k, "id"))) {
                    JsonObject given = null;
                    for (JsonObject a : b.store.where("loreAnswers", "memId", r.param("memId"))) {
                        if (Json.str(q, "id").equals(Json.str(a, "questionId"))) {
                            given = a;
                        }
                    }
                    body.append("<div>").append(Json.str(q, "subject"))
                            .append("<p>你的答案：").append(given == null ? "未作答" : html(Json.str(given, "answer")))
                            .append("</p><p>正确答案：").append(html(String.join(",", correctTexts(q))))
                            .append("</p><p>解析：").append(html(Json.str(q, "analysis"))).append("</p></div>");
                }
                return page("试题解析", body.toString());
            }
        });
        b.route("traceabilityQuestion/forlearning.html", new BackEnd.Handler() {
            @Override
            public Object handle(BackEnd.Request r) {
                JsonObject k = b.store.find("knowledge", "id", r.param("id"));
                if (k == null) {
                    return page("学识点拨", "<p>知识点不存在</p>");
                }
                return page("学识点拨", "<h3>" + html(Json.str(k, "name")) + "</h3><p>" + html(Json.str(k, "summary"))
                        + "</p><p>" + html(Json.str(k, "advice")) + "</p>");
            }
        });
        b.route("guidanceCase/detail.html", new BackEnd.Handler() {
            @Override
            public Object handle(BackEnd.Request r) {
                JsonObject c = b.store.find("cases", "id", r.param("id"));
                if (c == null) {
                    return page("导学案详情", "<p>导学案不存在</p>");
                }
                return page("导学案详情", "<h3>" + html(Json.str(c, "guidanceName")) + "</h3><p>"
                        + html(Json.str(c, "guidanceAuthor")) + "</p><p>" + html(Json.str(c, "guidanceSummary")) + "</p>");
            }
        });
    }

    /** A textbook edition as the lists show it. */
    static JsonObject textbook(JsonObject e) {
        return Json.pick(e, "id", "educationName", "editionName", "imgUrl");
    }

    /** The study guides ("cases") of a chapter, of the status asked for when they have one. */
    static List<JsonObject> guides(BackEnd b, String chapterId, String status) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : b.store.where("cases", "chapterId", chapterId)) {
            if (status.isEmpty() || Json.str(c, "status").isEmpty() || status.equals(Json.str(c, "status"))) {
                out.add(c);
            }
        }
        return out;
    }

    static boolean vip(JsonObject m) {
        return "1".equals(Json.str(m, "vip"));
    }

    /**
     * Why the member may not take this quiz, or null. Without VIP only one diagnosis is open: the
     * first one, until it ends.
     */
    static String refused(BackEnd b, JsonObject m, String status, String loreId) {
        if (vip(m)) {
            return null;
        }
        if ("1".equals(status)) {
            List<JsonObject> diagnoses = new ArrayList<>();
            for (JsonObject s : b.store.where("loreStudies", "memId", Json.str(m, "id"))) {
                if ("1".equals(Json.str(s, "status"))) {
                    diagnoses.add(s);
                }
            }
            if (diagnoses.isEmpty() || (loreId.equals(Json.str(diagnoses.get(0), "loreId"))
                    && !"1".equals(Json.str(diagnoses.get(0), "end")))) {
                return null;
            }
        }
        return "免费试用已结束，开通会员后可继续诊断和溯源";
    }

    /** The member's round of one kind on a point, or null. */
    static JsonObject study(BackEnd b, String memId, String loreId, String status, String rootLoreId) {
        for (JsonObject s : b.store.where("loreStudies", "memId", memId)) {
            if (loreId.equals(Json.str(s, "loreId")) && status.equals(Json.str(s, "status"))
                    && rootLoreId.equals(Json.str(s, "rootLoreId"))) {
                return s;
            }
        }
        return null;
    }

    static List<JsonObject> answers(BackEnd b, String memId, String loreId, String status, String rootLoreId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : b.store.where("loreAnswers", "memId", memId)) {
            if (loreId.equals(Json.str(a, "loreId")) && status.equals(Json.str(a, "status"))
                    && rootLoreId.equals(Json.str(a, "rootLoreId"))) {
                out.add(a);
            }
        }
        return out;
    }

    static boolean answeredWrong(BackEnd b, String memId, String loreId) {
        for (JsonObject a : b.store.where("loreAnswers", "memId", memId)) {
            if (loreId.equals(Json.str(a, "loreId")) && "0".equals(Json.str(a, "correct"))) {
                return true;
            }
        }
        return false;
    }

    static JsonObject redPacket(BackEnd b, String memId, String loreId) {
        for (JsonObject p : b.store.where("redPackets", "memId", memId)) {
            if (loreId.equals(Json.str(p, "loreId"))) {
                return p;
            }
        }
        return null;
    }

    /**
     * The member's state on a point: finishStatus "0" not started, "1" diagnosis going on, "2" passed
     * the first time, "3" failed and not traced to the end, "4" the trace failed, "5" passed on the
     * trace; where to resume the diagnosis (pageNum, right, wrong), the point traced to (suYuanId)
     * and when the state was reached (time).
     */
    static JsonObject progress(BackEnd b, JsonObject m, JsonObject k) {
        String memId = Json.str(m, "id");
        String loreId = Json.str(k, "id");
        JsonObject diagnosis = study(b, memId, loreId, "1", loreId);
        JsonObject p = new JsonObject();
        String finish;
        String time = "";
        if (diagnosis == null) {
            finish = "0";
        } else if (!"1".equals(Json.str(diagnosis, "end"))) {
            finish = "1";
        } else {
            time = Json.str(diagnosis, "endTime");
            if (Json.num(diagnosis, "wrong", 0) == 0) {
                finish = "2";
            } else {
                JsonObject trace = null;
                for (JsonObject s : b.store.where("loreStudies", "memId", memId)) {
                    if ("2".equals(Json.str(s, "status")) && loreId.equals(Json.str(s, "rootLoreId"))
                            && (trace == null || Json.num(s, "seq", 0) > Json.num(trace, "seq", 0))) {
                        trace = s;
                    }
                }
                if (trace == null || !"1".equals(Json.str(trace, "end"))) {
                    finish = "3";
                } else {
                    finish = Json.num(trace, "wrong", 0) == 0 ? "5" : "4";
                    time = Json.str(trace, "endTime");
                }
            }
        }
        p.addProperty("finishStatus", finish);
        p.addProperty("suYuanId", diagnosis == null ? "" : Json.str(diagnosis, "suYuanId"));
        p.addProperty("time", time);
        counters(p, "1".equals(finish) ? diagnosis : null);
        return p;
    }

    /** Where an unfinished round resumes; a new round starts at the first question. */
    static void counters(JsonObject row, JsonObject study) {
        boolean open = study != null && !"1".equals(Json.str(study, "end"));
        row.addProperty("pageNum", open ? Json.str(study, "pageNum") : "1");
        row.addProperty("right", open ? Json.str(study, "right") : "0");
        row.addProperty("wrong", open ? Json.str(study, "wrong") : "0");
    }

    /** The subject of a point: chapter, textbook, grade, subject. */
    static String subjectOf(BackEnd b, JsonObject k) {
        JsonObject c = b.store.find("chapters", "id", Json.str(k, "chapterId"));
        JsonObject e = c == null ? null : b.store.find("educations", "id", Json.str(c, "eduId"));
        JsonObject g = e == null ? null : b.store.find("eduGrades", "id", Json.str(e, "gradeId"));
        return Json.str(g, "subjectId");
    }

    /** The texts of the options that the stored answer names by letter ("AB"). */
    static Set<String> correctTexts(JsonObject q) {
        JsonArray options = q.getAsJsonArray("options");
        Set<String> out = new HashSet<>();
        for (char letter : Json.str(q, "answer").toCharArray()) {
            int i = LETTERS.indexOf(letter);
            if (i >= 0 && i < options.size()) {
                out.add(options.get(i).getAsString());
            }
        }
        return out;
    }

    /** The option texts of a given answer (several are joined by commas). */
    static Set<String> givenTexts(String answer) {
        Set<String> out = new HashSet<>();
        for (String t : answer.split(",")) {
            if (!t.trim().isEmpty()) {
                out.add(t.trim());
            }
        }
        return out;
    }

    static int nextSeq(BackEnd b) {
        int max = 0;
        for (JsonObject s : b.store.list("loreStudies")) {
            max = Math.max(max, Json.num(s, "seq", 0));
        }
        return max + 1;
    }

    static BackEnd.Page page(String title, String body) {
        return new BackEnd.Page("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + html(title)
                + "</title></head><body>" + body + "</body></html>");
    }

    static String html(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
