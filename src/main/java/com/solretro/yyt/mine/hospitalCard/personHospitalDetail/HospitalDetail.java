/*
 * Shows one medical card's details and lets the user unbind it. Card fields arrive as Intent
 * extras, and init() copies them into the views and draws the card number as a barcode. Unbinding
 * asks for confirmation first; UnbindCardPresenter then calls the server and reports back through
 * getSuccess or getFailed. On success the screen posts two EventBus events and closes. While
 * registered with EventBus, a posted Pair replaces the shown admission number.
 */
package com.solretro.yyt.mine.hospitalCard.personHospitalDetail;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.WriterException;
import com.belvavia.appfragment.utils.PrefUtils;
import com.belvavia.appfragment.utils.ScreenUtils;
import com.belvavia.appfragment.utils.ToastUtils;
import com.solretro.yyt.R;
import com.solretro.yyt.base.BaseActivity;
import com.solretro.yyt.mine.hospitalCard.PersonHosptialBean;
import com.solretro.yyt.mine.hospitalCard.personHospitalDetail.setZhuCodeAct.SetZhuCodeAct;
import com.solretro.yyt.thirdcode.model.CardUnboundEvent;
import com.solretro.yyt.thirdcode.model.Pair;
import com.solretro.yyt.utils.BarcodeUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

/**
 * 就诊卡详情
 */
public class HospitalDetail extends BaseActivity implements UnbindCardView {


    private TextView  hospNameView;
    private TextView  admissionNoView;
    private TextView  nameView;
    private TextView  paperView;
    private TextView  phoneView;
    private UnbindCardPresenter unbindPresenter;
    private String  medicalCardId="";
    private ImageView barcodeView;
    private TextView codeNoView;
    private String clinicCardNo;
    /**
     * Toggled between 0 and 1 by the isit view, and that view's selected state mirrors it.
     */
    private int checked=0;

    @Override
    public void getFailed(String str) {
        // The server's error text is ignored, and the toast always shows the same fixed text.
        ToastUtils.showShortToast(getApplicationContext(),"失败");
    }
    @Override
    public void getSuccess(String str) {
        // The success toast shows fixed text, and the reply string is not read.
        ToastUtils.showShortToast(getApplicationContext(),"解绑成功");
        // Posts both a CardUnboundEvent and the string "fresh", so other screens can refresh their
        // card lists before this screen closes.
        EventBus.getDefault().post(new CardUnboundEvent());
        EventBus.getDefault().post("fresh");
                finish();
    }

    /**
     * Must run after setContentView, because it looks up views in the inflated layout.
     */
    public void init() {
        nameView= (TextView) findViewById(R.id.name);
        paperView= (TextView)findViewById(R.id.paper);
        phoneView= (TextView) findViewById(R.id.phone);
        hospNameView = (TextView) findViewById(R.id.hospName);
        admissionNoView= (TextView) findViewById(R.id.zhu);

        // The "whichflag" extra holds the clinic card number used for the barcode and the codeNo
        // label. The "id" extra is the card id sent when unbinding and passed to SetZhuCodeAct.
        clinicCardNo = getIntent().getStringExtra("whichflag");
        medicalCardId=getIntent().getStringExtra("id");
        nameView.setText(getIntent().getStringExtra("name"));
        paperView.setText(getIntent().getStringExtra("paper"));
        phoneView.setText(getIntent().getStringExtra("phone"));
        hospNameView.setText(getIntent().getStringExtra("hospname"));
        admissionNoView.setText(getIntent().getStringExtra("admissionNo"));
        // With no admission number, the Layout, zhuButton and lined views are hidden, so the
        // button that opens SetZhuCodeAct cannot be reached.
        if (admissionNoView.getText().toString().equals("")){
            findViewById(R.id.Layout).setVisibility(View.GONE);
            findViewById(R.id.zhuButton).setVisibility(View.GONE);
            findViewById(R.id.lined).setVisibility(View.GONE);
        }

        hospitalInfo = PrefUtils.getObject(getApplicationContext(), "hospitalInfo", PersonHosptialBean.class);

        unbindPresenter = new UnbindCardPresenter(this,this);
        barcodeView = (ImageView) findViewById(R.id.imageView1);
        try {
            // The barcode is sized to 80% of screen width and 8% of screen height. On a 1080×1920
            // screen that gives 864×153, since the int cast turns 153.6 into 153.
            int barcodeWidth = (int) (ScreenUtils.getScreenWidth(getApplicationContext()) * 0.8);
            int barcodeHeight = (int) (ScreenUtils.getScreenHeight(getApplicationContext()) * 0.08);
            barcodeView.setImageBitmap(BarcodeUtils.createBarcode(clinicCardNo, barcodeWidth, barcodeHeight));
        } catch (WriterException e) {
            e.printStackTrace();
        }
        codeNoView = (TextView) findViewById(R.id.codeNo);
        codeNoView.setText("就诊卡号："+clinicCardNo);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hospital_detail);
        // Registered here and unregistered in onDestroy, so onEventBus receives Pairs only between
        // those two points.
        EventBus.getDefault().register(this);
        TextView mtextView= (TextView) findViewById(R.id.textview_title);
        mtextView.setText("就诊卡详情");
        // This activity is the listener for all four click targets, and their clicks are handled
        // in onClickEvent.
        findViewById(R.id.unBind).setOnClickListener(this);
        findViewById(R.id.button_back).setOnClickListener(this);
        findViewById(R.id.isit).setOnClickListener(this);
        findViewById(R.id.zhuButton).setOnClickListener(this);
        init();
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()){
            case R.id.unBind:
                showdialog();
                break;

            case R.id.button_back:
                finish();
                break;

            case R.id.isit:
                // Flips checked between 0 and 1 on each tap.
                if (checked==0){
                    checked=1;
                }else {
                    checked=0;
                }
                v.setSelected(checked!=0);

                break;
            case R.id.zhuButton:
                // The medical card id is passed to SetZhuCodeAct under the key "medicid".
                startActivity(new Intent(getApplicationContext(), SetZhuCodeAct.class)
                        .putExtra("medicid",medicalCardId));

                break;
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The presenter is detached and released after EventBus unregistration. Its callbacks skip
        // the view whenever mView is null.
        if (unbindPresenter!=null){
            unbindPresenter.detachView();
            unbindPresenter=null;
        }

    }
    /**
     * Runs on the main thread because it updates a TextView; pair.second becomes the shown
     * admission number.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventBus(Pair pair){
        admissionNoView.setText(pair.second);
    }

    PersonHosptialBean hospitalInfo;
    public void showdialog() {
        AlertDialog.Builder  builder=new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("是否确定移除就诊卡?");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Unbinding starts only after the user confirms, and its result comes back through
                // getSuccess or getFailed.
                unbindPresenter.unbindCard(medicalCardId);

            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
        return;
    }

}
