/*
 * Watches an EditText that it registers itself on. Each change enables targetView only while the
 * text has at least minLength characters. When a maxLength other than -1 is given, a character
 * that pushes the text past it is deleted from just before the cursor.
 */
package com.belvavia.appfragment.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

public class InputLimitWatcher implements TextWatcher {
    private EditText editText;
    private View targetView;
    private int minLength = 10;
    /**
     * -1 means no upper limit; only the four-argument constructor sets another value.
     */
    private int maxLength = -1;
    private int selectionStart;
    private int selectionEnd;
    private CharSequence lastText;

    public InputLimitWatcher(EditText editText, int minLength, View targetView) {
        this.editText = editText;
        this.minLength = minLength;
        this.targetView = targetView;
        this.editText.addTextChangedListener(this);
    }

    public InputLimitWatcher(EditText editText, int minLength, View targetView, int maxLength) {
        this.editText = editText;
        this.minLength = minLength;
        this.maxLength = maxLength;
        this.targetView = targetView;
        this.editText.addTextChangedListener(this);
    }

    @Override
    public void afterTextChanged(Editable s) {
        Log.d("123", "12434");
        selectionStart = editText.getSelectionStart();
        selectionEnd = editText.getSelectionEnd();
        if (maxLength != -1) {
            if (lastText.length() > maxLength) {
                // Removes the character before the cursor: with maxLength 5 and a sixth character
                // typed at the end, the cursor is at 6 and the range [5, 6) is removed.
                s.delete(selectionStart - 1, selectionEnd);
                int tempSelection = selectionStart - 1;
                // Calling setText fires this watcher again, so the cursor is restored afterwards
                // to where the removed character was.
                editText.setText(s);
                editText.setSelection(tempSelection);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Captured before each edit so that afterTextChanged can compare its length against
        // maxLength.
        lastText = s;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (targetView == null) {
            return;
        }
        targetView.setEnabled(s.length() >= minLength);
    }

}
