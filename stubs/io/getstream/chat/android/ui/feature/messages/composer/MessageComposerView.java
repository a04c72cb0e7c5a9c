/*
 * Stand-in for the Stream Chat UI SDK's MessageComposerView (io.getstream.chat.android.ui), which
 * Maven Central does not serve. A plain FrameLayout so the chat screen's layout inflates; it holds
 * the SDK's text input (id name "messageInput", whose changes go to the text input change listener)
 * and the trailing content (the send button) that the app puts in it.
 */
package io.getstream.chat.android.ui.feature.messages.composer;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

public class MessageComposerView extends FrameLayout {

    public MessageComposerView(Context context) {
        super(context);
        addInput();
    }

    public MessageComposerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addInput();
    }

    private EditText input;

    /** The SDK's message input: each change of its text goes to the text input change listener. */
    private void addInput() {
        input = new EditText(getContext());
        input.setId(getResources().getIdentifier("messageInput", "id", getContext().getPackageName()));
        input.setHint("Send a message");
        input.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }
            @Override public void afterTextChanged(Editable s) {
                if (textInputChangeListener != null) {
                    textInputChangeListener.invoke(s.toString());
                }
            }
        });
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL);
        lp.setMarginEnd((int) (48 * getResources().getDisplayMetrics().density));
        addView(input, lp);
    }

    /** Shows [text] in the input (the composer view model's input, e.g. cleared after a send). */
    public final void setInputText(String text) {
        if (!text.equals(input.getText().toString())) {
            input.setText(text);
        }
    }

    private View trailingContent;

    /** Puts [view] at the end of the composer, in place of the previous trailing content. */
    public final void setTrailingContent(View view) {
        if (trailingContent != null) {
            removeView(trailingContent);
        }
        trailingContent = view;
        addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));
    }

    public final View getTrailingContent() {
        return trailingContent;
    }

    private kotlin.jvm.functions.Function0<?> dismissActionClickListener;
    private kotlin.jvm.functions.Function1<? super String, ?> textInputChangeListener;
    private View mentionSuggestionsContent;

    /** Called when the user closes the edit or reply in progress. */
    public final void setDismissActionClickListener(kotlin.jvm.functions.Function0<?> listener) {
        dismissActionClickListener = listener;
    }

    public final kotlin.jvm.functions.Function0<?> getDismissActionClickListener() {
        return dismissActionClickListener;
    }

    /** Called with the input's new text whenever it changes. */
    public final void setTextInputChangeListener(kotlin.jvm.functions.Function1<? super String, ?> listener) {
        textInputChangeListener = listener;
    }

    public final kotlin.jvm.functions.Function1<? super String, ?> getTextInputChangeListener() {
        return textInputChangeListener;
    }

    /** The view shown above the input while mention suggestions are offered (hidden until then). */
    public final void setMentionSuggestionsContent(View view) {
        if (mentionSuggestionsContent != null) {
            removeView(mentionSuggestionsContent);
        }
        mentionSuggestionsContent = view;
        view.setVisibility(View.GONE);
        addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }
}
