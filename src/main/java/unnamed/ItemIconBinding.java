/*
 * Data binding for an item that shows an icon and a text. setVariable accepts only variable id 4;
 * it stores the item, sets dirty bit 0x1 and requests a rebind. invalidateAll sets bit 0x2.
 * executeBindings takes and clears the dirty bits under the lock, then copies the item's text into
 * the text view when either bit is set.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import carbon.widget.ImageView;
import carbon.widget.TextView;

import ir.quadebex.android.R;

public final class ItemIconBinding extends DataBindingBase {
    public static final SparseIntArray viewIds = new SparseIntArray();
    public long dirtyFlags;

    static {
        viewIds.put(R.id.carbon_itemIcon, 2);
    }

    public ItemIconBinding(DataBindingComponent bindingComponent, View inputView, ImageView imageView, TextView textView2) {
        super(bindingComponent, inputView, imageView, textView2);
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Taking a snapshot and zeroing under the lock means a change that arrives during
            // binding sets fresh bits for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0x0L;
        }
        ItemModel item = this.item;
        long l3 = dirtyFlags & 0x3;
        CharSequence charSequence = null;
        // When the bits are set but the item is null, the text view is set to null text.
        if (l3 != 0x0L && item != null) {
            charSequence = item.text;
        }
        if (l3 != 0x0L) {
            TextViewBindingAdapter.setText(this.textView, charSequence);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags == 0x0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, so a pending 0x1 bit is replaced. Bit 0x2 alone still
            // passes the 0x3 mask in executeBindings.
            this.dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int i, Object object, int i2) {
        return false;
    }

    @Override
    public final boolean setVariable(int i, Object object) {
        boolean z = true;
        if (4 == i) {
            this.item = (ItemModel) object;
            synchronized (this) {
                this.dirtyFlags |= 1L;
            }
            notifyPropertyChanged(4);
            super.requestRebind();
            return z;
        }
        return false;
    }
}
