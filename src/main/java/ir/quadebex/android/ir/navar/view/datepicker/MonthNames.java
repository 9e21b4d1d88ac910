/*
 * Callers read month m at index m - 1, as PersianDate.getDescription does.
 */
package ir.quadebex.android.ir.navar.view.datepicker;

/**
 * Names of the twelve Persian months, Farvardin first, as the month picker and PersianDate show
 * them.
 */
public class MonthNames {

    public static final String[] MONTH_NAMES = {"فروردین", "اردیبهشت", "خرداد", "تیر", "مرداد",
            "شهریور", "مهر", "آبان", "آذر", "دی", "بهمن", "اسفند"};
}
