/*
 * Static helpers that format and parse pt-BR currency and decimal text, pad integers with leading
 * zeros, and produce sample data. The formatInteger overloads all end in the Integer version: long
 * and Long are narrowed to int first, and null becomes 0.
 */
package br.com.belnoza.rmvmobile.util;

import br.com.belnoza.rmvmobile.models.CallCenter;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class ApplicationHelper {

    public static String formatCurrency(double value) {

        // A new pt-BR currency formatter is built per call, giving the real symbol, dot grouping
        // and comma decimals; for example, 1234.5 renders as R$ followed by 1.234,50.
        NumberFormat currencyFormat = NumberFormat.getCurrencyInstance(new Locale("pt", "BR"));
        return currencyFormat.format(value);
    }

    public static double parseCurrency(String value) {

        double values = 0.0;

        try {
            NumberFormat currencyFormat = NumberFormat.getCurrencyInstance(new Locale("pt", "BR"));
            // Only ordinary spaces are stripped. Any failure, including a null argument throwing
            // inside this block, is caught and returns 0.0, the same result as a real zero.
            Number n = currencyFormat.parse(value.replaceAll(" ", ""));
            values = n.doubleValue();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return values;
    }

    public static String formatValue(double value) {

        DecimalFormatSymbols numberSymbols = new DecimalFormatSymbols(new Locale("pt", "BR"));

        // There is no grouping, and there are always two decimals with the pt-BR comma, so 1234.5
        // becomes "1234,50".
        DecimalFormat numberFormat = new DecimalFormat("0.00", numberSymbols);

        return numberFormat.format(value);
    }


    public static String getRandomCurve() {

        String[] curves = new String[]{"AA", "A", "B", "C"};

        Random r = new Random();
        // nextInt(4) yields 0 to 3, one index per curve, each equally likely.
        int c = r.nextInt(4);

        if (c <= 0) {
            c = 0;
        } else if (c >= 4) {
            c = 3;
        }

        return curves[c];
    }

    public static List<CallCenter> getSampleCallCenter() {
        List<CallCenter> callCenters = new ArrayList<CallCenter>();

        // The loop runs once, so one sample CallCenter is saved and returned per call; repeated
        // calls save additional rows.
        for (int i = 0; i < 1; i++) {
            CallCenter callCenter = new CallCenter();
            callCenter.name = "Telefone \u00fatil";
            callCenter.number = "0800 000 0000";

            callCenter.save();
            callCenters.add(callCenter);
        }

        return callCenters;
    }

    public static String formatInteger(long value, int length) {
        // intValue keeps only the low 32 bits, so longs outside the int range wrap before
        // formatting.
        return formatInteger(Long.valueOf(value).intValue(), length);
    }

    public static String formatInteger(Long value, int length) {

        if (value == null) {
            value = 0L;
        }

        return formatInteger(value.intValue(), length);
    }

    public static String formatInteger(int value, int length) {
        return formatInteger(Integer.valueOf(value), length);
    }

    public static String formatInteger(Integer value, int length) {

        if (value == null) {
            value = 0;
        }

        StringBuilder stringBuilder = new StringBuilder();

        // One '0' per requested digit forms the pattern. With length 3, 7 becomes "007". Longer
        // values are not cut: 12345 with length 3 stays "12345".
        for (int i = 0; i < length; i++) {
            stringBuilder.append("0");
        }

        DecimalFormat df = new DecimalFormat(stringBuilder.toString());
        return df.format(value.doubleValue());
    }
}
