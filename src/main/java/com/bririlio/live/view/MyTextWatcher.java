package com.bririlio.live.view;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps a phone number field in the form "138 1234 5678": digits only, at most 11, a space after
 * the 3rd and the 7th digit, so a whole number is 13 characters. After every change the listener
 * gets the formatted text; the callers check for the full 13 characters themselves.
 */
public class MyTextWatcher implements TextWatcher {

    private static final int MAX_DIGITS = 11;

    private final EditText mEditText;
    private InputPhoneNumCompleteListener mListener;
    private boolean mFormatting;

    public MyTextWatcher(EditText editText) {
        this.mEditText = editText;
    }

    public void setInputPhoneNumCompleteListener(InputPhoneNumCompleteListener listener) {
        this.mListener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (mFormatting) {
            return;
        }
        // The cursor keeps its place among the digits: count the digits before it, then put it
        // after as many digits in the formatted text.
        int cursor = Selection.getSelectionEnd(s);
        if (cursor < 0) {
            cursor = s.length();
        }
        int digitsBeforeCursor = 0;
        StringBuilder digits = new StringBuilder();
        for (int i = 0; i < s.length() && digits.length() < MAX_DIGITS; i++) {
            char c = s.charAt(i);
            if (c >= '0' && c <= '9') {
                digits.append(c);
                if (i < cursor) {
                    digitsBeforeCursor++;
                }
            }
        }
        StringBuilder formatted = new StringBuilder();
        int newCursor = 0;
        for (int i = 0; i < digits.length(); i++) {
            if (i == 3 || i == 7) {
                formatted.append(' ');
            }
            formatted.append(digits.charAt(i));
            if (i < digitsBeforeCursor) {
                newCursor = formatted.length();
            }
        }
        String text = formatted.toString();
        if (!text.contentEquals(s)) {
            mFormatting = true;
            s.replace(0, s.length(), text);
            mFormatting = false;
            mEditText.setSelection(newCursor);
        }
        if (mListener != null) {
            mListener.editTextChange(text);
            mListener.inputPhoneNumComplete(text);
        }
    }

    /**
     * Both callbacks get the formatted text after each change; a caller overrides the one it
     * uses.
     */
    public interface InputPhoneNumCompleteListener {

        default void inputPhoneNumComplete(String inputPhoneNum) {
        }

        default void editTextChange(String phoneNum) {
        }
    }
}
