package backend;

import com.google.gson.reflect.TypeToken;

import java.security.SecureRandom;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The user centre: SMS codes (a sign-in service, kept plain: the last code sent to each number is
 * kept where a test can read it), sign-in by code (which registers a new number), sign-in by
 * password, and the forgotten-password change.
 */
public class Accounts {
    /** Users by account (the phone number); a test may look at or change them. */
    public static Map<String, Map<String, String>> users;
    private static final Map<String, String> codes = new ConcurrentHashMap<>();
    private static final SecureRandom random = new SecureRandom();

    /** The last code sent to the number for the kind of use ("login" or "forgetpwd"). */
    public static String lastCode(String mobile, String codeType) {
        return codes.get(mobile + "/" + codeType);
    }

    static void register() {
        codes.clear();
        users = new ConcurrentHashMap<>();
        List<Map<String, String>> list = Backend.load("users.json", new TypeToken<List<Map<String, String>>>() {}.getType());
        for (Map<String, String> user : list) {
            users.put(user.get("account"), user);
        }
        Backend.route("/api/usercenter/sendcode", call -> {
            String mobile = call.param("mobile");
            String type = call.param("codeType");
            if (!mobile.matches("1\\d{10}")) {
                throw new Backend.Failure(400, "手机号码格式错误");
            }
            if ("forgetpwd".equals(type) && !users.containsKey(mobile)) {
                throw new Backend.Failure(400, "该手机号尚未注册");
            }
            codes.put(mobile + "/" + type, String.format("%06d", random.nextInt(1000000)));
            return "验证码已发送至" + mobile;
        });
        Backend.route("/api/usercenter/quickLogin", call -> {
            String account = call.param("account");
            checkCode(account, "login", call.param("verifyCode"));
            Map<String, String> user = users.get(account);
            if (user == null) {
                user = new ConcurrentHashMap<>();
                user.put("userId", "u" + (100001 + users.size()));
                user.put("account", account);
                user.put("mobile", account);
                user.put("passWord", "");
                users.put(account, user);
            }
            return publicView(user);
        });
        Backend.route("/mobile/usercenter/login", call -> {
            Map<String, String> user = users.get(call.param("account"));
            if (user == null || user.get("passWord").isEmpty() || !user.get("passWord").equals(call.param("passWord"))) {
                throw new Backend.Failure(400, "账号或密码错误");
            }
            return publicView(user);
        });
        Backend.route("/api/usercenter/checkCode", call -> {
            checkCode(call.param("account"), call.param("codeType"), call.param("verifyCode"));
            return "验证码正确";
        });
        Backend.route("/api/usercenter/modifyPwd", call -> {
            Map<String, String> user = users.get(call.param("account"));
            String password = call.param("passWord");
            if (user == null) {
                throw new Backend.Failure(400, "该手机号尚未注册");
            }
            if (password.length() < 6 || password.length() > 12) {
                throw new Backend.Failure(400, "密码为6-12位");
            }
            user.put("passWord", password);
            return "修改密码成功";
        });
    }

    private static void checkCode(String account, String type, String code) throws Backend.Failure {
        String sent = codes.get(account + "/" + type);
        if (sent == null || !sent.equals(code)) {
            throw new Backend.Failure(400, "验证码错误");
        }
        codes.remove(account + "/" + type);
    }

    /** The user as the app's LoginBean reads it, without the password. */
    private static Map<String, String> publicView(Map<String, String> user) {
        Map<String, String> view = new ConcurrentHashMap<>(user);
        view.remove("passWord");
        view.put("encryptedAccount", MineService.mask(user.get("account"), 3, 4));
        view.put("encryptedCardNo", MineService.mask(user.get("cardNo"), 3, 4));
        return view;
    }
}
