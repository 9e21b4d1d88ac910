package unnamed

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/** A row with a switch; the host says whether it is on (isChecked) and hears it change. */
class ToggleRow(id: ProfileRowId, @StringRes titleRes: Int, @DrawableRes iconRes: Int) :
    TitleRow(id, ProfileRowType.TOGGLE, titleRes, iconRes)
