package backend;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * The mine screens' and the home tiles' first loads and saves (app.example, app.clinic-portal.example,
 * api.clinic-app.example, app.clinicapp.example, app.clinic-service.example, app.health-service.example,
 * api.healthapp.example): the user's profile and bound cards, card binding, the deposit records, the
 * help list and feedback, the password change, the profile save (a new phone number included), report reading and asking a doctor.
 * Users are Accounts.users; a new question joins Records.problems.
 */
public class MineService {
    /** Bound cards; "userId" is the owner. A test may read or change them. */
    public static List<Map<String, Object>> cards;
    /** Deposit payments; "userId" is the owner, the date is "daysAgo" back from today at "time". */
    public static List<Map<String, Object>> deposits;
    /** The help list's questions and answers, in the order of "sort". */
    public static List<Map<String, Object>> help;
    /** What users sent: feedback and report-reading requests, kept where a test can read them. */
    public static List<Map<String, String>> feedbacks;
    public static List<Map<String, String>> explains;

    static void register() {
        cards = Backend.loadList("mine_cards.json");
        deposits = Backend.loadList("mine_deposits.json");
        help = Backend.loadList("mine_help.json");
        help.sort(Comparator.comparing((Map<String, Object> h) -> ((Number) h.get("sort")).intValue()));
        feedbacks = new ArrayList<>();
        explains = new ArrayList<>();
        for (Map<String, Object> deposit : deposits) {
            deposit.put("createTime", String.valueOf(Backend.millis(deposit)));
        }
        Backend.route("/yyt/usercenter/index", call -> {
            Map<String, String> user = user(call.param("userId"));
            boolean male = "1".equals(user.get("sex"));
            return Backend.map("id", user.get("userId"), "userId", user.get("userId"), "openId", user.get("account"),
                    "name", user.get("name"), "encryptedName", mask(user.get("name"), 1, 0),
                    "mobile", user.get("mobile"), "encryptedMobile", mask(user.get("mobile"), 3, 4),
                    "idNo", user.get("cardNo"), "encryptedIdNo", mask(user.get("cardNo"), 4, 4),
                    "idTypeLabel", idTypeLabel(user.get("cardType")), "sex", user.get("sex"), "patientSexLable", male ? "男" : "女",
                    "address", user.get("address"), "ownershipLabel", "本人");
        });
        Backend.route("/yyt/usercenter/getCards", call -> Backend.map("entityList", Backend.owned(cards, user(call.param("userId")).get("userId"))));
        Backend.route("/yyt/cardInfo/queryMZPatient", call -> {
            for (Map<String, String> user : Accounts.users.values()) {
                if (call.param("idNo").equalsIgnoreCase(user.get("cardNo")) && call.param("name").equals(user.get("name"))) {
                    String cardNo = "";
                    for (Map<String, Object> card : cards) {
                        if (card.get("hospitalCode").equals(call.param("hospitalCode")) && card.get("patientName").equals(user.get("name"))) {
                            cardNo = (String) card.get("cardNo");
                        }
                    }
                    return Backend.map("data", Backend.map("patName", user.get("name"), "patSex", user.get("sex"),
                            "patBirth", user.get("birthDay"), "patMobile", user.get("mobile"), "patCardType", user.get("cardType"),
                            "patCardNo", cardNo, "patAddress", user.get("address")));
                }
            }
            throw new Backend.Failure(400, "{\"msgInfo\":\"医院未查询到该患者\"}");
        });
        Backend.route("/yyt/cardInfo/syncMedicalcard", call -> {
            Map<String, String> user = user(call.param("userId"));
            Map<String, Object> hospital = Backend.find(Hospitals.hospitals, "hospital_code", call.param("hospitalCode"),
                    "hospitalId", call.param("hospitalId"));
            String failure = hospital == null ? "医院不存在"
                    : call.param("name").isEmpty() ? "请填写就诊人姓名"
                    : !call.param("mobile").matches("1\\d{10}") ? "手机号码格式错误"
                    : call.param("idNo").isEmpty() ? "请填写证件号码"
                    : "1".equals(call.param("hasCard")) && call.param("cardNo").isEmpty() ? "请填写就诊卡号" : null;
            for (Map<String, Object> card : Backend.owned(cards, user.get("userId"))) {
                if (failure == null && card.get("hospitalCode").equals(call.param("hospitalCode")) && card.get("patientName").equals(call.param("name"))) {
                    failure = "该就诊人已绑定此医院的就诊卡";
                }
            }
            if (failure != null) {
                return Backend.map("isSuccess", "fail", "msgInfo", failure);
            }
            String id = "mc" + (300 + cards.size());
            boolean child = "3".equals(call.param("ownership"));
            Map<String, Object> card = Backend.map("userId", user.get("userId"), "id", id,
                    "cardNo", "1".equals(call.param("hasCard")) ? call.param("cardNo") : String.format("%010d", 77000000L + cards.size()),
                    "cardType", "1", "patientId", "P" + id, "patientName", call.param("name"), "encryptedPatientName", mask(call.param("name"), 1, 0),
                    "hospitalName", hospital.get("hospital_name"), "hospitalCode", hospital.get("hospital_code"), "hospitalId", hospital.get("hospitalId"),
                    "ownership", call.param("ownership"), "idType", call.param("idType"),
                    "encryptedMobile", child ? "" : mask(call.param("mobile"), 3, 4), "encryptedIdNo", child ? "" : mask(call.param("idNo"), 4, 4),
                    "guardIdType", call.param("guardIdType"), "guardIdNo", call.param("guardIdNo"), "guardMobile", call.param("guardMobile"),
                    "encryptedGuardName", mask(call.param("guardName"), 1, 0), "encryptedGuardMobile", mask(call.param("guardMobile"), 3, 4),
                    "encryptedGuardIdNo", mask(call.param("guardIdNo"), 4, 4), "admissionNo", "");
            cards.add(card);
            return Backend.map("isSuccess", "success", "msgInfo", "绑定成功", "id", id);
        });
        Backend.route("/yyt/clinic/getDepositPaidList", call -> Backend.map("entityList", Backend.filter(deposits, call)));
        Backend.route("/yyt/ehQuestion/list", call -> Backend.map("message", help));
        Backend.route("/yyt/usercenter/saveFeedback", call -> {
            user(call.param("userId"));
            String feedback = call.param("feedback").trim();
            if (feedback.isEmpty() || feedback.length() > 500) {
                throw new Backend.Failure(400, "反馈内容为1-500字");
            }
            feedbacks.add(Map.of("userId", call.param("userId"), "feedback", feedback));
            return "反馈成功";
        });
        Backend.route("/yyt/usercenter/modifyPwd", call -> {
            Map<String, String> user = Accounts.users.get(call.param("account"));
            String password = call.param("passWord");
            if (user == null) {
                throw new Backend.Failure(400, "该手机号尚未注册");
            }
            if (!user.get("passWord").equals(call.param("initPwd"))) {
                throw new Backend.Failure(400, "原密码错误");
            }
            if (password.length() < 6 || password.length() > 12) {
                throw new Backend.Failure(400, "密码为6-12位");
            }
            user.put("passWord", password);
            return Backend.map("account", user.get("account"), "passWord", md5(password));
        });
        Backend.route("/yyt/usercenter/perfectUserInfo", call -> {
            Map<String, String> user = user(call.param("userId"));
            String account = call.param("account");
            if (!account.matches("1\\d{10}")) {
                throw new Backend.Failure(400, "手机号码格式错误");
            }
            if (Accounts.users.getOrDefault(account, user) != user) {
                throw new Backend.Failure(400, "该手机号已被注册");
            }
            String invite = call.param("inviteCode");
            String cardNo = call.param("cardNo");
            if (call.param("name").trim().isEmpty()) {
                throw new Backend.Failure(400, "姓名不能为空");
            }
            if (!cardNo.isEmpty() && (!call.param("cardType").matches("[123]") || "1".equals(call.param("cardType")) && !cardNo.matches("\\d{17}[\\dXx]") || cardNo.length() < 7)) {
                throw new Backend.Failure(400, "证件号码格式错误");
            }
            String before = user.getOrDefault("inviteCode", "");
            if (!invite.equals(before)) {
                if (!before.isEmpty()) {
                    throw new Backend.Failure(400, "邀请码只能填写一次");
                }
                if (invite.equals(user.get("account")) || !Accounts.users.containsKey(invite)) {
                    throw new Backend.Failure(400, "邀请人不存在");
                }
            }
            for (String name : new String[]{"name", "cardType", "cardNo", "address", "inviteCode"}) {
                user.put(name, call.param(name));
            }
            // A new number: the user signs in by it, and the consultations asked under the old one stay the user's.
            for (Map<String, Object> problem : Records.problems) {
                if (problem.get("userId").equals(user.get("account"))) {
                    problem.put("userId", account);
                }
            }
            Accounts.users.remove(user.get("account"));
            user.put("account", account);
            user.put("mobile", account);
            Accounts.users.put(account, user);
            return "保存成功";
        });
        Backend.route("/api/explain/save", call -> {
            Map<String, String> user = user(call.param("userId"));
            String images = call.param("imageUrl");
            if (call.param("desc").trim().isEmpty() && images.isEmpty()) {
                throw new Backend.Failure(400, "请填写报告描述或上传报告图片");
            }
            if (images.split(",").length > 10) {
                throw new Backend.Failure(400, "最多上传10张图片");
            }
            explains.add(Map.of("id", "e" + (explains.size() + 1), "userId", user.get("userId"), "userName", call.param("userName"),
                    "desc", call.param("desc"), "imageUrl", images));
            return "提交成功";
        });
        Backend.route("/inquiry/create_problem", call -> {
            String account = call.param("userId");
            if (!Accounts.users.containsKey(account)) {
                throw new Backend.Failure(400, "用户不存在");
            }
            String text = "";
            String age = "";
            String sex = "";
            List<String> images = new ArrayList<>();
            try {
                for (Object part : Backend.GSON.fromJson(call.param("content"), List.class)) {
                    Map<?, ?> item = (Map<?, ?>) part;
                    if ("text".equals(item.get("type"))) {
                        text = String.valueOf(item.get("text")).trim();
                    } else if ("image".equals(item.get("type"))) {
                        images.add(String.valueOf(item.get("file")));
                    } else if ("patient_meta".equals(item.get("type"))) {
                        age = String.valueOf(item.get("age"));
                        sex = String.valueOf(item.get("sex"));
                    }
                }
            } catch (RuntimeException e) {
                throw new Backend.Failure(400, "问题内容格式错误");
            }
            if (text.length() < 10) {
                throw new Backend.Failure(400, "请至少用10个字描述您的问题");
            }
            if (!age.matches("\\d{1,3}")) {
                throw new Backend.Failure(400, "请填写患者年龄");
            }
            String id = "p" + (4000 + Records.problems.size());
            LocalTime now = LocalTime.now().withSecond(0).withNano(0);
            Map<String, Object> problem = Backend.map("userId", account, "id", id, "ask", text, "status", "n",
                    "daysAgo", 0, "time", now.toString(), "hasRead", "true", "age", age, "sex", sex, "images", images);
            problem.put("created_time", Backend.date(problem) + " " + now);
            List<Object> parts = new ArrayList<>(List.of(Backend.map("type", "text", "text", text)));
            for (String image : images) {
                parts.add(Backend.map("type", "image", "file", image));
            }
            problem.put("content", new ArrayList<>(List.of(Backend.map("type", "p", "created_time_ms", String.valueOf(System.currentTimeMillis()), "parts", parts))));
            Records.problems.add(problem);
            return Backend.map("error", "0", "message", "success", "error_msg", "", "problem_id", id);
        });
    }

    /** The user of the id; an unknown one is refused. */
    static Map<String, String> user(String userId) throws Backend.Failure {
        Map<String, String> user = Backend.find(Accounts.users.values(), "userId", userId);
        if (user == null) {
            throw new Backend.Failure(400, "用户不存在");
        }
        return user;
    }

    /** The text with all but the first and last characters starred, as the user centre shows them. */
    static String mask(String text, int head, int tail) {
        if (text == null || text.length() <= head + tail) {
            return text == null ? "" : text;
        }
        return text.substring(0, head) + "*".repeat(text.length() - head - tail) + text.substring(text.length() - tail);
    }

    private static String idTypeLabel(String type) {
        return "2".equals(type) ? "港澳居民身份证" : "3".equals(type) ? "台湾居民身份证" : "二代身份证";
    }

    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, digest));
    }
}
