/*
 * Click listener that sends a tap in the desk more-options bottom sheet to one of six static
 * handlers on the fragment. The handler is chosen by the index fixed at construction. Every option
 * uses this same class, so each button needs its own instance with its own index.
 */
package unnamed;

import android.view.View;

import ir.zennetro.mybook.readingtime.ui.bottomsheet.DeskMoreBottomSheetFragment;

public final class MoreOptionsClickListener implements View.OnClickListener {
	public final int index;
	public final DeskMoreBottomSheetFragment fragment;
    public MoreOptionsClickListener(DeskMoreBottomSheetFragment fragment, int index) {
    	this.index = index;
        this.fragment = fragment;
    }
    
    @Override
	public final void onClick(View view) {
		switch (this.index) {
	    	case 0: {
	    		DeskMoreBottomSheetFragment.onFirstOptionClick(this.fragment, view);
		        break;
	    	}
		    case 1: {
		    	DeskMoreBottomSheetFragment.onSecondOptionClick(this.fragment, view);
		    	break;
	    	}
		    case 2: {
		    	DeskMoreBottomSheetFragment.onThirdOptionClick(this.fragment, view);
		    	break;
	    	}
		    case 3: {
		    	DeskMoreBottomSheetFragment.onFourthOptionClick(this.fragment, view);
		    	break;
	    	}
		    case 4: {
		    	DeskMoreBottomSheetFragment.onFifthOptionClick(this.fragment, view);
		    	break;
	    	}
		    // Any index outside 0 to 4, including negatives, goes to the sixth handler, so index 5
		    // and index 9 behave the same.
		    default: {
		    	DeskMoreBottomSheetFragment.onSixthOptionClick(this.fragment, view);
		    	break;
	    	}
		}
	}
}
