/*
 * Keeps the logged-in user's profile and a few settings in static fields mirrored to preferences,
 * so any screen can read them without a context. Setters write the static field and the matching
 * preference together. initUserInfo reloads the statics from preferences, and until it runs they
 * keep their defaults. Logout and clearData both wipe all preferences, which also removes the
 * stored service address and the downloaded ad's name.
 */
package com.solretro.yyt.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;
import com.belvavia.appfragment.utils.JsonUtils;
import com.belvavia.appfragment.utils.PrefUtils;
import com.solretro.yyt.login.LoginBean;
import com.solretro.yyt.login.QuickLoginActivity;
import com.solretro.yyt.mine.hospitalCard.PersonHosptialBean;
import com.solretro.yyt.mine.hospitalCard.connectCard.HospitalListBean;
import com.solretro.yyt.mine.mydoctor.DoctorBean;
import com.solretro.yyt.thirdcode.model.LogoutEvent;

import de.greenrobot.event.EventBus;

public class UserInfo {

    /**
     * KEY_USER_BEAN and KEY_LIST hold JSON strings, while KEY_HOSP_LIST holds an object stored
     * through PrefUtils.putObject.
     */
    private static String KEY_USER_BEAN = "mLoginBean";
    private static String KEY_LIST = "PersonHospitalCard";
    private static String KEY_HOSP_LIST = "HospList";

    /**
     * 首页页面 弹出更新dialog
     */
    private static String showUpdateDialog = "";
    private static String showUpdateDialogKey = "showUpdateDialogKey";

    private static String longitudeKey = "longitudeKey";// 经度
    private static String latitudeKey = "latitudeKey";// 纬度
    public static String CHa_Yao_Yi = "chaoyaoyi";
    private static double longitude;
    private static double latitude;
    public static LoginBean mLoginBean;//登录
    private static String isShowLocationDialogKey = "isShowLocationDialogKey";
    public static boolean isShowLocationDialog = false;

    public static PersonHosptialBean personCardBean;//个人卡信息

    /**
     * Reads the preference on every call and refreshes the static copy, so a value written
     * elsewhere is still returned.
     */
    public static String getShowUpdateDialog(Context context) {
        showUpdateDialog = PrefUtils.getString(context, showUpdateDialogKey);
        return showUpdateDialog;
    }

    public static void setShowUpdateDialog(Context context, String showUpdateDialog) {
        PrefUtils.putString(context, showUpdateDialogKey, showUpdateDialog);
        UserInfo.showUpdateDialog = showUpdateDialog;
    }


    /**
     * Clears every preference, then writes back the current login bean and the service address, so
     * the user stays logged in and SplashActivity's address check still passes.
     */
    public static void clearData(Activity context) {
        PrefUtils.clear(context);
        updateLoginBean(context, mLoginBean);
        setServicePortUrl(context);
    }

    /**
     * 初始化个人信息
     *
     * @param context
     */
    public static void initUserInfo(Context context) {
        mLoginBean = JsonUtils.fromJson(PrefUtils.getString(context, KEY_USER_BEAN), LoginBean.class);
        personCardBean = JsonUtils.fromJson(PrefUtils.getString(context, KEY_LIST), PersonHosptialBean.class);
        // Coordinates are kept as strings; an empty or missing string leaves the static value
        // unchanged, which is 0.0 on a first run.
        if (!TextUtils.isEmpty(PrefUtils.getString(context, longitudeKey))) {
            longitude = Double.parseDouble(PrefUtils.getString(context, longitudeKey));
        }
        if (!TextUtils.isEmpty(PrefUtils.getString(context, latitudeKey))) {
            latitude = Double.parseDouble(PrefUtils.getString(context, latitudeKey));
        }
        isShowLocationDialog = PrefUtils.getBooleanValue(context, isShowLocationDialogKey);

        // 获取用户信箱的聊天
        int hasNoView = PrefUtils.getInt(context, "hasNoView", 0);
        // The unread chat count defaults to 0 when it was never stored and is copied into
        // BaseConstant.
        BaseConstant.hasNoViewChat = hasNoView;
    }

    public static double getLongitude() {
        return longitude;
    }

    public static double getLatitude() {
        return latitude;
    }

