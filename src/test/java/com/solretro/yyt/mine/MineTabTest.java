/*
 * Robolectric tests of the "mine" tab and the screens it leads to: profile and head picture,
 * registration and bill records with their retries, hospital cards and binding, deposits, phone
 * number, password and logout. The @Before signs in one fixture account, so each test starts with
 * a logged-in UserInfo. Tests drive real activities, poll with AppTestRunner.waitFor for the
 * in-process backend's asynchronous answers, and check both the views and the fixture state
 * (Records, MineService.cards, Accounts.users). Where one screen starts another, the next activity
 * is built from the intent its shadow recorded, and results go back with receiveResult. Several
 * tests reopen a screen to show that a change was stored by the backend, not only kept in the
 * first screen's memory.
 */
package com.solretro.yyt.mine;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solretro.yyt.AppTestRunner;
import com.solretro.yyt.R;
import com.solretro.yyt.Screens;
import com.solretro.yyt.base.MainActivity;
import com.solretro.yyt.base.UserInfo;
import com.solretro.yyt.base.hospitallist.HospitalListBean;
import com.solretro.yyt.login.QuickLoginActivity;
import com.solretro.yyt.mine.clinicpaidlist.ClinicPaidListActivity;
import com.solretro.yyt.mine.clinicpaidlist.clinicpaiddetail.ClinicPaidDetailActivity;
import com.solretro.yyt.mine.depositpaid.DepositPaidHospitalListActivity;
import com.solretro.yyt.mine.depositpaid.DepositPaidListActivity;
import com.solretro.yyt.mine.editPersonInfo.ClipImageActivity;
import com.solretro.yyt.mine.editPersonInfo.EditPersonInfo;
import com.solretro.yyt.mine.editPersonInfo.phone.SetPhone;
import com.solretro.yyt.mine.hospitalCard.MyHospCard;
import com.solretro.yyt.mine.hospitalCard.connectCard.AddCard;
import com.solretro.yyt.mine.hospitalCard.hospitallist.HospitalListActivity;
import com.solretro.yyt.mine.hospitalCard.personHospitalDetail.HospitalDetail;
import com.solretro.yyt.mine.regrecordlist.RegRecordListActivity;
import com.solretro.yyt.mine.regrecordlist.regrecorddetail.RegRecordDetailsActivity;
import com.solretro.yyt.mine.setting.SettingActivity;
import com.solretro.yyt.mine.setting.modifyPw.ModifyPW;
import com.solretro.yyt.mine.toInviteBody.InviteBodyActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;

import backend.Accounts;
import backend.Backend;
import backend.Hospitals;
import backend.MineService;
import backend.Records;

