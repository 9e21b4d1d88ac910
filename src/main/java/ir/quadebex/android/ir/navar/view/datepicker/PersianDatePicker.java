/*
 * Compound view that lets the user pick a Persian date with three NumberPickers for year, month
 * and day, plus an optional description label. The constructor inflates the layout, reads styled
 * attributes to set the year range, the first date, month names and label visibility, and throws
 * IllegalArgumentException on out-of-range values. One listener shared by all three pickers
 * narrows the day range to the month's length, updates the label and tells the
 * OnDateChangedListener. Dates go to and from java.util.Date through PersianDate, and saved
 * instance state keeps only the shown date in milliseconds.
 */
package ir.quadebex.android.ir.navar.view.datepicker;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import ir.quadebex.android.R;
import ir.quadebex.android.StyleableIds;

import java.util.Date;

public class PersianDatePicker extends LinearLayout {

    private int minYear;

    private int maxYear;

    /**
     * Number of years on each side of a centre year (attribute 6, default 10). It also re-centres
     * the range in setDisplayPersianDate.
     */
    private int yearRange;

    NumberPicker yearPicker;

    NumberPicker monthPicker;

    NumberPicker dayPicker;

    TextView descriptionView;

    boolean showDescription;

    OnDateChangedListener dateChangedListener;

