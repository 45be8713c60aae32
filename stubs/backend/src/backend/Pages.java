package backend;

import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The app's web pages: a page path (given as the path= parameter of /yyt/page on the service host,
 * URL-encoded with its own query, or as the request's own path on any host) is looked up in
 * pages.json and shown with the hospital, department or doctor that its query names and the other
 * values it is given. A path with # is a route of the new platform's page before the #.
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
            String file = path.replaceFirst("#.*", "");
            Backend.route("/" + file, call -> file.equals(path) ? page(path, call.params) : app(file));
        }
    }

    /**
     * A page of the new platform, whose route and values follow # and so never reach the server: the page is sent
     * with its routes' titles and texts, and its script shows the one that location.hash names, with the values.
     */
    private static Object app(String file) {
        Map<String, Map<String, String>> routes = new LinkedHashMap<>();
        for (Map.Entry<String, Map<String, String>> page : pages.entrySet()) {
            if (page.getKey().startsWith(file + "#")) {
                routes.put(page.getKey().substring(file.length() + 1), page.getValue());
            }
        }
        return Backend.Reply.html("<html><head><meta charset=\"utf-8\"></head><body><script>var routes = " + Backend.GSON.toJson(routes)
                + ";\nvar hash = location.hash.substring(1), query = hash.indexOf('?');"
                + "\nvar page = routes[query < 0 ? hash : hash.substring(0, query)] || {title: '页面不存在：' + hash, text: ''};"
                + "\nvar html = '<h2>' + page.title + '</h2>';"
                + "\n(query < 0 ? '' : hash.substring(query + 1)).split('&').forEach(function (pair) {"
                + "\n  var eq = pair.indexOf('=');"
                + "\n  if (eq > 0) html += '<p>' + pair.substring(0, eq) + '：' + decodeURIComponent(pair.substring(eq + 1)) + '</p>';"
                + "\n});"
                + "\ndocument.title = page.title;\ndocument.body.innerHTML = html + '<p>' + page.text + '</p>';</script></body></html>");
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
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (!param.getKey().matches("hospitalName|deptName|doctorName")) {
                html.append("<p>").append(param.getKey()).append("：").append(param.getValue()).append("</p>");
            }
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
