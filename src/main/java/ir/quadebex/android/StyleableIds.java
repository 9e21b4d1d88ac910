/*
 * Gives views one public name for the PersianDatePicker attribute array that aapt generates; the
 * class holds only that constant and cannot be instantiated.
 */
package ir.quadebex.android;

/**
 * Attribute sets that views read with obtainStyledAttributes, under the names those views use;
 * the arrays are aapt's (res/values/attrs_datepicker.xml).
 */
public final class StyleableIds {

    /**
     * Read by index: 0 minYear, 1 maxYear, 2 selectedYear, 3 selectedMonth, 4 selectedDay,
     * 5 displayMonthNames, 6 yearRange, 7 displayDescription.
     */
    public static final int[] PersianDatePicker = R.styleable.PersianDatePicker;

    private StyleableIds() {
    }
}
