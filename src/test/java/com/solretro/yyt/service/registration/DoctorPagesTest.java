/*
 * Opens the doctor profile from a DoctorBean.doctors parsed by Gson and checks the name,
 * department and hospital shown. Tapping the introduction opens the full-introduction page for a
 * long text and opens nothing for a short one. The whole class runs in native graphics mode.
 */
package com.solretro.yyt.service.registration;

import android.content.Intent;

import com.google.gson.Gson;
import com.solretro.yyt.AppTestRunner;
import com.solretro.yyt.R;
import com.solretro.yyt.service.registration.departments.choosedoctor.DoctorBean;
import com.solretro.yyt.service.registration.departments.choosedoctor.doctorMessage.DoctorMain;
import com.solretro.yyt.service.registration.departments.choosedoctor.doctorMessage.doctorJian.DoctorJian;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import static com.solretro.yyt.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DoctorPagesTest {

    /**
     * The introduction is pasted into the JSON without escaping, so it must contain no quotes or
     * backslashes. The bean is passed as the "mDoctorBean" extra, and the main looper is idled so
     * posted work finishes before any checks.
     */
    private static DoctorMain open(String introduction) {
        DoctorBean.doctors doctor = new Gson().fromJson("{\"doctorName\":\"林晓岚\",\"deptName\":\"心血管内科\",\"deptCode\":\"D0101\","
                + "\"hospitalName\":\"深圳市滨海人民医院\",\"doctorIntrodution\":\"" + introduction + "\"}", DoctorBean.doctors.class);
        DoctorMain activity = Robolectric.buildActivity(DoctorMain.class, new Intent().putExtra("mDoctorBean", doctor)).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void theDoctorsDetailsThenTheFullIntroductionUnderTheDoctorsName() {
        StringBuilder intro = new StringBuilder();
        // Forty repeats of an 18-character sentence give 720 characters.
        for (int i = 0; i < 40; i++) {
            intro.append("擅长冠心病、高血压及心律失常的诊治。");
        }
        DoctorMain activity = open(intro.toString());
        assertEquals("医生档案", text(activity, R.id.textview_title));
        assertEquals("林晓岚", text(activity, R.id.doc_name));
        assertEquals("心血管内科", text(activity, R.id.doc_work));
        assertEquals("深圳市滨海人民医院", text(activity, R.id.doc_hos));

        activity.findViewById(R.id.jianjie).performClick();
        // The started intent is read from the application shadow.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DoctorJian.class.getName(), opened.getComponent().getClassName());
        // The page is built from the captured intent. Its title is the doctor's name plus a
        // suffix, and its body is the full text unchanged.
        DoctorJian jian = Robolectric.buildActivity(DoctorJian.class, opened).setup().get();
        assertEquals("林晓岚简介", text(jian, R.id.textview_title));
        assertEquals(intro.toString(), text(jian, R.id.jianjie));
    }

    @Test
    public void aShortIntroductionOpensNothing() {
        // A 12-character introduction counts as short, so the tap starts nothing.
        DoctorMain activity = open("从事心内科临床工作十年。");
        activity.findViewById(R.id.jianjie).performClick();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
