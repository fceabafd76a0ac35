package com.android.czclub.utils;

/**
 * Bank and card type from the first digits of a card number (its BIN), as "bank name.card type".
 */
public class BankInfo {
    private static final String[][] BINS = {
            {"622200", "工商银行.借记卡"}, {"622202", "工商银行.借记卡"}, {"622208", "工商银行.借记卡"},
            {"621700", "建设银行.借记卡"}, {"622700", "建设银行.借记卡"}, {"436742", "建设银行.借记卡"},
            {"622848", "农业银行.借记卡"}, {"622845", "农业银行.借记卡"},
            {"621661", "中国银行.借记卡"}, {"456351", "中国银行.借记卡"}, {"601382", "中国银行.借记卡"},
            {"622588", "招商银行.借记卡"}, {"621286", "招商银行.借记卡"}, {"439225", "招商银行.信用卡"},
            {"622260", "交通银行.借记卡"}, {"621799", "邮储银行.借记卡"}, {"622188", "邮储银行.借记卡"},
    };

    /** The digits from offset up to the first '\0'; null when no BIN matches. */
    public static String getNameOfBank(char[] bin, int offset) {
        StringBuilder digits = new StringBuilder();
        for (int i = offset; i < bin.length && bin[i] != '\0'; i++) {
            digits.append(bin[i]);
        }
        for (String[] row : BINS) {
            if (digits.toString().startsWith(row[0])) {
                return row[1];
            }
        }
        return null;
    }
}