import static com.solretro.yyt.Screens.clickRow;
import static com.solretro.yyt.Screens.open;
import static com.solretro.yyt.Screens.openFirst;
import static com.solretro.yyt.Screens.rowText;
import static com.solretro.yyt.Screens.rows;
import static com.solretro.yyt.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class MineTabTest {

    @Before
    public void signedIn() {
        // Runs before every test, so each one begins signed in to the same account.
        Screens.signedIn("13800138000", System.currentTimeMillis());
    }

    @Test
    public void eachMineEntryOpensItsScreenWithItsContent() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Taps the tab and waits for the user's name, which arrives asynchronously, before any
        // entry is tapped.
        main.findViewById(R.id.mine).performClick();
        AppTestRunner.waitFor(() -> "李明".equals(text(main, R.id.tv_name)));
        // Each row holds the view to tap, the activity it must start, a view on that activity, and
        // the text that view must show.
        Object[][] entries = {
                {R.id.ll_head, EditPersonInfo.class, R.id.name, "李明"},
                {R.id.tv_card_manage, HospitalListActivity.class, R.id.textview_title, "就诊卡管理"},
                {R.id.tv_deposit, DepositPaidHospitalListActivity.class, R.id.textview_title, "查询押金补缴记录"},
                {R.id.tv_invite, InviteBodyActivity.class, R.id.button, "立即邀请"},
                {R.id.tv_modify_pw, ModifyPW.class, R.id.tv_title, "修改密码"},
                {R.id.tv_setting, SettingActivity.class, R.id.versioncode, "v1.0"}};
        for (Object[] entry : entries) {
            main.findViewById((Integer) entry[0]).performClick();
            // getNextStartedActivity consumes the recorded intent, so each pass sees only the one
            // its own tap started.
            Intent opened = shadowOf(main).getNextStartedActivity();
            assertEquals(((Class<?>) entry[1]).getName(), opened.getComponent().getClassName());
            // The screen is built from the very intent the tap produced, so any extras the entry
            // adds reach it as they would on a device.
            Activity screen = Robolectric.buildActivity(((Class<?>) entry[1]).asSubclass(Activity.class), opened).setup().get();
            assertEquals(entry[3], text(screen, (Integer) entry[2]));
            // The two entries checked by textview_title open hospital lists; the wait also checks
            // that they fill with the fixture's five hospitals.
            if (entry[2].equals(R.id.textview_title)) {
                AppTestRunner.waitFor(() -> rows(screen, R.id.hospital_list) == 5);
            }
        }
    }

    @Test
    public void registrationRecordsFirstLoadShowsTheServersRecordsAndARowItsDetail() throws Exception {
        RegRecordListActivity list = Robolectric.buildActivity(RegRecordListActivity.class).setup().get();
        // Three rows is the number of registrations the fixture holds for this account.
        AppTestRunner.waitFor(() -> rows(list, R.id.lv_pulltorefresh) == 3);
        // The test relies on entry 0 of Records.registrations being the row the list shows first.
        Map<String, Object> newest = Records.registrations.get(0);
        RegRecordDetailsActivity detail = openFirst(list, R.id.lv_pulltorefresh, RegRecordDetailsActivity.class);
        assertEquals("挂号成功", text(detail, R.id.tv_state));
        assertEquals(newest.get("registerDate"), text(detail, R.id.tv_time));
        assertEquals(newest.get("cardNo"), text(detail, R.id.tv_orderno));
    }

    @Test
    public void aBookedRegistrationIsCancelledAndAnUnconfirmedOneRetriedAndTheListShowsBoth() throws Exception {
        RegRecordListActivity list = Robolectric.buildActivity(RegRecordListActivity.class).setup().get();
        View rows = list.findViewById(R.id.lv_pulltorefresh);
        AppTestRunner.waitFor(() -> rows(rows) == 3);
        RegRecordDetailsActivity booked = openFirst(list, R.id.lv_pulltorefresh, RegRecordDetailsActivity.class);
        // The cancel button is shown only once the detail has loaded, so it is waited for before
        // the tap.
        AppTestRunner.waitFor(() -> booked.findViewById(R.id.btn_cancel).getVisibility() == View.VISIBLE);
        booked.findViewById(R.id.btn_cancel).performClick();
        // Cancelling finishes the detail with a result. Robolectric does not pass that result
        // between two separately built activities, so the next line delivers it to the list by
        // hand.
        AppTestRunner.waitFor(booked::isFinishing);
        shadowOf(list).receiveResult(booked.getIntent(), Activity.RESULT_OK, shadowOf(booked).getResultIntent());
        // The list updates row 0's status from the result, without reloading from the server.
        assertEquals("挂号取消", rowText(rows, 0, R.id.tv_reg_status));

        // Row 2 is the registration the fixture keeps in the unconfirmed state.
        clickRow(rows, 2);
        RegRecordDetailsActivity failed = open(shadowOf(list).getNextStartedActivity(), RegRecordDetailsActivity.class);
        assertEquals("挂号异常", text(failed, R.id.tv_state));
        AppTestRunner.waitFor(() -> failed.findViewById(R.id.btn_reg).getVisibility() == View.VISIBLE);
        failed.findViewById(R.id.btn_reg).performClick();
        AppTestRunner.waitFor(() -> "挂号成功".equals(text(failed, R.id.tv_state)));
        assertEquals(View.GONE, failed.findViewById(R.id.btn_reg).getVisibility());
        assertEquals(View.VISIBLE, failed.findViewById(R.id.ll_code).getVisibility());
        assertEquals(View.VISIBLE, failed.findViewById(R.id.dashed_view).getVisibility());
        assertEquals(R.drawable.img_gh__cancel, shadowOf(((ImageView) failed.findViewById(R.id.iv_state_icon)).getDrawable()).getCreatedFromResId());
        // The confirmation message comes in an alert dialog, which is read through its shadow.
        assertEquals("医院已确认缴费，挂号成功", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // A fresh list loads from the backend again, so these statuses show that both changes were
        // stored, not only kept in memory.
        RegRecordListActivity again = Robolectric.buildActivity(RegRecordListActivity.class).setup().get();
        View reloaded = again.findViewById(R.id.lv_pulltorefresh);
        AppTestRunner.waitFor(() -> rows(reloaded) == 3);
        assertEquals("挂号取消", rowText(reloaded, 0, R.id.tv_reg_status));
        assertEquals("挂号成功", rowText(reloaded, 2, R.id.tv_reg_status));
    }

    @Test
    public void aBillThatTheHospitalHasNotConfirmedIsRetriedAndThenShownPaid() throws Exception {
        ClinicPaidListActivity list = Robolectric.buildActivity(ClinicPaidListActivity.class).setup().get();
        View rows = list.findViewById(R.id.lv_pulltorefresh);
        AppTestRunner.waitFor(() -> rows(rows) == 3);
        // Row 2 is the bill the fixture keeps unconfirmed by the hospital.
        clickRow(rows, 2);
        ClinicPaidDetailActivity detail = open(shadowOf(list).getNextStartedActivity(), ClinicPaidDetailActivity.class);
        // The tip shows the bill's amount with two decimals inside the parentheses.
        assertEquals("医院未确认缴费，门诊费（42.00元）", text(detail, R.id.tv_tips));
        AppTestRunner.waitFor(() -> detail.findViewById(R.id.btn_reg).getVisibility() == View.VISIBLE);
        detail.findViewById(R.id.btn_reg).performClick();
        AppTestRunner.waitFor(() -> "缴费成功".equals(text(detail, R.id.tv_state)));
        assertEquals("请到窗口处取药/检查", text(detail, R.id.tv_tips));
        assertEquals(View.GONE, detail.findViewById(R.id.btn_reg).getVisibility());

        // A fresh list and detail reload from the backend, which proves the paid state was stored.
        ClinicPaidListActivity again = Robolectric.buildActivity(ClinicPaidListActivity.class).setup().get();
        AppTestRunner.waitFor(() -> rows(again, R.id.lv_pulltorefresh) == 3);
        clickRow(again.findViewById(R.id.lv_pulltorefresh), 2);
        ClinicPaidDetailActivity reopened = open(shadowOf(again).getNextStartedActivity(), ClinicPaidDetailActivity.class);
        assertEquals("缴费成功", text(reopened, R.id.tv_state));
    }

    @Test
    public void paidBillsFirstLoadShowsTheServersBillsAndARowItsDetail() throws Exception {
        ClinicPaidListActivity list = Robolectric.buildActivity(ClinicPaidListActivity.class).setup().get();
        AppTestRunner.waitFor(() -> rows(list, R.id.lv_pulltorefresh) == 3);
        ClinicPaidDetailActivity detail = openFirst(list, R.id.lv_pulltorefresh, ClinicPaidDetailActivity.class);
        assertEquals(Records.bills.get(0).get("payDate"), text(detail, R.id.tv_time));
        // The total is shown with two decimals and the yuan suffix.
        assertEquals("86.50元", text(detail, R.id.tv_totalfee));
    }

    @Test
    public void cardListAsTheHomeTileOpensItShowsTheUsersCardsAndAnUnboundCardIsGoneFromIt() throws Exception {
        // Keeps the map itself, so contains() after unbinding tests for that entry by equals.
        Map<String, Object> card = MineService.cards.get(0);
        MyHospCard list = Robolectric.buildActivity(MyHospCard.class).setup().get();
        // The list shows two cards here and one after unbinding, while the store still holds two
        // after the removal. So one stored card is not listed on this screen.
        AppTestRunner.waitFor(() -> rows(list, R.id.lv_hospital) == 2);
        // The first card's detail shows the patient and the barcode; unbind removes the card.
        HospitalDetail detail = openFirst(list, R.id.lv_hospital, HospitalDetail.class);
        // Name, document number and phone come back masked with asterisks.
        assertEquals("陈*明", text(detail, R.id.name));
        assertEquals("4403**********1234", text(detail, R.id.paper));
        assertEquals("138****5678", text(detail, R.id.phone));
        assertEquals("市第一人民医院", text(detail, R.id.hospName));
        assertEquals("ZY20261101", text(detail, R.id.zhu));
        assertEquals("就诊卡号：0012345678", text(detail, R.id.codeNo));
        android.graphics.Bitmap code = ((BitmapDrawable) ((ImageView) detail.findViewById(R.id.imageView1)).getDrawable()).getBitmap();
        // The generated barcode bitmap is wider than it is tall.
        assertTrue(code.getWidth() > code.getHeight());
        detail.findViewById(R.id.unBind).performClick();
        // The unbind needs confirming in an alert dialog; its positive button sends the request.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppTestRunner.waitFor(detail::isFinishing);
        assertFalse(MineService.cards.contains(card));

        MyHospCard again = Robolectric.buildActivity(MyHospCard.class).setup().get();
        AppTestRunner.waitFor(() -> rows(again, R.id.lv_hospital) == 1);
        assertEquals(2, MineService.cards.size());
    }

    @Test
    public void aCardAnswerWithoutItsListShowsNoCardsAndSoDoesTheListOpenedAgain() throws Exception {
        // Replaces the card answer with an empty map, so the answer lacks its list field and the
        // screen must treat that as no cards.
        Backend.route("/yyt/usercenter/getCards", call -> Backend.map());
        MyHospCard list = Robolectric.buildActivity(MyHospCard.class).setup().get();
        AppTestRunner.waitFor(() -> rows(list, R.id.lv_hospital) == 0 && list.findViewById(R.id.nomsg).getVisibility() == View.VISIBLE);
        // A second instance checks that the empty state also holds when the list is opened again.
        MyHospCard again = Robolectric.buildActivity(MyHospCard.class).setup().get();
        AppTestRunner.waitFor(() -> rows(again, R.id.lv_hospital) == 0 && again.findViewById(R.id.nomsg).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aHospitalsDepositsAndCardsAnsweredWithoutTheirListsShowNoRecordsAndOnlyTheAllPatientsChoice() throws Exception {
        // Both answers lose their lists: deposits and cards alike come back as empty maps.
        Backend.route("/yyt/clinic/getDepositPaidList", call -> Backend.map());
        Backend.route("/yyt/usercenter/getCards", call -> Backend.map());
        // Round-trips the fixture hospital through Gson into the bean type that the "hospitalBean"
        // extra carries.
        HospitalListBean.HospitalBean first = new Gson().fromJson(new Gson().toJson(Hospitals.hospitals.get(0)), HospitalListBean.HospitalBean.class);
        DepositPaidListActivity deposits = Robolectric.buildActivity(DepositPaidListActivity.class,
                new Intent().putExtra("hospitalBean", first)).setup().get();
        // Also waits for UserInfo.personCardBean, which is filled from the card answer, so the
        // patient popup below is built from that answer.
        AppTestRunner.waitFor(() -> rows(deposits, R.id.lv_pulltorefresh) == 0 && UserInfo.personCardBean != null);
        View empty = ((PullToRefreshListView) deposits.findViewById(R.id.lv_pulltorefresh)).getRefreshableView().getEmptyView();
        assertEquals(View.VISIBLE, empty.getVisibility());
        deposits.findViewById(R.id.rl_name).performClick();
        ViewGroup choices = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_pop_item);
        // With no cards, the popup's list holds a single choice, the all-patients entry.
        assertEquals(1, choices.getChildCount());
    }

    /**
     * NATIVE graphics gives real bitmap decoding, so a file that is no image fails to decode as it
     * would on a device.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPickedFileThatIsNoPictureClosesTheCrop() throws Exception {
        // The file has a .png name but holds plain text.
        File notPicture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "note.png");
        Files.write(notPicture.toPath(), "no picture".getBytes(StandardCharsets.UTF_8));
        ClipImageActivity clip = Robolectric.buildActivity(ClipImageActivity.class,
                new Intent().putExtra("bitmap_path", notPicture.getPath())).setup().get();
        // The crop screen closes itself during setup once the picture cannot be read.
        assertTrue(clip.isFinishing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPictureFromTheGalleryIsCroppedIntoTheUsersHead() throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.png");
        // A 600×400 all-red picture, so any crop of it should be red at its centre.
        Bitmap red = Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        EditPersonInfo edit = Robolectric.buildActivity(EditPersonInfo.class).setup().get();
        // The head tap opens an action sheet; child 1 of its content is the gallery entry this
        // test uses.
        edit.findViewById(R.id.head).performClick();
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.lLayout_content)).getChildAt(1).performClick();
        // Answers the gallery request with the picture's file URI; the screen then starts the
        // crop, read next.
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Intent crop = shadowOf(edit).getNextStartedActivity();
        ClipImageActivity clip = open(crop, ClipImageActivity.class);
        // Confirming the crop saves it in the files directory under the user id plus ".jpg", which
        // is read back below.
        clip.findViewById(R.id.tv_sure).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(clip).getResultCode());
        Bitmap head = BitmapFactory.decodeFile(new File(clip.getFilesDir(), UserInfo.mLoginBean.getUserId() + ".jpg").getPath());
        // A red channel above 200, rather than exactly 255, allows for JPEG compression loss.
        assertTrue(Color.red(head.getPixel(head.getWidth() / 2, head.getHeight() / 2)) > 200);

        // The head on the screen is the saved picture now, not the placeholder.
        shadowOf(edit).receiveResult(crop, Activity.RESULT_OK, new Intent());
        // Relies on the placeholder being a BitmapDrawable and the loaded head being set as
        // another drawable type.
        AppTestRunner.waitFor(() -> !(((ImageView) edit.findViewById(R.id.head)).getDrawable() instanceof BitmapDrawable));
    }

    @Test
    public void aCardIsBoundForOneselfWithTheNumberTheFormIsFilledWith() throws Exception {
        HospitalListActivity hospitals = Robolectric.buildActivity(HospitalListActivity.class).setup().get();
        // The fixture has five hospitals; the first one's card list starts with a single card.
        AppTestRunner.waitFor(() -> rows(hospitals, R.id.hospital_list) == 5);
        MyHospCard list = openFirst(hospitals, R.id.hospital_list, MyHospCard.class);
        AppTestRunner.waitFor(() -> rows(list, R.id.lv_hospital) == 1);
        list.findViewById(R.id.goToBan).performClick();
        AddCard add = open(shadowOf(list).getNextStartedActivity(), AddCard.class);
        // The form needs the hospital list that UserInfo.getHospList returns, so it is waited for
        // before the bind tap.
        AppTestRunner.waitFor(() -> UserInfo.getHospList(add) != null);
        // people_btn binds the card for oneself, using the number already in the form.
        add.findViewById(R.id.people_btn).performClick();
        AppTestRunner.waitFor(add::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // The card list opened earlier refreshes to two rows without being rebuilt.
        AppTestRunner.waitFor(() -> rows(list, R.id.lv_hospital) == 2);
    }

    @Test
    public void theCardFormOpenedWithoutExtrasTakesAPickedHospitalAndADocumentCheckStillPendingEndsWithTheForm() throws Exception {
        // The controller is kept so the lifecycle can be driven to destroy later.
        ActivityController<AddCard> form = Robolectric.buildActivity(AddCard.class).setup();
        AddCard add = form.get();
        AppTestRunner.waitFor(() -> UserInfo.getHospList(add) != null);
        // Picks the first hospital in the action sheet, then the second document type.
        add.findViewById(R.id.hos).performClick();
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.lLayout_content)).getChildAt(0).performClick();
        add.findViewById(R.id.typeid).performClick();
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.lLayout_content)).getChildAt(1).performClick();
        assertEquals("港澳居民身份证", text(add, R.id.typeid));
        ((EditText) add.findViewById(R.id.paper)).setText("H1234567");
        // The check still waiting for a pause in typing goes with the closed form.
        form.pause().stop().destroy();
        // Idles for a second so any work still posted runs after destroy. The test has no
        // assertion and fails only if that work throws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void thePhoneRowOpensSetPhoneAndTheChangedNumberShowsInTheProfileAndSignsTheUserIn() throws Exception {
        EditPersonInfo details = Robolectric.buildActivity(EditPersonInfo.class).setup().get();
        details.findViewById(R.id.phoneLayout).performClick();
        SetPhone phone = Screens.open(shadowOf(details).getNextStartedActivity(), SetPhone.class);
        // SetPhone opens with the current number already filled in.
        assertEquals("13800138000", text(phone, R.id.name));
        ((EditText) phone.findViewById(R.id.name)).setText("13700137000");
        phone.findViewById(R.id.save).performClick();
        AppTestRunner.waitFor(phone::isFinishing);
        assertEquals("保存信息成功", ShadowToast.getTextOfLatestToast());
        EditPersonInfo profile = Robolectric.buildActivity(EditPersonInfo.class).setup().get();
        // A freshly built profile shows the new number with its middle four digits masked.
        assertEquals("137****7000", text(profile, R.id.phone));

        // Clearing the login bean signs the user out in memory, so the quick login below starts
        // from nothing.
        UserInfo.mLoginBean = null;
        QuickLoginActivity login = Robolectric.buildActivity(QuickLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.register_et_account)).setText("13700137000");
        login.findViewById(R.id.btn_getcode).performClick();
        // Accounts.lastCode gives the code the backend issued for this number and purpose, once
        // the request has reached it.
        AppTestRunner.waitFor(() -> Accounts.lastCode("13700137000", "login") != null);
        ((EditText) login.findViewById(R.id.register_et_code)).setText(Accounts.lastCode("13700137000", "login"));
        login.findViewById(R.id.btn_login).performClick();
        AppTestRunner.waitFor(() -> UserInfo.mLoginBean != null);
        // Logging in with the new number reaches the same account, so the change was stored on the
        // account itself.
        assertEquals("李明", UserInfo.mLoginBean.getName());
    }

    @Test
    public void afterAnSmsLoginTheServerChecksTheOldPasswordAndThePasswordChanges() throws Exception {
        // The first attempt gives a wrong old password; the server refuses it.
        ModifyPW modify = Robolectric.buildActivity(ModifyPW.class).setup().get();
        ((EditText) modify.findViewById(R.id.et_paw_old)).setText("abc99999");
        ((EditText) modify.findViewById(R.id.et_paw)).setText("xyz67890");
        ((EditText) modify.findViewById(R.id.et_paw_again)).setText("xyz67890");
        modify.findViewById(R.id.btn_next).performClick();
        AppTestRunner.waitFor(() -> "密码修改失败".equals(ShadowToast.getTextOfLatestToast()));
        // The stored password is unchanged after the refusal.
        assertEquals("abc12345", Accounts.users.get("13800138000").get("passWord"));

        ((EditText) modify.findViewById(R.id.et_paw_old)).setText("abc12345");
        // Now with the right old password, the change goes through and is stored.
        modify.findViewById(R.id.btn_next).performClick();
        AppTestRunner.waitFor(() -> "密码修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("xyz67890", Accounts.users.get("13800138000").get("passWord"));
    }

    @Test
    public void logoutInTheSettingsReturnsToQuickLogin() throws Exception {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Logout needs confirming in an alert dialog first.
        settings.findViewById(R.id.loginOut).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppTestRunner.waitFor(() -> UserInfo.mLoginBean == null);
        assertEquals(QuickLoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        // initUserInfo reloads the login from storage; getting null shows logout cleared the
        // stored login as well as the field.
        UserInfo.initUserInfo(RuntimeEnvironment.getApplication());
        assertNull(UserInfo.mLoginBean);
    }
}
