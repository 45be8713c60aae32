package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The mine-side detail screens: bound cards (MineService.cards: unbind, admission number), the itemised lines of paid
 * bills, registration records, the doctors' time slots (app.clinic-portal.example, app.clinic-service.example,
 * service.example).
 */
public class MineDetails {
    /** Paid bills, each with its itemised lines under "details". */
    public static List<Map<String, Object>> bills;
    /** Registration records. */
    public static List<Map<String, Object>> regRecords;
    /** The user's doctors, each with its open time slots under "times". */
    public static List<Map<String, Object>> doctors;

    static void register() {
        bills = Backend.loadList("bills.json");
        regRecords = Backend.loadList("reg_records.json");
        doctors = Backend.loadList("doctors.json");
        Backend.route("/yyt/register/getDoctorWorkTime", call -> {
            Map<String, Object> doctor = Backend.find(doctors, "doctorCode", call.param("doctorCode"), "deptCode", call.param("deptCode"),
                    "hospitalCode", call.param("hospitalCode"));
            if (doctor == null) {
                throw new Backend.Failure(404, "没有这位医生");
            }
            return Backend.map("message", doctor.get("times"));
        });
        Backend.route("/yyt/cardInfo/unbindCard", call -> {
            MineService.cards.remove(card(call.param("medicalCardId")));
            return Backend.map("isSuccess", "success", "msgInfo", "解绑成功");
        });
        Backend.route("/yyt/cardInfo/updateAdmissionNo", call -> {
            if (call.param("admissionNo").trim().isEmpty()) {
                throw new Backend.Failure(400, "住院号不能为空");
            }
            Map<String, Object> card = card(call.param("medicalCardId"));
            card.put("admissionNo", call.param("admissionNo").trim());
            return Backend.map("isSuccess", "success", "msgInfo", "保存成功");
        });
        Backend.route("/api/clinic/getPaidDetail", call -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> bill : bills) {
                if (bill.get("hisOrdNo").equals(call.param("hisOrdNum")) && bill.get("mzFeeId").equals(call.param("mzFeeId"))
                        && bill.get("hospitalCode").equals(call.param("hospitalCode"))) {
                    list.add(Backend.map("mzFeeId", bill.get("mzFeeId"), "details", bill.get("details")));
                }
            }
            return Backend.map("list", list);
        });
    }

    static Map<String, Object> card(String id) throws Backend.Failure {
        Map<String, Object> card = Backend.find(MineService.cards, "id", id);
        if (card == null) {
            throw new Backend.Failure(404, "{\"isSuccess\":\"fail\",\"msgInfo\":\"就诊卡不存在\"}");
        }
        return card;
    }
}
