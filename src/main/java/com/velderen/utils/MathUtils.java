package com.velderen.utils;

import java.math.BigDecimal;

/**
 * Exact decimal arithmetic on doubles (no binary rounding residue such as 0.1 * 3 = 0.30000000000000004).
 */
public class MathUtils {

    public static Double subtract(double a, double b) {
        return BigDecimal.valueOf(a).subtract(BigDecimal.valueOf(b)).doubleValue();
    }

    public static Double multiply(Double a, double b) {
        return BigDecimal.valueOf(a).multiply(BigDecimal.valueOf(b)).doubleValue();
    }
}
