package ir.quadebex.android.ir.navar.view.datepicker;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

/**
 * Parcel layout is the base view state followed by timeMillis as one long.
 */
class PersianDatePicker$SavedState extends View.BaseSavedState {

    /**
     * Required by Parcelable to rebuild this state from a parcel.
     */
    public static final Creator<PersianDatePicker$SavedState> CREATOR = new Creator<PersianDatePicker$SavedState>() {
        @Override
        public PersianDatePicker$SavedState createFromParcel(final Parcel source) {
            return new PersianDatePicker$SavedState(source);
        }

        @Override
        public PersianDatePicker$SavedState[] newArray(int size) {
            return new PersianDatePicker$SavedState[size];
        }
    };

    long timeMillis;

    PersianDatePicker$SavedState(final Parcelable superState) {
        super(superState);
    }

    private PersianDatePicker$SavedState(final Parcel parcel) {
        super(parcel);
        // Read order must match writeToParcel.
        timeMillis = parcel.readLong();
    }

    @Override
    public void writeToParcel(final Parcel out, final int flags) {
        super.writeToParcel(out, flags);

        out.writeLong(timeMillis);
    }
}
