/*
 * Shows one paid clinic order passed in the launching intent: status text, fee tips and a barcode
 * of the card number, plus a background fetch of itemised fees. PaidDetailPresenter carries three
 * requests. The detail fetch's result is cached in preferences, keyed by order and fee id. The
 * rule check reveals the retry button for orders flagged as exceptions. The retry's returned
 * record replaces the shown one and redraws everything. Once a retry has changed the record, back
 * navigation returns it to the caller as RESULT_OK.
 */
package com.solretro.yyt.mine.clinicpaidlist.clinicpaiddetail;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.WriterException;
import com.belvavia.appfragment.thirdcode.volley.ResponseListener;
import com.belvavia.appfragment.utils.FormatUtils;
import com.belvavia.appfragment.utils.PrefUtils;
import com.belvavia.appfragment.utils.ToastUtils;
import com.belvavia.appfragment.utils.UrlParamUtils;
import com.belvavia.appfragment.utils.ScreenUtils;
import com.solretro.yyt.R;
import com.solretro.yyt.base.BaseActivity;
import com.solretro.yyt.base.BaseConstant;
import com.solretro.yyt.base.UserInfo;
import com.solretro.yyt.base.WebViewActivity;
import com.solretro.yyt.mine.clinicpaidlist.ClinicPaidListBean;
import com.solretro.yyt.mine.clinicpaidlist.clinicpaiddetail.more.MorePaidDetailActivity;
import com.solretro.yyt.mine.clinicpaidlist.clinicpaiddetail.paiddetail.PaidDetailActivity;
import com.solretro.yyt.mine.clinicpaidlist.clinicpaiddetail.paiddetail.TryClinicOrderBean;
import com.solretro.yyt.mine.regrecordlist.regrecorddetail.IsSupportBean;
import com.solretro.yyt.utils.BarcodeUtils;

public class ClinicPaidDetailActivity extends BaseActivity implements PaidDetailView {
 private ClinicPaidListBean.ClinicPaidBean clinicPaidBean;
 private PaidDetailPresenter paidDetailPresenter;
 private Button regButton;
 private TextView tipsView;
 /**
  * Set once a retry returns a record, so finishWithResult knows to pass the updated record back.
  */
 boolean resultChanged = false;
 private TextView timeView;
 /**
  * Itemised fees handed to the fee detail screen. Loaded from the preference cache in onCreate and
  * replaced when a fresh fetch succeeds.
  */
 private PaidDetailBean paidDetailBean;

 /**
  * Needs clinicPaidBean already set, because refreshViews reads it and sends the detail request;
  * onCreate therefore reads the extra first.
  */
 @TargetApi(Build.VERSION_CODES.HONEYCOMB)
 private void initView() {
  paidDetailPresenter = new PaidDetailPresenter(this, this);
  ((TextView) findViewById(R.id.tv_title)).setText("缴费详情");
  regButton = (Button) findViewById(R.id.btn_reg);
  regButton.setOnClickListener(this);
  findViewById(R.id.iv_back).setOnClickListener(this);
  findViewById(R.id.rl_more_data).setOnClickListener(this);
  findViewById(R.id.rl_more_free_data).setOnClickListener(this);
  View dashedView = findViewById(R.id.dashed_view);
  dashedView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
  refreshViews();
  //取药排队入口只对该医院开放
  if (!TextUtils.isEmpty(clinicPaidBean.getHospitalCode()) && clinicPaidBean.getHospitalCode()
    .equals("gzzyydxdyfsyy")) {
   LinearLayout medicineQueue = (LinearLayout) findViewById(R.id.medicineQueue);
   medicineQueue.setVisibility(View.VISIBLE);
   medicineQueue.setOnClickListener(this);
  }
 }

