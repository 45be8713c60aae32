/*
 * Adds a hospital visit card for an adult, with a child form alongside, by checking the entered
 * fields and sending them to the server through two presenters. onCreate wires the clicks, builds
 * the forms, prefills them from the logged-in user, loads the hospital list and reads the intent
 * extras, which may fix the hospital. Typing a document number calls toCheckId. The lookup fills
 * the form through getidCardSuccess, or resets the card section through getidCardFailed. On
 * submit, the hospital's code picks createPatient or syncMedicalCard. newHospSubmit records which
 * one ran, so requestSuccess knows whether to show the reply as raw text or parse it as JSON.
 * hospitalIndex and fixedHospital are shared by every step that needs a hospital.
 */
package com.solretro.yyt.mine.hospitalCard.connectCard;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.belvavia.appfragment.thirdcode.volley.StringResponseListener;
import com.belvavia.appfragment.utils.IdCardValidator;
import com.belvavia.appfragment.utils.dialog.ActionSheetDialog;
import com.belvavia.appfragment.utils.dialog.AddressPickerDialog;
import com.belvavia.appfragment.utils.dialog.DatePickerDialog;
import com.belvavia.appfragment.utils.FormatUtils;
import com.belvavia.appfragment.utils.ToastUtils;
import com.solretro.yyt.R;
import com.solretro.yyt.base.BaseActivity;
import com.solretro.yyt.base.BaseConstant;
import com.solretro.yyt.base.UserInfo;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

public class AddCard extends BaseActivity implements StringResponseListener, ConnectCardView {

    /**
     * Parallel arrays built by getlistSuccess from the hospital list. The same position in all
     * three arrays describes one hospital, and hospitalIndex selects that position.
     */
    private String[] hospitalNames;
    private String[] hospitalIds;
    private String[] hospitalCodes;
    /**
     * Loads the hospital list and runs the patient lookup by document number. It reports back
     * through getlistSuccess and getidCardSuccess or getidCardFailed.
     */
    private HospitalCardPresenter cardPresenter;
    /**
     * Submits the card through createPatient or syncMedicalCard. It reports through requestSuccess
     * or requestError.
     */
    private BindCardPresenter addCardPresenter;
    private EditText nameInput;
    private EditText paperInput;
    private EditText phoneInput;
    private TextView sexText;
    /**
     * The tab view that is currently marked selected. selectTab keeps at most one tab selected.
     */
    private View selectedView;
    private TextView peopleHospitalText;
    private EditText cardInput;
    private Button submitPeopleButton;
    private TextView ownershipText;
    private TextView paperTypeText;
    private TextView peopleCityText, peopleBirthdateText;
    private TextView childHospitalText, childCityText;
    private EditText childNameInput, parentNameInput, parentPaperInput, parentPhoneInput, parentCardInput;
    private TextView childBirthdateText;
    /**
     * Also set from the logged-in user's card type in fillPeopleForm(0). It may be 0 when that value is
     * 0, and people_btn treats 0 as 1 before validating.
     */
    private int cardType = 1; //证件类型   1: 二代身份证   2：港澳居民身份证  3：台湾居民身份证
    /**
     * Index into the hospital arrays, shared by the adult and child forms. -1 means no hospital is
     * picked yet, and both submit paths and toCheckId test for it before they index the arrays.
     */
    private int hospitalIndex = -1;
    /**
     * One-based, so option position 0 in ownershipOptions gives 1. people_btn maps this index to
     * the owner type code it sends.
     */
    private int ownershipIndex = 1; //1:本人   2：父母  3：伴侣 4：其他
    private int sexIndex = 1;
    /**
     * 0/1 flags for "already has a card". Each flag is kept in step with the selected state of its
     * toggle and with which row is visible: card number when 1, city when 0.
     */
    private int childHasCard = 0, hasCard = 0;
    private String[] ownershipOptions = {"本人", "父母", "伴侣", "其他"};
    /**
     * This class only ever sets it to 1. It gates the ownership dialog.
     */
    int peopleMode = 1; //1：成人
    /**
     * 1 when the intent extras carry a non-empty "hospid". The screen then uses the hospital from
     * the extras, and the hospital picker and later list replies are ignored.
     */
    int fixedHospital = 0;
    /**
     * Intent extras kept for people_btn, which reads "hospcode", "hospid" and "hospname" from them
     * when the hospital is fixed.
     */
    public Bundle bundle;
    /**
     * Hospital taken from the extras. toCheckId uses it when fixedHospital is 1.
     */
    private String intentHospitalId, intentHospitalCode;

