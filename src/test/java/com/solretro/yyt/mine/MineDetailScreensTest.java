package com.solretro.yyt.mine;

import android.app.Activity;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ListView;
import com.belvavia.appfragment.AppResources;
import com.solretro.yyt.mine.inLineChat.ChatListAct;
import com.solretro.yyt.mine.inLineChat.Chat.ChatActivity;
import com.solretro.yyt.service.choosephotos.ImageBrowserActivity;
import org.robolectric.shadows.ShadowDialog;
import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import backend.Consultations;
import backend.Records;
import static org.junit.Assert.assertArrayEquals;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvavia.appfragment.utils.PrefUtils;
import com.google.gson.Gson;
import com.solretro.yyt.AppTestRunner;
import com.solretro.yyt.R;
import com.solretro.yyt.mine.clinicpaidlist.ClinicPaidListBean;
import com.solretro.yyt.mine.clinicpaidlist.clinicpaiddetail.PaidDetailBean;
import com.solretro.yyt.mine.clinicpaidlist.clinicpaiddetail.more.MorePaidDetailActivity;
import com.solretro.yyt.mine.clinicpaidlist.clinicpaiddetail.paiddetail.PaidDetailActivity;
import com.solretro.yyt.mine.hospitalCard.personHospitalDetail.HospitalDetail;
import com.solretro.yyt.mine.hospitalCard.personHospitalDetail.setZhuCodeAct.SetZhuCodeAct;
import com.solretro.yyt.mine.regrecordlist.RegRecordListBean;
import com.solretro.yyt.mine.regrecordlist.regrecorddetail.more.MoreRegRecordDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import backend.Backend;
import backend.MineDetails;
import backend.MineService;

import static com.solretro.yyt.Screens.openFirst;
import static com.solretro.yyt.Screens.rows;
import static com.solretro.yyt.Screens.signedIn;
import static com.solretro.yyt.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Covers the card, bill, registration record and chat detail screens.
 */
@RunWith(AppTestRunner.class)
public class MineDetailScreensTest {

    /** The detail as a tap on the card list's row opens it (HospitalCardAdapter's extras). */
    private static HospitalDetail openCard(Map<String, Object> card) {
        // For ownership "3" the guardian's phone and ID number are passed instead of the
        // patient's.
        boolean guardian = "3".equals(card.get("ownership"));
        Intent intent = new Intent().putExtra("whichflag", (String) card.get("cardNo")).putExtra("id", (String) card.get("id"))
                .putExtra("name", (String) card.get("encryptedPatientName"))
                .putExtra("phone", (String) card.get(guardian ? "encryptedGuardMobile" : "encryptedMobile"))
                .putExtra("paper", (String) card.get(guardian ? "encryptedGuardIdNo" : "encryptedIdNo"))
                .putExtra("hospname", (String) card.get("hospitalName")).putExtra("admissionNo", (String) card.get("admissionNo"));
        return Robolectric.buildActivity(HospitalDetail.class, intent).setup().get();
    }

    @Test
    public void theAdmissionNumberIsEditedOnTheServerAndShownInTheDetail() throws Exception {
        HospitalDetail detail = openCard(MineService.cards.get(0));
        detail.findViewById(R.id.zhuButton).performClick();
        Intent opened = shadowOf(detail).getNextStartedActivity();
        assertEquals(SetZhuCodeAct.class.getName(), opened.getComponent().getClassName());
        // The card's id is passed on as "medicid".
        assertEquals("mc201", opened.getStringExtra("medicid"));

        final SetZhuCodeAct edit = Robolectric.buildActivity(SetZhuCodeAct.class, opened).setup().get();
        ((EditText) edit.findViewById(R.id.zhu_code)).setText("ZY20261299");
        edit.findViewById(R.id.save).performClick();
        // The edit screen finishes only after the server has accepted the number.
        AppTestRunner.waitFor(edit::isFinishing);
        // The detail updates without being reopened, and the server's card holds the new number.
        assertEquals("ZY20261299", text(detail, R.id.zhu));
        assertEquals("ZY20261299", MineService.cards.get(0).get("admissionNo"));
    }

