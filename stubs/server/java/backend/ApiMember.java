/*
 * Part of the stand-in back end (see BackEnd.java): start-up configuration and members (login).
 */
package backend;

import com.google.gson.JsonObject;

public final class ApiMember {
    private ApiMember() {
    }

    static void register(final BackEnd b) {
        // the start-up configuration (okhttp/AndroidSystemUtils.initConfig)
        b.route("appSysInfo/appSysInfo", new BackEnd.Handler() {
            @Override
            public Object handle(BackEnd.Request r) {
                JsonObject config = b.store.object("config").deepCopy();
                // SY001 travels as a JSON text inside the object, as initConfig parses it
                config.addProperty("SY001", config.get("SY001").toString());
                return Json.ok(config);
            }
        });
        b.route("appMember/appLogin", new BackEnd.Handler() {
            @Override
            public Object handle(BackEnd.Request r) {
                JsonObject m = b.store.find("members", "mobile", r.param("mobile").trim());
                if (m == null || !Digest.md5(Json.str(m, "password")).equals(r.param("memPassword"))) {
                    return Json.fail("500", "手机号或密码错误");
                }
                return loginAnswer(m, "登录成功");
            }
        });
    }

    /** What a login answers: the member's data with the secret that signs its later requests. */
    static JsonObject loginAnswer(JsonObject m, String msg) {
        JsonObject data = Json.pick(m, "id", "numId", "mobile", "name", "sex", "birthday", "userType", "step",
                "checkFlag", "grade", "vip", "headImgurl", "qrCode", "secret");
        data.addProperty("memPassword", Digest.md5(Json.str(m, "password")));
        JsonObject answer = Json.ok(data);
        answer.addProperty("msg", msg);
        return answer;
    }
}