 /**
  * Modal notice whose single button only dismisses it. It is not cancelable, so the user must tap
  * the button.
  */
 private void showDialog(String dialogmessage) {
  AlertDialog.Builder builder = new AlertDialog.Builder(this);
  builder.setTitle("提示");
  builder.setMessage(dialogmessage);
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
  * Redraws every field from clinicPaidBean and picks the tips text by clinic status: 0 colours the
  * total fee and may check retry support, 1 builds a where-to-collect line, 4 shows the refunded
  * total, 5 and 20 show fixed notices, and any other value marks the order abnormal. It ends by
  * requesting fee details, so every call, including after a retry, sends one more detail request.
  */
 private void refreshViews() {
  ((TextView) findViewById(R.id.tv_orderno)).setText(clinicPaidBean.getCardNo());
  TextView stateTextView = (TextView) findViewById(R.id.tv_state);
  stateTextView.setText(clinicPaidBean.getStatusLabel());
  timeView = ((TextView) findViewById(R.id.tv_time));
  timeView.setText(clinicPaidBean.getPayDate());
  ((TextView) findViewById(R.id.tv_totalfee)).setText(
    FormatUtils.formatCents(clinicPaidBean.getPayFee()) + "元");
  ((TextView) findViewById(R.id.tv_name)).setText(
    "您好，" + clinicPaidBean.getPatientName() + " (" + clinicPaidBean.getCardNo() + ")");
  tipsView = (TextView) findViewById(R.id.tv_tips);
  // Status 0: only the fee is coloured. For example, a one-character label gives a six-character
  // prefix ending in the opening bracket, so a six-character fee text spans characters 6 to 12.
  if (clinicPaidBean.getClinicStatus() == 0) {
   String tipsStr = "";
   String feeStr = FormatUtils.formatCents(clinicPaidBean.getPayTotalFee()) + "元";
   tipsStr = clinicPaidBean.getStatusLabel() + "，门诊费（";
   SpannableStringBuilder builder = new SpannableStringBuilder(tipsStr + feeStr + "）");
   ForegroundColorSpan redSpan = new ForegroundColorSpan(getResources().getColor(R.color.C8));
   builder.setSpan(redSpan, tipsStr.length(),
     tipsStr.length() + feeStr.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
   tipsView.setText(builder);
   // Acts only for orders flagged as exceptions; the retry button becomes visible only if the
   // server reports rewriting as supported.
   checkRewriteException();
  } else if (clinicPaidBean.getClinicStatus() == 1) {
   // Status 1: the text is prefix + place + suffix, and only the place is coloured. With no
   // hisMessage, the place is the default window text. A message already starting with the "go to"
   // prefix drops the prefix, and one ending with "collect medicine" drops the suffix.
   String textStr = "";
   String normalStr = "请到";
   String lastStr = "取药/检查";
   String receiveStr = "";
   if (!TextUtils.isEmpty(clinicPaidBean.getHisMessage())
     && clinicPaidBean.getHisMessage().startsWith("请到")) {
    normalStr = "";
   }
   if (TextUtils.isEmpty(clinicPaidBean.getHisMessage())) {
    receiveStr = "窗口处";
   } else {
    receiveStr = clinicPaidBean.getHisMessage();
   }
   if (!TextUtils.isEmpty(clinicPaidBean.getHisMessage())
     && clinicPaidBean.getHisMessage().endsWith("取药")) {
    lastStr = "";
   }
   //配送地址：****
   if (receiveStr.startsWith("配送地址")) {
    // A delivery-address message drops the prefix and replaces the suffix with the patient's
    // mobile number, so the whole address is coloured and followed by the phone text.
    normalStr = "";
    lastStr = "，电话号码：" + clinicPaidBean.getPatientMobile() + "。";
   }
   textStr = normalStr + receiveStr + lastStr;
   SpannableStringBuilder builder = new SpannableStringBuilder(textStr);
   ForegroundColorSpan redSpan = new ForegroundColorSpan(getResources().getColor(R.color.C1));
   // The span starts right after the prefix, so when the prefix was dropped it begins at 0.
   builder.setSpan(redSpan, normalStr.length(),
     normalStr.length() + receiveStr.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
   tipsView.setText(builder);
  } else if (clinicPaidBean.getClinicStatus() == 4) {
   String tipsStr = "";
   String feeStr = FormatUtils.formatCents(clinicPaidBean.getPayTotalFee()) + "元";
   String normalStr = "退费成功，门诊费（";
   String lastStr = "）已经退回了您的付款账号，请留意账户变化。";
   tipsStr = normalStr + feeStr + lastStr;
   SpannableStringBuilder builder = new SpannableStringBuilder(tipsStr);
   ForegroundColorSpan feeSpan = new ForegroundColorSpan(getResources().getColor(R.color.C8));
   builder.setSpan(feeSpan, normalStr.length(),
     normalStr.length() + feeStr.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
   tipsView.setText(builder);

   if (clinicPaidBean.getIsException() == 1) {
    checkRewriteException();
   }
  } else if (clinicPaidBean.getClinicStatus() == 5) {
   ImageView stateImageView = (ImageView) findViewById(R.id.iv_state_icon);
   stateImageView.setImageResource(R.drawable.img_gh_failure);
   tipsView.setText("该缴费订单异常，无法确定是否缴费成功。稍后我们将和医院确定缴费情况，确定缴费失败将把费用退回您的付款帐号。");
  } else if (clinicPaidBean.getClinicStatus() == 20) {
   tipsView.setText("窗口退费成功，门诊缴费费用已通过医院缴费窗口退费。");
  } else {
   ImageView stateImageView = (ImageView) findViewById(R.id.iv_state_icon);
   stateImageView.setImageResource(R.drawable.img_gh_defect);
   tipsView.setText(R.string.pay_fail_tips);
   stateTextView.setText("缴费异常");
  }
  ImageView codeImageView = (ImageView) findViewById(R.id.iv_code);
  // The barcode is three quarters of the screen wide and 56dp high. An encoding failure is only
  // logged, so the image is not updated.
  try {
   codeImageView.setImageBitmap(
     BarcodeUtils.createBarcode(clinicPaidBean.getCardNo(), ScreenUtils.getScreenWidth(this) * 3 / 4,
       ScreenUtils.dpToPx(this, 56)));
  } catch (WriterException e) {
   e.printStackTrace();
  }

  // Fetched without a loading indicator; the reply lands in setPaidDetailBeanSuccess, which caches
  // it.
  paidDetailPresenter.getPaidDetail(clinicPaidBean.getHisOrdNo(), clinicPaidBean.getHospitalCode(),
    clinicPaidBean.getBranchHospitalCode(), clinicPaidBean.getReceiptNum(),
    clinicPaidBean.getMzFeeId(), clinicPaidBean.getPayDate(), false);
 }

 /**
  * Asks, using the logged-in account, whether an exception order can be rewritten. Errors are
  * ignored, so the retry button keeps its current visibility.
  */
 private void checkRewriteException() {
  if (clinicPaidBean.getIsException() == 1) {
   paidDetailPresenter.checkRulePayment(UserInfo.getLoginBean().getAccount(),
     clinicPaidBean.getOrderNo(), clinicPaidBean.getHospitalId(), false,
     new ResponseListener<IsSupportBean>() {
      @Override
      public void requestSuccess(IsSupportBean response) {
       if (response != null && response.getIsSupportRewriteExceptionOrder() == 1) {
        regButton.setVisibility(View.VISIBLE);
       }
      }

      @Override
      public void requestError(String error) {

      }
     });
  }
 }

 /**
  * Sets a result only when a retry changed the record, so the caller gets RESULT_OK with the new
  * record under "mClinicPaidBean". Otherwise the activity finishes without setting a result.
  */
 private void finishWithResult() {
  if (resultChanged) {
   Intent intent = new Intent();
   Bundle bundle = new Bundle();
   bundle.putSerializable("mClinicPaidBean", clinicPaidBean);
   intent.putExtras(bundle);
   this.setResult(Activity.RESULT_OK, intent);
  }
  this.finish();
 }

 @Override
 public void onClickEvent(View v) {
  switch (v.getId()) {
   case R.id.iv_back:
    finishWithResult();
    break;

   // Shows a progress text while it runs; the outcome comes back through
   // setTryHisPayConfirmSuccess or setTryHisPayConfirmFail.
   case R.id.btn_reg:
    paidDetailPresenter.reTryHisPayConfirm(UserInfo.mLoginBean.getAccount(),
      clinicPaidBean.getOrderNo(), true);
    break;
   case R.id.rl_more_data:
    Intent intent = new Intent(this, MorePaidDetailActivity.class);
    intent.putExtra("mClinicPaidBean", clinicPaidBean);
    this.startActivity(intent);
    break;
   // paidDetailBean is passed as it stands, which is null while neither the cache nor the fetch
   // has supplied it.
   case R.id.rl_more_free_data:
    Intent feeDetailIntent = new Intent(this, PaidDetailActivity.class);
    feeDetailIntent.putExtra("mClinicPaidBean", clinicPaidBean);
    feeDetailIntent.putExtra("mPaidDetailBean", paidDetailBean);
    this.startActivity(feeDetailIntent);
    break;
   case R.id.medicineQueue:
    // The path and query are encoded by UrlParamUtils before being appended to the base web view
    // URL. The hospital code is fixed to the one this entry is shown for.
    String url = BaseConstant.baseWebViewUrl + UrlParamUtils.encode("easyhealth/queue/medicineQueue?appCode=easyHealth&mzFeeId=" +
      clinicPaidBean.getMzFeeId() + "&hospitalCode=gzzyydxdyfsyy");
    startActivity(new Intent(this, WebViewActivity.class).putExtra("title", "取药排队信息").putExtra("myurl", url));
    break;

   default:
    break;
  }
 }

 @Override
 protected void onCreate(Bundle savedInstanceState) {
  super.onCreate(savedInstanceState);
  setContentView(R.layout.activity_clinicpaiddetail);
  // Expects the launching intent to carry the record as a Serializable extra under
  // "mClinicPaidBean".
  clinicPaidBean = (ClinicPaidListBean.ClinicPaidBean) getIntent().getExtras()
    .getSerializable("mClinicPaidBean");
  initView();
  // Reads the last cached details for the fee detail screen. The key joins hisOrdNo and mzFeeId,
  // the same key setPaidDetailBeanSuccess writes.
  paidDetailBean = PrefUtils.getObject(this,
    "PaidDetailBean" + clinicPaidBean.getHisOrdNo() + clinicPaidBean.getMzFeeId(), PaidDetailBean.class);

 }

 @Override
 protected void onDestroy() {
  // Detaches the presenter and drops the reference. Presenter callbacks reach the view only while
  // mView is non-null.
  super.onDestroy();
  if (paidDetailPresenter != null) {
   paidDetailPresenter.detachView();
   paidDetailPresenter = null;
  }
 }

 @Override
 public boolean onKeyDown(int keyCode, KeyEvent event) {
  // The back key goes through finishWithResult so an updated record is returned, and the key is
  // consumed.
  if (keyCode == KeyEvent.KEYCODE_BACK) {
   finishWithResult();
   return true;
  } else {
   return super.onKeyDown(keyCode, event);
  }
 }

 @Override
 public void setTryHisPayConfirmSuccess(TryClinicOrderBean response) {
  if (response != null) {
   clinicPaidBean = response.getRecord();
   refreshViews();
   if (response.getIsException() == 0) {
    regButton.setVisibility(View.GONE);
   }
   resultChanged = true;
  }
  if (response != null && !TextUtils.isEmpty(response.getMsgInfo())) {
   showDialog(response.getMsgInfo());
  }
 }

 @Override
 public void setTryHisPayConfirmFail(String errortMessage) {
  if (!TextUtils.isEmpty(errortMessage)) {
   ToastUtils.showShortToast(this, errortMessage);
  }
 }

 @Override
 public void setPaidDetailBeanSuccess(PaidDetailBean bean) {
  PrefUtils.putObject(getApplicationContext(), "PaidDetailBean" + clinicPaidBean.getHisOrdNo() +
    clinicPaidBean.getMzFeeId(), bean);
  paidDetailBean = bean;
 }

 @Override
 public void setPaidDetailBeanFail(String errortMessage) {

 }
}
