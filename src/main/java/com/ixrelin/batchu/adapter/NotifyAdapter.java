/*
 * Shows Profile entries as notification rows, filling the title, date and content text from
 * getTitle, getDate and getContent. The rows are display only and are inflated fresh on each
 * getView call.
 */
package com.ixrelin.batchu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ixrelin.batchu.R;
import com.ixrelin.batchu.vo.Profile;

import java.util.ArrayList;
import java.util.List;

import ui.MyTextViewBold;

public class NotifyAdapter extends BaseAdapter {

    private List notifications = new ArrayList();
    private LayoutInflater inflater;


    /**
     * The ctx argument is accepted but not stored; only the inflater and the list are kept.
     */
    public NotifyAdapter(Context ctx, List notifications, LayoutInflater inflater) {
        this.inflater = inflater;
        this.notifications = notifications;
    }

    public Profile getNotification(int position) {
        return (Profile) notifications.get(position);
    }


    @Override
    public int getCount() {
        return notifications.size();
    }

    @Override
    public Object getItem(int position) {
        return getNotification(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so each call builds a new row from notify_item_list.
        View rowView = inflater.inflate(R.layout.notify_item_list, parent, false);
        MyTextViewBold title = (MyTextViewBold) rowView.findViewById(R.id.title);
        MyTextViewBold date = (MyTextViewBold) rowView.findViewById(R.id.date);
        MyTextViewBold description = (MyTextViewBold) rowView.findViewById(R.id.des);

        title.setText(getNotification(position).getTitle());
        date.setText(getNotification(position).getDate());
        description.setText(getNotification(position).getContent());

        return rowView;
    }
}
