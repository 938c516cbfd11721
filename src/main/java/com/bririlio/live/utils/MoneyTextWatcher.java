/*
 * Fixes an amount EditText as the user types. It cuts decimals past digits places, turns a lone
 * "." into "0.", and cuts a leading 0 that is not followed by "." back to "0". Each fix calls
 * setText, which fires onTextChanged again on the corrected text.
 */
package com.bririlio.live.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 金额输入框监听
 */
public class MoneyTextWatcher implements TextWatcher {
    private EditText editText;
    /**
     * Number of decimal places allowed; 2 unless setDigits changes it.
     */
    private int digits = 2;

    public MoneyTextWatcher(EditText editText) {
        this.editText = editText;
    }

    public MoneyTextWatcher setDigits(int digits) {
        this.digits = digits;
        return this;
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        //删除“.”后面超过digits位后的数据
        if (s.toString().contains(".")) {
            // With digits 2, "12.345" has 6 - 1 - 2 = 3 decimals, so it is cut to index 2 + 2 + 1
            // = 5, giving "12.34".
            if (s.length() - 1 - s.toString().indexOf(".") > digits) {
                s = s.toString().subSequence(0, s.toString().indexOf(".") + digits + 1);
                editText.setText(s);
                //清除多余的位数
                editText.setSelection(s.length());
            }
        }
        //首位输入“.”时补充成“0.”
        if (s.toString().trim().substring(0).equals(".")) {
            s = "0" + s;
            editText.setText(s);
            editText.setSelection(2);
        }

        //如果第一个数字为0，第二个不为点，就不允许输入
        if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
            // "05" becomes "0", but "0.5" is kept.
            if (!s.toString().substring(1, 2).equals(".")) {
                editText.setText(s.subSequence(0, 1));
                editText.setSelection(1);
                return;
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
