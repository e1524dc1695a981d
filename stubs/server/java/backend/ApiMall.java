/*
 * Part of the stand-in back end (see BackEnd.java): the clinic franchise applications, the areas
 * (province / city / district) and the app's versions with their installation files. The mall's data
 * (products, addresses, orders) is in mall.json; its orders are paid through appOrder/pay/unifiedorder
 * (ApiOrder).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class ApiMall {
    private ApiMall() {
    }

    static void register(final BackEnd b) {
        // the member's clinic franchise application
        b.route("appJionInfo/getJoinInfoApp", new BackEnd.Handler() {
            @Override
            public Object handle(BackEnd.Request r) {
                JsonObject m = r.member();
                if (m == null) {
                    return Json.fail("401", "请先登录");
                }
                JsonObject info = b.store.find("joinInfo", "fkMemId", Json.str(m, "id"));
                if (info == null) {
                    return Json.fail("500", "暂无加盟申请");
                }
                return Json.ok(info.deepCopy());
            }
        });
        // a new application, or (with id) a change of the member's own; either waits for audit again
        b.route("appJionInfo/add", new BackEnd.Handler() {
            @Override
            public Object handle(BackEnd.Request r) {
                JsonObject m = r.member();
                if (m == null) {
                    return Json.fail("401", "请先登录");
                }
                String memId = Json.str(m, "id");
                for (String f : new String[]{"name", "phone", "addressId", "detaAddr", "businessImg", "qualImg"}) {
                    if (r.param(f).trim().isEmpty()) {
                        return Json.fail("500", "申请资料不完整：" + f);
                    }
                }
                JsonObject info;
                if (!r.param("id").isEmpty()) {
                    info = b.store.find("joinInfo", "id", r.param("id"));
                    if (info == null || !memId.equals(Json.str(info, "fkMemId"))) {
                        return Json.fail("500", "加盟申请不存在");
                    }
                } else {
                    if (b.store.find("joinInfo", "fkMemId", memId) != null) {
                        return Json.fail("500", "您已提交过加盟申请");
                    }
                    info = new JsonObject();
                    info.addProperty("fkMemId", memId);
                    info.addProperty("addTime", Clock.now());
                    b.store.add("joinInfo", info);
                    info.addProperty("pkId", Json.str(info, "id"));
                }
                for (String f : new String[]{"name", "phone", "address", "addressId", "detaAddr", "businessImg", "qualImg"}) {
                    info.addProperty(f, r.param(f).trim());
                }
                info.addProperty("status", "1");
                info.addProperty("auditStatus", "0");
                info.addProperty("updateTime", Clock.now());
                return Json.ok(info.deepCopy());
            }
        });
        // the areas under a parent (areapId, as the list pickers AreaFragmentUtils ask): the provinces
        // (areapId empty) or the cities / districts under it
        b.route("appArea/list", new BackEnd.Handler() {
            @Override
            public Object handle(BackEnd.Request r) {
                JsonArray areas = Json.array(b.store.where("areas", "pid", r.param("areapId").trim()));
                JsonObject answer = Json.ok(areas);
                answer.addProperty("iTotalRecords", String.valueOf(areas.size()));
                answer.addProperty("iTotalDisplayRecords", String.valueOf(areas.size()));
                return answer;
            }
        });
        // the newest version of the app for its type (1: Android), with where to download it
        b.route("appVersion/list", new BackEnd.Handler() {
            @Override
            public Object handle(BackEnd.Request r) {
                JsonObject newest = null;
                for (JsonObject v : b.store.where("appVersions", "type", r.param("type"))) {
                    if (newest == null || compare(Json.str(v, "verNum"), Json.str(newest, "verNum")) > 0) {
                        newest = v;
                    }
                }
                if (newest == null) {
                    return Json.fail("500", "暂无版本信息");
                }
                JsonObject data = Json.pick(newest, "id", "type", "verNum", "description", "update", "addTime");
                data.addProperty("downloadUrl", b.url() + "/" + file(newest));
                return Json.ok(data);
            }
        });
        // each version's installation file under its own name (another name is not found: HTTP 404)
        for (JsonObject v : b.store.list("appVersions")) {
            final String id = Json.str(v, "id");
            b.route(file(v), new BackEnd.Handler() {
                @Override
                public Object handle(BackEnd.Request r) throws Exception {
                    return apk(b.store.find("appVersions", "id", id));
                }
            });
        }
    }

    /** Where a version's installation file is served, e.g. "app-download/teachercast-2.3.0.apk". */
    static String file(JsonObject version) {
        return "app-download/teachercast-" + Json.str(version, "verNum") + "-" + Json.str(version, "type") + ".apk";
    }

    /** A version's installation file: a zip archive holding the version's number and notes. */
    static byte[] apk(JsonObject version) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("version.txt"));
            zip.write((Json.str(version, "verNum") + "\n" + Json.str(version, "description"))
                    .getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }

    /** Dotted version numbers compared part by part ("2.10.0" is newer than "2.9.1"). */
    static int compare(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? parse(x[i]) : 0;
            int q = i < y.length ? parse(y[i]) : 0;
            if (p != q) {
                return p < q ? -1 : 1;
            }
        }
        return 0;
    }

    private static int parse(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
