/*
 * Turns a list of ScoredEntry objects into deposit card rows that show an optional money bag icon,
 * the price and the amount. getView reuses convertView when the list hands one back and inflates
 * deposit_card_item only when it is null. getItem and getView both read entries through getTariff.
 */
package com.ixrelin.batchu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrelin.batchu.R;
import com.ixrelin.batchu.vo.ScoredEntry;
import com.ixrelin.batchu.util.NumberFormatter;

import java.util.List;

    public class DepositCardAdapter extends BaseAdapter{

        private List items;
        private Context context;
        public DepositCardAdapter(Context ctx, List items){
            this.context = ctx;
            this.items = items;
        }

        /**
         * Casts the element at position to ScoredEntry, so the list must hold only ScoredEntry
         * objects. A wrong type throws ClassCastException, and a position outside 0 to size minus
         * 1 throws from the list.
         */
        public ScoredEntry getTariff(int position){
            return (ScoredEntry) items.get(position);
        }
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return getTariff(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView;
            // Only a null convertView leads to inflation, with no parent passed, and a recycled
            // row is filled in place.
            if(row == null){
                LayoutInflater inflater = LayoutInflater.from(this.context);
                row = inflater.inflate(R.layout.deposit_card_item, null);
            }
            ScoredEntry tariff = getTariff(position);
            ImageView tariffIcon = (ImageView)row.findViewById(R.id.tariffIcon);
            // Entries of type 2 get the money bag icon
            if(tariff.getType() == 2){
                tariffIcon.setImageResource(R.drawable.icon_money_bag);
            }
            TextView tariffPrice = (TextView)row.findViewById(R.id.tariffPrice);
            // Price and amount are both formatted through NumberFormatter.
            tariffPrice.setText(NumberFormatter.formatInteger(tariff.getPrice()));

            TextView tariffAmount = (TextView)row.findViewById(R.id.tariffAmount);
            tariffAmount.setText(NumberFormatter.formatInteger(tariff.getAmount()));

            return row;
        }
    }
