/*
 * Shows either a book's authors or a downloading or paused label, chosen by the book's local state
 * and, for state 1, by connectivity.
 */
package ir.quadebex.android.ui.views.book;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import ir.quadebex.android.R;
import ir.quadebex.android.model.pojo.library.base.AudioBook;

public class CustomTextViewStatus extends AppCompatTextView {

    /**
     * Joins each author's first and last name with a space and separates authors with a comma and
     * a space; a null or empty author list clears the text.
     */
    void setTextAutorName(AudioBook audioBook){
        String authorsName="";
        if (audioBook.getAuthors() != null) {
            if (audioBook.getAuthors().size() > 0) {
                for (int i=0; i<audioBook.getAuthors().size(); i++) {
                    authorsName += audioBook.getAuthors().get(i).getFirstName() + " " +
                            audioBook.getAuthors().get(i).getLastName();
                    if (i != audioBook.getAuthors().size() - 1)
                        authorsName += ", ";
                }
                setText(authorsName);
            } else setText("");
        } else setText("");
    }

    /**
     * States 0 and 2, and any unknown state, show the authors. State 1 shows downloading when
     * connected and pause when not, and state 3 always shows pause.
     */
    public void setTextStatus(AudioBook audioBook, boolean isConnect) {
        switch (audioBook.getLocalDownloadedState()) {
            case 0:
            case 2:
                setTextAutorName(audioBook);
                break;

            case 1:
                if (isConnect)
                    setText(R.string.downloading);
                else setText(R.string.pause);
                break;

            case 3:
                setText(R.string.pause);
                break;

            default:
                setTextAutorName(audioBook);
        }
    }

    public CustomTextViewStatus(Context context) {
        super(context);
    }

    public CustomTextViewStatus(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomTextViewStatus(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
