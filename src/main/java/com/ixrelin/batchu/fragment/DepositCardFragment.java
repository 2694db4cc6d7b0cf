/*
 * Fragment that only shows the deposit_card layout; inflating with attachToRoot false leaves
 * attaching the view to the fragment manager, as onCreateView expects.
 */
package com.ixrelin.batchu.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixrelin.batchu.R;

public class DepositCardFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.deposit_card, container, false);

        return rootView;
    }
}
