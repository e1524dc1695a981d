/*
 * Part of the stand-in back end (see BackEnd.java): start-up configuration and members (login, SMS codes,
 * registration, password reset, WeChat sign-in and binding), the member forms and data of doctors, experts
 * and agents (the areas they name are ApiMall's), and the member's own settings ("my": phone, password,
 * referrer, linked account).
 */
package backend;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.UUID;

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
                if (m == null || !passwordMd5(m).equals(r.param("memPassword"))) {
                    b.print("login refused: " + r.param("mobile"));
                    return Json.fail("500", "手机号或密码错误");
                }
                return loginAnswer(m, "登录成功");
            }
        });
        // SMS codes: the code is kept and printed (no SMS here); the request is signed by JNIUtlils
        final BackEnd.Handler signedCode = new BackEnd.Handler() {
            @Override
            public Object handle(BackEnd.Request r) {
                String phone = r.param("phone").trim();
                String type = r.param("codeType");
                if (!Digest.sha256(phone + r.param("nonceStr")).equals(r.param("sign"))) {
                    b.print("code refused, bad sign: " + phone);
                    return Json.fail("500", "签名错误");
                }
                boolean known = b.store.find("members", "mobile", phone) != null;
                if (CODE_REGISTER.equals(type) && known) {
                    return Json.fail("500", "该手机号已注册");
                }
                if ((CODE_RESET.equals(type) || CODE_LOGIN.equals(type)) && !known) {
                    return Json.fail("500", "该手机号未注册");
                }
                return issueCode(b, phone, type);
            }
        };
        b.route("app/gee/sendMsgSecurity", signedCode);
        // SMS codes for a signed-in member (new phone, bank card): the member's signature vouches for it.
        // The registration (RegisterActivityNew) asks here too, before any login, signed by JNIUtlils.
        b.route("app/gee/sendAppCode", new BackEnd.Handler() {
            @Override
            public Object handle(BackEnd.Request r) throws Exception {
                if (r.params.containsKey("sign")) {
                    return signedCode.handle(r);
                }
                String phone = r.param("phone").trim();
                String type = r.param("codeType");
                if (r.member() == null) {
                    return Json.fail("401", "请先登录");
                }
                if (!phone.matches(MOBILE)) {
                    return Json.fail("500", "手机号不正确");
                }
                if (CODE_MOBILE.equals(type) && b.store.find("members", "mobile", phone) != null) {
                    return Json.fail("500", "该手机号已注册");
                }
                return issueCode(b, phone, type);
            }
        });
        b.route("appMember/appCodeLogin", new BackEnd.Handler() {
            @Override
            public Object handle(BackEnd.Request r) {
                String mobile = r.param("mobile").trim();
                JsonObject m = b.store.find("members", "mobile", mobile);
                if (m == null || !takeCode(b, mobile, CODE_LOGIN, r.param("code"))) {
                    b.print("code login refused: " + mobile);
                    return Json.fail("500", "验证码错误或已失效");
                }
                return loginAnswer(m, "登录成功");
            }
        });
        // registration: phone, code (type 1) and the password's digest
        b.route("app/mobile/reg", new BackEnd.Handler() {
            @Override
            public Object handle(BackEnd.Request r) {
                String mobile = r.param("mobile").trim();
                if (b.store.find("members", "mobile", mobile) != null) {
                    return Json.fail("500", "该手机号已注册");
                }
                if (r.param("memPassword").isEmpty() || !takeCode(b, mobile, CODE_REGISTER, r.param("smsCode"))) {
                    b.print("registration refused: " + mobile);
                    return Json.fail("500", "验证码错误或已失效");
                }
                JsonObject m = newMember(b, mobile, 1);
                m.addProperty("memPassword", r.param("memPassword"));
                return loginAnswer(m, "注册成功");
            }
        });
        b.route("appMember/resetPwdByMobile", new BackEnd.Handler() {
            @Override
            public Object handle(BackEnd.Request r) {
                String mobile = r.param("mobile").trim();
                JsonObject m = b.store.find("members", "mobile", mobile);
                if (m == null || r.param("memPassword").isEmpty() || !takeCode(b, mobile, CODE_RESET, r.param("smsCode"))) {
                    b.print("password reset refused: " + mobile);
                    return Json.fail("500", "验证码错误或已失效");
                }
                setPassword(m, r.param("memPassword"));
                JsonObject answer = Json.ok(null);
                answer.addProperty("msg", "密码修改成功");
                return answer;
            }
        });
        // WeChat sign-in: a bound openid logs in; an unknown one answers 407 to bind a phone first
        b.route("appMember/WechatLogin", new BackEnd.Handler() {
            @Override
            public Object handle(BackEnd.Request r) {
                String openid = r.param("openid");
                JsonObject m = openid.isEmpty() ? null : b.store.find("members", "openid", openid);
                if (m == null) {
                    JsonObject data = new JsonObject();
                    data.addProperty("openid", openid);
                    JsonObject answer = Json.fail("407", "请先绑定手机号");
                    answer.add("data", data);
                    return answer;
                }
                return loginAnswer(m, "登录成功");
            }
        });
        // binds a phone (code type 7) to the WeChat openid, with an optional referrer (mobile or numId)
        b.route("appMember/addWechatAuthor", new BackEnd.Handler() {
            @Override
            public Object handle(BackEnd.Request r) {
                String mobile = r.param("mobile").trim();
                String openid = r.param("openid");
                String recommend = r.param("recommend").trim();
                JsonObject referrer = recommend.isEmpty() ? null : referrer(b, recommend);
                if (openid.isEmpty()) {
                    return Json.fail("500", "微信授权已失效");
                }
                if (!recommend.isEmpty() && referrer == null) {
                    return Json.fail("500", "推荐人不存在");
                }
                if (!takeCode(b, mobile, CODE_WECHAT, r.param("msgCode"))) {
                    b.print("wechat binding refused: " + mobile);
                    return Json.fail("500", "验证码错误或已失效");
                }
                JsonObject m = b.store.find("members", "mobile", mobile);
                if (m == null) {
                    m = newMember(b, mobile, r.intParam("userType", 1));
                }
                m.addProperty("openid", openid);
                if (referrer != null && !m.has("recommend")) {
                    m.addProperty("recommend", Json.str(referrer, "numId"));
                }
                return loginAnswer(m, "绑定成功");
            }
        });
        // a referrer's public data by its member number (the QR code of the member)
        b.route("appMember/getBasicInfo", new BackEnd.Handler() {
            @Override
            public Object handle(BackEnd.Request r) {
                JsonObject m = b.store.find("members", "numId", r.param("numId").trim());
                if (m == null) {
                    return Json.fail("500", "推荐人不存在");
                }
                return Json.ok(Json.pick(m, "numId", "mobile", "name"));
            }
        });
        registerForms(b);
        registerSettings(b);
    }

    /** The member forms and the edits of "my data": doctors, experts and agents. */
    static void registerForms(final BackEnd b) {
        // the doctor / clinic form and the doctor's edits (the clinic's area names under dr...)
        b.route("appMember/updateDoctor", new BackEnd.Handler() {
            @Override
            public Object handle(BackEnd.Request r) {
                return update(b, r, "drProvinceId", "drCityId", "drCountyId", "dr", "name", "sex", "birthday",
                        "headImgurl", "idCardNo", "clinicsName", "clinicsImgurl", "openTime", "drAddress");
            }
        });
        // the expert form and the expert's edits
        b.route("appMember/updateExpert", new BackEnd.Handler() {
            @Override
            public Object handle(BackEnd.Request r) {
                return update(b, r, "orgProvinceId", "orgCityId", "orgCountyId", "org", "name", "sex", "birthday",
                        "headImgurl", "idCardNo", "description", "goodat", "titles", "dept", "orgGrade", "orgName");
            }
        });
        // the agent form and the agent's edits
        b.route("appMember/updateAgent", new BackEnd.Handler() {
            @Override
            public Object handle(BackEnd.Request r) {
                return update(b, r, "provinceId", "cityId", "countyId", "", "name", "sex", "birthday",
                        "headImgurl", "idCardNo", "address", "orgid");
            }
        });
        // old API: is the referrer a salesman (an agent), by mobile or member number
        b.route("app/doctor/verifySalesman.action", new BackEnd.Handler() {
            @Override
            public Object handle(BackEnd.Request r) {
                if (r.oldMember() == null) {
                    return Json.old(Json.oldResult(0, "身份验证失败", null));
                }
                String key = Json.str(r.condition(), "memrecommend").trim();
                JsonObject salesman = key.isEmpty() ? null : referrer(b, key);
                if (salesman == null || !"2".equals(Json.str(salesman, "userType"))) {
                    return Json.old(Json.oldResult(2, "该业务员不存在，请核对后重新填写", null));
                }
                JsonObject result = new JsonObject();
                result.addProperty("memname", Json.str(salesman, "name"));
                result.addProperty("memmobile", Json.str(salesman, "mobile"));
                return Json.old(Json.oldResult(1, "success", result));
            }
        });
        // old API: the agent's business area (a district), one agent to a district
        b.route("app/salesman/modifySalesmanInfo.action", new BackEnd.Handler() {
            @Override
            public Object handle(BackEnd.Request r) {
                JsonObject m = r.oldMember();
                String territory = Json.str(r.condition(), "territory").trim();
                if (m == null) {
                    return Json.old(Json.oldResult(0, "身份验证失败", null));
                }
                if (area(b, territory) == null) {
                    return Json.old(Json.oldResult(0, "请选择您要注册的区域", null));
                }
                for (JsonObject other : b.store.where("members", "territory", territory)) {
                    if (other != m) {
                        b.print("territory " + territory + " refused: taken by " + Json.str(other, "id"));
                        return Json.old(Json.oldResult(0, "该区域已被注册", null));
                    }
                }
                m.addProperty("territory", territory);
                JsonObject result = new JsonObject();
                result.addProperty("areaid", territory);
                result.addProperty("memname", Json.str(m, "name"));
                result.addProperty("memmobile", Json.str(m, "mobile"));
                result.addProperty("authParam", Json.str(m, "id"));
                return Json.old(Json.oldResult(1, "提交成功", result));
            }
        });
    }

    /** The member's own settings: password check, new phone, new password, introduction and referrer, linked account. */
    static void registerSettings(final BackEnd b) {
        // the password, checked before the phone may change
        b.route("appMember/verifyPWd", new BackEnd.Handler() {
            @Override
            public Object handle(BackEnd.Request r) {
                JsonObject m = r.member();
                if (m == null) {
                    return Json.fail("401", "请先登录");
                }
                if (!passwordMd5(m).equals(r.param("memPassword"))) {
                    b.print("password check refused: " + Json.str(m, "id"));
                    return Json.fail("500", "密码错误");
                }
                return Json.ok(ApiCommon.memberData(m));
            }
        });
        // the new phone, with the code (type 3) sent to it; the phone then signs in
        b.route("appMember/updateMobile", new BackEnd.Handler() {
            @Override
            public Object handle(BackEnd.Request r) {
                JsonObject m = r.member();
                String mobile = r.param("mobile").trim();
                if (m == null) {
                    return Json.fail("401", "请先登录");
                }
                if (!mobile.matches(MOBILE)) {
                    return Json.fail("500", "手机号不正确");
                }
                if (b.store.find("members", "mobile", mobile) != null) {
                    return Json.fail("500", "该手机号已注册");
                }
                if (!takeCode(b, mobile, CODE_MOBILE, r.param("smsCode"))) {
                    b.print("mobile change refused: " + Json.str(m, "id") + " to " + mobile);
                    return Json.fail("500", "验证码错误或已失效");
                }
                m.addProperty("mobile", mobile);
                b.print("member " + Json.str(m, "id") + " now signs in as " + mobile);
                JsonObject answer = Json.ok(ApiCommon.memberData(m));
                answer.addProperty("msg", "修改成功");
                return answer;
            }
        });
        // a new password in place of the old one (digests both)
        b.route("appMember/resetPwdByOld", new BackEnd.Handler() {
            @Override
            public Object handle(BackEnd.Request r) {
                JsonObject m = r.member();
                String mobile = r.param("mobile").trim();
                String newPassword = r.param("NewMemPassword");
                if (m == null) {
                    return Json.fail("401", "请先登录");
                }
                if (!mobile.isEmpty() && !mobile.equals(Json.str(m, "mobile"))) {
                    return Json.fail("500", "手机号与当前账号不符");
                }
                if (!passwordMd5(m).equals(r.param("memPassword"))) {
                    b.print("password change refused: " + Json.str(m, "id"));
                    return Json.fail("500", "原密码错误");
                }
                if (newPassword.isEmpty() || newPassword.equals(Digest.md5(""))) {
                    return Json.fail("500", "新密码不能为空");
                }
                setPassword(m, newPassword);
                JsonObject data = new JsonObject();
                data.addProperty("memPassword", newPassword);
                JsonObject answer = Json.ok(data);
                answer.addProperty("msg", "密码修改成功");
                return answer;
            }
        });
        // the member's base data: the introduction, and the referrer (mobile or member number), bound once
        b.route("appMember/updateBase", new BackEnd.Handler() {
            @Override
            public Object handle(BackEnd.Request r) {
                JsonObject m = r.member();
                if (m == null) {
                    return Json.fail("401", "请先登录");
                }
                if (r.params.containsKey("recommend")) {
                    String key = r.param("recommend").trim();
                    JsonObject referrer = key.isEmpty() ? null : referrer(b, key);
                    if (referrer == null) {
                        return Json.fail("500", "推荐人不存在");
                    }
                    if (referrer == m) {
                        return Json.fail("500", "不能绑定自己为推荐人");
                    }
                    if (!Json.str(m, "recommend").isEmpty()) {
                        return Json.fail("500", "您已绑定推荐人");
                    }
                    m.addProperty("recommend", Json.str(referrer, "numId"));
                    b.print("member " + Json.str(m, "id") + " bound to referrer " + Json.str(referrer, "numId"));
                }
                if (r.params.containsKey("introduction")) {
                    m.addProperty("introduction", r.param("introduction").trim());
                }
                JsonObject answer = Json.ok(ApiCommon.memberData(m));
                answer.addProperty("msg", "保存成功");
                return answer;
            }
        });
        // a linked account (another phone): a code to that phone, then the link
        b.route("appMember/sendRelationsMsg", new BackEnd.Handler() {
            @Override
            public Object handle(BackEnd.Request r) {
                JsonObject m = r.member();
                String phone = r.param("relations").trim();
                if (m == null) {
                    return Json.fail("401", "请先登录");
                }
                if (!phone.matches(MOBILE)) {
                    return Json.fail("500", "手机号不正确");
                }
                if (phone.equals(Json.str(m, "mobile"))) {
                    return Json.fail("500", "不能关联当前账号");
                }
                return issueCode(b, phone, CODE_RELATIONS);
            }
        });
        b.route("appMember/updateRelations", new BackEnd.Handler() {
            @Override
            public Object handle(BackEnd.Request r) {
                JsonObject m = r.member();
                String phone = r.param("relations").trim();
                if (m == null) {
                    return Json.fail("401", "请先登录");
                }
                if (!takeCode(b, phone, CODE_RELATIONS, r.param("msgCode"))) {
                    b.print("account link refused: " + Json.str(m, "id") + " to " + phone);
                    return Json.fail("500", "验证码错误或已失效");
                }
                m.addProperty("relationsMobile", phone);
                JsonObject answer = Json.ok(null);
                answer.addProperty("msg", "关联成功");
                return answer;
            }
        });
    }

    /**
     * Stores the fields the request carries on the signed-in member, and the area it names (ids and
     * names, the names under prefix + province/city/county). A form sent with userType (the
     * registration forms) sets the identity; an expert's or agent's form then waits for review.
     */
    static JsonObject update(BackEnd b, BackEnd.Request r, String provinceParam, String cityParam, String countyParam,
                             String prefix, String... fields) {
        JsonObject m = r.member();
        if (m == null) {
            return Json.fail("401", "请先登录");
        }
        if (r.params.containsKey("name") && r.param("name").trim().isEmpty()) {
            return Json.fail("500", "姓名不能为空");
        }
        if (!r.param("idCardNo").isEmpty() && !r.param("idCardNo").trim().matches("\\d{17}[0-9Xx]|\\d{15}")) {
            return Json.fail("500", "身份证号码有误");
        }
        if (!r.param("sex").isEmpty() && !r.param("sex").matches("[MF]")) {
            return Json.fail("500", "性别有误");
        }
        if (!r.param(countyParam).isEmpty()) {
            JsonObject county = area(b, r.param(countyParam));
            JsonObject city = county == null ? null : area(b, Json.str(county, "pid"));
            JsonObject province = city == null ? null : area(b, Json.str(city, "pid"));
            if (province == null) {
                return Json.fail("500", "区域不存在");
            }
            m.addProperty(provinceParam, Json.str(province, "id"));
            m.addProperty(cityParam, Json.str(city, "id"));
            m.addProperty(countyParam, Json.str(county, "id"));
            m.addProperty(prefix.isEmpty() ? "province" : prefix + "Province", Json.str(province, "arename"));
            m.addProperty(prefix.isEmpty() ? "city" : prefix + "City", Json.str(city, "arename"));
            m.addProperty(prefix.isEmpty() ? "county" : prefix + "County", Json.str(county, "arename"));
        }
        for (String f : fields) {
            if (r.params.containsKey(f)) {
                m.addProperty(f, r.param(f).trim());
            }
        }
        int userType = r.intParam("userType", 0);
        if (userType > 0) {
            m.addProperty("userType", userType);
            if (userType != 1 && !"1".equals(Json.str(m, "checkFlag"))) {
                m.addProperty("checkFlag", 2);
                b.print("member " + Json.str(m, "id") + " (userType " + userType + ") waits for review");
            }
        }
        JsonObject data = ApiCommon.memberData(m);
        data.addProperty("memPassword", passwordMd5(m));
        JsonObject answer = Json.ok(data);
        answer.addProperty("msg", "保存成功");
        return answer;
    }

    static JsonObject area(BackEnd b, String id) {
        return id.isEmpty() ? null : b.store.find("areas", "id", id);
    }

    /**
     * codeType of the SMS codes: 1 register, 2 reset password, 3 new phone, 6 log in, 7 bind WeChat;
     * the linked account's codes are kept under "relations"
     */
    static final String CODE_REGISTER = "1";
    static final String CODE_RESET = "2";
    static final String CODE_MOBILE = "3";
    static final String CODE_LOGIN = "6";
    static final String CODE_WECHAT = "7";
    static final String CODE_RELATIONS = "relations";
    /** A mainland mobile number, as the app's forms check it. */
    static final String MOBILE = "1[3-9]\\d{9}";
    private static final SecureRandom RANDOM = new SecureRandom();

    /** Issues a new code for the phone and use (replacing an older one), keeps it and prints it. */
    static JsonObject issueCode(BackEnd b, String phone, String type) {
        for (JsonObject old : b.store.where("smsCodes", "mobile", phone)) {
            if (type.equals(Json.str(old, "codeType"))) {
                b.store.remove("smsCodes", old);
            }
        }
        JsonObject c = new JsonObject();
        c.addProperty("id", "sms" + b.store.newId());
        c.addProperty("mobile", phone);
        c.addProperty("codeType", type);
        c.addProperty("code", String.format("%06d", RANDOM.nextInt(1000000)));
        c.addProperty("addTime", Clock.now());
        b.store.add("smsCodes", c);
        b.print("sms code to " + phone + " (codeType " + type + "): " + Json.str(c, "code"));
        JsonObject answer = Json.ok(null);
        answer.addProperty("msg", "验证码已发送");
        return answer;
    }

    /** Whether the code is the one issued to the mobile for that use; a matching code is used up. */
    static boolean takeCode(BackEnd b, String mobile, String codeType, String code) {
        for (JsonObject c : b.store.where("smsCodes", "mobile", mobile)) {
            if (codeType.equals(Json.str(c, "codeType")) && !code.trim().isEmpty() && code.trim().equals(Json.str(c, "code"))) {
                b.store.remove("smsCodes", c);
                return true;
            }
        }
        return false;
    }

    /** A new member who has just signed up: no profile yet, so the member fee or the forms come next. */
    static JsonObject newMember(BackEnd b, String mobile, int userType) {
        String n = b.store.newId();
        JsonObject m = new JsonObject();
        m.addProperty("id", "m" + n);
        m.addProperty("numId", "2" + n);
        m.addProperty("mobile", mobile);
        m.addProperty("name", "");
        m.addProperty("sex", "");
        m.addProperty("birthday", "");
        m.addProperty("userType", userType);
        m.addProperty("step", 2);
        m.addProperty("checkFlag", 0);
        m.addProperty("grade", 0);
        m.addProperty("gradeName", "");
        m.addProperty("vip", "0");
        m.addProperty("headImgurl", "");
        m.addProperty("qrCode", "");
        m.addProperty("secret", "s-" + UUID.randomUUID());
        m.addProperty("addTime", Clock.now());
        b.store.add("members", m);
        b.print("new member " + Json.str(m, "id") + ": " + mobile);
        return m;
    }

    /** A member named by mobile or member number. */
    static JsonObject referrer(BackEnd b, String key) {
        JsonObject m = b.store.find("members", "mobile", key);
        return m != null ? m : b.store.find("members", "numId", key);
    }

    /** The digest the app sends for the member's password (seeded members keep it in clear). */
    static String passwordMd5(JsonObject m) {
        return m.has("memPassword") ? Json.str(m, "memPassword") : Digest.md5(Json.str(m, "password"));
    }

    /** The member's new password, as the digest the app sends. */
    static void setPassword(JsonObject m, String md5) {
        m.remove("password");
        m.addProperty("memPassword", md5);
    }

    /** What a login answers: the member's data with the secret that signs its later requests. */
    static JsonObject loginAnswer(JsonObject m, String msg) {
        JsonObject data = Json.pick(m, "id", "numId", "mobile", "name", "sex", "birthday", "userType", "step",
                "checkFlag", "grade", "vip", "headImgurl", "qrCode", "secret");
        data.addProperty("memPassword", passwordMd5(m));
        JsonObject answer = Json.ok(data);
        answer.addProperty("msg", msg);
        return answer;
    }
}
