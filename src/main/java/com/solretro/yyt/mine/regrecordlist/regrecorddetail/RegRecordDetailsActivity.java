/*
 * Shows one registration record passed in under the extra "mRegRecordBean": its state label, icon,
 * tip text, fee and a code image, with cancel and retry buttons that appear only when the server
 * allows them. onCreate reads the record, then initViews creates the presenter and calls
 * loadQrCode, which redraws the status through updateRegStatus. For statuses 1 and 40 the
 * presenter asks whether a refund is supported. For unlisted statuses with isException 1 it asks
 * whether a retry is supported; the answers come back through the view callbacks. A successful
 * cancel or retry changes the record, and the record is handed back to the caller as the activity
 * result.
 */
package com.solretro.yyt.mine.regrecordlist.regrecorddetail;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.WriterException;
import com.belvavia.appfragment.thirdcode.volley.ResponseListener;
import com.belvavia.appfragment.utils.FormatUtils;
import com.belvavia.appfragment.utils.ScreenUtils;
import com.belvavia.appfragment.utils.ToastUtils;
import com.solretro.yyt.R;
import com.solretro.yyt.base.BaseActivity;
import com.solretro.yyt.base.UserInfo;
import com.solretro.yyt.mine.regrecordlist.RegRecordListBean;
import com.solretro.yyt.mine.regrecordlist.regrecorddetail.more.MoreRegRecordDetailsActivity;
import com.solretro.yyt.utils.BarcodeUtils;

/**
 * @desc 挂号详情界面
 */
public class RegRecordDetailsActivity extends BaseActivity implements RegRecordDetailsView {
    /**
     * Set once in onCreate and replaced wholesale by a successful retry; every view and request
     * reads from it, and it is the object returned as the result.
     */
    private RegRecordListBean.RegRecordBean regRecord;
    private TextView tipsView;
    private TextView stateView;
    private TextView orderNoView;
    private ImageView stateIcon;
    private ImageView qrCodeView;
    private Button cancelButton;
    private Button regButton;
    private RegRecordDetailsPresenter presenter;
    /**
     * Only a successful retry sets this; while it is false, leaving through back sets no result,
     * so the caller keeps its own copy of the record.
     */
    boolean changed = false;

