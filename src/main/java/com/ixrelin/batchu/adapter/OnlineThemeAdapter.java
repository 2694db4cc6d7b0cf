package com.ixrelin.batchu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixrelin.batchu.R;
import com.ixrelin.batchu.ThemeOnlineActivity;
import com.ixrelin.batchu.util.FadeInDisplayListener;
import com.ixrelin.batchu.vo.Listing;

import java.util.ArrayList;
import java.util.List;

import ui.MyButtonBold;

/**
 * Lists downloadable themes; each row loads a preview image and shows a play or buy button.
 */
public class OnlineThemeAdapter extends BaseAdapter {
    List items = new ArrayList();
    private LayoutInflater inflater;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    private Context context = null;
    private DisplayImageOptions displayOptions;
    private com.nostra13.universalimageloader.core.listener.ImageLoadingListener fadeListener = new FadeInDisplayListener();

    /**
     * context must be a ThemeOnlineActivity, since unlockTheme and showCreateMatchDialog cast it;
     * any other context throws ClassCastException on click.
     */
    public OnlineThemeAdapter(Context context, List playingItems,
                              LayoutInflater inflater) {
        this.items = playingItems;
        this.inflater = inflater;
        this.context = context;

        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.tonghop)
                .showImageForEmptyUri(R.drawable.tonghop)
                .showImageOnFail(R.drawable.tonghop)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(5)).build();
    }

    /**
     * Delegates to the hosting activity; id is the theme's id, as passed by the click
     * listener.
     */
    public void unlockTheme(int id) {
        ((ThemeOnlineActivity) context).unlockTheme(id);

    }

    public void showCreateMatchDialog(int id) {
        ((ThemeOnlineActivity) context).showCreateMatchDialog(id);

    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View itemView = inflater.inflate(R.layout.theme_item_online, parent,
                false);

        TextView title = (TextView) itemView.findViewById(R.id.title);
        ImageView preview = (ImageView) itemView.findViewById(R.id.themeimg);
        // The theme's icon serves as the preview image source; fadeListener fades it in
        // on first display.
        imageLoader.displayImage(((Listing) items.get(position))
                .getIcon(), preview, displayOptions, fadeListener);
        MyButtonBold playTheme = (MyButtonBold) itemView.findViewById(R.id.btnplay);
        // The description acts as a state flag: "0" gives a purple button with the price and
        // routes clicks to unlockTheme, anything else to showCreateMatchDialog. A null description
        // throws here.
        String action = ((Listing) items.get(position)).getDescription();
        if (action.equals("0")) {
            playTheme.setBackgroundResource(R.drawable.btn_color_purple);
            playTheme.setText("$ " + String.valueOf(((Listing) items.get(position)).getPrice()));
        }
        playTheme.setOnClickListener(new OnlineThemeClickListener(this, action, position));
        title.setText(((Listing) items.get(position)).getName());

        return itemView;

    }


}
