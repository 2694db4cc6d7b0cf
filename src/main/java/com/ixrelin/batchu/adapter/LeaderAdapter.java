/*
 * Shows a leaderboard of PlayerObject entries, one leader_item row each, with level stars, avatar,
 * name, balance and total wins. The balance and the win count both go through
 * NumberFormatter.formatInteger, and the balance gets a "$ " prefix. It is display only: no click
 * listeners are set, and the stored context is never read.
 */
package com.ixrelin.batchu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixrelin.batchu.R;
import com.ixrelin.batchu.util.NumberFormatter;
import com.ixrelin.batchu.vo.PlayerObject;

import java.util.ArrayList;
import java.util.List;

import ui.RoundedImageView;

public class LeaderAdapter extends BaseAdapter {

    /**
     * The constructor replaces this empty default with the caller's list, so a null argument makes
     * getCount throw NullPointerException.
     */
    private List players = new ArrayList();
    private LayoutInflater inflater;
    private Context context = null;

    public LeaderAdapter(Context ctx, List players, LayoutInflater inflater) {
        this.players = players;
        this.inflater = inflater;
        this.context = ctx;
    }

    public PlayerObject getPlayer(int position) {
        return (PlayerObject) players.get(position);
    }

    protected ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Same loader options as the other adapters here: the logo covers loading, an empty URI and
     * failure, with memory and disk caching.
     */
    private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.logo).showImageForEmptyUri(R.drawable.logo)
            .showImageOnFail(R.drawable.logo).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
            .displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer())
            .build();

    @Override
    public int getCount() {
        return players.size();
    }

    @Override
    public Object getItem(int position) {
        return getPlayer(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is ignored. attachToRoot is false
        // because the list itself adds the returned row to the parent.
        View rowView = inflater.inflate(R.layout.leader_item, parent, false);
        TextView username = (TextView) rowView.findViewById(R.id.username);
        TextView money = (TextView) rowView.findViewById(R.id.money);
        TextView totalwin = (TextView) rowView.findViewById(R.id.totalwin);
        RatingBar levelstar = (RatingBar) rowView.findViewById(R.id.levelstar);
        RoundedImageView avatar = (RoundedImageView) rowView.findViewById(R.id.avatar);

        // Each field calls getPlayer(position) again, and every call returns the same list
        // element.
        levelstar.setRating(getPlayer(position).getLevel());
        imageLoader.displayImage(getPlayer(position).getAvatar(), avatar, displayOptions);
        username.setText(getPlayer(position).getName());
        money.setText(String.format("$ " + NumberFormatter.formatInteger(getPlayer(position).getBalance())));
        totalwin.setText(NumberFormatter.formatInteger(getPlayer(position).getTotalWin()));

        return rowView;
    }
}
