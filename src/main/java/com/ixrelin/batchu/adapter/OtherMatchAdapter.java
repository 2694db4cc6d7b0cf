/*
 * Lists Table matches as rows with a description, the stake, player one's name and avatar, and an
 * accept button. The button's OtherMatchAcceptListener keeps the row position and reads matches
 * directly, so the list is shared with the listener. acceptMatch then forwards the resulting id to
 * ListMatchChallengeActivity.
 */
package com.ixrelin.batchu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixrelin.batchu.ListMatchChallengeActivity;
import com.ixrelin.batchu.R;
import com.ixrelin.batchu.vo.Table;

import java.util.ArrayList;
import java.util.List;

import ui.MyButtonBold;
import ui.MyTextViewBold;
import ui.RoundedImageView;

public class OtherMatchAdapter extends BaseAdapter {
    /**
     * Package-private so OtherMatchAcceptListener can read the element at its position when
     * clicked.
     */
    List matches = new ArrayList();
    private LayoutInflater inflater;
    private Context context = null;
    public OtherMatchAdapter(Context ctx, List matches, LayoutInflater inflater) {
        this.matches = matches;
        this.inflater = inflater;
        this.context = ctx;

    }
    /**
     * context must be a ListMatchChallengeActivity; any other host throws ClassCastException here.
     */
    public void acceptMatch(int matchId) {
        ((ListMatchChallengeActivity) context).acceptChallenge(matchId);
    }
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.logo).showImageForEmptyUri(R.drawable.logo).showImageOnFail(R.drawable.logo).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer()).build();

    @Override
    public int getCount() {
        return matches.size();
    }
    @Override
    public Object getItem(int position) {
        // Returns the position itself, boxed as an Integer, as the item rather than the Table.
        return position;
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = inflater.inflate(R.layout.other_match_item_list, parent, false);
        MyTextViewBold txtThachDau = (MyTextViewBold) rowView.findViewById(R.id.txtThachDau);
        txtThachDau.setText(((Table) matches.get(position)).getDescription());

        MyButtonBold moneyChal = (MyButtonBold) rowView.findViewById(R.id.btnMoneyChal);
        moneyChal.setText("$ " + String.valueOf(((Table) matches.get(position)).getAmount()));

        MyTextViewBold p1Username = (MyTextViewBold) rowView.findViewById(R.id.p1Username);

        // There is no null check on player one here, unlike MatchAdapter. Each Table shown must
        // have getPlayerOne() set, or this line throws NullPointerException.
        p1Username.setText(((Table) matches.get(position)).getPlayerOne().getName());
        RoundedImageView p1avatar = (RoundedImageView) rowView.findViewById(R.id.p1Avatar);
        imageLoader.displayImage(((Table) matches.get(position)).getPlayerOne().getAvatar(), p1avatar,displayOptions);


        MyButtonBold btnAccept = (MyButtonBold) rowView.findViewById(R.id.btnAccept);

        // Passes the position rather than the Table, so the id is looked up only when the button
        // is clicked.
        btnAccept.setOnClickListener(new OtherMatchAcceptListener(this,position));

        return rowView;
    }
}
