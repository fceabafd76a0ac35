/*
 * Stand-in for com.zhl.library.util.Code, an outside library that no registry serves:
 * random decimal verification codes.
 */
package com.zhl.library.util;

import java.util.Random;

public class Code {
    private static final Code INSTANCE = new Code();
    private final Random random = new Random();

    public static Code getInstance() {
        return INSTANCE;
    }

    public String getNumbersCode(int length) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }
}
