/*
 * Shows the logged-in user's profile, read from UserInfo.mLoginBean, and lets the user change it.
 * The name, phone, ID paper and invite code rows open their own screens, and onResume redraws
 * every field from the login bean so changes saved there appear on return. The address is picked
 * in a dialog and sent through EditPersonInfoPresenter, whose outcome comes back to requestSuccess
 * or requestError. The avatar goes through the camera (request 1) or the gallery (request 2), then
 * ClipImageActivity (request 100); on RESULT_OK the saved image is reloaded and an AvatarChanged
 * event is posted.
 */
package com.solretro.yyt.mine.editPersonInfo;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvavia.appfragment.thirdcode.volley.StringResponseListener;
import com.belvavia.appfragment.thirdcode.image.AppCacheUtils;
import com.belvavia.appfragment.utils.BitmapUtils;
import com.belvavia.appfragment.utils.ToastUtils;
import com.belvavia.appfragment.utils.UriPathResolver;
import com.belvavia.appfragment.utils.dialog.ActionSheetDialog;
import com.belvavia.appfragment.utils.dialog.AddressPickerDialog;
import com.solretro.yyt.R;
import com.solretro.yyt.base.BaseActivity;
import com.solretro.yyt.base.BaseConstant;
import com.solretro.yyt.base.UserInfo;
import com.solretro.yyt.mine.editPersonInfo.inviteCode.InviteCodeActivity;
import com.solretro.yyt.mine.editPersonInfo.name.SetName;
import com.solretro.yyt.mine.editPersonInfo.paperid.SetPaperId;
import com.solretro.yyt.mine.editPersonInfo.phone.SetPhone;
import com.solretro.yyt.thirdcode.model.UserInfoEvents;

import de.greenrobot.event.EventBus;

import java.util.Calendar;
import java.util.Locale;

public class EditPersonInfo extends BaseActivity implements StringResponseListener {

	private TextView cityText;
	private TextView nameText;
	private TextView phoneText;
	private TextView paperText;
	private ImageView headImage;
	/**
	 * Address last confirmed in the picker. It is held so that requestSuccess can store the same
	 * value in the login bean once the server accepts it.
	 */
	private String address;

