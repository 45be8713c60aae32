package backend;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/**
 * The main screen's data (service.example, app.medcloud.example, app.example, app.clinicapp.example):
 * banners by kind, the home and health tiles and the health information, each with its picture, each user's messages (read on
 * their page, evaluated there), the version information, the open API's app version and each release's package.
 * Only entries with isShow "1" are given out, in the order of sort / weight.
 */
public class Home {
    /** Banners; busisType "1" the start screen's ad, "2" the home tab's, "3" the health tab's. */
    public static List<Map<String, Object>> banners;
    /** Tiles; busisType "1" the home tab's (cloud services), "2" the health tab's, grouped by parentModule. */
    public static List<Map<String, Object>> functions;
    /** Health information, pinned ones (isTopDisplay 1) first, then the newest. */
    public static List<Map<String, Object>> information;
    /** Messages; "userId" is the owner, isRead "1" while unread; msgContent is sent as JSON text. */
    public static List<Map<String, Object>> messages;
    /** The current release of each app; the app compares version with its own versionCode (1). */
    public static List<Map<String, Object>> versions;

    static void register() {
        banners = Backend.loadList("home_banners.json");
        functions = Backend.loadList("home_functions.json");
        information = Backend.loadList("home_information.json");
        messages = Backend.loadList("home_messages.json");
        versions = Backend.loadList("home_versions.json");
        // Each banner's, tile's and information item's picture (the real pictures are not to be had).
        for (Map<String, Object> banner : banners) {
            servePicture("/" + banner.get("logoUrl"));
        }
        for (Map<String, Object> function : functions) {
            servePicture("/" + function.get("logoUrl"));
        }
        for (Map<String, Object> item : information) {
            servePicture("/" + item.get("imgUrl"));
        }
        Backend.route("/yyt/banner/getbanner", call -> {
            String type = call.param("busisType");
            if (!type.matches("-1|1|2|3")) {
                throw new Backend.Failure(400, "busisType错误");
            }
            return Backend.map("quanpingbanner", shown(banners, "1", type, "sort"),
                    "shouyebanner", shown(banners, "2", type, "sort"),
                    "jiankangList", shown(banners, "3", type, "sort"));
        });
        Backend.route("/yyt/appFunction/list", call -> Backend.map("cloudService", shown(functions, "1", "1", "weight"),
                "healthService", shown(functions, "2", "2", "weight")));
        Backend.route("/api/appFunction/newlist", call -> {
            Map<Object, List<Map<String, Object>>> groups = new LinkedHashMap<>();
            for (Map<String, Object> function : shown(functions, "2", "2", "weight")) {
                groups.computeIfAbsent(function.get("parentModule"), k -> new ArrayList<>()).add(function);
            }
            List<Map<String, Object>> message = new ArrayList<>();
            for (Map.Entry<Object, List<Map<String, Object>>> group : groups.entrySet()) {
                message.add(Backend.map("title", group.getKey(), "function", group.getValue()));
            }
            return Backend.map("message", message);
        });
        Backend.route("/yyt/appHeatlhInformation/list", call -> {
            List<Map<String, Object>> list = new ArrayList<>(information);
            list.sort(Comparator.comparing((Map<String, Object> i) -> -((Number) i.get("isTopDisplay")).intValue())
                    .thenComparing(i -> ((Number) i.get("daysAgo")).intValue()));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> item : list) {
                Map<String, Object> row = new LinkedHashMap<>(item);
                row.remove("content");
                row.put("isTopDisplay", ((Number) item.get("isTopDisplay")).intValue());
                row.put("url", "yyt/appHeatlhInformation/detail?id=" + item.get("id"));
                row.put("publishDate", LocalDate.now().minusDays(((Number) item.get("daysAgo")).longValue()).toString());
                rows.add(row);
            }
            int pageNum = Backend.page(call, "pageNum", 1);
            int pageSize = Backend.page(call, "pageSize", 10);
            return Backend.map("pageNum", pageNum, "pageSize", pageSize, "total", rows.size(),
                    "pages", (rows.size() + pageSize - 1) / pageSize,
                    "appHealthInfomationResponseList", Backend.slice(rows, pageNum, pageSize));
        });
        Backend.route("/yyt/appHeatlhInformation/detail", call -> {
            Map<String, Object> item = Backend.find(information, "id", call.param("id"));
            if (item == null) {
                throw new Backend.Failure(404, "资讯不存在");
            }
            return Backend.Reply.html("<html><head><meta charset=\"utf-8\"><title>" + item.get("title")
                    + "</title></head><body><h1>" + item.get("title") + "</h1><p>" + item.get("subHead") + "</p><p>"
                    + item.get("content") + "</p></body></html>");
        });
        Backend.route("/api/msgcenter/list", call -> {
            String userId = call.param("userId");
            if (userId.isEmpty()) {
                throw new Backend.Failure(400, "userId不能为空");
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> message : Backend.owned(messages, userId)) {
                Map<String, Object> row = new LinkedHashMap<>(message);
                row.put("msgContent", Backend.GSON.toJson(message.get("msgContent")));
                row.put("createTime", Backend.date(message) + " " + message.get("time"));
                rows.add(row);
            }
            rows.sort(Comparator.comparing((Map<String, Object> m) -> (String) m.get("createTime")).reversed());
            int pageNum = Backend.page(call, "pageNum", 1);
            int pageSize = Backend.page(call, "pageSize", 10);
            return Backend.map("total", String.valueOf(rows.size()), "pageNum", String.valueOf(pageNum),
                    "hasNextPage", String.valueOf(pageNum * pageSize < rows.size()), "list", Backend.slice(rows, pageNum, pageSize));
        });
        // The message's page: the app sends "userId&id=..." encoded as the one userId value.
        Backend.route("/mobileApp/message/detail", call -> {
            String[] ids = (call.param("userId") + "&id=" + call.param("id")).split("&id=");
            Map<String, Object> message = message(ids[0], ids.length > 1 ? ids[1] : "");
            message.put("isRead", "0");
            StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>" + message.get("msgTitle")
                    + "</title></head><body><h1>" + message.get("msgTitle") + "</h1>");
            Map<?, ?> content = (Map<?, ?>) message.get("msgContent");
            for (Object line : (List<?>) content.get("msgTemplateContents")) {
                Object keyword = ((Map<?, ?>) line).get("keyword");
                boolean plain = "first".equals(keyword) || "remark".equals(keyword);
                html.append("<p>").append(plain ? "" : keyword + " : ").append(((Map<?, ?>) line).get("value")).append("</p>");
            }
            for (Object function : (List<?>) content.get("msgTemplateFunctions")) {
                if (String.valueOf(((Map<?, ?>) function).get("functionCode")).startsWith("evaluate(")) {
                    html.append(message.containsKey("score") ? "<p>您的评价：" + message.get("score") + "星</p>"
                            : "<form method=\"post\" action=\"/mobileApp/message/evaluate\"><input type=\"hidden\" name=\"userId\" value=\""
                            + ids[0] + "\"><input type=\"hidden\" name=\"id\" value=\"" + message.get("id")
                            + "\"><input name=\"score\" type=\"number\" min=\"1\" max=\"5\"><textarea name=\"comment\"></textarea>"
                            + "<button>提交评价</button></form>");
                }
            }
            return Backend.Reply.html(html.append("</body></html>").toString());
        });
        Backend.route("/mobileApp/message/evaluate", call -> {
            Map<String, Object> message = message(call.param("userId"), call.param("id"));
            if (!Backend.GSON.toJson(message.get("msgContent")).contains("evaluate(")) {
                throw new Backend.Failure(400, "该消息无需评价");
            }
            if (message.containsKey("score")) {
                throw new Backend.Failure(400, "您已评价过");
            }
            if (!call.param("score").matches("[1-5]")) {
                throw new Backend.Failure(400, "请选择1-5星");
            }
            message.put("score", call.param("score"));
            message.put("comment", call.param("comment"));
            return Backend.Reply.html("<html><head><meta charset=\"utf-8\"></head><body><p>评价成功，感谢您的反馈</p></body></html>");
        });
        Backend.route("/statistics/svcVersionInfo", call -> {
            int unread = 0;
            for (Map<String, Object> message : Backend.owned(messages, call.param("userId"))) {
                unread += "1".equals(message.get("isRead")) ? 1 : 0;
            }
            Map<String, Object> release = versions.get(0);
            return Backend.map("msgCount", String.valueOf(unread), "androidVersion", release.get("version"),
                    "svc.androidDownUrl", release.get("download_url"));
        });
        Backend.api("yyt.base.app.version.get", call -> {
            Map<?, ?> data = Backend.GSON.fromJson(call.data, Map.class);
            Map<String, Object> release = Backend.find(versions, "org_app_name", data.get("org_app_name"));
            if (release == null) {
                throw new Backend.Failure(404, "{\"code\":\"40010\",\"msg\":\"应用不存在\"}");
            }
            return Backend.map("version", release.get("version"), "download_url", release.get("download_url"),
                    "is_force_update", release.get("is_force_update"));
        });
        // Each release's package at its download_url: a zip that names the app and the version (no real package is to be had).
        for (Map<String, Object> release : versions) {
            Backend.route(URI.create((String) release.get("download_url")).getPath(), call -> {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                try (ZipOutputStream zip = new ZipOutputStream(out)) {
                    zip.putNextEntry(new ZipEntry("release.json"));
                    zip.write(Backend.GSON.toJson(release).getBytes(StandardCharsets.UTF_8));
                }
                return new Backend.Reply(200, "application/vnd.android.package-archive", out.toByteArray());
            });
        }
    }

    /** Serves at this path a small PNG of a colour of its own; an empty address ("/") has none. */
    static void servePicture(String path) {
        if (!path.equals("/")) {
            Backend.route(path, call -> new Backend.Reply(200, "image/png", picture(path.hashCode())));
        }
    }

    static byte[] picture(int seed) throws Exception {
        BufferedImage image = new BufferedImage(64, 32, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB(Math.floorMod(seed, 7) / 7f, 0.6f, 0.85f);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 32; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** The entries of the kind that are shown, in their order; kind -1 asks for all kinds. */
    static List<Map<String, Object>> shown(List<Map<String, Object>> entries, String kind, String asked, String order) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> entry : entries) {
            if (entry.get("busisType").equals(kind) && (asked.equals("-1") || asked.equals(kind)) && "1".equals(entry.get("isShow"))) {
                list.add(entry);
            }
        }
        list.sort(Comparator.comparing((Map<String, Object> e) -> Double.parseDouble(String.valueOf(e.get(order)))));
        return list;
    }

    private static Map<String, Object> message(String userId, String id) throws Backend.Failure {
        Map<String, Object> message = Backend.find(messages, "userId", userId, "id", id);
        if (message == null) {
            throw new Backend.Failure(404, "消息不存在");
        }
        return message;
    }
}
