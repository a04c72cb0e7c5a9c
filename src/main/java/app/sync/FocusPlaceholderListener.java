package app.sync;

import android.view.View;
import android.widget.EditText;

import com.twitter.sdk.android.tweetui.StringUtils;

public final class FocusPlaceholderListener implements View.OnFocusChangeListener {
  public final String placeholder;

  public FocusPlaceholderListener(String placeholder){
    this.placeholder = placeholder;
  }

  @Override
  public final void onFocusChange(View view, boolean gainFocus) {
    final EditText vv = (EditText)view;
    final String placeholder = this.placeholder;

    // On focus, a field whose text fails the StringUtils.isNotEmpty check is reset to the placeholder, with the
    // cursor at the end.
    if (gainFocus) {
      if (!StringUtils.isNotEmpty(vv.getText())) {
        vv.setText("");
        vv.append(placeholder);
        vv.setSelection(placeholder.length());
      }
    } else {
      // On losing focus, a field still holding only the placeholder is cleared, so the placeholder
      // is never kept as input.
      if (placeholder.equals(vv.getText().toString()))
        vv.setText("");
    }
  }
}
