/*
 * Renders a list of PlayerObject friends as rows with level stars, avatar, name, balance and a
 * challenge button. Each button gets a FriendChallengeListener built with this adapter and the row
 * position. challengePlayer hands a chosen player to whichever of the two known activities hosts
 * the adapter. Rows are inflated anew on every getView call, and avatars go through the shared
 * ImageLoader with displayOptions.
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
import com.ixrelin.batchu.FriendsListActivity;
import com.ixrelin.batchu.ListOpponetActivity;
import com.ixrelin.batchu.R;
import com.ixrelin.batchu.util.NumberFormatter;
import com.ixrelin.batchu.vo.PlayerObject;

import java.util.ArrayList;
import java.util.List;

import ui.MyButtonBold;
import ui.RoundedImageView;

public class FriendsAdapter extends BaseAdapter {

    /**
     * Package-private rather than private, so other classes in this package can reach the list
     * directly. getPlayer casts each element to PlayerObject.
     */
    List players = new ArrayList();
    private LayoutInflater inflater;
    private Context context = null;

    public FriendsAdapter(Context context, List players, LayoutInflater inflater) {
        this.players = players;
        this.inflater = inflater;
        this.context = context;
    }

    public PlayerObject getPlayer(int position) {
        return (PlayerObject) players.get(position);
    }

    /**
     * Routing depends on the hosting context: FriendsListActivity and ListOpponetActivity open
     * the online theme screen. Any other context turns the click into a
     * no-op.
     */
    public void challengePlayer(PlayerObject selectedPlayer) {
        if(context instanceof FriendsListActivity){
            ((FriendsListActivity)context).openThemeOnline(selectedPlayer);
        }else if(context instanceof ListOpponetActivity){
            ((ListOpponetActivity)context).openThemeOnline(selectedPlayer);
        }

    }

    /**
     * ImageLoader.getInstance() returns the library's single shared loader, so every adapter here
     * draws on the same memory and disk caches.
     */
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * The logo stands in while an avatar loads, when its URI is empty and when loading fails.
     * Decoded images are kept in memory and on disk, and EXIF orientation is applied.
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
        // convertView is not used, so a new row and a new listener object are made for every row
        // shown.
        View rowView = inflater.inflate(R.layout.friends_item_list, parent, false);
        TextView username = (TextView) rowView.findViewById(R.id.username);
        TextView money = (TextView) rowView.findViewById(R.id.money);
        RatingBar levelstar = (RatingBar) rowView.findViewById(R.id.levelstar);
        RoundedImageView avatar = (RoundedImageView) rowView.findViewById(R.id.avatar);
        MyButtonBold btnAction = (MyButtonBold) rowView.findViewById(R.id.btnChallenge);

        levelstar.setRating(getPlayer(position).getLevel());
        imageLoader.displayImage(getPlayer(position).getAvatar(), avatar, displayOptions);
        username.setText(getPlayer(position).getName());
        money.setText(String.format("$ " + NumberFormatter.formatInteger(getPlayer(position).getBalance())));
        // The listener receives this adapter and the row position rather than a PlayerObject.
        btnAction.setOnClickListener(new FriendChallengeListener(this,position));

        return rowView;
    }
}
