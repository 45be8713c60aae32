package backend;

import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * The user's record lists: paid outpatient bills (app.clinic-service.example), registration records
 * (api.reg-service.example), the user's doctors (service.example) and the consultations
 * (api.healthapp.example). Bills and registrations are filtered by card number and by dayType ("" all,
 * "0" today, "-3", "-7", "-30" the last days); each entry's date is its "daysAgo" counted back from today.
 */
public class Records {
    /** Paid bills; "userId" is the owner. A test may read or change them. */
    public static List<Map<String, Object>> bills;
    /** Registration records; "userId" is the owner. */
    public static List<Map<String, Object>> registrations;
    /** The doctors each user has registered with; "userId" is the owner. */
    public static List<Map<String, Object>> doctors;
    /** Consultations; "userId" is the asker's account, as the app sends it when asking. */
    public static List<Map<String, Object>> problems;

    static void register() {
        bills = Backend.loadList("records_clinic_paid.json");
        registrations = Backend.loadList("records_registrations.json");
        doctors = Backend.loadList("records_doctors.json");
        problems = Backend.loadList("records_problems.json");
        for (Map<String, Object> bill : bills) {
            bill.put("payDate", Backend.date(bill) + " " + bill.get("payTime"));
        }
        for (Map<String, Object> record : registrations) {
            record.put("registerDate", Backend.date(record).toString());
        }
        for (Map<String, Object> problem : problems) {
            problem.put("created_time", Backend.date(problem) + " " + problem.get("time"));
        }
        Backend.route("/api/clinic/getClinicPaidList", call -> Backend.map("message", Backend.filter(bills, call)));
        Backend.route("/portal/register/getRegRecords", call -> Backend.map("message", Backend.filter(registrations, call)));
        Backend.route("/yyt/register/getMyDoctors", call -> Backend.map("message", Backend.owned(doctors, call.param("userId"))));
        Backend.route("/inquiry/problem_list", call -> {
            List<Map<String, Object>> list = Backend.owned(problems, call.param("userId"));
            list.sort(Comparator.comparing((Map<String, Object> p) -> (String) p.get("created_time")).reversed());
            return Backend.map("list", list);
        });
    }
}
