/*
 * Turns a list of card entries into rows showing the patient name, the card number in brackets and
 * the hospital name. Each row gets a click handler that opens HospitalDetail with that card's data
 * in a Bundle. The row count is fixed when the adapter is built, so a changed list needs a new
 * adapter, which is how MyHospCard refreshes it. The card's ownership value decides which phone
 * and ID values go to the detail screen.
 */
package com.solretro.yyt.mine.hospitalCard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solretro.yyt.R;
import com.solretro.yyt.mine.hospitalCard.personHospitalDetail.HospitalDetail;

import java.util.List;

public class HospitalCardAdapter extends BaseAdapter {

    /**
     * Used both to inflate rows and to start the detail activity.
     */
    Context context;

    /**
     * Set once in the constructor to the list size, or to 0 for a null list; later changes to the
     * list do not change it.
     */
    int count = 0;
    List<PersonHosptialBean.entityList> entities;


    /**
     * The list is kept by reference, not copied.
     */
    public HospitalCardAdapter(List<PersonHosptialBean.entityList> cards, Context context) {
        this.context = context;
        if (cards != null) {
            entities = cards;
            count = entities.size();

        } else {
            count = 0;
        }
    }

    @Override
    public int getCount() {
        return count;
    }

    /**
     * No items or ids are exposed; getView reads rows straight from entities by position.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public static class ViewHolder {
        TextView personName, hospital, personNumber;
    }

    /**
     * Shared across calls and reassigned on every getView, so it only ever refers to the row being
     * bound.
     */
    ViewHolder holder;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A recycled row already carries its holder in its tag, so the three lookups run once per
        // inflated row.
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with a null parent, so no parent layout params are applied to the row root.
            convertView = LayoutInflater.from(context).inflate(R.layout.hospital_item, null);
            holder.personName = (TextView) convertView.findViewById(R.id.personName);
            holder.hospital = (TextView) convertView.findViewById(R.id.hospital);
            holder.personNumber = (TextView) convertView.findViewById(R.id.personnumber);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // With a null list the count is 0, so this method is not reached for it, and the code
        // below runs only with data.
        if (entities == null) {
        } else {
            holder.personName.setText(entities.get(position).getPatientName());
            holder.personNumber.setText("(" + entities.get(position).getCardNo() + ")");
            holder.hospital.setText(entities.get(position).getHospitalName());
        }
        // Ownership 3 sends the guard's encrypted mobile and ID number; any other value sends the
        // patient's own. A new listener is set on every bind so that a recycled row never keeps
        // the previous card.
        if (entities.get(position).getOwnership().equals("3"))
            convertView.setOnClickListener(new CardClickListener(entities.get(position).getCardNo(), entities.get(position).getId(), entities.get(position).getEncryptedPatientName(),
                    entities.get(position).getEncryptedGuardMobile(), entities.get(position).getEncryptedGuardIdNo(),entities.get(position).getHospitalName(),entities.get(position).getAdmissionNo()));
                    else
                    convertView.setOnClickListener(new CardClickListener(entities.get(position).getCardNo(), entities.get(position).getId(), entities.get(position).getEncryptedPatientName(),
                 entities.get(position).getEncryptedMobile(), entities.get(position).getEncryptedIdNo(),entities.get(position).getHospitalName(),entities.get(position).getAdmissionNo()));


        return convertView;
    }

    /**
     * Holds one card's values taken at bind time, so a click opens the card shown at that moment
     * even though rows are recycled.
     */
    class CardClickListener implements View.OnClickListener {
        private String cardNo;
        private String id;
        private String patientName;
        private String phone;
        private String paper;
        private String hospitalName;

        private String admissionNo;

        CardClickListener(String cardNo, String id, String name, String phone,
                          String paper,String hospitalName,String admissionNo) {
            this.cardNo = cardNo;
            this.patientName = name;
            this.phone = phone;
            this.paper = paper;
            this.id = id;
            this.hospitalName=hospitalName;
            this.admissionNo=admissionNo;
        }

        @Override
        public void onClick(View v) {
            // This local int shadows the field, which is why the card id below is read as this.id.
            int id = v.getId();
            Intent intent = new Intent();
            intent.setClass(context, HospitalDetail.class);
            Bundle bundle = new Bundle();
            // The receiving screen gets these keys, not the field names: the card number goes
            // under whichflag, the ID number under paper and the hospital name under hospname.
            bundle.putString("whichflag", cardNo);
            bundle.putString("id", this.id);
            bundle.putString("name", patientName);
            bundle.putString("phone", phone);
            bundle.putString("paper", paper);
            bundle.putString("hospname",hospitalName);
            bundle.putString("admissionNo",admissionNo);

            intent.putExtras(bundle);
            // Started from the adapter's context; MyHospCard passes itself, an activity.
            context.startActivity(intent);

        }
    }
}
