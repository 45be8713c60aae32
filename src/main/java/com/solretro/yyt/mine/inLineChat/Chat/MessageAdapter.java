/*
 * List adapter for a consultation thread that draws every message from one chat_item layout by
 * switching between a doctor half and a patient half. Doctor details are set from outside through
 * the setters and apply to every doctor row on the next redraw. The message list is the caller's
 * own list, stored without copying, so new messages appear by adding to that list and notifying
 * the adapter. Taps are not acted on here; they become EventBus posts carrying the row index or
 * the image file.
 */
package com.solretro.yyt.mine.inLineChat.Chat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvavia.appfragment.thirdcode.image.AppCacheUtils;
import com.solretro.yyt.R;
import com.solretro.yyt.thirdcode.model.ChatImageClickEvent;
import com.solretro.yyt.thirdcode.model.ResendImageEvent;
import com.solretro.yyt.thirdcode.model.ResendTextEvent;

import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * The thread's messages: the doctor's (answer type "d") on the left with the doctor's head and
 * name, the patient's on the right with their sending state. A tap on a failed message posts ResendTextEvent
 * (text) or ResendImageEvent (picture) with its index to send it again; a tap on a picture posts ChatImageClickEvent with
 * its file to open it.
 */
public class MessageAdapter extends BaseAdapter {
    private final Context context;
    private final List<MessageBean> messages;
    private String doctorHeadUrl;
    /**
     * The empty defaults keep the name line from showing "null" before setDoctorInfo is called.
     */
    private String doctorName = "";
    private String doctorClinic = "";
    private String doctorHospital = "";
    private String doctorId;

    public MessageAdapter(Context context, List<MessageBean> messages) {
        this.context = context;
        this.messages = messages;
    }

    public void setDoctorHeadUrl(String doctorHeadUrl) {
        this.doctorHeadUrl = doctorHeadUrl;
    }

    public void setDoctorInfo(String name, String clinic, String hospital, String id) {
        doctorName = name;
        doctorClinic = clinic;
        doctorHospital = hospital;
        doctorId = id;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated against the parent without attaching, as an adapter requires. Every
            // visibility, text and listener below is set on each call, because recycled views keep
            // the previous row's state.
            convertView = LayoutInflater.from(context).inflate(R.layout.chat_item, parent, false);
        }
        final MessageBean message = messages.get(position);
        TextView time = (TextView) convertView.findViewById(R.id.tv_chat_time);
        time.setText(message.getDate());
        // The time header shows only when isShowTime is "1", so which messages carry a timestamp
        // is decided before the data reaches this adapter.
        time.setVisibility("1".equals(message.getIsShowTime()) ? View.VISIBLE : View.GONE);
        // Any answer type other than "d", including null, is drawn as the patient's.
        boolean doctor = "d".equals(message.getAnswerType());
        convertView.findViewById(R.id.ll_doctor).setVisibility(doctor ? View.VISIBLE : View.GONE);
        convertView.findViewById(R.id.ll_patient).setVisibility(doctor ? View.GONE : View.VISIBLE);
        TextView text;
        ImageView image;
        if (doctor) {
            AppCacheUtils.loadImage(context, doctorHeadUrl, (ImageView) convertView.findViewById(R.id.iv_doctor_head), R.drawable.logo);
            ((TextView) convertView.findViewById(R.id.tv_doctor_name)).setText(doctorName + "  " + doctorClinic + "  " + doctorHospital);
            text = (TextView) convertView.findViewById(R.id.tv_doctor_text);
            image = (ImageView) convertView.findViewById(R.id.iv_doctor_image);
        } else {
            text = (TextView) convertView.findViewById(R.id.tv_patient_text);
            image = (ImageView) convertView.findViewById(R.id.iv_patient_image);
            TextView state = (TextView) convertView.findViewById(R.id.tv_patient_state);
            // isfinish "0" shows a sending label and "2" shows a failure label with a retry hint.
            // Any other value, for example "1", leaves the label blank.
            state.setText("0".equals(message.getIsfinish()) ? "发送中" : "2".equals(message.getIsfinish()) ? "发送失败，点击重发" : "");
            // The listener is cleared for non-failed states, so a recycled view cannot post a
            // resend for a row that did not fail.
            state.setOnClickListener(!"2".equals(message.getIsfinish()) ? null : new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The event carries this row's index into messages as it was when the row was
                    // drawn, typed by whether the message is a picture.
                    EventBus.getDefault().post("image".equals(message.getType()) ? new ResendImageEvent(position) : new ResendTextEvent(position));
                }
            });
        }
        // Any type other than "image", including null, is drawn as text.
        boolean picture = "image".equals(message.getType());
        text.setVisibility(picture ? View.GONE : View.VISIBLE);
        image.setVisibility(picture ? View.VISIBLE : View.GONE);
        if (picture) {
            AppCacheUtils.loadImage(context, message.getFile(), image, R.drawable.logo);
            // A fresh listener is set on every picture bind. Text rows leave the old listener in
            // place, but their image view is hidden.
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new ChatImageClickEvent(message.getFile()));
                }
            });
        } else {
            text.setText(message.getText());
        }
        return convertView;
    }
}
