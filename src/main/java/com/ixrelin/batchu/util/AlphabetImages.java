/*
 * Maps letters to drawable resource ids for letter tiles. alphabet_holder is the blank tile
 * returned by getHolderResId, and it is also the fallback for any character that has no image of
 * its own.
 */
package com.ixrelin.batchu.util;

import com.ixrelin.batchu.R;

public class AlphabetImages {
    /**
     * This is the same id that getLetterResId returns for unmapped characters.
     */
    public static int getHolderResId() {
        return R.drawable.alphabet_holder;
    }

    public static int getLetterResId(char ch) {
        // Only lowercase ASCII a to z have cases; for example 'c' gives alphabet_c, while 'C',
        // digits, spaces and accented letters fall through to default.
        switch (ch) {
            case 'a':
                return R.drawable.alphabet_a;
            case 'b':
                return R.drawable.alphabet_b;
            case 'c':
                return R.drawable.alphabet_c;
            case 'd':
                return R.drawable.alphabet_d;
            case 'e':
                return R.drawable.alphabet_e;
            case 'f':
                return R.drawable.alphabet_f;
            case 'g':
                return R.drawable.alphabet_g;
            case 'h':
                return R.drawable.alphabet_h;
            case 'i':
                return R.drawable.alphabet_i;
            case 'j':
                return R.drawable.alphabet_j;
            case 'k':
                return R.drawable.alphabet_k;
            case 'l':
                return R.drawable.alphabet_l;
            case 'm':
                return R.drawable.alphabet_m;
            case 'n':
                return R.drawable.alphabet_n;
            case 'o':
                return R.drawable.alphabet_o;
            case 'p':
                return R.drawable.alphabet_p;
            case 'q':
                return R.drawable.alphabet_q;
            case 'r':
                return R.drawable.alphabet_r;
            case 's':
                return R.drawable.alphabet_s;
            case 't':
                return R.drawable.alphabet_t;
            case 'u':
                return R.drawable.alphabet_u;
            case 'v':
                return R.drawable.alphabet_v;
            case 'w':
                return R.drawable.alphabet_w;
            case 'x':
                return R.drawable.alphabet_x;
            case 'y':
                return R.drawable.alphabet_y;
            case 'z':
                return R.drawable.alphabet_z;
            default:
                // Returning the holder instead of throwing lets callers pass any character, so a
                // mixed-case or punctuated word still yields one tile per character.
                return R.drawable.alphabet_holder;

        }
    }
}
