package app.text;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/**
 * The close icon at the end of a form's text field (SearchTextWatcher shows it while the field
 * has text): a tap on it empties the field. The owner is the form screen, kind which field.
 */
public final class TextChangeAction implements View.OnTouchListener {

    public final Object owner;
    public final int kind;

    public TextChangeAction(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (!(view instanceof EditText) || event.getAction() != MotionEvent.ACTION_UP) {
            return false;
        }
        EditText field = (EditText) view;
        Drawable close = field.getCompoundDrawables()[2];
        if (close == null) {
            return false;
        }
        // Only a tap on the icon at the end of the field clears it.
        if (event.getX() >= field.getWidth() - field.getPaddingRight() - close.getBounds().width()) {
            field.setText("");
            return true;
        }
        return false;
    }
}
