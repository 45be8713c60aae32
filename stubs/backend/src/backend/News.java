package backend;

import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

/**
 * Health news (app.news-host.example): the list the news screen loads, each item's page and its cover picture.
 */
public class News {
    /** The news items, newest first; a test may empty or change it. */
    public static List<Map<String, String>> items;

    static void register() {
        items = Backend.load("news.json", new TypeToken<List<Map<String, String>>>() {}.getType());
        for (Map<String, String> item : items) {
            Home.servePicture("/" + item.get("cover"));
        }
        Backend.route("/yyt/information/list", call -> Backend.map("message", items));
        Backend.route("/yyt/information/detail", call -> {
            Map<String, String> item = Backend.find(items, "id", call.param("id"));
            if (item == null) {
                throw new Backend.Failure(404, "no such news: " + call.param("id"));
            }
            return Backend.Reply.html("<html><head><meta charset=\"utf-8\"><title>" + item.get("title")
                    + "</title></head><body><h1>" + item.get("title") + "</h1><p>" + item.get("ct") + "</p><p>"
                    + item.get("content") + "</p></body></html>");
        });
    }
}