	/**
	 * Camera thumbnail taken from the capture result extras; it is recycled in onDestroy.
	 */
	private Bitmap avatarBitmap;
	private TextView inviteCodeText;
	private TextView hasInviteText;
	private EditPersonInfoPresenter presenter;

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_person_info2);
		((TextView) findViewById(R.id.textview_title)).setText("个人资料");

		headImage = (ImageView) findViewById(R.id.head);
		headImage.setOnClickListener(this);
		// The avatar is loaded by user id, the same key ClipImageActivity saves under, with a
		// default drawable as the fallback.
		BitmapUtils.loadImageIntoView(this,headImage,UserInfo.mLoginBean.getUserId(),R.drawable.img_touxiang_default);

		cityText = (TextView) findViewById(R.id.city);
		nameText = (TextView) findViewById(R.id.name);
		phoneText = (TextView) findViewById(R.id.phone);
		paperText = (TextView) findViewById(R.id.paper);
		inviteCodeText = (TextView) findViewById(R.id.inviteText);
		hasInviteText = (TextView) findViewById(R.id.hasText);

		showUserInfo();
		// The presenter is created with this activity as its listener, so saveUserInfo results
		// arrive in requestSuccess and requestError.
		presenter = new EditPersonInfoPresenter(this,this);
		findViewById(R.id.button_back).setOnClickListener(this);
		findViewById(R.id.citychoice).setOnClickListener(this);
		findViewById(R.id.nameLayout).setOnClickListener(this);
		findViewById(R.id.phoneLayout).setOnClickListener(this);
		findViewById(R.id.paperLayout).setOnClickListener(this);
		findViewById(R.id.inviteCode).setOnClickListener(this);
	}

	@Override
	public void onClickEvent(View view) {
		Intent intent = null;
		switch (view.getId()) {
			case R.id.button_back:
				finish();
				break;
			case R.id.citychoice:
				showAdressDialog();
				break;
			case R.id.nameLayout:
				intent = new Intent(getApplicationContext(), SetName.class);
				startActivity(intent);
				break;
			case R.id.phoneLayout:
				intent = new Intent(getApplicationContext(), SetPhone.class);
				startActivity(intent);
				break;
			case R.id.paperLayout:
				intent = new Intent(getApplicationContext(), SetPaperId.class);
				startActivity(intent);
				break;
			case R.id.inviteCode:
				// An invite code can only be entered while none is set; showUserInfo also disables the
				// row once one exists.
				if (inviteCodeText.getText().toString().equals("")) {
					intent = new Intent(getApplicationContext(), InviteCodeActivity.class);
					startActivity(intent);
				}

				break;
			case R.id.head:
				showChoiceDialog();
				break;
		}
	}

	@Override
	public void requestSuccess(String response) {
		ToastUtils.showShortToast(getApplicationContext(), "保存成功");
		// Only the address changes on this screen, so only it is copied into the login bean. The
		// bean is then persisted, and the Infofresh event is posted to other subscribers.
		UserInfo.mLoginBean.setAddress(address);
		UserInfo.updateLoginBean(getApplicationContext(),UserInfo.mLoginBean);
		EventBus.getDefault().post("Infofresh");
	}

	@Override
	public void requestError(String error) {
		// onConfirm already showed the new address; on failure the text reverts to the stored one.
		cityText.setText(UserInfo.mLoginBean.getAddress());
		ToastUtils.showShortToast(getApplicationContext(), "保存失败" + error);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (avatarBitmap != null && !avatarBitmap.isRecycled()) {
			avatarBitmap.recycle();
			avatarBitmap = null;
		}
		if (presenter != null) {
			// Detaching ends the presenter's link to this activity; its callbacks forward only
			// while mView is non-null.
			presenter.detachView();
			presenter = null;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case 1://拍照
				if (resultCode == RESULT_OK) {
					// Capture results come in two forms: a Uri to the image, or, with no Uri, a
					// small bitmap in the data extra. The bitmap is first written as a JPEG in the
					// app folder so that ClipImageActivity can read it by path.
					Uri uri = data.getData();
					String path = "";
					if (uri == null) {
						Bundle bundle = data.getExtras();
						if (bundle != null) {
							avatarBitmap = (Bitmap) bundle.get("data");
							// The file name is the current time in yyyyMMdd_hhmmss form plus .jpg.
							CharSequence dateFormat = DateFormat.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA));
							StringBuilder stringBuilder = new StringBuilder();
							stringBuilder.append(dateFormat).append(".jpg");
							String fileName = stringBuilder.toString();
							path = BitmapUtils.saveJpegAndGetPath(avatarBitmap, fileName, BaseConstant.getAppPath());
							Intent clip = new Intent(EditPersonInfo.this, ClipImageActivity.class);

							clip.putExtra("bitmap_path", path);
							startActivityForResult(clip, 100);
						}
					} else {
						path = UriPathResolver.resolvePath(this, uri);
						// If the Uri cannot be resolved to a path, this stops with a toast and the
						// clip screen is not opened.
						if (TextUtils.isEmpty(path)) {
							ToastUtils.showShortToast(this,"获取图片路径失败");
							return;
						}
						Intent clip = new Intent(EditPersonInfo.this, ClipImageActivity.class);

						clip.putExtra("bitmap_path", path);
						startActivityForResult(clip, 100);
					}

				}
				break;
			case 2://从相册
				if (resultCode == RESULT_OK) {
					Uri uri = data.getData();
					if (uri != null) {
						String path = UriPathResolver.resolvePath(this, uri);
						if (TextUtils.isEmpty(path)) {
							ToastUtils.showShortToast(this,"获取图片路径失败");
							return;
						}
						Intent clip = new Intent(EditPersonInfo.this, ClipImageActivity.class);
						clip.putExtra("bitmap_path", path);
						startActivityForResult(clip, 100);
					}

				}
				break;
			case 100://返回
				if(resultCode == RESULT_OK){
					// The image cache is cleared before reloading, because the new avatar is
					// stored under the same user-id key as the old one.
					AppCacheUtils.clearImageCache(EditPersonInfo.this);
					BitmapUtils.loadImageIntoView(EditPersonInfo.this,headImage, UserInfo.mLoginBean.getUserId(),R.drawable.img_touxiang_default);
					EventBus.getDefault().post(new UserInfoEvents.AvatarChanged());
				}

				break;
		}

		// Canceled results return here without reaching the superclass; all others are passed on
		// after the request-specific handling.
		if (resultCode == RESULT_CANCELED) {
			return;
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		showUserInfo();
	}

	public void showUserInfo() {
		cityText.setText(UserInfo.mLoginBean.getAddress());
		nameText.setText(UserInfo.mLoginBean.getName());
		phoneText.setText(UserInfo.mLoginBean.getEncryptedAccount());
		paperText.setText(UserInfo.mLoginBean.getEncryptedCardNo());
		inviteCodeText.setText(UserInfo.mLoginBean.getInviteCode());
		// When an invite code is present, the entry prompt is hidden, the code is shown in
		// hasInviteText, and the row stops taking clicks.
		if (!inviteCodeText.getText().toString().equals("")) {
			findViewById(R.id.ma).setVisibility(View.GONE);
			hasInviteText.setVisibility(View.VISIBLE);
			hasInviteText.setText(inviteCodeText.getText().toString());
			findViewById(R.id.inviteCode).setClickable(false);
		}
	}

	public void showAdressDialog() {
		final AddressPickerDialog addressDialog = new AddressPickerDialog(EditPersonInfo.this).create()
				.setCancelable(false).setCanceledOnTouchOutside(true);

		addressDialog.setOnAddressSelectedListener(new AddressPickerDialog.OnAddressSelectedListener() {
			@Override
			public void onConfirm() {
				// Province, city and district are joined with no separator.
				address = addressDialog.getProvince() + addressDialog.getCity() + addressDialog.getDistrict();

				cityText.setText(address);
				// The whole record is resent from the login bean with only the address replaced,
				// so every other field goes out unchanged.
				presenter.saveUserInfo(UserInfo.mLoginBean.getUserId(), UserInfo.mLoginBean.getAccount(), UserInfo.mLoginBean.getName(), UserInfo.mLoginBean.getCardType(),
						UserInfo.mLoginBean.getCardNo(), address, UserInfo.mLoginBean.getInviteCode());
			}
		});

		addressDialog.show();
	}

	public void showChoiceDialog() {
		ActionSheetDialog dialog = new ActionSheetDialog(this).create().
				setCancelable(false).
				setCanceledOnTouchOutside(true);
		dialog.addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Green,
				new ActionSheetDialog.OnSheetItemClickListener() {
					@Override
					public void onItemClick(int which) {
						// Request codes 1 and 2 select the camera and gallery branches of
						// onActivityResult.
						Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
						startActivityForResult(intent, 1);
					}
				});
		dialog.addSheetItem("相册", ActionSheetDialog.SheetItemColor.Green,
				new ActionSheetDialog.OnSheetItemClickListener() {
					@Override
					public void onItemClick(int which) {
						Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
						intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
						startActivityForResult(intent, 2);
					}
				});
		dialog.show();
	}
}
