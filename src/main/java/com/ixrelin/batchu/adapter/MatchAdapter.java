/*
 * Lists Table matches as rows with a description, the stake, both players and a set of action
 * buttons chosen by status. Each button gets its own listener holding this adapter and the row's
 * Table. On click the listener calls back into acceptMatch, refuseMatch, showMatchDetail or
 * challengePlayer. All four cast context to ListMatchChallengeActivity and forward to it, so the
 * context must be that activity, or a click throws ClassCastException.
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
import com.ixrelin.batchu.vo.PlayerObject;
import com.ixrelin.batchu.vo.Table;

import java.util.ArrayList;
import java.util.List;

import ui.MyButtonBold;
import ui.MyTextViewBold;
import ui.RoundedImageView;

public class MatchAdapter extends BaseAdapter {
    /**
     * The constructor replaces this default with the caller's list, and getMatch casts each
     * element to Table.
     */
    private List matches = new ArrayList();
    private LayoutInflater inflater;
    /**
     * Package-private because MatchReplayListener reads it through adapter.context to fetch the
     * stored username.
     */
    Context context = null;
    public MatchAdapter(Context context, List matches, LayoutInflater inflater) {
        this.matches = matches;
        this.inflater = inflater;
        this.context = context;

    }
    public Table getMatch(int position) {
        return (Table) matches.get(position);
    }

    /**
     * Called from MatchReplayListener with the player who is not the current user, and the player
     * is passed on to the activity's openThemeOnline.
     */
    public void challengePlayer(PlayerObject selectedPlayer) {

        ((ListMatchChallengeActivity) context).openThemeOnline(selectedPlayer);

    }

    /**
     * The int argument is forwarded unchanged. The listeners supply the Table's getId() value.
     */
    public void acceptMatch(int matchId) {
        ((ListMatchChallengeActivity) context).acceptChallenge(matchId);
    }


    /**
     * Like acceptMatch, this forwards the Table id supplied by MatchRefuseListener, here to the
     * activity's denyChallenge.
     */
    public void refuseMatch(int matchId) {
        ((ListMatchChallengeActivity) context).denyChallenge(matchId);
    }


    /**
     * Receives the Table id from MatchDetailListener and forwards it to the activity's method of
     * the same name.
     */
    public void showMatchDetail(int matchId) {
        ((ListMatchChallengeActivity) context).showMatchDetail(matchId);
    }

    protected ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.logo)
            .showImageForEmptyUri(R.drawable.logo)
            .showImageOnFail(R.drawable.logo)
            .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
            .displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer())
            .build();

    @Override
    public int getCount() {
        return matches.size();
    }

    @Override
    public Object getItem(int position) {
        return getMatch(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflated anew on each call, so every row starts from the layout's default visibilities
        // before the switch below sets them.
        View rowView = inflater.inflate(R.layout.match_item_list, parent, false);
        Table match = (Table) matches.get(position);

        MyTextViewBold txtThachDau = (MyTextViewBold) rowView.findViewById(R.id.txtThachDau);
        txtThachDau.setText(match.getDescription());

        RoundedImageView p1avatar = (RoundedImageView) rowView.findViewById(R.id.p1Avatar);
        RoundedImageView p2avatar = (RoundedImageView) rowView.findViewById(R.id.p2Avatar);
        MyButtonBold moneyChal = (MyButtonBold) rowView.findViewById(R.id.btnMoneyChal);
        MyTextViewBold p1Username = (MyTextViewBold) rowView.findViewById(R.id.p1Username);
        MyTextViewBold p2Username = (MyTextViewBold) rowView.findViewById(R.id.p2Username);
        // getAmount() is displayed after a "$ " prefix on the money button.
        moneyChal.setText("$ " + String.valueOf(match.getAmount()));
        // A missing player one is shown as the waiting string with the default avatar, and the
        // image loader is not called. Player two is handled the same way below.
        if (match.getPlayerOne() != null) {
            p1Username.setText(match.getPlayerOne().getName());
            imageLoader.displayImage(match.getPlayerOne().getAvatar(), p1avatar, displayOptions);
        } else {
            p1Username.setText(context.getString(R.string.waiting));
            p1avatar.setImageResource(R.drawable.avatar_default);
        }
        if (match.getPlayerTwo() != null) {
            p2Username.setText(match.getPlayerTwo().getName());
            imageLoader.displayImage(match.getPlayerTwo().getAvatar(), p2avatar, displayOptions);


        } else{
            p2Username.setText(context.getString(R.string.waiting));
            p2avatar.setImageResource(R.drawable.avatar_default);
        }
        MyTextViewBold txtStatus = (MyTextViewBold) rowView.findViewById(R.id.txtStatus);

        MyButtonBold btnReplay = (MyButtonBold) rowView.findViewById(R.id.btnReplay);
        MyButtonBold btnAccept = (MyButtonBold) rowView.findViewById(R.id.btnAccept);
        MyButtonBold btnDetail = (MyButtonBold) rowView.findViewById(R.id.btnDetail);
        MyButtonBold btnTuChoi = (MyButtonBold) rowView.findViewById(R.id.btnTuChoi);

        // All four listeners are attached before the status is known. The switch only hides
        // buttons with GONE, and a GONE view receives no clicks.
        btnReplay.setOnClickListener(new MatchReplayListener(this,match));
        btnAccept.setOnClickListener(new MatchAcceptListener(this,match));
        btnDetail.setOnClickListener(new MatchDetailListener(this,match));
        btnTuChoi.setOnClickListener(new MatchRefuseListener(this,match));
        // Status sets the status text and the buttons. 1, 2 and 3 show a status message with no
        // buttons. 4 shows replay and detail, 5 shows detail only, and 7 shows accept and refuse.
        // 6 and any other value show nothing.
        switch (match.getStatus()) {
            // Statuses 1 to 3 differ only in the message. For example, status 2 shows
            // Match_Wait_End and hides all four buttons.
            case 1:
                txtStatus.setText(R.string.Match_Wait_Opt);
                btnReplay.setVisibility(View.GONE);
                btnAccept.setVisibility(View.GONE);
                btnDetail.setVisibility(View.GONE);
                btnTuChoi.setVisibility(View.GONE);

                break;
            case 2:

                txtStatus.setText(R.string.Match_Wait_End);
                btnReplay.setVisibility(View.GONE);
                btnAccept.setVisibility(View.GONE);
                btnDetail.setVisibility(View.GONE);
                btnTuChoi.setVisibility(View.GONE);
                break;
            case 3:
                txtStatus.setText(R.string.Match_Destroy);
                btnReplay.setVisibility(View.GONE);
                btnAccept.setVisibility(View.GONE);
                btnDetail.setVisibility(View.GONE);
                btnTuChoi.setVisibility(View.GONE);
                break;
            // Status 4 is the only case that shows the replay button, whose listener picks the
            // opponent by comparing player one's name with the stored username.
            case 4:
                txtStatus.setText("");
                btnReplay.setVisibility(View.VISIBLE);
                btnAccept.setVisibility(View.GONE);
                btnDetail.setVisibility(View.VISIBLE);
                btnTuChoi.setVisibility(View.GONE);
                break;
            case 5:
                txtStatus.setText("");
                btnReplay.setVisibility(View.GONE);
                btnAccept.setVisibility(View.GONE);
                btnDetail.setVisibility(View.VISIBLE);
                btnTuChoi.setVisibility(View.GONE);
                break;
            // Status 7 shows accept and refuse together, and both are wired to the same Table id.
            case 7:
                txtStatus.setText("");
                btnReplay.setVisibility(View.GONE);
                btnAccept.setVisibility(View.VISIBLE);
                btnDetail.setVisibility(View.GONE);
                btnTuChoi.setVisibility(View.VISIBLE);
                break;
            // The default clears the status and hides every button, so an unknown status never
            // exposes an action.
            default:
                txtStatus.setText("");
                btnReplay.setVisibility(View.GONE);
                btnAccept.setVisibility(View.GONE);
                btnDetail.setVisibility(View.GONE);
                btnTuChoi.setVisibility(View.GONE);
                break;
        }

        return rowView;
    }
}
