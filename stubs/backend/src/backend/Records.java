package backend;

import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * The user's record lists: paid outpatient bills (app.clinic-service.example), registration records
 * (api.reg-service.example), the user's doctors (service.example) and the consultations
 * (api.healthapp.example). Bills and registrations are filtered by card number and by dayType ("" all,
 * "0" today, "-3", "-7", "-30" the last days); each entry's date is its "daysAgo" counted back from today.
 * A paid registration not yet seen may be cancelled and refunded (app.hospital.example); an order whose payment the
 * hospital never confirmed (isException 1) may be confirmed again, registrations there and bills on app.clinic-service.example.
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
        Backend.route("/yyt/register/supportRefund", call -> Backend.map("isSupportRefund",
                refundable(order(registrations, call.param("userId"), "orderNo", call.param("orderNo"), "hospitalCode", call.param("hospitalCode"))) ? 1 : 0));
        Backend.route("/yyt/register/refundRegConfirm", call -> {
            Map<String, Object> record = order(registrations, call.param("userId"), "orderNo", call.param("orderNo"));
            if (!refundable(record)) {
                return Backend.map("isSuccess", false, "msgInfo", "该挂号不能取消");
            }
            record.put("regStatus", 22);
            record.put("payStatus", 3);
            return Backend.map("isSuccess", true, "msgInfo", "挂号已取消，费用将退回您的付款帐户");
        });
        Backend.route("/yyt/register/getRuleRegister", call -> Backend.map("isSupportRewriteExceptionOrder",
                unconfirmed(order(registrations, owner(call), "orderNo", call.param("orderNo"), "hospitalId", call.param("hospitalId"))) ? 1 : 0));
        Backend.route("/yyt/register/reTryHisPayConfirm", call -> {
            Map<String, Object> record = order(registrations, owner(call), "orderNo", call.param("orderNo"));
            if (!unconfirmed(record)) {
                return Backend.map("isException", 0, "msgInfo", "该挂号无需重新确认", "record", record);
            }
            record.putAll(Backend.map("regStatus", 1, "isException", 0, "hisOrdNo", "HG" + (4500 + registrations.indexOf(record)),
                    "receiptNum", "RG" + (2300 + registrations.indexOf(record))));
            return Backend.map("isException", 0, "msgInfo", "医院已确认缴费，挂号成功", "record", record);
        });
        Backend.route("/api/clinic/getRulePayment", call -> Backend.map("isSupportRewriteExceptionOrder",
                unconfirmed(order(bills, owner(call), "orderNo", call.param("orderNo"), "hospitalId", call.param("hospitalId"))) ? 1 : 0));
        Backend.route("/api/clinic/reTryClinicOrderConfirm", call -> {
            Map<String, Object> bill = order(bills, owner(call), "orderNo", call.param("orderNo"));
            if (!unconfirmed(bill)) {
                return Backend.map("isException", 0, "msgInfo", "该缴费无需重新确认", "record", bill);
            }
            bill.putAll(Backend.map("clinicStatus", 1, "statusLabel", "缴费成功", "isException", 0));
            return Backend.map("isException", 0, "msgInfo", "医院已确认缴费", "record", bill);
        });
        Backend.route("/yyt/register/getMyDoctors", call -> Backend.map("message", Backend.owned(doctors, call.param("userId"))));
        Backend.route("/inquiry/problem_list", call -> {
            List<Map<String, Object>> list = Backend.owned(problems, call.param("userId"));
            list.sort(Comparator.comparing((Map<String, Object> p) -> (String) p.get("created_time")).reversed());
            return Backend.map("list", list);
        });
    }

    /** The user's entry with these fields (field, value, ...); another's or an unknown one is refused. */
    private static Map<String, Object> order(List<Map<String, Object>> entries, String userId, Object... fields) throws Backend.Failure {
        Map<String, Object> entry = Backend.find(Backend.owned(entries, userId), fields);
        if (entry == null) {
            throw new Backend.Failure(404, "订单不存在");
        }
        return entry;
    }

    /** The user id of the account that the call sends as openId. */
    private static String owner(Backend.Call call) {
        Map<String, String> user = Accounts.users.get(call.param("openId"));
        return user == null ? "" : user.get("userId");
    }

    /** A registration is refunded while it is paid (payStatus 2), booked (regStatus 1 or 40) and not yet seen. */
    private static boolean refundable(Map<String, Object> record) {
        int status = ((Number) record.get("regStatus")).intValue();
        return (status == 1 || status == 40) && ((Number) record.get("payStatus")).intValue() == 2
                && ((Number) record.get("clinicStatus")).intValue() == 0;
    }

    /** An order paid for whose payment the hospital has not confirmed. */
    private static boolean unconfirmed(Map<String, Object> order) {
        return ((Number) order.get("isException")).intValue() == 1;
    }
}