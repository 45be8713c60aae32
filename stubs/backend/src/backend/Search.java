package backend;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Search (app.health-service.example): hospitals or departments of one area whose name holds the
 * text searched. A department entry carries its hospital's name under both names the app reads.
 */
public class Search {
    /** Hospitals and departments of several cities; a test may change them. */
    public static List<Map<String, String>> hospitals;
    public static List<Map<String, String>> departments;

    static void register() {
        Map<String, List<Map<String, String>>> data = Backend.load("search.json",
                new TypeToken<Map<String, List<Map<String, String>>>>() {}.getType());
        hospitals = data.get("hospitals");
        departments = data.get("departments");
        Backend.route("/api/search/doSearch", call -> {
            String type = call.param("searchType");
            List<Map<String, String>> from = "hospital".equals(type) ? hospitals
                    : "dept".equals(type) ? departments : new ArrayList<>();
            String nameKey = "hospital".equals(type) ? "hospName" : "deptName";
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, String> entry : from) {
                if (entry.get("areaCode").equals(call.param("areaCode")) && entry.get(nameKey).contains(call.param("searchStr"))) {
                    Map<String, Object> hit = new java.util.LinkedHashMap<>(entry);
                    if (entry.containsKey("hospitalName")) {
                        hit.put("hospName", entry.get("hospitalName"));
                    }
                    found.add(hit);
                }
            }
            return Backend.map("entityList", found);
        });
    }
}