    /**
     * Hospital passed in the "hospitalBean" extra. getlistSuccess matches it by code to preselect
     * hospitalIndex.
     */
    private com.solretro.yyt.base.hospitallist.HospitalListBean.HospitalBean selectedHospital;

    /**
     * Clears the previous tab only when it is a different view. Clicking the same tab again leaves
     * it selected.
     */
    private void selectTab(View v) {
        if (selectedView != null && selectedView.getId() != v.getId()) {
            selectedView.setSelected(false);
        }
        selectedView = v;
        selectedView.setSelected(true);
    }

    /**
     * Pulls the birth date out of fixed positions in the document number. Characters 7–10, 11–12
     * and 13–14 become year-month-day, so an 18-character number holding "19900307" at those
     * positions gives "1990-03-07". The input needs at least 14 characters. people_btn only calls
     * this after checking for exactly 18.
     */
    public String getbirthdate(String s) {
        return s.substring(6, 10) + "-" + s.substring(10, 12) + "-" + s.substring(12, 14);
    }

    @Override
    public void getidCardFailed(String error) {
        try {
            findViewById(R.id.people_c).setVisibility(View.VISIBLE);
            cardInput.setText("");
            hasCard = 0;
            findViewById(R.id.hasCard).setSelected(false);
            findViewById(R.id.people_card).setVisibility(View.GONE);
        } catch (Exception e) {

        }
    }

    @Override
    public void getidCardSuccess(IdCardBean idCardBean) {
        // A null bean or null data returns without touching the form, so the card section stays as
        // it was.
        if (idCardBean == null) return;
        try {
            if (idCardBean.getData() == null) return;
            if (!TextUtils.isEmpty(idCardBean.getData().getPatName())) {
                nameInput.setText(idCardBean.getData().getPatName());
            }
            if (!TextUtils.isEmpty(idCardBean.getData().getPatMobile())) {
                phoneInput.setText(idCardBean.getData().getPatMobile());
            }
            if (!TextUtils.isEmpty(idCardBean.getData().getPatAddress())) {
                peopleCityText.setText(idCardBean.getData().getPatAddress());
            }
            // The lookup found the patient, so the card section replaces the city row. Only the
            // non-empty fields from the reply overwrite what the user typed.
            findViewById(R.id.people_c).setVisibility(View.GONE);
            if (!TextUtils.isEmpty(idCardBean.getData().getPatCardNo())) {
                cardInput.setText(idCardBean.getData().getPatCardNo());
            }
            hasCard = 1;
            findViewById(R.id.hasCard).setSelected(true);
            findViewById(R.id.people_card).setVisibility(View.VISIBLE);
        } catch (Exception e) {
            findViewById(R.id.people_c).setVisibility(View.VISIBLE);
            cardInput.setText("");
            hasCard = 0;
            findViewById(R.id.hasCard).setSelected(false);
            findViewById(R.id.people_card).setVisibility(View.GONE);
        }
    }

    @Override
    public void getlistFail(String error) {
    }

    @Override
    public void getlistSuccess(HospitalListBean listBean) {

        // For a fixed hospital, list replies are dropped. The cached-list call in onCreate runs
        // before the extras set fixedHospital, so that call still fills the arrays.
        if (fixedHospital == 1) return;

        // The list is saved through UserInfo.updateHospList before the arrays are rebuilt. That
        // copy is what onCreate reads back on the next visit.
        int N = listBean.getMessage().size();
        UserInfo.updateHospList(getApplicationContext(), listBean);
        hospitalNames = new String[N];
        hospitalCodes = new String[N];
        hospitalIds = new String[N];

        for (int x = 0; x < N; x++) {
            hospitalNames[x] = listBean.getMessage().get(x).getHospitalName();
            hospitalCodes[x] = listBean.getMessage().get(x).getHospitalCode();
            hospitalIds[x] = listBean.getMessage().get(x).getHospitalId();

            // If several entries share the code, the last match wins. With no match, hospitalIndex
            // keeps its previous value.
            if (selectedHospital != null)
                if (hospitalCodes[x].equals(selectedHospital.getHospital_code()))
                    hospitalIndex = x;
        }

        // Both forms show the same hospital name, because hospitalIndex is shared between them.
        if (hospitalIndex != -1) {
            childHospitalText.setText(hospitalNames[hospitalIndex]);
            peopleHospitalText.setText(hospitalNames[hospitalIndex]);
        }
    }