    @Test
    public void aCardWithoutAdmissionNumberHidesItsRowAndAFailedUnbindKeepsTheCard() throws Exception {
        HospitalDetail detail = openCard(MineService.cards.get(1));
        // The phone number arrives already masked.
        assertEquals("139****4321", text(detail, R.id.phone));
        for (int id : new int[]{R.id.Layout, R.id.zhuButton, R.id.lined}) {
            assertEquals(View.GONE, detail.findViewById(id).getVisibility());
        }
        // Offline, so the unbind fails after it is confirmed.
        Backend.offline = true;
        detail.findViewById(R.id.unBind).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppTestRunner.waitFor(() -> "失败".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertFalse(detail.isFinishing());
        // All three cards remain.
        assertEquals(3, MineService.cards.size());
    }

    @Test
    public void anEmptyAdmissionNumberIsNotSent() {
        // Nothing is typed in before saving.
        SetZhuCodeAct edit = Robolectric.buildActivity(SetZhuCodeAct.class, new Intent().putExtra("medicid", "mc201")).setup().get();
        edit.findViewById(R.id.save).performClick();
        assertEquals("请输入住院号", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        // The server's number is unchanged, so nothing was sent.
        assertEquals("ZY20261101", MineService.cards.get(0).get("admissionNo"));
    }

    /**
     * A Gson round trip turns the fixture map into the bean the bill list passes.
     */
    static ClinicPaidListBean.ClinicPaidBean bill(int index) {
        return new Gson().fromJson(new Gson().toJson(MineDetails.bills.get(index)), ClinicPaidListBean.ClinicPaidBean.class);
    }

    @Test
    public void moreBillDetailsShowTheBillsFields() {
        MorePaidDetailActivity more = Robolectric.buildActivity(MorePaidDetailActivity.class,
                new Intent().putExtra("mClinicPaidBean", bill(0))).setup().get();
        assertEquals("市第一人民医院", text(more, R.id.tv_hospital_name));
        assertEquals("呼吸内科", text(more, R.id.tv_dept_name));
        assertEquals("王建国", text(more, R.id.tv_doctor_name));
        assertEquals("2026-12-01 10:32", text(more, R.id.tv_time));
        assertEquals("门诊缴费", text(more, R.id.tv_record_title));
        assertEquals("86.50元", text(more, R.id.tv_pay_real));
        assertEquals("37.00元", text(more, R.id.tv_pay_yibao));
        assertEquals("123.50元", text(more, R.id.tv_pay_total));
        assertEquals("MZ202612010001", text(more, R.id.tv_order_id));
        assertEquals("F301", text(more, R.id.tv_id));
        assertEquals("R55601", text(more, R.id.tv_pay_id));
        MorePaidDetailActivity noInsurance = Robolectric.buildActivity(MorePaidDetailActivity.class,
                new Intent().putExtra("mClinicPaidBean", bill(1))).setup().get();
        // A bill with no insurance share shows "0元", with no decimals.
        assertEquals("0元", text(noInsurance, R.id.tv_pay_yibao));
    }

    /** The item names of each type block, in order. */
    private static String blocks(PaidDetailActivity activity) {
        LinearLayout container = (LinearLayout) activity.findViewById(R.id.ll_paid_view);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < container.getChildCount(); i++) {
            // Each child of ll_paid_view is one type block.
            LinearLayout block = (LinearLayout) container.getChildAt(i).findViewById(R.id.ll_paid_item);
            out.append(i == 0 ? "" : " | ");
            for (int j = 0; j < block.getChildCount(); j++) {
                TextView name = (TextView) block.getChildAt(j).findViewById(R.id.tv_itemname);
                // Children without a name view add nothing.
                if (name != null) {
                    out.append(name.getText()).append(';');
                }
            }
        }
        return out.toString();
    }

    @Test
    public void billLinesComeFromTheServerGroupedByTypeAndAreKept() throws Exception {
        final PaidDetailActivity detail = Robolectric.buildActivity(PaidDetailActivity.class,
                new Intent().putExtra("mClinicPaidBean", bill(0))).setup().get();
        assertEquals("陈晓明 (0012345678)", text(detail, R.id.tv_user_name));
        assertEquals("123.50元", text(detail, R.id.tv_pay_total));
        // The lines come from the server, after the screen opens.
        AppTestRunner.waitFor(() -> !blocks(detail).isEmpty());
        assertEquals("阿莫西林胶囊;复方甘草片; | 血常规; | 胸部正位片;", blocks(detail));
        View first = ((LinearLayout) ((LinearLayout) detail.findViewById(R.id.ll_paid_view)).getChildAt(0)
                .findViewById(R.id.ll_paid_item)).getChildAt(0);
        assertEquals("2/盒", ((TextView) first.findViewById(R.id.tv_itemnumber)).getText().toString());
        assertEquals("0.25g*24粒", ((TextView) first.findViewById(R.id.tv_itemunit)).getText().toString());
        assertEquals("18.50元", ((TextView) first.findViewById(R.id.tv_itemprice)).getText().toString());
        // The answer is cached under a key ending in the bill's id, F301.
        assertNotNull(PrefUtils.getObject(RuntimeEnvironment.getApplication(), "PaidDetailBeanH7781F301", PaidDetailBean.class));

        // Offline, the second open shows the cached lines straight away, without waiting.
        Backend.offline = true;
        PaidDetailActivity again = Robolectric.buildActivity(PaidDetailActivity.class,
                new Intent().putExtra("mClinicPaidBean", bill(0))).setup().get();
        assertEquals("阿莫西林胶囊;复方甘草片; | 血常规; | 胸部正位片;", blocks(again));
    }

    @Test
    public void aBillTheServerHasNoLinesForShowsNoneAndIsFetchedAgainNextTime() throws Exception {
        // The bean is taken before the bill is removed, so the screen asks for a bill the server
        // no longer lists.
        ClinicPaidListBean.ClinicPaidBean bean = bill(1);
        Map<String, Object> kept = MineDetails.bills.remove(1);
        PaidDetailActivity detail = Robolectric.buildActivity(PaidDetailActivity.class,
                new Intent().putExtra("mClinicPaidBean", bean)).setup().get();
        // The empty answer is still cached.
        AppTestRunner.waitFor(() -> PrefUtils.getObject(RuntimeEnvironment.getApplication(), "PaidDetailBeanH7790F302", PaidDetailBean.class) != null);
        assertEquals("", blocks(detail));
        // Put back, the bill's lines are fetched again. An empty cached answer does not stop the
        // next fetch.
        MineDetails.bills.add(kept);
        final PaidDetailActivity again = Robolectric.buildActivity(PaidDetailActivity.class,
                new Intent().putExtra("mClinicPaidBean", bill(1))).setup().get();
        AppTestRunner.waitFor(() -> !blocks(again).isEmpty());
        assertEquals("小儿氨酚黄那敏颗粒; | 诊查费;", blocks(again));
    }

    @Test
    public void aBillEntryWithoutLinesAddsNoneToTheLinesOfTheOthers() throws Exception {
        // A second entry for the same bill without "details" must not add to or clear the first
        // entry's lines.
        Map<String, Object> noLines = new HashMap<>(MineDetails.bills.get(0));
        noLines.remove("details");
        MineDetails.bills.add(noLines);
        final PaidDetailActivity detail = Robolectric.buildActivity(PaidDetailActivity.class,
                new Intent().putExtra("mClinicPaidBean", bill(0))).setup().get();
        AppTestRunner.waitFor(() -> !blocks(detail).isEmpty());
        assertEquals("阿莫西林胶囊;复方甘草片; | 血常规; | 胸部正位片;", blocks(detail));
    }

    @Test
    public void moreRecordDetailsShowEveryFieldOfTheRecord() {
        RegRecordListBean.RegRecordBean record = new Gson().fromJson(new Gson().toJson(MineDetails.regRecords.get(0)),
                RegRecordListBean.RegRecordBean.class);
        MoreRegRecordDetailsActivity more = Robolectric.buildActivity(MoreRegRecordDetailsActivity.class,
                new Intent().putExtra("mRegRecordBean", record)).setup().get();
        assertEquals("更多信息", text(more, R.id.tv_title));
        assertEquals("市第一人民医院", text(more, R.id.tv_hospital_name));
        assertEquals("呼吸内科", text(more, R.id.tv_dept_name));
        assertEquals("王建国", text(more, R.id.tv_doctor_name));
        assertEquals("2026-12-01 上午", text(more, R.id.tv_time));
        assertEquals("专家号", text(more, R.id.tv_record_title));
        assertEquals("50.00元", text(more, R.id.tv_pay_total));
        // The tip marks payment by insurance.
        assertEquals("（医保）", text(more, R.id.tv_pay_total_tips));
        assertEquals("GH202611280031", text(more, R.id.tv_order_id));
        assertEquals("HG4410", text(more, R.id.tv_id));
        assertEquals("RG2201", text(more, R.id.tv_pay_id));
        assertEquals("门诊楼3楼B区", text(more, R.id.tv_visitlocation));
        assertEquals("17", text(more, R.id.tv_serialnum));
    }

    private static View chatRow(ChatActivity chat, int index) {
        ListView list = (ListView) chat.findViewById(R.id.list);
        // Builds the row from the adapter, so rows that are off screen can be read too.
        return list.getAdapter().getView(index, null, list);
    }

    private static Object lastPart(Map<String, Object> problem, String key) {
        List<?> content = (List<?>) problem.get("content");
        // Reads the server's copy of the thread: the first part of the last entry, which shows
        // what was really sent.
        return ((Map<?, ?>) ((List<?>) ((Map<?, ?>) content.get(content.size() - 1)).get("parts")).get(0)).get(key);
    }

    @Test
    public void chatThreadShowsBothSidesSendsTextAndPicturesResendsAFailedOneAndOpensAPicture() throws Exception {
        signedIn("13800138000", System.currentTimeMillis());
        ChatListAct consultations = Robolectric.buildActivity(ChatListAct.class).setup().get();
        AppTestRunner.waitFor(() -> rows(consultations, R.id.lv_refresh_list) == 3);
        final ChatActivity chat = openFirst(consultations, R.id.lv_refresh_list, ChatActivity.class);
        final Map<String, Object> problem = Records.problems.get(0);
        // Opening the thread marks it read on the server.
        AppTestRunner.waitFor(() -> ((ListView) chat.findViewById(R.id.list)).getAdapter() != null && "true".equals(problem.get("hasRead")));
        assertEquals(4, ((ListView) chat.findViewById(R.id.list)).getAdapter().getCount());
        assertEquals(problem.get("ask"), ((TextView) chatRow(chat, 0).findViewById(R.id.tv_patient_text)).getText().toString());
        assertEquals("李芳  儿科  市妇幼保健院", ((TextView) chatRow(chat, 1).findViewById(R.id.tv_doctor_name)).getText().toString());
        assertTrue(((TextView) chatRow(chat, 1).findViewById(R.id.tv_doctor_text)).getText().toString().startsWith("精神和吃奶怎么样"));

        EditText input = (EditText) chat.findViewById(R.id.edit_text);
        input.setText("谢谢医生");
        chat.findViewById(R.id.send_text).performClick();
        // An empty state means sent. The new text is row 4, after the four existing rows.
        AppTestRunner.waitFor(() -> "谢谢医生".equals(lastPart(problem, "text")) && "".equals(state(chat, 4)));

        Backend.offline = true;
        input.setText("还需要吃药吗？");
        chat.findViewById(R.id.send_text).performClick();
        // A failed send keeps its row, with a state that resends the text when tapped.
        AppTestRunner.waitFor(() -> "发送失败，点击重发".equals(state(chat, 5)));
        Backend.offline = false;
        chatRow(chat, 5).findViewById(R.id.tv_patient_state).performClick();
        AppTestRunner.waitFor(() -> "还需要吃药吗？".equals(lastPart(problem, "text")) && "".equals(state(chat, 5)));

        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "throat.jpg");
        // Written to the cache dir so the picker's result can point at it. The bytes are compared
        // after the upload.
        Files.write(picture.toPath(), new byte[]{(byte) 0xff, (byte) 0xd8, 1, 2, 3, (byte) 0xff, (byte) 0xd9});
        chat.findViewById(R.id.picture).performClick();
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(AppResources.Id.lLayout_content)).getChildAt(1).performClick();
        // Answers the picker with the file's URI.
        shadowOf(chat).receiveResult(shadowOf(chat).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // A text sent while the picture is still on its way leaves each its own state.
        input.setText("这是喉咙的照片");
        chat.findViewById(R.id.send_text).performClick();
        // The picture is row 6 and the text row 7. The server's last part is the picture, whose
        // upload ends after the text was sent.
        AppTestRunner.waitFor(() -> "image".equals(lastPart(problem, "type")) && "".equals(state(chat, 6)) && "".equals(state(chat, 7)));
        String url = (String) lastPart(problem, "file");
        assertTrue(url, url.startsWith("https://app.example/inquiry/loadImage?path%3D"));
        // The part of the URL after "%3D" is the key of the uploaded bytes, which must equal the
        // file's.
        assertArrayEquals(Files.readAllBytes(picture.toPath()), Consultations.files.get(url.substring(url.indexOf("%3D") + 3)));

        chatRow(chat, 6).findViewById(R.id.iv_patient_image).performClick();
        Intent browser = shadowOf(chat).getNextStartedActivity();
        assertEquals(ImageBrowserActivity.class.getName(), browser.getComponent().getClassName());
        // The browser opens at the picture's own position and shows its local path.
        assertEquals(picture.getPath(), browser.getStringArrayListExtra("picsList").get(browser.getIntExtra("position", -1)));
    }

