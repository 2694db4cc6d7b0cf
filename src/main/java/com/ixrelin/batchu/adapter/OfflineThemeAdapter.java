package com.ixrelin.batchu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrelin.batchu.R;
import com.ixrelin.batchu.vo.Listing;

import java.util.ArrayList;
import java.util.List;

import ui.MyButtonBold;

/**
 * Lists locally available themes, each row with a title, a description and a play button.
 */
public class OfflineThemeAdapter extends BaseAdapter {
    List items = new ArrayList();
    private LayoutInflater inflater;
    private Context context = null;

    /**
     * playingItems must hold Listing objects; it is kept by reference, not copied.
     */
    public OfflineThemeAdapter(Context context, List playingItems,
                               LayoutInflater inflater) {
        this.items = playingItems;
        this.inflater = inflater;
        this.context = context;


    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position rather than the Listing; the click listener reads items by position
        // instead.
        return position;
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View itemView = inflater.inflate(R.layout.theme_item_offline, parent,
                false);

        TextView title = (TextView) itemView.findViewById(R.id.title);
        ImageView preview = (ImageView) itemView.findViewById(R.id.themeimg);
        TextView notes = (TextView) itemView.findViewById(R.id.note);

        MyButtonBold playTheme = (MyButtonBold) itemView.findViewById(R.id.btnplay);
        // The listener captures the row position and reads whatever Listing sits at that index when
        // clicked.
        playTheme.setOnClickListener(new OfflineThemeClickListener(this, position));
        title.setText(((Listing) items.get(position)).getName());
        notes.setText(((Listing) items.get(position)).getDescription());

        return itemView;

    }


}
