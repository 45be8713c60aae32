package com.solretro.yyt.message;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belvavia.appfragment.utils.UrlParamUtils;
import com.solretro.yyt.R;
import com.solretro.yyt.base.BaseConstant;
import com.solretro.yyt.base.UserInfo;
import com.solretro.yyt.base.WebViewActivity;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * The message list's rows: title, the template lines of the content, and a dot while the message
 * is unread (isRead "1"). A tap marks the row read and opens the message's page.
 */
public class MessageListAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<MessageBean.List> items;

    public MessageListAdapter(Context context, ArrayList<MessageBean.List> items) {
        this.context = context;
        // A null list (the failure view's empty adapter) counts as no rows.
        this.items = items == null ? new ArrayList<MessageBean.List>() : items;
    }

    /**
     * more must not be null; the caller calls notifyDataSetChanged for the list to redraw.
     */
    public void addList(ArrayList<MessageBean.List> more) {
        items.addAll(more);
    }

    /**
     * Marks the row at position as read; a position past the end is ignored.
     */
    public void changeReadState(int position) {
        if (position >= 0 && position < items.size()) {
            // "0" hides the unread dot, which getView shows only for "1".
            items.get(position).setIsRead("0");
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated only for a new view; recycled rows reuse it through the holder tag.
            convertView = LayoutInflater.from(context).inflate(R.layout.message_item, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.title);
            holder.contentView = (TextView) convertView.findViewById(R.id.msgcontent);
            holder.unreadView = (ImageView) convertView.findViewById(R.id.iv_unread);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final MessageBean.List item = items.get(position);
        holder.titleView.setText(item.getMsgTitle());
        holder.contentView.setText(contentText(item.getMsgContent()));
        holder.unreadView.setVisibility("1".equals(item.getIsRead()) ? View.VISIBLE : View.GONE);
        // Set again on every bind, so it always holds this row's position and item.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marked read before the page opens, so the dot is gone on return.
                changeReadState(position);
                notifyDataSetChanged();
                // Needs a logged-in user, because mLoginBean is read at tap time.
                context.startActivity(new Intent(context, WebViewActivity.class)
                        .putExtra("myurl", BaseConstant.messageDetail + UrlParamUtils.encode(UserInfo.mLoginBean.getUserId() + "&id=" + item.getId()))
                        .putExtra("whichMessage", item));
            }
        });
        return convertView;
    }

    /**
     * The lines of msgTemplateContents as the home tab's notice shows them: "first" and "remark"
     * give their value alone (empty ones after the first line are left out), other keywords
     * "keyword : value". Content that does not parse shows as nothing.
     */
    private String contentText(String msgContent) {
        // Stays empty when msgContent is null or is not JSON.
        String content = "";
        try {
            JSONObject obj = new JSONObject(msgContent);
            // msgContent is itself JSON text, so it is parsed before its msgTemplateContents array
            // goes to Gson.
            LinkedList<MessageDetailBean> list = new Gson().fromJson(obj.get("msgTemplateContents").toString(),
                    new TypeToken<LinkedList<MessageDetailBean>>(){}.getType());
            for (int i = 0; i < list.size(); i++) {
                MessageDetailBean line = list.get(i);
                // A line without a keyword throws here; the lines built before it are still
                // returned.
                boolean plain = line.getKeyword().equals("remark") || line.getKeyword().equals("first");
                String text = plain ? line.getValue() : line.getKeyword() + " : " + line.getValue();
                // The first line is always kept, even when empty, and gets no leading newline.
                if (i == 0) {
                    content = text;
                } else if (!plain || (line.getValue() != null && !line.getValue().equals(""))) {
                    content += "\n" + text;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return content;
    }

    public static class ViewHolder {
        TextView titleView;
        TextView contentView;
        ImageView unreadView;
    }
}