    @Test
    public void aConsultationWithoutAnswersOpensEmptyAndSendsTheFirstText() throws Exception {
        signedIn("13800138000", System.currentTimeMillis());
        final Map<String, Object> problem = Records.problems.get(0);
        ((List<?>) problem.get("content")).clear();
        final ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, new Intent().putExtra("problemid", "p3001")
                .putExtra("status", "s").putExtra("hasRead", "true")).setup().get();
        AppTestRunner.waitFor(() -> ((ListView) chat.findViewById(R.id.list)).getAdapter() != null);
        assertEquals(0, ((ListView) chat.findViewById(R.id.list)).getAdapter().getCount());
        ((EditText) chat.findViewById(R.id.edit_text)).setText("医生您好");
        chat.findViewById(R.id.send_text).performClick();
        // The first text becomes row 0.
        AppTestRunner.waitFor(() -> "医生您好".equals(lastPart(problem, "text")) && "".equals(state(chat, 0)));
    }

    private static String state(ChatActivity chat, int index) {
        ListView list = (ListView) chat.findViewById(R.id.list);
        // Null while the row does not exist yet, so waits keep polling instead of throwing.
        return list.getAdapter().getCount() <= index ? null
                : ((TextView) chatRow(chat, index).findViewById(R.id.tv_patient_state)).getText().toString();
    }
}
