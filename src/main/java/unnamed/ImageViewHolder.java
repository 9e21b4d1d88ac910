/*
 * Binds an IconItem to one of five icon layouts, chosen by the kind value fixed at construction.
 * Each branch lets the base class bind the item first. It then loads the item's drawable, resolved
 * against the root view's context, into that layout's icon view.
 */
package unnamed;

import android.view.ViewGroup;

import java.io.Serializable;

public final class ImageViewHolder extends BaseViewHolder {

    /**
     * Picks the binding class that bind casts to: 0 cell, 1 row, 2 tile, 3 card, and any other
     * value, negative included, chip.
     */
    public final int kind;

    public ImageViewHolder(ViewGroup parentView, int layoutId, int kind) {
        super(parentView, layoutId);
        this.kind = kind;
    }

    @Override
    public void bind(Serializable item) {
        switch (kind) {
            case 0: {
                // An argument that is not an IconItem fails this cast with ClassCastException
                // before anything is bound.
                IconItem iconItem = (IconItem) item;
                super.bind(iconItem);
                ((IconCellBinding) binding).icon.setImageDrawable(iconItem.getIcon(rootView.getContext()));
                return;
            }
            case 1: {
                IconItem iconItem = (IconItem) item;
                super.bind(iconItem);
                ((IconRowBinding) binding).icon.setImageDrawable(iconItem.getIcon(rootView.getContext()));
                return;
            }
            case 2: {
                IconItem iconItem = (IconItem) item;
                super.bind(iconItem);
                ((IconTileBinding) binding).icon.setImageDrawable(iconItem.getIcon(rootView.getContext()));
                return;
            }
            case 3: {
                IconItem iconItem = (IconItem) item;
                super.bind(iconItem);
                ((IconCardBinding) binding).icon.setImageDrawable(iconItem.getIcon(rootView.getContext()));
                return;
            }
            default: {
                IconItem iconItem = (IconItem) item;
                super.bind(iconItem);
                ((IconChipBinding) binding).icon.setImageDrawable(iconItem.getIcon(rootView.getContext()));
                return;
            }
        }
    }
}
