package com.solretro.yyt.mine;

/**
 * The text of a registration record's regStatus, as the record list shows it. The wording follows
 * the record detail screen (1/40 success, 2/3/4/22 cancelled, 20 refunded, 12 failed, others an
 * exception); the list's colour groups place 9 with the successes and 21 apart.
 */
public class RegistrationStatus {

    /**
     * Codes not listed, including negative ones, return an empty string rather than null. 0 is
     * unpaid and 21 is refund in progress.
     */
    public static String describeStatus(int regStatus) {
        switch (regStatus) {
            case 1:
            case 9:
            case 40:
                return "挂号成功";
            case 2:
            case 3:
            case 4:
            case 22:
                return "挂号取消";
            case 20:
                return "已退费";
            case 21:
                return "退费中";
            case 12:
                return "挂号失败";
            case 0:
                return "未支付";
            case 5:
            case 6:
            case 7:
            case 8:
            case 10:
            case 11:
            case 13:
            case 14:
            case 15:
                return "挂号异常";
            default:
                return "";
        }
    }
}