    /**
     * Must run after regRecord is set, because it reads the registration date and then draws the
     * status and code; the annotation covers setLayerType, which needs API 11.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void initViews() {
        cancelButton = (Button) findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(this);
        regButton = (Button) findViewById(R.id.btn_reg);
        regButton.setOnClickListener(this);
        // Created before loadQrCode below, because updateRegStatus may call the presenter straight
        // away for success or exception records.
        presenter = new RegRecordDetailsPresenter(this, this);
        ((TextView) findViewById(R.id.tv_title)).setText("挂号详情");
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.rl_more_data).setOnClickListener(this);
        findViewById(R.id.dashed_view).setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        ((TextView) findViewById(R.id.tv_time)).setText(regRecord.getRegisterDate());
        tipsView = (TextView) findViewById(R.id.tv_tips);
        stateIcon = (ImageView) findViewById(R.id.iv_state_icon);
        stateView = (TextView) findViewById(R.id.tv_state);
        orderNoView = (TextView) findViewById(R.id.tv_orderno);
        qrCodeView = (ImageView) findViewById(R.id.iv_code);
        loadQrCode();
    }

    /**
     * Chooses the screen's state by regStatus: 1 and 40 show success with the code area; 2, 3, 4,
     * 12, 20 and 22 hide the code and explain a cancel, refund or failure; 0 changes nothing;
     * every other value takes the exception branch. The parameter shadows the field of the same
     * name, and callers pass that field.
     */
    private void updateRegStatus(TextView stateView) {
        switch (regRecord.getRegStatus()) {
            case 1:
            case 40:
                // Runs without a loading dialog; the reply reaches setSupportRefundSuccess, which
                // shows the cancel button only when the flag is 1, so the button stays hidden if
                // the query fails.
                presenter.requestSupportRefund(UserInfo.mLoginBean.getUserId(), regRecord.getHospitalCode(), regRecord.getOrderNo(), false);
                // A record redrawn after a successful retry had its code hidden and its icon
                // changed by the exception branch; both are restored here.
                stateIcon.setImageResource(R.drawable.img_gh__cancel);
                findViewById(R.id.dashed_view).setVisibility(View.VISIBLE);
                findViewById(R.id.ll_code).setVisibility(View.VISIBLE);
                stateView.setText("挂号成功");
                ((TextView) findViewById(R.id.tv_totalfee)).setText(FormatUtils.formatCents(regRecord.getPayTotalFee()) + "元");
                String tipsOne = "您好，" + regRecord.getPatientName() + "（就诊卡：" + regRecord.getCardNo() + "）\n您的排队号是";
                String tipsTwo = regRecord.getSerialNum();
                String tipsThree = "，请于";
                String tipsFour = regRecord.getScheduleDateLable();
                // Drops everything from the last "-" of the schedule label, so "A-B-C" becomes
                // "A-B"; a label with no "-", or with its only "-" at index 0, is kept whole.
                int end = tipsFour.lastIndexOf("-");
                if (end > 0) {
                    tipsFour = tipsFour.substring(0, end);
                }
                String tipsFive = "前到" + regRecord.getHospitalName();
                String tipsSix = regRecord.getVisitLocation();
                String tipsSeven = "就诊";
                SpannableStringBuilder builder = new SpannableStringBuilder(tipsOne + tipsTwo + tipsThree + tipsFour + tipsFive + tipsSix + tipsSeven);
                // Each span starts at the summed length of the pieces before it, so the queue
                // number, the trimmed schedule label and the visit location are coloured C1. For
                // example, a 20-character tipsOne and serial "5" give a first span of 20 to 21.
                builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.C1)), tipsOne.length(), tipsOne.length() + tipsTwo.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.C1)), tipsOne.length() + tipsTwo.length() + tipsThree.length(), tipsOne.length() + tipsTwo.length() + tipsThree.length() + tipsFour.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.C1)), tipsOne.length() + tipsTwo.length() + tipsThree.length() + tipsFour.length() + tipsFive.length(), tipsOne.length() + tipsTwo.length() + tipsThree.length() + tipsFour.length() + tipsFive.length() + tipsSix.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                tipsView.setText(builder);
                break;
            case 2:
            case 3:
            case 4:
            case 12:
            case 20:
            case 22:
                stateIcon.setImageResource(R.drawable.img_gh__cancel);
                findViewById(R.id.dashed_view).setVisibility(View.GONE);
                findViewById(R.id.ll_code).setVisibility(View.GONE);
                // The prefix depends on the status: 20 reads as refunded, 12 as failed with an
                // empty prefix, and the rest as cancelled.
                String tips = "";
                if (regRecord.getRegStatus() == 20) {
                    tips = "该挂号已退费，";
                    stateView.setText("已退费");
                } else if (regRecord.getRegStatus() != 12) {
                    tips = "该挂号已经取消，";
                    stateView.setText("挂号取消");
                } else {
                    stateView.setText("挂号失败");
                }
                tipsOne = "您好，" + regRecord.getPatientName() + "（就诊卡：" + regRecord.getCardNo() + "）\n费用（";
                tipsTwo = FormatUtils.formatCents(regRecord.getPayTotalFee()) + "元";
                tipsThree = "）已经退回了您的付款帐户，请留意帐户变化。";
                // Status 4 with pay status 2 gets one plain sentence naming the schedule, hospital
                // and doctor, with no fee line or colour. Every other case here colours only the
                // fee, C8, which starts after tips plus tipsOne.
                if (regRecord.getRegStatus() == 4 && regRecord.getPayStatus() == 2) {
                    tips = "您好，" + regRecord.getPatientName() + "（就诊卡：" + regRecord.getCardNo() + "），您挂号的" + regRecord.getScheduleDateLable() +" "+ regRecord.getHospitalName()+" "+regRecord.getDoctorName() + " 医生临时停诊，已为您取消挂号，请到医院挂号退费窗口退费。";
                    tipsView.setText(tips);
                } else {
                    SpannableStringBuilder spSpannableStringBuilder = new SpannableStringBuilder(tips + tipsOne + tipsTwo + tipsThree);
                    spSpannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.C8)), tips.length() + tipsOne.length(), tips.length() + tipsOne.length() + tipsTwo.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    tipsView.setText(spSpannableStringBuilder);
                }
                break;
            default:
                // Catches every status not listed in a case, including ones the app does not know
                // yet, and shows the generic failure tip.
                stateIcon.setImageResource(R.drawable.img_gh_defect);
                findViewById(R.id.dashed_view).setVisibility(View.GONE);
                findViewById(R.id.ll_code).setVisibility(View.GONE);
                tipsView.setText(R.string.order_fail_tips);
                stateView.setText("挂号异常");
                // The retry button appears only when the record is flagged as an exception and the
                // server reports isSupportRewriteExceptionOrder as 1. A null reply or an error
                // leaves the button as it was.
                if(regRecord.getIsException()==1){
                    presenter.queryRuleRegister(UserInfo.getLoginBean().getAccount(), regRecord.getOrderNo(), regRecord.getHospitalId(), false, new ResponseListener<IsSupportBean>() {
                        @Override
                        public void requestSuccess(IsSupportBean result) {
                            if(result!=null){
                                if(result.getIsSupportRewriteExceptionOrder()==1){
                                    regButton.setVisibility(View.VISIBLE);
                                }
                            }
                        }

                        @Override
                        public void requestError(String message) {
                        }
                    });
                }
                break;
            // Java matches case labels by value and not by position, so status 0 lands here even
            // though it comes after default, and it leaves the views untouched.
            case 0:
                break;
        }
    }

    /**
     * Shows a blocking notice that can't be cancelled; only its single confirm button closes it.
     */
    private void showAlert(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage(msg);
        builder.setCancelable(false);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();

    }

    /**
     * Sets the number text and redraws the status before it builds the code image. Since a retry
     * calls this again, every status-driven view is recomputed from the new record.
     */
    private void loadQrCode() {
        orderNoView.setText(regRecord.getCardNo());
        updateRegStatus(stateView);
        Bitmap qrCode;
        try {
            // Encodes the card number at three quarters of the screen width and 56dp high; if
            // encoding throws, the error is only logged and the previous image stays.
            qrCode = BarcodeUtils.createQrCode(regRecord.getCardNo(), ScreenUtils.getScreenWidth(this) * 3 / 4, ScreenUtils.dpToPx(this, 56));
            qrCodeView.setImageBitmap(qrCode);
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared by the on-screen back arrow and the hardware back key, so both hand back the updated
     * record in the same way.
     */
    private void finishWithResult() {
        if (changed) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("mRegRecordBean", regRecord);
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                // The reply arrives in setRefundRegSuccess or setRefundRegFail.
                presenter.requestRefundReg(UserInfo.mLoginBean.getUserId(), regRecord.getOrderNo(), true);
                break;
            case R.id.iv_back:
                finishWithResult();
                break;
            case R.id.rl_more_data:
                // Hands the same record to the more-details screen under the same extra key.
                startActivity(new Intent(this, MoreRegRecordDetailsActivity.class).putExtra("mRegRecordBean", regRecord));
                break;
            case R.id.btn_reg:
                // The reply arrives in setTryHisPayConfirmSuccess or setTryHisPayConfirmFail.
                presenter.retryHisPayConfirm(UserInfo.mLoginBean.getAccount(),regRecord.getOrderNo(),true);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regrecorddetails);
        regRecord = (RegRecordListBean.RegRecordBean) getIntent().getExtras().getSerializable("mRegRecordBean");
        initViews();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes back so it can't skip finishWithResult; other keys keep their default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithResult();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * A failed support query keeps the cancel button in its current state.
     */
    @Override
    public void setSupportRefundFail(String msg) {

    }

    @Override
    public void setSupportRefundSuccess(SupportRefundBean result) {
        if (result.getIsSupportRefund() == 1) {
            cancelButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setRefundRegSuccess(RefundRegBean result) {
        // On success the record is marked locally as status 22 with pay status 3 and returned at
        // once, whether or not changed is set; the caller then sees the cancelled state without a
        // reload.
        if (result.isSuccess()) {
            ToastUtils.showShortToast(this, "操作成功");
            regRecord.setRegStatus(22);
            regRecord.setPayStatus(3);
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("mRegRecordBean", regRecord);
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            ToastUtils.showShortToast(this, result.getMsgInfo());
        }
    }

    @Override
    public void setRefundRegFail(String msg) {
        // Falls back to a fixed retry-later message when the error text is null or empty.
        ToastUtils.showShortToast(this, TextUtils.isEmpty(msg) ? "取消挂号失败，请稍后再试" : msg);
    }

    @Override
    public void setTryHisPayConfirmSuccess(TryHisPayConfirmBean result) {
        // A null reply changes nothing and shows no alert; otherwise the new record is redrawn and
        // marked to be returned on exit.
        if(result!=null){
            regRecord = result.getRecord();
            loadQrCode();
            if (result.getIsException()==0) {
                // If the reply still reports an exception, the button stays visible so the user
                // can retry again.
                regButton.setVisibility(View.GONE);
            }
            changed = true;
        }
        if(result!=null&&!TextUtils.isEmpty(result.getMsgInfo())){
            showAlert(result.getMsgInfo());
        }
    }

    @Override
    public void setTryHisPayConfirmFail(String msg) {
        if (!TextUtils.isEmpty(msg)){
            ToastUtils.showShortToast(this,msg);
        }
    }
}
