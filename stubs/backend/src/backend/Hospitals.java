package backend;

import com.google.gson.reflect.TypeToken;

import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Hospitals (api.hospital-service.example, the open API, app.clinic-portal.example,
 * app.hospital-booking.example, app.cloudclinic.example): the cities that have hospitals, the hospitals
 * joined to an app (by app code, or by app id and area for card binding), a hospital's functions, the
 * doctors one can book by department and day with their time slots, and a hospital's home page: its
 * functions as tiles and its articles by section, with each article's page, and each hospital's logo.
 */
public class Hospitals {
    /** Cities with their area codes; only those with a hospital are listed. */
    public static List<Map<String, Object>> cities;
    /** Hospitals; "apps" holds the app codes and app ids a hospital is joined to, "functions" its function list. */
    public static List<Map<String, Object>> hospitals;
    /** Bookable doctors; "appDeptName" is the department name the app asks for, "workDays" the days of
     * the week (1 Monday .. 7 Sunday) they work, "slots" the time slots of a working day with what is left. */
    public static List<Map<String, Object>> doctors;
    /** The articles of the hospitals' home pages: "section" (简介, 公告, 院内地图, 就医须知) of the hospital "hospitalId". */
    public static List<Map<String, Object>> homes;

    static void register() {
        Map<String, List<Map<String, Object>>> data = Backend.load("hospitals.json",
                new TypeToken<Map<String, List<Map<String, Object>>>>() {}.getType());
        cities = data.get("cities");
        hospitals = data.get("hospitals");
        doctors = Backend.loadList("hospital_doctors.json");
        for (Map<String, Object> hospital : hospitals) {
            // Each hospital's logo, at the address the app builds from its code, and its functions' icons.
            Home.servePicture("/mobileApp/images/upload/logo_" + hospital.get("hospital_code") + ".jpg");
            for (Object function : (List<?>) hospital.get("functions")) {
                Home.servePicture("/images/function/" + ((Map<?, ?>) function).get("function_code") + ".png");
            }
        }
        homes = Backend.loadList("hospital_home.json");
        Backend.route("/city/list", call -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> city : cities) {
                for (Map<String, Object> hospital : hospitals) {
                    if (hospital.get("areaCode").equals(city.get("areaCode"))) {
                        list.add(city);
                        break;
                    }
                }
            }
            return Backend.map("message", list);
        });
        Backend.api("yyt.base.hospital.by.app.code.list", call -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> hospital : joined(call, "app_code")) {
                Map<String, Object> row = new LinkedHashMap<>(hospital);
                row.remove("functions");
                row.remove("apps");
                list.add(row);
            }
            return Backend.map("code", "0", "msg", "success", "result", list);
        });
        Backend.api("yyt.base.function.by.app.org.select", call -> {
            Map<?, ?> asked = Backend.GSON.fromJson(call.data, Map.class);
            Map<String, Object> hospital = Backend.find(joined(call, "app_code"), "hospital_code", asked.get("org_code"));
            if (hospital == null) {
                throw new Backend.Failure(404, "{\"code\":\"40011\",\"msg\":\"机构不存在\"}");
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (Object function : (List<?>) hospital.get("functions")) {
                Map<String, Object> row = Backend.map("id", hospital.get("hospital_code") + "-" + (list.size() + 1),
                        "created_by", "admin", "created_time", "2026-01-01 00:00:00");
                row.putAll((Map<String, Object>) function);
                list.add(row);
            }
            return Backend.map("code", "0", "msg", "success", "result", list);
        });
        Backend.route("/yyt/cardInfo/hospitalList", call -> {
            if (call.param("appId").isEmpty()) {
                throw new Backend.Failure(400, "appId不能为空");
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> hospital : hospitals) {
                boolean area = call.param("areaCode").isEmpty() || call.param("areaCode").equals(hospital.get("areaCode"));
                if (area && ((List<?>) hospital.get("apps")).contains(call.param("appId"))) {
                    list.add(Backend.map("hospitalId", hospital.get("hospitalId"), "hospitalCode", hospital.get("hospital_code"),
                            "hospitalName", hospital.get("hospital_name"), "address", hospital.get("address"),
                            "longitude", hospital.get("longitude"), "latitude", hospital.get("latitude")));
                }
            }
            return Backend.map("message", list);
        });
        Backend.route("/api/fastRegister/queryDoctorList", call -> {
            LocalDate day = day(call);
            double latitude = number(call.param("latitude"));
            double longitude = number(call.param("longitude"));
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> doctor : doctors) {
                if (doctor.get("appDeptName").equals(call.param("appDeptName")) && works(doctor, day)) {
                    Map<String, Object> row = new LinkedHashMap<>(doctor);
                    row.remove("workDays");
                    row.remove("slots");
                    int left = 0;
                    for (Object slot : (List<?>) doctor.get("slots")) {
                        left += Integer.parseInt((String) ((Map<?, ?>) slot).get("leftNum"));
                    }
                    row.put("leftTotalNum", String.valueOf(left));
                    list.add(row);
                }
            }
            if (latitude != 0 || longitude != 0) {
                list.sort(Comparator.comparing((Map<String, Object> d) -> Math.hypot(number((String) d.get("latitude")) - latitude,
                        number((String) d.get("longitude")) - longitude)));
            }
            int pageNum = Backend.page(call, "pageNum", 1);
            int pageSize = Backend.page(call, "pageSize", 20);
            return Backend.map("total", list.size(), "pageNum", pageNum, "doctors", Backend.slice(list, pageNum, pageSize));
        });
        Backend.route("/api/fastRegister/queryDoctorTime", call -> {
            LocalDate day = day(call);
            Map<String, Object> doctor = Backend.find(doctors, "hospitalCode", call.param("hospitalCode"), "deptCode", call.param("deptCode"),
                    "doctorCode", call.param("doctorCode"));
            if (doctor == null) {
                throw new Backend.Failure(404, "医生不存在");
            }
            List<Map<String, Object>> times = new ArrayList<>();
            for (Object slot : works(doctor, day) ? (List<?>) doctor.get("slots") : new ArrayList<>()) {
                Map<String, Object> row = new LinkedHashMap<>((Map<String, Object>) slot);
                row.put("workId", doctor.get("doctorCode") + "-" + day + "-" + row.get("timeFlag"));
                row.put("workStatus", "0".equals(row.get("leftNum")) ? "2" : "1");
                row.put("hasDetailTime", "0");
                times.add(row);
            }
            return Backend.map("doctorTimes", times);
        });
        Backend.route("/yyt/HospitalFun/list", call -> {
            Map<String, Object> hospital = Backend.find(hospitals, "hospitalId", call.param("hospitalId"), "hospital_code", call.param("hospitalCode"));
            if (hospital == null) {
                throw new Backend.Failure(404, "医院不存在");
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (Object item : (List<?>) hospital.get("functions")) {
                Map<?, ?> function = (Map<?, ?>) item;
                list.add(Backend.map("code", function.get("function_code"), "name", function.get("function_name"), "controllerType", "1",
                        "controllerUrl", function.get("function_url"), "logoUrl", "images/function/" + function.get("function_code") + ".png",
                        "mycode", list.size() + 1));
            }
            return Backend.map("message", list);
        });
        Backend.route("/yyt/hospitalHome/data", call -> {
            if (Backend.find(hospitals, "hospitalId", call.param("hospitalId")) == null) {
                throw new Backend.Failure(404, "医院不存在");
            }
            Map<String, List<Object>> home = new LinkedHashMap<>();
            for (Map<String, Object> entry : homes) {
                if (entry.get("hospitalId").equals(call.param("hospitalId"))) {
                    home.computeIfAbsent((String) entry.get("section"), section -> new ArrayList<>()).add(Backend.map("id", entry.get("id"),
                            "title", entry.get("title"), "href", "yyt/hospitalHome/detail?id=" + entry.get("id")));
                }
            }
            return home;
        });
        for (String path : new String[]{"/yyt/hospitalHome/detail", "/portal/information/detail"}) {
            Backend.route(path, call -> {
                Map<String, Object> entry = Backend.find(homes, "id", call.param("id"));
                if (entry == null) {
                    throw new Backend.Failure(404, "页面不存在：" + call.param("id"));
                }
                return Backend.Reply.html("<html><head><meta charset=\"utf-8\"><title>" + entry.get("title") + "</title></head><body><h2>"
                        + entry.get("title") + "</h2><p>" + entry.get("content") + "</p></body></html>");
            });
        }
    }

    /** The hospitals joined to the app code the open API's data names; an unknown code is refused. */
    static List<Map<String, Object>> joined(Backend.Call call, String name) throws Backend.Failure {
        Object code = Backend.GSON.fromJson(call.data, Map.class).get(name);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> hospital : hospitals) {
            if (((List<?>) hospital.get("apps")).contains(code)) {
                list.add(hospital);
            }
        }
        if (list.isEmpty()) {
            throw new Backend.Failure(400, "{\"code\":\"40010\",\"msg\":\"app_code无效\"}");
        }
        return list;
    }

    /** The day asked for: today or one of the next 7 days, as yyyy-MM-dd. */
    private static LocalDate day(Backend.Call call) throws Backend.Failure {
        try {
            LocalDate day = LocalDate.parse(call.param("selectRegDate"));
            if (day.isBefore(LocalDate.now()) || day.isAfter(LocalDate.now().plusDays(7))) {
                throw new Backend.Failure(400, "只能预约今天起7天内的号源");
            }
            return day;
        } catch (DateTimeParseException e) {
            throw new Backend.Failure(400, "日期格式错误");
        }
    }

    private static boolean works(Map<String, Object> doctor, LocalDate day) {
        for (Object weekday : (List<?>) doctor.get("workDays")) {
            if (((Number) weekday).intValue() == day.getDayOfWeek().getValue()) {
                return true;
            }
        }
        return false;
    }

    private static double number(String text) {
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }
}