    /**
     * Must run after init_people and before fillPeopleForm(0), which writes into paperTypeText.
     * childBirthdateText reads the same R.id.birthdate view that the date dialog fills through
     * peopleBirthdateText.
     */
    public void init_child() {
        childHospitalText = findViewById(R.id.chileHospital);
        paperTypeText = findViewById(R.id.typeid);
        // paperTypeText is registered in the child form but belongs to the adult document-type
        // picker. fillPeopleForm(0), which runs after init_child, depends on it being assigned.
        paperTypeText.setOnClickListener(this);
        childNameInput = findViewById(R.id.childname);
        childBirthdateText = findViewById(R.id.birthdate);
        parentNameInput = findViewById(R.id.parentname);
        parentPaperInput = findViewById(R.id.parentpaper);
        parentPhoneInput = findViewById(R.id.parentphone);
        parentCardInput = findViewById(R.id.parentcard);
        childCityText = findViewById(R.id.childcity);
        findViewById(R.id.child_btn).setOnClickListener(this);
    }

    /**
     * Registers the document-number watcher. It is in place before fillPeopleForm(0) sets the
     * number, so prefilling also fires the watcher.
     */
    public void init_people() {
        nameInput = findViewById(R.id.name);
        paperInput = findViewById(R.id.paper);
        phoneInput = findViewById(R.id.phone);
        peopleHospitalText = findViewById(R.id.hospital);
        cardInput = findViewById(R.id.Card);
        submitPeopleButton = findViewById(R.id.people_btn);
        submitPeopleButton.setOnClickListener(this);
        ownershipText = findViewById(R.id.ownership);
        peopleCityText = findViewById(R.id.peoplecity);
        peopleBirthdateText = findViewById(R.id.birthdate);

        paperInput.addTextChangedListener(new TextWatcher() {

            @Override
            @TargetApi(Build.VERSION_CODES.HONEYCOMB)
            public void afterTextChanged(Editable arg0) {
                // For the mainland ID type, the lookup runs as soon as the 18th character is
                // typed.
                if (paperInput.getText().toString().length() == 18) {
                    if (cardType == 1) {
                        toCheckId();
                    }
                }
                // Each keystroke cancels the pending check and posts a new one. Typing "A1234567"
                // quickly therefore triggers one lookup, 800 ms after the last key.
                if (cardType != 1) {
                    // Other document types are checked after a short pause in typing
                    if (checkIdRunnable != null) {
                        handler.removeCallbacks(checkIdRunnable);
                    }
                    handler.postDelayed(checkIdRunnable, 800);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }
        });
    }


    /**
     * Created during field initialisation, so it posts to the looper of the thread that builds the
     * activity. checkIdRunnable runs there too.
     */
    private Handler handler = new Handler();
    /**
     * Set just before each adult submit call. requestSuccess reads it to choose how to treat the
     * reply.
     */
    private boolean newHospSubmit = false;

    /**
     * Linear scan of BaseConstant.newhospid. code must not be null, because equals is called on
     * it.
     */
    public boolean isnewhosp(String code) {
        for (int x = 0; x < BaseConstant.newhospid.length; x++) {
            if (code.equals(BaseConstant.newhospid[x])) return true;
        }
        return false;
    }

    private Runnable checkIdRunnable = new Runnable() {
        @Override
        public void run() {
            toCheckId();
        }
    };

    /**
     * Click handler for every view registered in onCreate, init_people and init_child.
     */
    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.button_back:
                finish();
                break;
            // Returns to the adult form by hiding the child form and setting peopleMode to 1.
            case R.id.people:
                selectTab(v);
                findViewById(R.id.childCard).setVisibility(View.GONE);
                peopleMode = 1;
                break;
            case R.id.child:
                break;
            case R.id.own:
                if (peopleMode == 1)
                    showOwnShipDialog();
                break;
            // Turning the toggle on moves focus to the card number and puts the cursor at its end.
            // Turning it off keeps the typed number, but people_btn blanks it before sending while
            // hasCard is 0.
            case R.id.hasCard:
                if (hasCard == 0) {
                    hasCard = 1;
                    v.setSelected(true);
                    findViewById(R.id.people_card).setVisibility(View.VISIBLE);
                    cardInput.requestFocus();
                    cardInput.setSelection(cardInput.getText().length());
                    findViewById(R.id.people_c).setVisibility(View.GONE);
                } else {
                    hasCard = 0;
                    v.setSelected(false);
                    findViewById(R.id.people_card).setVisibility(View.GONE);
                    findViewById(R.id.people_c).setVisibility(View.VISIBLE);
                }
                break;
            case R.id.chileHasCard:
                if (childHasCard == 0) {
                    childHasCard = 1;
                    v.setSelected(true);
                    findViewById(R.id.child_card).setVisibility(View.VISIBLE);
                    findViewById(R.id.child_c).setVisibility(View.GONE);
                } else {
                    childHasCard = 0;
                    v.setSelected(false);
                    findViewById(R.id.child_card).setVisibility(View.GONE);
                    findViewById(R.id.child_c).setVisibility(View.VISIBLE);
                }
                break;
            case R.id.people_c:
                showAdressDialog(1);
                break;
            case R.id.ssex:
                showSexDialog();
                break;
            case R.id.person_b:
                showDateDialog();
                break;
            case R.id.child_c:
                showAdressDialog(0);
                break;
            case R.id.hos:
                // With a fixed hospital, the adult hospital picker does nothing.
                if (fixedHospital != 1)
                    showHospDialog(0);
                break;
            case R.id.child_h:
                showHospDialog(1);
                break;
            case R.id.typeid:
                showPaperDialog();
                break;
            // Child submit. The checks run in order and stop at the first failure with a toast:
            // hospital, child name, guardian name, birth date, guardian document of at least 7
            // characters, guardian phone.
            case R.id.child_btn:
                String birthdate = childBirthdateText.getText().toString();
                String name = childNameInput.getText().toString();
                String parentname = parentNameInput.getText().toString();
                String parentpaper = parentPaperInput.getText().toString();
                String parentphone = parentPhoneInput.getText().toString();
                String parentcard = parentCardInput.getText().toString();
                String childcity = childCityText.getText().toString();

                if (hospitalIndex == -1) {
                    ToastUtils.showShortToast(getApplicationContext(), "请选择医院");
                    return;
                }

                if (name.equals("")) {
                    ToastUtils.showShortToast(getApplicationContext(), "请填写姓名");
                    return;
                }
                if (parentname.equals("")) {
                    ToastUtils.showShortToast(getApplicationContext(), "请填写监护人姓名");
                    return;
                }
                if (birthdate.equals("")) {
                    ToastUtils.showShortToast(getApplicationContext(), "请填写出生日期");
                    return;
                }
                if (parentpaper.length() < 7) {
                    ToastUtils.showShortToast(getApplicationContext(), "请填写正确监护人证件号码");
                    return;
                }
                if (parentphone.equals("")) {
                    ToastUtils.showShortToast(getApplicationContext(), "请填写监护人手机");
                    return;
                }

                // Card number and city are exclusive. The one that does not apply is sent as an
                // empty string.
                if (childHasCard == 1) {
                    if (parentcard.equals("")) {
                        ToastUtils.showShortToast(getApplicationContext(), "请填写就诊卡号");
                        return;
                    }
                    childcity = "";
                } else {
                    if (childcity.equals("")) {
                        ToastUtils.showShortToast(getApplicationContext(), "请填写城市");
                        return;
                    }
                    parentcard = "";
                }


                // The child record always uses the picked hospital, never the intent's fixed
                // hospital, and always passes "3" as its owner type. sexIndex is shared with the
                // adult sex dialog.
                addCardPresenter.syncMedicalCard(UserInfo.mLoginBean.getUserId(), "3",
                        name, "", "", "",
                        hospitalIds[hospitalIndex], hospitalCodes[hospitalIndex], hospitalNames[hospitalIndex],
                        "" + childHasCard, parentcard, childcity, "1", parentpaper, parentphone, parentname, sexIndex + "", birthdate);

                break;
            // Adult submit. Every path below returns, either on a failed check or after handing
            // the data to the presenter, so control never reaches default.
            case R.id.people_btn:
                name = nameInput.getText().toString();
                String paperNo = paperInput.getText().toString();
                String phone = phoneInput.getText().toString();
                String card = cardInput.getText().toString();
                String city = peopleCityText.getText().toString();
                birthdate = peopleBirthdateText.getText().toString();
                String sex = sexIndex + "";

                if (name.equals("")) {
                    ToastUtils.showShortToast(getApplicationContext(), "请填写姓名");
                    return;
                }
                if (hospitalIndex == -1 && fixedHospital != 1) {
                    ToastUtils.showShortToast(getApplicationContext(), "请选择医院");
                    return;
                }
                // Turns a card type of 0 from the login prefill into the mainland ID type before
                // validating.
                if (cardType == 0) cardType = 1;

                // For the mainland ID type, the birth date and sex come from the number itself.
                // Both fields are cleared here, and the birth date is rebuilt below by
                // getbirthdate.
                if (cardType == 1) {
                    birthdate = "";
                    if (paperNo.length() != 18) {
                        ToastUtils.showShortToast(getApplicationContext(), "请填写正确18位证件号码");
                        return;
                    }

                    // Upper-casing lets a lowercase final 'x' pass IdCardValidator.
                    if (!IdCardValidator.isValidIdCard(paperNo.toUpperCase())) {
                        ToastUtils.showShortToast(getApplicationContext(), "请填写正确证件号码");
                        return;
                    }
                    // Sex is sent empty for this document type.
                    sex = "";
                } else {
                    // Other document types need at least 7 characters and an explicit birth date
                    // from the date dialog, because neither can be taken from the number.
                    if (paperNo.length() < 7) {
                        ToastUtils.showShortToast(getApplicationContext(), "请填写正确证件号码");
                        return;
                    }

                    if (birthdate == null || birthdate.equals("")) {
                        ToastUtils.showShortToast(getApplicationContext(), "请填写出生日期");
                        return;
                    }

                }

                if (phone.equals("")) {
                    ToastUtils.showShortToast(getApplicationContext(), "请填写手机号码");
                    return;
                }

                if (!FormatUtils.isValidPhone(phone)) {
                    ToastUtils.showShortToast(getApplicationContext(), "手机格式错误");
                    return;
                }


                // Card number and city are exclusive. With hasCard 1 the city is dropped;
                // otherwise the card number is dropped.
                if (hasCard == 1) {
                    if (card.equals("")) {
                        ToastUtils.showShortToast(getApplicationContext(), "请填写就诊卡");
                        return;
                    }
                    city = "";
                } else {

                    if (city.equals("")) {
                        ToastUtils.showShortToast(getApplicationContext(), "请填写城市");
                        return;
                    }

                    card = "";
                }

                // Maps the one-based ownershipIndex to the code that syncMedicalCard sends. For
                // example, choosing 伴侣 at position 2 gives index 3 and sends "4". createPatient
                // does not receive this value.
                String owntype = "";
                switch (ownershipIndex) {
                    case 1:
                        owntype = "1";
                        break;
                    case 2:
                        owntype = "2";
                        break;
                    case 3:
                        owntype = "4";
                        break;
                    case 4:
                        owntype = "6";
                        break;

                }

                // Only empty on the mainland ID path, where the 18-character length check has
                // already passed.
                if (birthdate.equals("")) {
                    birthdate = getbirthdate(paperNo);
                }

                // The fixed hospital comes from the extras and the picked one from the arrays.
                // Otherwise both branches match: the hospital code decides between createPatient
                // and syncMedicalCard.
                if (fixedHospital == 1) {
                    // newHospSubmit is set before the call, so requestSuccess shows the plain text
                    // reply instead of parsing JSON.
                    if (isnewhosp(bundle.getString("hospcode"))) {
                        newHospSubmit = true;
                        addCardPresenter.createPatient(bundle.getString("hospcode"), "1", name, sex, city, phone, cardType + "", paperNo, "1", card, birthdate);
                        return;
                    } else {
                        newHospSubmit = false;
                        addCardPresenter.syncMedicalCard(UserInfo.mLoginBean.getUserId(), owntype,
                                name, phone, cardType + "", paperNo,
                                bundle.getString("hospid"), bundle.getString("hospcode"), bundle.getString("hospname"),
                                hasCard + "", card, city, "", "", "", "", sex, birthdate);
                        return;
                    }
                } else {
                    if (isnewhosp(hospitalCodes[hospitalIndex])) {
                        newHospSubmit = true;
                        addCardPresenter.createPatient(hospitalCodes[hospitalIndex], "1", name, sex, city, phone, cardType + "", paperNo, "1", card, birthdate);
                        return;
                    } else {
                        newHospSubmit = false;
                        addCardPresenter.syncMedicalCard(UserInfo.mLoginBean.getUserId(), owntype,
                                name, phone, cardType + "", paperNo,
                                hospitalIds[hospitalIndex], hospitalCodes[hospitalIndex], hospitalNames[hospitalIndex],
                                hasCard + "", card, city, "", "", "", "", sex, birthdate);
                        return;
                    }
                }


            default:
                break;
        }

    }

    /**
     * The order matters. The forms must exist before fillPeopleForm(0). The prefill fires the
     * document watcher while hospitalIndex is -1 and fixedHospital is 0, so toCheckId returns
     * without a lookup. The extras are read last, which sets fixedHospital only after the cached
     * list has filled the arrays.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_card);
        ((TextView) findViewById(R.id.textview_title)).setText("添加就诊卡");
        findViewById(R.id.people).setOnClickListener(this);
        findViewById(R.id.child).setOnClickListener(this);
        findViewById(R.id.button_back).setOnClickListener(this);
        findViewById(R.id.hasCard).setOnClickListener(this);
        findViewById(R.id.chileHasCard).setOnClickListener(this);
        findViewById(R.id.own).setOnClickListener(this);
        findViewById(R.id.hos).setOnClickListener(this);
        findViewById(R.id.people_c).setOnClickListener(this);
        findViewById(R.id.ssex).setOnClickListener(this);
        findViewById(R.id.child_h).setOnClickListener(this);
        findViewById(R.id.child_c).setOnClickListener(this);
        findViewById(R.id.person_b).setOnClickListener(this);
        sexText = findViewById(R.id.sex);

        // The adult tab starts selected, matching peopleMode 1.
        selectTab(findViewById(R.id.people));
        cardPresenter = new HospitalCardPresenter(this, this);
        addCardPresenter = new BindCardPresenter(this, this);
        init_people();
        init_child();
        // Requests a fresh list even when a cached one exists. The reply replaces the arrays
        // through getlistSuccess unless the hospital is fixed by then.
        cardPresenter.loadHospitalList("631806341");
        fillPeopleForm(0);


        // Shows the last saved list at once, so the hospital picker works before the network reply
        // arrives.
        if (UserInfo.getHospList(getApplicationContext()) != null)
            getlistSuccess(UserInfo.getHospList(getApplicationContext()));

        try {

            // Missing extras cause a NullPointerException that the catch swallows, leaving
            // fixedHospital at 0; the hospitalBean check below then finds no extras and is skipped.
            bundle = getIntent().getExtras();
            peopleHospitalText.setText(bundle.getString("hospname"));
            intentHospitalCode = bundle.getString("hospcode");
            intentHospitalId = bundle.getString("hospid");
            if (!TextUtils.isEmpty(intentHospitalId))
                fixedHospital = 1;
        } catch (Exception e) {

        }

        // Checked apart from the block above, so a "hospitalBean" extra is read whether or not
        // "hospid" is present.
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("hospitalBean"))
            if (getIntent().getExtras().getSerializable("hospitalBean") instanceof com.solretro.yyt.base.hospitallist.HospitalListBean.HospitalBean) {
                selectedHospital = (com.solretro.yyt.base.hospitallist.HospitalListBean.HospitalBean) getIntent().getExtras().getSerializable("hospitalBean");
            }

        if (selectedHospital != null) {
            peopleHospitalText.setText(selectedHospital.getHospital_name());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A document check still waiting on its pause in typing would call the detached presenter.
        handler.removeCallbacks(checkIdRunnable);
        if (cardPresenter != null) {
            cardPresenter.detachView();
            cardPresenter = null;
        }
        if (addCardPresenter != null) {
            addCardPresenter.detachView();
            addCardPresenter = null;
        }
    }

    /**
     * error must not be null. A JSON body shows its "msgInfo". Plain text, or JSON without
     * "msgInfo", shows the raw string. An empty string shows a generic failure.
     */
    @Override
    public void requestError(String error) {
        if (!error.equals("")) {
            try {
                JSONObject json = new JSONObject(error);
                ToastUtils.showShortToast(getApplicationContext(), json.getString("msgInfo"));

            } catch (Exception exception) {
                ToastUtils.showShortToast(getApplicationContext(), error);
            }
        } else {
            ToastUtils.showShortToast(getApplicationContext(), "添加失败");
        }
    }

    /**
     * The screen closes only on a successful JSON reply to syncMedicalCard. A createPatient reply
     * is shown as text and the screen stays open.
     */
    @Override
    public void requestSuccess(String result) {

        if (newHospSubmit) {
            ToastUtils.showShortToast(getApplicationContext(), result);
        } else {
            try {
                JSONObject json = new JSONObject(result);
                // The reply is treated as a failure only when "isSuccess" equals "fail". Any other
                // value counts as success.
                if (json.getString("isSuccess").equals("fail")) {
                    ToastUtils.showShortToast(getApplicationContext(), "添加失败" + json.getString("msgInfo"));
                    return;
                } else {
                    ToastUtils.showShortToast(getApplicationContext(), "添加成功");
                }
                // The string events "fresh" and "refreshMe" go to other EventBus subscribers
                // before the screen closes.
                EventBus.getDefault().post("fresh");
                EventBus.getDefault().post("refreshMe");
                finish();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 0 prefills from the logged-in user, and any other value clears the four adult fields. The
     * ownership dialog passes 0 for 本人 and 1 otherwise. Clearing leaves cardType and the document
     * type label unchanged.
     */
    public void fillPeopleForm(int num) {
        if (num == 0) {
            if (UserInfo.mLoginBean != null)
                try {
                    nameInput.setText(UserInfo.mLoginBean.getName());
                    paperInput.setText(UserInfo.mLoginBean.getCardNo());
                    phoneInput.setText(UserInfo.mLoginBean.getAccount());
                    peopleCityText.setText(UserInfo.mLoginBean.getAddress());

                    // If the stored type is not a number, the exception is swallowed after the
                    // text fields are already filled. cardType then keeps its previous value and
                    // the label is not updated.
                    cardType = Integer.parseInt(UserInfo.mLoginBean.getCardType());
                    switch (cardType) {
                        case 1:
                            paperTypeText.setText("二代身份证");
                            break;
                        case 2:
                            paperTypeText.setText("港澳居民身份证");
                            break;
                        case 3:
                            paperTypeText.setText("台湾居民身份证");
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                }
        } else {
            nameInput.setText("");
            paperInput.setText("");
            phoneInput.setText("");
            peopleCityText.setText("");
        }
    }

    /**
     * index 0 writes the child city and any other value the adult city. Province, city and
     * district are joined with no separator.
     */
    public void showAdressDialog(int index) {
        final AddressPickerDialog picker = new AddressPickerDialog(this).create()
                .setCancelable(false)
                .setCanceledOnTouchOutside(true);
        picker.setOnAddressSelectedListener(new AddressPickerDialog.OnAddressSelectedListener() {
            @Override
            public void onConfirm() {
                if (index == 0) {
                    childCityText.setText(picker.getProvince() + picker.getCity() + picker.getDistrict());
                } else
                    peopleCityText.setText(picker.getProvince() + picker.getCity() + picker.getDistrict());
            }
        });
        picker.show();
    }

    public void showDateDialog() {
        final DatePickerDialog picker = new DatePickerDialog(this).create()
                .setCancelable(false)
                .setCanceledOnTouchOutside(true);
        picker.setOnDateSelectedListener(new DatePickerDialog.OnDateSelectListener() {
            @Override
            public void onConfirm() {

                peopleBirthdateText.setText(picker.getDate());

            }
        });
        picker.show();
    }

    /**
     * index 0 targets the adult form and any other value the child form. Both forms write the same
     * hospitalIndex.
     */
    public void showHospDialog(final int index) {
        // While the list has not arrived, tapping shows a toast and requests the list again. A
        // later tap then gets the picker.
        if (hospitalNames == null) {
            ToastUtils.showShortToast(getApplicationContext(), "暂没获取到数据，请稍后再试");
            cardPresenter.loadHospitalList("631806341");
            return;
        }
        ActionSheetDialog dialog = new ActionSheetDialog(this).create()
                .setCancelable(false)
                .setCanceledOnTouchOutside(true);
        // The current hospital name of the target form is drawn in green, matched by name.
        String hospital = childHospitalText.getText().toString();
        if (index == 0) hospital = peopleHospitalText.getText().toString();
        for (int x = 0; x < hospitalNames.length; x++) {
            final int position = x;
            dialog.addSheetItem(hospitalNames[x],
                    hospital.equals(hospitalNames[x]) ? ActionSheetDialog.SheetItemColor.Green : ActionSheetDialog.SheetItemColor.C2,
                    new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onItemClick(int which) {
                            if (index == 0) {
                                peopleHospitalText.setText(hospitalNames[position]);
                            } else {
                                childHospitalText.setText(hospitalNames[position]);
                            }
                            // Picking a hospital re-runs the document lookup, since the lookup
                            // needs a hospital.
                            hospitalIndex = position;
                            toCheckId();
                        }
                    });
        }
        dialog.show();
    }

    public void showOwnShipDialog() {
        ActionSheetDialog dialog = new ActionSheetDialog(this).create()
                .setCancelable(false)
                .setCanceledOnTouchOutside(true);
        String ownership = ownershipText.getText().toString();
        for (int x = 0; x < ownershipOptions.length; x++) {
            final int position = x;
            dialog.addSheetItem(ownershipOptions[x],
                    ownership.equals(ownershipOptions[x]) ? ActionSheetDialog.SheetItemColor.Green : ActionSheetDialog.SheetItemColor.C2,
                    new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onItemClick(int which) {
                            ownershipText.setText(ownershipOptions[position]);
                            // The dialog position is zero-based, so 其他 at position 3 becomes
                            // ownershipIndex 4.
                            ownershipIndex = position + 1;
                            if (position == 0)
                                fillPeopleForm(0);
                            else
                                fillPeopleForm(1);
                        }
                    });
        }
        dialog.show();
    }

    /**
     * The label text decides which option is drawn in green. Picking an option sets cardType and
     * shows or hides the sex and birth date rows.
     */
    public void showPaperDialog() {
        String paper = paperTypeText.getText().toString();
        ActionSheetDialog dialog = new ActionSheetDialog(this).create()
                .setCancelable(false)
                .setCanceledOnTouchOutside(true);
        dialog.addSheetItem("二代身份证",
                paper.equals("二代身份证") ? ActionSheetDialog.SheetItemColor.Green : ActionSheetDialog.SheetItemColor.C2,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onItemClick(int which) {
                        paperTypeText.setText("二代身份证");
                        cardType = 1;

                        // The mainland ID carries birth date and sex, so their rows are hidden for
                        // it.
                        findViewById(R.id.ssex).setVisibility(View.GONE);
                        findViewById(R.id.person_b).setVisibility(View.GONE);

                    }
                });
        dialog.addSheetItem("港澳居民身份证",
                paper.equals("港澳居民身份证") ? ActionSheetDialog.SheetItemColor.Green : ActionSheetDialog.SheetItemColor.C2,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onItemClick(int which) {
                        paperTypeText.setText("港澳居民身份证");
                        cardType = 2;

                        // Hong Kong/Macau and Taiwan documents need the sex and birth date rows,
                        // and people_btn requires the birth date for these types.
                        findViewById(R.id.ssex).setVisibility(View.VISIBLE);
                        findViewById(R.id.person_b).setVisibility(View.VISIBLE);
                    }
                });
        dialog.addSheetItem("台湾居民身份证",
                paper.equals("台湾居民身份证") ? ActionSheetDialog.SheetItemColor.Green : ActionSheetDialog.SheetItemColor.C2,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onItemClick(int which) {
                        paperTypeText.setText("台湾居民身份证");
                        cardType = 3;
                        findViewById(R.id.ssex).setVisibility(View.VISIBLE);
                        findViewById(R.id.person_b).setVisibility(View.VISIBLE);
                    }
                });
        dialog.show();
    }

    /**
     * sexIndex becomes 1 for 男 and 2 for 女. It is sent as text by the child submit and by adult
     * submits whose type is not the mainland ID.
     */
    public void showSexDialog() {
        String sex = sexText.getText().toString();
        ActionSheetDialog dialog = new ActionSheetDialog(this).create()
                .setCancelable(false)
                .setCanceledOnTouchOutside(true);
        dialog.addSheetItem("男",
                sex.equals("男") ? ActionSheetDialog.SheetItemColor.Green : ActionSheetDialog.SheetItemColor.C2,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onItemClick(int which) {
                        sexText.setText("男");
                        sexIndex = 1;
                    }
                });

        dialog.addSheetItem("女",
                sex.equals("女") ? ActionSheetDialog.SheetItemColor.Green : ActionSheetDialog.SheetItemColor.C2,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onItemClick(int which) {
                        sexText.setText("女");
                        sexIndex = 2;
                    }
                });
        dialog.show();
    }

    /**
     * Needs a non-empty name and a hospital. A fixed hospital uses the values from the extras;
     * otherwise it uses the arrays at hospitalIndex and returns silently while hospitalIndex is
     * -1.
     */
    public void toCheckId() {
        if (nameInput.getText().toString() == null) return;
        if (nameInput.getText().toString().equals("")) return;
        if (fixedHospital == 1) {
            cardPresenter.queryPatientByIdCard("1", paperInput.getText().toString(), intentHospitalId, intentHospitalCode, nameInput.getText().toString());
        } else {
            if (hospitalIndex == -1) return;
            cardPresenter.queryPatientByIdCard("1", paperInput.getText().toString(), hospitalIds[hospitalIndex], hospitalCodes[hospitalIndex], nameInput.getText().toString());
        }
    }

}
