/*
 * An EditText subclass that adds only a constructor taking a context.
 */
package ui;

import android.content.Context;
import android.widget.EditText;

public class EditableView extends EditText {

    public EditableView(Context context) {
        super(context);
    }
}
