/*
 * Formats numbers with Vietnamese separators and checks whether a string parses as an int.
 */
package com.ixrelin.batchu.util;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

public class NumberFormatter {
    public static String formatDecimal(double number) {
        DecimalFormat formatter = (DecimalFormat) NumberFormat
                .getNumberInstance(new Locale("vi", "VN"));
        // vi-VN groups digits with dots and uses a comma for decimals, so 1234567.891 formats as
        // 1.234.567,89.
        formatter.applyPattern("###,###.##");
        String frm = formatter.format(number);
        return frm;
    }

    public static String formatInteger(double number) {


        DecimalFormat formatter = (DecimalFormat) NumberFormat
                .getNumberInstance(new Locale("vi", "VN"));
        formatter.applyPattern("###,###");
        String frm = formatter.format(number);
        return frm;
    }




    public static boolean isInteger(String s) {
        boolean ret = false;
        try {
            // Null, blank or out-of-range text such as 2147483648 throws NumberFormatException, so
            // the method returns false.
            Integer.parseInt(s);
            ret = true;
        } catch (NumberFormatException ex) {
            // not an integer
        }
        return ret;
    }
}
