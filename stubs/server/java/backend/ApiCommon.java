/*
 * Part of the stand-in back end (see BackEnd.java): endpoints that many screens share: the member's
 * data, collections (favourites), share texts and photo uploads.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;

public final class ApiCommon {
    private ApiCommon() {
    }

    /** The lists whose items can be collected and shared, by the item's id. */
    static final List<String> CATALOG = Arrays.asList("courses", "lessons", "lives", "news", "cases", "experts",
            "products", "knowledge", "recipes");

    static void register(final BackEnd b) {
        // the member's own data (everything but what signs in), or with fkMemId an expert's profile
        b.route("appMember/getMemInfo", new BackEnd.Handler() {
            @Override
            public Object handle(BackEnd.Request r) {
                if (!r.param("fkMemId").isEmpty()) {
                    JsonObject expert = b.store.find("experts", "id", r.param("fkMemId"));
                    return expert == null ? Json.fail("500", "讲师不存在") : Json.ok(expert);
                }
                JsonObject m = r.member();
                if (m == null) {
                    return Json.fail("401", "请先登录");
                }
                return Json.ok(memberData(m));
            }
        });
        // a collection toggles: collected items are dropped again
        b.route("appCollect/add", new BackEnd.Handler() {
            @Override
            public Object handle(BackEnd.Request r) {
                JsonObject m = r.member();
                if (m == null) {
                    return Json.fail("401", "请先登录");
                }
                JsonObject had = collected(b, m, r.param("fkObjId"));
                if (had != null) {
                    b.store.remove("collections", had);
                    JsonObject answer = Json.ok(null);
                    answer.addProperty("msg", "取消收藏");
                    return answer;
                }
                JsonObject c = new JsonObject();
                c.addProperty("memId", Json.str(m, "id"));
                c.addProperty("fkObjId", r.param("fkObjId"));
                c.addProperty("collectType", r.param("collectType"));
                c.addProperty("addTime", Clock.now());
                b.store.add("collections", c);
                JsonObject answer = Json.ok(null);
                answer.addProperty("msg", "收藏成功");
                return answer;
            }
        });
        b.route("appCollect/query", new BackEnd.Handler() {
            @Override
            public Object handle(BackEnd.Request r) {
                JsonObject m = r.member();
                JsonObject data = new JsonObject();
                data.addProperty("status", m != null && collected(b, m, r.param("fkObjId")) != null ? 1 : 0);
                return Json.ok(data);
            }
        });
        // what a share shows: the item's title, picture and summary
        b.route("appBaseInfo/shareInfo", new BackEnd.Handler() {
            @Override
            public Object handle(BackEnd.Request r) {
                JsonObject item = item(b, r.param("id"));
                if (item == null) {
                    return Json.fail("500", "分享内容不存在");
                }
                JsonObject data = new JsonObject();
                data.addProperty("title", first(item, "title", "name", "typeName", "guidanceName"));
                data.addProperty("img", first(item, "coverImg", "imgUrl", "typePicurl", "headImgurl", "img"));
                data.addProperty("description", first(item, "summary", "description", "introduction", "guidanceSummary"));
                return Json.ok(data);
            }
        });
        // photo uploads: each file is kept and served back under its own address
        b.route("upload/app/upload", new BackEnd.Handler() {
            @Override
            public Object handle(BackEnd.Request r) {
                if (r.files.isEmpty()) {
                    return Json.fail("500", "没有上传文件");
                }
                JsonArray urls = new JsonArray();
                for (String field : r.files.keySet()) {
                    urls.add(serveFile(b, r.fileNames.get(field), r.files.get(field)));
                }
                JsonObject data = new JsonObject();
                data.add("urls", urls);
                return Json.ok(data);
            }
        });
    }

    /** Keeps an uploaded file and serves it under a new address of its own, which it answers. */
    static String serveFile(BackEnd b, String fileName, final byte[] bytes) {
        String name = "files/" + b.store.newId() + "-" + fileName;
        b.route(name, new BackEnd.Handler() {
            @Override
            public Object handle(BackEnd.Request r) {
                return bytes;
            }
        });
        return b.url() + "/" + name;
    }

    /** What the app's member beans read (MyPersonBean, MyExpertBean); an unset one is answered "". */
    private static final String[] MEMBER_FIELDS = {"id", "numId", "name", "sex", "birthday", "idCardNo", "mobile",
            "relationsMobile", "headImgurl", "qrCode", "userType", "vip", "gradeName", "iconImg", "introduction",
            "clinicsName", "openTime", "clinicsImgurl", "drProvince", "drCity", "drCounty", "drAddress", "province",
            "city", "county", "address", "orgProvince", "orgCity", "orgCounty", "orgName", "orgGrade", "dept", "titles",
            "goodat", "description"};

    /** The member's data as getMemInfo and the update endpoints answer it. */
    static JsonObject memberData(JsonObject m) {
        JsonObject data = m.deepCopy();
        data.remove("password");
        data.remove("secret");
        for (String f : MEMBER_FIELDS) {
            if (!data.has(f) || data.get(f).isJsonNull()) {
                data.addProperty(f, "");
            }
        }
        return data;
    }

    static JsonObject collected(BackEnd b, JsonObject m, String objId) {
        for (JsonObject c : b.store.where("collections", "memId", Json.str(m, "id"))) {
            if (objId.equals(Json.str(c, "fkObjId"))) {
                return c;
            }
        }
        return null;
    }

    /** An item of the catalog by its id. */
    static JsonObject item(BackEnd b, String id) {
        for (String kind : CATALOG) {
            JsonObject o = b.store.find(kind, "id", id);
            if (o != null) {
                return o;
            }
        }
        return null;
    }

    static String first(JsonObject o, String... fields) {
        for (String f : fields) {
            if (!Json.str(o, f).isEmpty()) {
                return Json.str(o, f);
            }
        }
        return "";
    }
}
