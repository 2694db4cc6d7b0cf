/*
 * Backs a list view with Item objects, one row per item showing a price label and an avatar image.
 * getView inflates avatar_item_list for each row, writes the price with a "$ " prefix and passes
 * the avatar URL to the shared ImageLoader, which loads it asynchronously using the options built
 * once in the constructor.
 */
package com.ixrelin.batchu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixrelin.batchu.R;
import com.ixrelin.batchu.vo.Item;

import java.util.ArrayList;
import java.util.List;

import ui.RoundedImageView;

public class AvatarListAdapter extends BaseAdapter {
    /**
     * Holds Item objects; the constructor replaces this with the caller's list by reference, so
     * later changes to that list appear after notifyDataSetChanged.
     */
    private List items = new ArrayList();
    private LayoutInflater inflater;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions displayOptions;
    private Context context = null;


    public AvatarListAdapter(Context context, List items,
                             LayoutInflater inflater) {
        this.items = items;
        this.inflater = inflater;
        this.context = context;

        // The logo drawable is shown while loading, for an empty URI and on failure; loaded images
        // are cached in memory and on disk.
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.logo)
                .showImageForEmptyUri(R.drawable.logo)
                .showImageOnFail(R.drawable.logo)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer()).build();
    }

    public Item getItemAt(int position) {
        return (Item) items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        // The row index doubles as its id, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.avatar_item_list, parent,
                false);
        RoundedImageView image = (RoundedImageView) itemView
                .findViewById(R.id.avatar);

        TextView price = (TextView) itemView.findViewById(R.id.price);
        price.setText("$ " + ((Item) items.get(position)).getPrice());

        imageLoader.displayImage(((Item) items.get(position))
                .getAvatar(), image, displayOptions);
        return itemView;

    }

}
