package com.ixrelin.batchu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixrelin.batchu.R;
import com.ixrelin.batchu.vo.GameRecord;

import java.util.ArrayList;
import java.util.List;

import ui.MyTextViewBold;

/**
 * One row per GameRecord answer. getFirstIsMe() chooses which record fields fill the player one and
 * player two columns.
 */
public class AnswerAdapter extends BaseAdapter {
    private List answers = new ArrayList();
    private LayoutInflater inflater;
    private Context context = null;

    public AnswerAdapter(Context context, List answers, LayoutInflater inflater) {
        this.answers = answers;
        this.inflater = inflater;
        this.context = context;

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
        return answers.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position rather than the GameRecord.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = inflater.inflate(R.layout.answer_item_list, parent, false);
        ImageView imgQuestion = (ImageView) rowView.findViewById(R.id.imgAnswer);

        imageLoader.displayImage(((GameRecord)answers.get(position)).getImage(),imgQuestion,displayOptions);
        MyTextViewBold txtAnswer = (MyTextViewBold) rowView.findViewById(R.id.txtAnswer);
        ImageView imgP1Answer = (ImageView) rowView.findViewById(R.id.imgP1answer);
        ImageView imgP2Answer = (ImageView) rowView.findViewById(R.id.imgP2answer);
        MyTextViewBold timeP1 = (MyTextViewBold) rowView.findViewById(R.id.timeP1);
        MyTextViewBold timeP2 = (MyTextViewBold) rowView.findViewById(R.id.timeP2);
        // When JSON p1 is the local user the text is getAnswerP1(). P1 uses getRightP1() and
        // getTimeP1(), and P2 uses getRightP2() and getTimeP2(). The other case swaps the pairs and
        // shows getAnswerP2().
        if(((GameRecord)answers.get(position)).getFirstIsMe()){
            txtAnswer.setText(((GameRecord)answers.get(position)).getAnswerP1());
            timeP1.setText(((GameRecord)answers.get(position)).getTimeP1()+"s");
            timeP2.setText(((GameRecord)answers.get(position)).getTimeP2()+"s");
            // Only a value of exactly 1 marks an answer right. 0, 2 or any other value shows the
            // wrong icon.
            if(((GameRecord)answers.get(position)).getRightP1()==1){
                imgP1Answer.setImageResource(R.drawable.img_answer_right);
            }else {
                imgP1Answer.setImageResource(R.drawable.img_answer_wrong);
            }
            if(((GameRecord)answers.get(position)).getRightP2()==1){
                imgP2Answer.setImageResource(R.drawable.img_answer_right);
            }else {
                imgP2Answer.setImageResource(R.drawable.img_answer_wrong);
            }
            // A negative time overrides the "s" text set above, so getTimeP1() of -1 shows "---"
            // instead of "-1s". These checks must stay after the setText calls.
            if(((GameRecord)answers.get(position)).getTimeP1()<0){
                timeP1.setText("---");
            }
            if(((GameRecord)answers.get(position)).getTimeP2()<0){
                timeP2.setText("---");
            }
        }
        else {
            // Same data with the two player columns swapped

            if(((GameRecord)answers.get(position)).getRightP1()==1){
                imgP2Answer.setImageResource(R.drawable.img_answer_right);
            }else {
                imgP2Answer.setImageResource(R.drawable.img_answer_wrong);
            }
            if(((GameRecord)answers.get(position)).getRightP2()==1){
                imgP1Answer.setImageResource(R.drawable.img_answer_right);
            }else {
                imgP1Answer.setImageResource(R.drawable.img_answer_wrong);
            }
            txtAnswer.setText(((GameRecord)answers.get(position)).getAnswerP2());
            timeP1.setText(((GameRecord)answers.get(position)).getTimeP2()+"s");
            timeP2.setText(((GameRecord)answers.get(position)).getTimeP1()+"s");

            // Negative times still become "---", but on the swapped columns: P1's time goes to P2
            // and P2's time goes to P1.
            if(((GameRecord)answers.get(position)).getTimeP1()<0){
                timeP2.setText("---");
            }if(((GameRecord)answers.get(position)).getTimeP2()<0){
                timeP1.setText("---");
            }

        }

        return rowView;
    }
}
