package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Online consultations (api.healthapp.example/inquiry): a thread with its doctor and messages,
 * adding the patient's text or picture to an open thread (status "c" closed and "v" rated take no
 * more), marking a thread read; pictures uploaded (api.health-app.example/app/explain/upload) and
 * served back (/inquiry/loadImage, which also serves the doctors' heads). The consultations are
 * Records.problems, the list's own entries; each message's parts are sent as the JSON-array text the app reads.
 */
public class Consultations {
    /** Uploaded pictures by file url. */
    public static final Map<String, byte[]> files = new ConcurrentHashMap<>();

    static void register() {
        for (Map<String, Object> problem : Records.problems) {
            long asked = Backend.millis(problem);
            for (Object item : (List<?>) problem.get("content")) {
                @SuppressWarnings("unchecked")
                Map<String, Object> message = (Map<String, Object>) item;
                message.put("created_time_ms", String.valueOf(asked + ((Number) message.get("minutesAfter")).longValue() * 60000));
            }
        }
        files.clear();
        Backend.route("/inquiry/problem_detail", call -> {
            Map<String, Object> problem = Backend.find(Records.problems, "id", call.param("problem_id"));
            if (problem == null) {
                return Backend.map("error", "1", "error_msg", "问题不存在");
            }
            List<Map<String, Object>> content = new ArrayList<>();
            for (Object item : (List<?>) problem.get("content")) {
                Map<?, ?> message = (Map<?, ?>) item;
                content.add(Backend.map("type", message.get("type"), "created_time_ms", message.get("created_time_ms"),
                        "content", Backend.GSON.toJson(message.get("parts"))));
            }
            return Backend.map("error", "0", "doctor", problem.get("doctor"),
                    "problem", Backend.map("ask", problem.get("ask"), "status", problem.get("status")), "content", content);
        });
        Backend.route("/inquiry/problem_content_create", call -> {
            Map<String, Object> problem = Backend.find(Records.problems, "id", call.param("problem_id"));
            if (problem == null) {
                return Backend.map("error", "1", "error_msg", "问题不存在");
            }
            if ("c".equals(problem.get("status")) || "v".equals(problem.get("status"))) {
                return Backend.map("error", "1", "error_msg", "问题已关闭");
            }
            JsonArray parts = JsonParser.parseString(call.param("content")).getAsJsonArray();
            for (JsonElement part : parts) {
                String type = part.getAsJsonObject().get("type").getAsString();
                if (!("text".equals(type) && !part.getAsJsonObject().get("text").getAsString().trim().isEmpty())
                        && !("image".equals(type) && part.getAsJsonObject().has("file"))) {
                    throw new Backend.Failure(400, "{\"error\":\"1\",\"error_msg\":\"内容不正确\"}");
                }
            }
            @SuppressWarnings("unchecked")
            List<Object> content = (List<Object>) problem.get("content");
            content.add(Backend.map("type", "p", "created_time_ms", String.valueOf(System.currentTimeMillis()),
                    "parts", Backend.GSON.fromJson(parts, List.class)));
            problem.put("status", "n");
            return Backend.map("error", "0");
        });
        Backend.route("/inquiry/problem_view", call -> {
            Map<String, Object> problem = Backend.find(Records.problems, "id", call.param("problem_id"));
            if (problem == null) {
                return Backend.map("error", "1", "error_msg", "问题不存在");
            }
            problem.put("hasRead", "true");
            return Backend.map("error", "0");
        });
        Backend.route("/app/explain/upload", call -> {
            String data = URLDecoder.decode(call.param("data"), "UTF-8");
            List<Map<String, Object>> list = new ArrayList<>();
            for (JsonElement item : JsonParser.parseString(data).getAsJsonObject().getAsJsonArray("list")) {
                String name = System.nanoTime() + "_" + item.getAsJsonObject().get("file_name").getAsString();
                files.put(name, Base64.getMimeDecoder().decode(item.getAsJsonObject().get("file_data").getAsString()));
                list.add(Backend.map("file_name", name, "file_url", name));
            }
            return Backend.map("list", list);
        });
        Backend.route("/inquiry/loadImage", call -> {
            // The app writes the query as "path%3D<url>", which arrives as a parameter named "path=<url>".
            String path = call.param("path");
            for (String name : call.params.keySet()) {
                if (name.startsWith("path=")) {
                    path = name.substring(5);
                }
            }
            byte[] file = files.get(path);
            String address = "/inquiry/loadImage?path=" + path;
            if (file == null && Records.problems.stream().anyMatch(problem -> String.valueOf(((Map<?, ?>) problem.get("doctor")).get("image")).endsWith(address))) {
                // A doctor's head, at the address the thread gives: a plain picture.
                file = Home.picture(path.hashCode());
            }
            if (file == null) {
                throw new Backend.Failure(404, "no such picture: " + path);
            }
            return new Backend.Reply(200, "image/jpeg", file);
        });
    }
}
