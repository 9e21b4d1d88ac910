/*
 * An immutable wrapper. toString shows only the length ("abc" logs as ***(3)), while getValue
 * gives the real text.
 */
package com.lorredex.push;

/** A secret string (a token, an id, a payload) that logs show masked. */
public final class SecureValue {
    private final String value;

    private SecureValue(String value) {
        this.value = value;
    }

    public static SecureValue of(String value) {
        return new SecureValue(value);
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return value == null ? "null" : "***(" + value.length() + ")";
    }
}