    /**
     * Runs after any of the three pickers changes. Example: month 12 in a non-leap year with day
     * 30 gives day 29 and a maximum of 29.
     */
    NumberPicker.OnValueChangeListener valueChangeListener = new NumberPicker.OnValueChangeListener() {
        @Override
        public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
            // Leap status is taken from the current year value, so changing only the year also
            // re-checks the length of month 12.
            boolean leap = PersianCalendarUtils.isLeapYear(yearPicker.getValue());
            int month = monthPicker.getValue();
            int day = dayPicker.getValue();

            // Months 1 to 6 have 31 days; setting the maximum back to 31 undoes a smaller range
            // left by an earlier month.
            if (month < 7) { // 1 ~ 6
                dayPicker.setMinValue(1);
                dayPicker.setMaxValue(31);
            } else if (month > 6 && month < 12) { // 7 ~ 11
                if (day == 31) { // check if day == 31, reassign to 30
                    dayPicker.setValue(30);
                }
                dayPicker.setMinValue(1);
                dayPicker.setMaxValue(30);
            } else if (month == 12) {
                if (leap) { // 30 days
                    if (day == 31) { // check if day == 31, reassign to 30
                        dayPicker.setValue(30);
                    }
                    dayPicker.setMinValue(1);
                    dayPicker.setMaxValue(30);
                } else {
                    if (day > 29) {
                        dayPicker.setValue(29);
                    }
                    dayPicker.setMinValue(1);
                    dayPicker.setMaxValue(29);
                }
            }
            // The label is built from the values after clamping, so it shows the corrected day.
            if (showDescription) {
                descriptionView.setText(getDisplayPersianDate().getDescription());
            }
            if (dateChangedListener != null) {
                dateChangedListener.onDateChanged(yearPicker.getValue(), monthPicker.getValue(), dayPicker.getValue());
            }
        }
    };

    public PersianDatePicker(Context context) {
        this(context, null, -1);
    }

    public PersianDatePicker(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public PersianDatePicker(Context context, AttributeSet attrs, int styleAttr) {

        super(context, attrs, styleAttr);

        // Inflating with this as root attaches the layout's children to this LinearLayout; the
        // findViewById lookups below depend on that.
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.sl_persian_date_picker, this);

        yearPicker = (NumberPicker) view.findViewById(R.id.yearNumberPicker);
        monthPicker = (NumberPicker) view.findViewById(R.id.monthNumberPicker);
        dayPicker = (NumberPicker) view.findViewById(R.id.dayNumberPicker);
        descriptionView = (TextView) view.findViewById(R.id.descriptionTextView);

        PersianDate currentDate = new PersianDate();

        // getting attributes
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.PersianDatePicker, 0, 0);
        // The range is read first because the default minimum and maximum depend on it; for
        // current year 1400 they are 1390 and 1410.
        yearRange = a.getInteger(6, 10);
        minYear = a.getInt(0, currentDate.getYear() - yearRange);
        maxYear = a.getInt(1, currentDate.getYear() + yearRange);

        // set year picker range
        yearPicker.setMinValue(minYear);
        // The range is set before the value because NumberPicker keeps its value inside the
        // current range.
        yearPicker.setMaxValue(maxYear);

        int selectedYear = a.getInt(2, currentDate.getYear());

        // An out-of-range selected year throws instead of being clamped.
        if (selectedYear > maxYear || selectedYear < minYear)
            throw new IllegalArgumentException(String.format("Selected year (%d) must be between minYear(%d) and maxYear(%d)", selectedYear, minYear, maxYear));
        else
            yearPicker.setValue(selectedYear);

        yearPicker.setOnValueChangedListener(valueChangeListener);

        // set month picker range
        boolean shouldDisplayMonthNames = a.getBoolean(5, false);
        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(12);

        // Names change only what is displayed; the picker values stay 1 to 12.
        if (shouldDisplayMonthNames)
            monthPicker.setDisplayedValues(MonthNames.MONTH_NAMES);

        int selectedMonth = a.getInteger(3, currentDate.getMonth());

        if (selectedMonth < 1 || selectedMonth > 12)
            throw new IllegalArgumentException(String.format("Selected month (%d) must be between 1 and 12", selectedMonth));
        else
            monthPicker.setValue(selectedMonth);

        monthPicker.setOnValueChangedListener(valueChangeListener);


        // set day picker range
        dayPicker.setMinValue(1);
        dayPicker.setMaxValue(31);

        int selectedDay = a.getInteger(4, currentDate.getDay());

        if (selectedDay > 31 || selectedDay < 1)
            throw new IllegalArgumentException(String.format("Selected day (%d) must be between 1 and 31", selectedDay));
        else {
            // Same month-length rules as the listener. Example: selected month 12, day 31 in a
            // leap year gives 30; day 30 in a non-leap year gives 29.
            if ((selectedMonth > 6 && selectedMonth < 12 && selectedDay == 31) || (selectedMonth == 12 && PersianCalendarUtils.isLeapYear(selectedYear) && selectedDay == 31)) {
                selectedDay = 30;
            } else if (selectedMonth == 12 && !PersianCalendarUtils.isLeapYear(selectedYear) && selectedDay > 29)
                selectedDay = 29;
            dayPicker.setValue(selectedDay);
        }

        dayPicker.setOnValueChangedListener(valueChangeListener);

        // set description label visibility
        showDescription = a.getBoolean(7, false);
        // Only ever switched to VISIBLE here; otherwise the label keeps the visibility set in the
        // layout.
        if (showDescription) {
            descriptionView.setVisibility(View.VISIBLE);
        }
        // The TypedArray is recycled after its last read.
        a.recycle();
    }

    public void setOnDateChangedListener(OnDateChangedListener listener) {
        this.dateChangedListener = listener;
    }

    /**
     * Rebuilds the date from the three picker values and converts it to a Date through
     * PersianDate.
     */
    public Date getDisplayDate() {
        PersianDate persianDate = new PersianDate();
        persianDate.setDate(yearPicker.getValue(), monthPicker.getValue(), dayPicker.getValue());

        return persianDate.getTime();
    }

    public void setDisplayDate(Date date) {
        PersianDate persianDate = new PersianDate(date.getTime());
        setDisplayPersianDate(persianDate);
    }

    public PersianDate getDisplayPersianDate() {
        PersianDate persianDate = new PersianDate();
        persianDate.setDate(yearPicker.getValue(), monthPicker.getValue(), dayPicker.getValue());
        return persianDate;
    }

    /**
     * NumberPicker.setValue does not fire change listeners, so this method sets the day range
     * itself instead of relying on the shared listener.
     */
    public void setDisplayPersianDate(PersianDate persianDate) {
        int year = persianDate.getYear();
        int month = persianDate.getMonth();
        int day = persianDate.getDay();

        if ((month > 6 && month < 12 && day == 31) || (month == 12 && PersianCalendarUtils.isLeapYear(year) && day == 31)) {
            day = 30;
        } else if (month == 12 && !PersianCalendarUtils.isLeapYear(year) && day > 29)
            day = 29;

        // Example: month 12 in a non-leap year gives 29; months 7 to 11 give 30.
        dayPicker.setMaxValue(month < 7 ? 31 : (month < 12 || PersianCalendarUtils.isLeapYear(year)) ? 30 : 29);
        dayPicker.setValue(day);

        // Replaces the attribute range with one centred on the given year; year 1399 with range 10
        // gives 1389 to 1409.
        minYear = year - yearRange;
        maxYear = year + yearRange;

        yearPicker.setMinValue(minYear);
        yearPicker.setMaxValue(maxYear);

        yearPicker.setValue(year);
        monthPicker.setValue(month);
        // The day is set again after the year and month, so it ends on the clamped value once all
        // pickers are updated.
        dayPicker.setValue(day);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();

        SavedState savedState = new SavedState(superState);
        // Only the shown date is stored; the year range is rebuilt from it on restore.
        savedState.timeMillis = getDisplayDate().getTime();

        return savedState;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // A state that is not a SavedState goes straight to the superclass.
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
        } else {
            SavedState savedState = (SavedState) state;
            super.onRestoreInstanceState(savedState.getSuperState());
            // Restoring goes through setDisplayDate, which re-centres the year range on the
            // restored year.
            setDisplayDate(new Date(savedState.timeMillis));
        }
    }

    /**
     * Told the shown year, month (1-12) and day each time the user turns one of the pickers.
     */
    public interface OnDateChangedListener {
        void onDateChanged(int newYear, int newMonth, int newDay);
    }

    /**
     * Holds the shown date's milliseconds next to the base view state; the read order must match
     * the write order in writeToParcel.
     */
    static class SavedState extends View.BaseSavedState {

        /**
         * Parcelable needs a static CREATOR so the system can rebuild this state from a Parcel.
         */
        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(final Parcel source) {
                return new SavedState(source);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };

        long timeMillis;

        SavedState(final Parcelable superState) {
            super(superState);
        }

        private SavedState(final Parcel parcel) {
            super(parcel);
            // Read after the base state, the same order writeToParcel uses.
            timeMillis = parcel.readLong();
        }

        @Override
        public void writeToParcel(final Parcel out, final int flags) {
            super.writeToParcel(out, flags);

            out.writeLong(timeMillis);
        }
    }
}
