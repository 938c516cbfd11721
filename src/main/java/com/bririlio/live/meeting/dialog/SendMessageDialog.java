/*
 * A bottom-anchored, full-width input dialog for composing a message. The constructor inflates the
 * views, then sets the hint, the character cap and, for replies, an avatar according to the
 * message type. A text watcher enables the confirm button while there is text and cuts input back
 * to the cap. Confirm hands the text to the registered listener, clears the field and dismisses.
 * The soft keyboard is shown when the views are built and hidden on dismiss.
 */
package com.bririlio.live.meeting.dialog;

import android.content.Context;
import android.support.v7.app.AppCompatDialog;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.KeyboardUtils;
import com.bririlio.live.R;
import com.bririlio.live.utils.GlideUtils;
import com.bririlio.live.utils.Utils;
import com.ixrotec.common.util.ToastUtils;

public class SendMessageDialog extends AppCompatDialog {
    private EditText etInput;
    private ImageView ivReplyHead;
    private LinearLayout llMessageReply;
    private Context mContext;

    public static final int MESSAGE_TYPE_NOTE = 0;
    public static final int MESSAGE_TYPE_COMMENT = 1;
    public static final int MESSAGE_TYPE_REPLY = 2;
    public static final int MESSAGE_TYPE_CHAT = 3;

    private int messageType;
    /**
     * Cap read by the text watcher each time the text changes; it stays at the note limit for any
     * message type other than 0 to 3.
     */
    private int maxLimit;
    private static int DANMU_MAX_LENGTH = 30;
    private static int NOTE_MAX_LENGTH = 70;
    private static int COMMENT_MAX_LENGTH = 50;
    private static int REPLY_MAX_LENGTH = 120;
    private static int CHAT_MAX_LENGTH = 500;



    public SendMessageDialog(Context context, int messageType) {
        this(context, R.style.dialog_Input_message, messageType,"");
    }

    public SendMessageDialog(Context context, int dialogType, int messageType) {
        this(context, dialogType, messageType,"");
    }

    public SendMessageDialog(Context context, int messageType, String url) {
        this(context, R.style.dialog_Input_message, messageType,url);
    }

    /**
     * initView must run before the type branch, because it assigns etInput, llMessageReply and
     * ivReplyHead, which the branch uses.
     */
    public SendMessageDialog(Context context, int dialogType, int messageType, String url) {
        super(context, dialogType);
        mContext = context;
        maxLimit = NOTE_MAX_LENGTH;
        initView();
        setLayout();
        this.messageType = messageType;
        // The literals 0 to 3 correspond to the MESSAGE_TYPE_* constants.
        if (messageType == 0) {
            etInput.setHint(context.getString(R.string.message_hint_note));
            maxLimit = NOTE_MAX_LENGTH;
        } else if (messageType == 1) {
            etInput.setHint(context.getString(R.string.message_hint_comment));
            maxLimit = COMMENT_MAX_LENGTH;
        } else if (messageType == 2) {
            etInput.setHint(context.getString(R.string.message_hint_reply));
            llMessageReply.setVisibility(View.VISIBLE);
            // Loads the url, passed through Utils.swapUrl, into the reply head view, with
            // ic_head_default given as the default image.
            GlideUtils.setRoundImage(context,ivReplyHead, Utils.swapUrl(url),8,R.drawable.ic_head_default);
            maxLimit = REPLY_MAX_LENGTH;
        }else if (messageType == 3) {
            String content = context.getString(R.string.message_input_chat);
            etInput.setHint(content);
            // setText runs the watcher while maxLimit still holds its previous value, since the
            // chat cap is assigned after it; the prefilled text also enables confirm.
            etInput.setText(content);
            etInput.setSelection(content.length());
            maxLimit = CHAT_MAX_LENGTH;
        }
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    /**
     * Binds the views and wires the watcher and the confirm click; confirm starts disabled so an
     * empty field cannot be sent.
     */
    private void initView() {
        setContentView(R.layout.dialog_send_message);
        etInput = findViewById(R.id.et_input_message);
        llMessageReply = findViewById(R.id.ll_message_reply);
        ivReplyHead = findViewById(R.id.iv_reply_head);
        final ImageView ivConfim = findViewById(R.id.iv_confirm);
        //弹出键盘
        KeyboardUtils.showSoftInput(etInput);
        ivConfim.setEnabled(false);
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable != null) {
                    int count = editable.toString().length();
                    ivConfim.setEnabled(count > 0);
                    // Example: with a cap of 50, pasting 60 characters shows the reminder toast
                    // and sets the first 50. That setText re-enters this method with a count of
                    // 50, so truncation stops there, and the cursor then moves to the end.
                    if (count > maxLimit) {
                        ToastUtils.showToast(String.format(mContext.getString(R.string.lm_remind), maxLimit));
                        etInput.setText(editable.subSequence(0, maxLimit));
                        etInput.setSelection(maxLimit);
                    }
                }

            }
        });
        // Text of spaces only fails the check. If no listener is set, valid text is neither sent
        // nor cleared, and the dialog stays open. The listener gets the untrimmed text.
        ivConfim.setOnClickListener(v -> {
            if (checkSendMessage(etInput.getText().toString())) {
                if (mListener != null) {
                    mListener.onMessageConfirm(etInput.getText().toString());
                    etInput.setText("");
                    dismiss();
                }
            } else {
                ToastUtils.showToast(mContext.getString(R.string.message_not_empty));
            }
        });
    }


    @Override
    public void dismiss() {

        // The keyboard is hidden before super.dismiss, while etInput is still attached to the
        // window.
        KeyboardUtils.hideSoftInput(etInput);
        super.dismiss();
    }

    private void setLayout() {
        WindowManager.LayoutParams lp;
        Window window = getWindow();
        // If there is no window, the dialog keeps its default placement.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
    }

    /**
     * Returns true once any character is not a Unicode space separator. For example, "  a" is true
     * and "   " is false; a newline is not a space char, so "\n" counts as content.
     */
    private boolean checkSendMessage(String newString) {
        if (!TextUtils.isEmpty(newString)) {
            char[] cs = newString.toCharArray();
            for (int i = 0; i < cs.length; i++) {
                if (!Character.isSpaceChar(cs[i])) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Moves the cursor to the end; the new text still goes through the watcher's length cap.
     */
    public void setMessageContent(String content) {
        if (etInput != null) {
            etInput.setText(content);
            etInput.setSelection(etInput.getText().length());
        }
    }

    public String getMessageContent() {
        // Trimmed, unlike the text that confirm passes to the listener.
        return etInput != null ? etInput.getText().toString().trim() : "";
    }

    private InputFilter filter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                                   int dstart, int dend) {
            if (source.equals(" ")) {
                return "";
            }
            return null;
        }
    };

    /**
     * Without a listener, pressing confirm with valid text does nothing.
     */
    private SendMessageListener mListener;

    public void setSendMessageListener(SendMessageListener listener) {
        mListener = listener;
    }

    public interface SendMessageListener {
        void onMessageConfirm(String msg);
    }

    /**
     * Adds onDanmuList to the confirm callback.
     */
    public interface SendDanmuListenter extends SendMessageListener{
        void onDanmuList();
    }
}
