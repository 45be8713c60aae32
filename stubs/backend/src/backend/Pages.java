package backend;

import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The app's web pages on the service host: a page path (given as the path= parameter of
 * /yyt/page, URL-encoded with its own query, or as the request's own path) is looked up in
 * pages.json and shown with the hospital, department or doctor that its query names.
 */
public class Pages {
    /** Page path to its title and text; a test may change it. */
    public static Map<String, Map<String, String>> pages;

    static void register() {
        pages = Backend.load("pages.json", new TypeToken<Map<String, Map<String, String>>>() {}.getType());
        Backend.route("/yyt/page", call -> {
            String target = call.param("path");
            int query = target.indexOf('?');
            Map<String, String> params = new LinkedHashMap<>();
            if (query >= 0) {
                for (String pair : target.substring(query + 1).split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) {
                        params.put(pair.substring(0, eq), decode(pair.substring(eq + 1)));
                    }
                }
            }
            return page(query < 0 ? target : target.substring(0, query), params);
        });
        for (String path : pages.keySet()) {
            Backend.route("/" + path, call -> page(path, call.params));
        }
    }

    private static Object page(String path, Map<String, String> params) throws Backend.Failure {
        Map<String, String> page = pages.get(path.startsWith("/") ? path.substring(1) : path);
        if (page == null) {
            throw new Backend.Failure(404, "页面不存在：" + path);
        }
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>").append(page.get("title"))
                .append("</title></head><body><h2>").append(page.get("title")).append("</h2>");
        String hospital = hospitalName(params.get("hospitalCode") != null ? params.get("hospitalCode") : params.get("hospital_code"));
        if (hospital == null && params.get("hospitalName") != null) {
            hospital = params.get("hospitalName");
        }
        if (hospital != null) {
            html.append("<p>医院：").append(hospital).append("</p>");
        }
        if (params.get("deptName") != null) {
            html.append("<p>科室：").append(params.get("deptName")).append("</p>");
        }
        if (params.get("doctorName") != null) {
            html.append("<p>医生：").append(params.get("doctorName")).append("</p>");
        }
        if (params.get("regFee") != null) {
            html.append("<p>时间：").append(params.get("selectRegDate")).append(" ").append(params.get("doctorBeginTime")).append("-")
                    .append(params.get("doctorEndTime")).append("</p><p>挂号费：").append(params.get("regFee")).append("元</p>");
        }
        return Backend.Reply.html(html.append("<p>").append(page.get("text")).append("</p></body></html>").toString());
    }

    private static String hospitalName(String code) {
        if (code == null) {
            return null;
        }
        Map<String, Object> hospital = Backend.find(Hospitals.hospitals, "hospital_code", code);
        if (hospital != null) {
            return (String) hospital.get("hospital_name");
        }
        Map<String, String> found = Backend.find(Search.hospitals, "hospCode", code);
        return found == null ? null : found.get("hospName");
    }

    private static String decode(String value) {
        try {
            return URLDecoder.decode(value, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return value;
        }
    }
}