    public static void setIsShowLocationDialog(Context context, boolean isShowLocationDialog) {
        UserInfo.isShowLocationDialog = isShowLocationDialog;
        PrefUtils.putBoolean(context, isShowLocationDialogKey, isShowLocationDialog);
    }

    public static void setLongitude(Context context, double longitude) {
        UserInfo.longitude = longitude;
        // Stored as text, so 116.4 becomes "116.4", which initUserInfo parses back with
        // Double.parseDouble.
        PrefUtils.putString(context, longitudeKey, longitude + "");
    }

    public static void setLatitude(Context context, double latitudeParam) {
        UserInfo.latitude = latitudeParam;
        PrefUtils.putString(context, latitudeKey, latitudeParam + "");
    }

    public static void updatepersonCardBean(Context context, PersonHosptialBean personCardBean) {
        UserInfo.personCardBean = personCardBean;
        PrefUtils.putString(context, KEY_LIST, JsonUtils.toJson(personCardBean));
    }

    public static void updateLoginBean(Context context, LoginBean loginBean) {
        UserInfo.mLoginBean = loginBean;
        PrefUtils.putString(context, KEY_USER_BEAN, JsonUtils.toJson(loginBean));
        // Runs only after the bean has been set both in memory and in preferences.
        BaseConstant.initUrl();// 重新赋值接口地址
    }
    public static LoginBean getLoginBean() {
        return mLoginBean;
    }
    public static void setServicePortUrl(Context context) {
        PrefUtils.putString(context, "ServicePortUrl", "https://service.example/");
    }
    public static String getServicePortUrl(Context context) {
        return PrefUtils.getString(context, "ServicePortUrl");
    }
    /**
     * 避免后台页面调用loginBean 出现空指针异常
     *
     */
    public static LoginBean setNotNull(LoginBean loginBean) {
        // Replaces null text fields with empty strings on the same object and returns that object;
        // loginBean itself must not be null.
        if (loginBean.getAddress() == null)
            loginBean.setAddress("");
        if (loginBean.getName() == null)
            loginBean.setName("");
        if (loginBean.getEncryptedCardNo() == null)
            loginBean.setEncryptedCardNo("");
        if (loginBean.getEncryptedAccount() == null)
            loginBean.setEncryptedAccount("");
        // A missing card number also blanks the card type, whatever value it held.
        if (loginBean.getCardNo() == null) {
            loginBean.setCardType("");
            loginBean.setCardNo("");
        }
        if(loginBean.getInviteCode()==null){
            loginBean.setInviteCode("");
        }
        return loginBean;
    }


    public static HospitalListBean getHospList(Context context) {
        // Returns whatever PrefUtils.getObject yields for the key, cast to HospitalListBean.
        return (HospitalListBean) PrefUtils.getObject(context, KEY_HOSP_LIST, HospitalListBean.class);
    }

    public static void updateHospList(Context context, HospitalListBean hospList) {
        PrefUtils.putObject(context, KEY_HOSP_LIST, hospList);
    }

    /**
     *登出，清除数据
     * activity
     */
    public static void setLoginOut(Activity activity) {
        // 置空登录信息
        PrefUtils.putString(activity, KEY_USER_BEAN, null);
        // The LogoutEvent is posted while the statics still hold the old user. After that the
        // statics are cleared, all preferences are wiped, the analytics profile is signed off and
        // the login screen is opened.
        EventBus.getDefault().post(new LogoutEvent());
        mLoginBean = null;
        // 清空个人卡信息对象
        personCardBean = null;
        // 清空个人设置信息
        PrefUtils.clear(activity);
        // 通知友盟统计
        MobclickAgent.onProfileSignOff();
        // 跳转到登陆界面
        activity.startActivity(new Intent(activity, QuickLoginActivity.class));

    }

    /**
     * 保存医生信息
     *
     * @param doctorBean
     */
    public static void updateMydoctor(Context context, DoctorBean doctorBean) {
        // Stored as JSON under "mydoctorInfo", the same key getdoctor reads back.
        PrefUtils.putString(context, "mydoctorInfo", JsonUtils.toJson(doctorBean));
    }

    /**
     * 获得医生信息
     *
     * @param context
     */
    public static DoctorBean getdoctor(Context context) {
        return JsonUtils.fromJson(PrefUtils.getString(context, "mydoctorInfo"), DoctorBean.class);
    }

}
