/*
 * Supplies the two deposit pages to a ViewPager. Position 0 builds a new DepositCardFragment and
 * position 1 a new DepositSmsFragment each time getItem is called.
 */
package com.ixrelin.batchu.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.ixrelin.batchu.fragment.DepositCardFragment;
import com.ixrelin.batchu.fragment.DepositSmsFragment;

    /**
     * Two fixed pages. pageCount must stay equal to the number of positions handled in getItem().
     */
    public class TabPagerAdapter extends FragmentPagerAdapter {
        private final int pageCount = 2;
        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            switch (position){
                case 0:
                    return new DepositCardFragment();
                case 1:
                    return new DepositSmsFragment();
                default:
                    // FragmentPagerAdapter asks only for positions below getCount(), so with
                    // pageCount 2 this branch runs only on a direct call with some other position.
                    throw new IllegalArgumentException("The item position should be less or equal to:" + pageCount);
            }
        }

        @Override
        public int getCount() {
            return pageCount;
        }

    }
