/*
 * Fragment that only shows the deposit_sms layout, inflated without attaching to container because
 * the fragment manager adds the returned view itself.
 */
package com.ixrelin.batchu.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixrelin.batchu.R;

public class DepositSmsFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.deposit_sms, container, false);


        return rootView;
    }
}
