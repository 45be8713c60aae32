package backend;

import net.sourceforge.pinyin4j.PinyinHelper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Disease encyclopedia and medicine lookup (api.health-app.example, app.health.example,
 * app.healthservice.example): the two category lists, disease search and detail, medicine search.
 */
public class Encyclopedia {
    /** The diseases: id, name, firstLevelDept, secondLevelDept, summary, dataMap of sections; a test may change them. */
    public static List<Map<String, Object>> diseases;
    /** The medicines: id, class1, class2 and each field as {title, value}; a test may change them. */
    public static List<Map<String, Object>> medicines;

    static void register() {
        diseases = Backend.loadList("diseases.json");
        medicines = Backend.loadList("medicines.json");
        Backend.route("/yyt/diseaseEncyclopedia/jbbkClassDisease", call -> classes(diseases, "firstLevelDept", "secondLevelDept", "name"));
        Backend.route("/yyt/classDisease/list", call -> classes(medicines, "class1", "class2", "ypmc"));
        Backend.route("/api/diseaseEncyclopedia/list", call -> {
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> disease : diseases) {
                if (text(disease, "name").contains(call.param("search"))) {
                    Map<String, Object> row = new LinkedHashMap<>(disease);
                    row.remove("dataMap");
                    found.add(row);
                }
            }
            return page(found, call);
        });
        Backend.route("/yyt/diseaseEncyclopedia/id", call -> {
            Map<String, Object> disease = Backend.find(diseases, "id", call.param("id"));
            if (disease == null) {
                throw new Backend.Failure(404, "no such disease: " + call.param("id"));
            }
            return disease;
        });
        Backend.route("/yyt/medicine/list", call -> {
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> medicine : medicines) {
                if (text(medicine, "ypmc").contains(call.param("search")) || text(medicine, "gnzz").contains(call.param("search"))) {
                    found.add(medicine);
                }
            }
            return page(found, call);
        });
    }

    /** An item or list as the endpoints send it, for tests (JSON text crosses Robolectric's class loader). */
    public static String json(Object value) {
        return Backend.GSON.toJson(value);
    }

    /** A field's text: a plain value, or the value of a {title, value} field. */
    @SuppressWarnings("unchecked")
    static String text(Map<String, Object> item, String field) {
        Object value = item.get(field);
        return value instanceof Map ? String.valueOf(((Map<String, Object>) value).get("value")) : String.valueOf(value);
    }

    /** One page of rows, with pageNum and pages as strings; a page past the last is empty. */
    static Map<String, Object> page(List<Map<String, Object>> rows, Backend.Call call) {
        int size = Math.max(1, call.intParam("pageSize", 20));
        int num = Math.max(1, call.intParam("pageNum", 1));
        int pages = Math.max(1, (rows.size() + size - 1) / size);
        return Backend.map("pageNum", String.valueOf(num), "pages", String.valueOf(pages), "total", rows.size(),
                "list", Backend.slice(rows, num, size));
    }

    /** [{firstClass, secondClass, disease: {letter: [names]}}], one entry per department, letters in order. */
    public static List<Map<String, Object>> classes(List<Map<String, Object>> items, String first, String second, String name) {
        Map<String, Map<String, List<String>>> byClass = new LinkedHashMap<>();
        for (Map<String, Object> item : items) {
            String key = text(item, first) + "\n" + text(item, second);
            String title = text(item, name);
            byClass.computeIfAbsent(key, k -> new TreeMap<>())
                    .computeIfAbsent(initial(title), k -> new ArrayList<>()).add(title);
        }
        List<Map<String, Object>> result = new ArrayList<>();
        for (Map.Entry<String, Map<String, List<String>>> entry : byClass.entrySet()) {
            String[] names = entry.getKey().split("\n");
            result.add(Backend.map("firstClass", names[0], "secondClass", names[1], "disease", entry.getValue()));
        }
        return result;
    }

    static String initial(String name) {
        String[] readings = PinyinHelper.toHanyuPinyinStringArray(name.charAt(0));
        return readings == null ? name.substring(0, 1).toUpperCase() : readings[0].substring(0, 1).toUpperCase();
    }
}
