/*
 * A TextWatcher tied to an EditableView whose three callbacks all do nothing, so attaching it
 * leaves the text and its spans as they are.
 */
package emoji;

import android.text.Editable;
import android.text.TextWatcher;

import ui.EditableView;

public final class SpanTextWatcher implements TextWatcher {

    public final EditableView view;

    public SpanTextWatcher(EditableView view) {
        this.view = view;
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {}

    @Override
    public void afterTextChanged(Editable editable) {}
}
