/*
 * Converts whole fen to yuan text exactly: scale 2 divides by 100, so " 5 " gives "0.05".
 */
package com.ixderia.sgsdkproject.sgtool;

import java.math.BigDecimal;
import java.math.BigInteger;

public class AmountUtils {

    /**
     * 分转元，例如 "600" 得 "6.00"；不是整数的金额抛出 NumberFormatException
     */
    public static String changeF2Y(String fen) {
        return new BigDecimal(new BigInteger(fen.trim()), 2).toPlainString();
    }
}
