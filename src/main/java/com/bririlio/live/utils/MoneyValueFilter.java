package com.bririlio.live.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.DigitsKeyListener;

/**
 * 限制小数位数的金额输入过滤器
 */
public class MoneyValueFilter extends DigitsKeyListener {
    private static final String TAG = "MoneyValueFilter";
    private int digits = 2;

    public MoneyValueFilter() {
        // Unsigned, with a decimal point allowed. The base filter drops signs and any other
        // characters.
        super(false, true);
    }

    public MoneyValueFilter setDigits(int digits) {
        this.digits = digits;
        return this;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

        // The base filter returns null when the input is accepted unchanged. Otherwise its result
        // replaces source below.
        CharSequence out = super.filter(source, start, end, dest, dstart, dend);

        // if changed, replace the source
        if (out != null) {
            source = out;
            start = 0;
            end = out.length();
        }

        int len = end - start;

        // if deleting, source is empty
        // and deleting can't break anything
        if (len == 0) {
            return source;
        }

        //首位输入.时补充成0.
        if (source.toString().equals(".") && dstart == 0 && dest.length() - dend <= digits)
            return "0.";

        //已有内容为0时，只允许输入.
        if (!source.toString().equals(".") && dest.toString().equals("0") && dstart == dend)
            return "";

        int dlen = dest.length();

        // Find the position of the decimal .
        for (int i = 0; i < dstart; i++) {
            // A dot before the insert point means the inserted text lands in the fraction. For
            // example, dest "3.1" plus one char: 3 - 2 + 1 = 2 is kept, and a further char gives 3
            // > 2 and is rejected.
            if (dest.charAt(i) == '.') {
                // being here means, that a number has
                // been inserted after the dot
                // check if the amount of digits is right
                return (dlen - (i + 1) + len > digits) ?
                        "" :
                        new SpannableStringBuilder(source, start, end);
            }
        }

        for (int i = start; i < end; ++i) {
            // An inserted dot must leave at most digits characters after it. For example, "." into
            // "1234" at index 1: 3 > 2, so it is rejected.
            if (source.charAt(i) == '.') {
                // being here means, dot has been inserted
                // check if the amount of digits is right
                if ((dlen - dend) + (end - (i + 1)) > digits) // 超出位数
                    return "";
                else
                    break;
            }
        }
        // if the dot is after the inserted part,
        // nothing can break
        return new SpannableStringBuilder(source, start, end);
    }

}
