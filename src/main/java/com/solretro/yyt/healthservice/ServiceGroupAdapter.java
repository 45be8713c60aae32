/*
 * Renders one list row per service group, each row a grid of function tiles, with a sticky header
 * above it showing the group's title. titles and groups are parallel lists built by
 * HealthServiceFragment.showServices, and both the header and the row for index i read entry i.
 * Because each row is its own section, the SectionIndexer methods map position i to section i and
 * back.
 */
package com.solretro.yyt.healthservice;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.emilsjolander.components.stickylistheaders.StickyListHeadersAdapter;
import com.belvavia.appfragment.utils.view.ScrollGridView;
import com.solretro.yyt.R;
import com.solretro.yyt.service.ServiceActions;

import java.util.ArrayList;
import java.util.List;

public class ServiceGroupAdapter extends BaseAdapter implements SectionIndexer,StickyListHeadersAdapter {

    private Context context;
    private LayoutInflater inflater;
    List<String> titles;
    List<List<HealthBean.Serviced.Servicefunction>> groups;

    public ServiceGroupAdapter(Context context, List<List<HealthBean.Serviced.Servicefunction>> groups,List<String> titles) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.groups = groups;
        this.titles = titles;
        // sectionPositions must be built before sectionLabels, because the labels are sized and
        // indexed from it. A null groups leaves both arrays empty.
        sectionPositions = groups == null ? new int[0] : createSectionPositions();
        sectionLabels = groups == null ? new Character[0] : createSectionLabels();
    }

    @Override
    public long getHeaderId(int position) {
        // A distinct id for each position gives every row its own sticky header.
        return position;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.health_header_view, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.text1)).setText(titles.get(position));
        return convertView;
    }

    @Override
    public int getCount() {
        return groups == null ? 0 : groups.size();
    }

    @Override
    public Object getItem(int position) {
        return groups.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getPositionForSection(int section) {
        // Out-of-range sections are clamped: a negative section reads index 0, and one past the
        // end reads the last entry.
        if (section >= sectionPositions.length) {
            section = sectionPositions.length - 1;
        } else if (section < 0) {
            section = 0;
        }
        return sectionPositions[section];
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns the section before the first start beyond position. With starts 0, 1, 2,
        // position 1 fails at i = 0 and i = 1 and stops at i = 2, returning 1. Positions past the
        // last start return the last section.
        for (int i = 0; i < sectionPositions.length; i++) {
            if (position < sectionPositions[i]) {
                return i - 1;
            }
        }
        return sectionPositions.length - 1;
    }

    private int[] sectionPositions;

    private int[] createSectionPositions() {

        int[] positions = new int[groups.size()];
        for (int i = 0; i < groups.size(); i++) {
            positions[i] = i;

        }
        return positions;
    }

    private Character[] sectionLabels;

    private Character[] createSectionLabels() {
        Character[] labels = new Character[sectionPositions.length];
        for (int i = 0; i < sectionPositions.length; i++) {
            // Each label is the first character of its section's title, so every title must be
            // non-empty.
            labels[i] = titles.get(sectionPositions[i]).charAt(0);
        }
        return labels;
    }

    @Override
    public Object[] getSections() {
        return sectionLabels;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ScrollGridView gridView;

        if(convertView==null) {
            convertView = inflater.inflate(R.layout.health_grid_layout, parent, false);
        }
        gridView = (ScrollGridView)convertView.findViewById(R.id.grid);
        List<String> names = new ArrayList<String>();
        List<String> imageUrls = new ArrayList<String>();
        // Collects names and logo paths as parallel lists for ServiceItemAdapter, and writes this
        // row's position into the first function's mycode, which the click listener reads back.
        for(int i =0;i<groups.get(position).size();i++){
            names.add(groups.get(position).get(i).getName());
            imageUrls.add(groups.get(position).get(i).getLogoUrl());
            groups.get(position).get(0).setMycode(position);
        }
        ServiceItemAdapter adapter = new ServiceItemAdapter(context, names,
                imageUrls);
        if(groups.get(position).size()>0){
            // Captures the row position for the listener, while fcPosition is the tapped tile's
            // index; on row 2, the third tile dispatches groups.get(2).get(2). controllerType must
            // parse as an integer, and context must be an Activity.
            final int mycode = groups.get(position).get(0).getMycode();
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int fcPosition, long id) {
                    ServiceActions.dispatchAction(Integer.parseInt(groups.get(mycode).get(fcPosition).getControllerType()),
                            groups.get(mycode).get(fcPosition).getControllerUrl(),
                            groups.get(mycode).get(fcPosition).getCode(),
                            (Activity)context);

                }
            });
            gridView.setAdapter(adapter);
        }else{
            // A group with no functions shows an empty grid, not the tiles of a recycled row.
            gridView.setAdapter(adapter);
        }

        return convertView;
    }

}
