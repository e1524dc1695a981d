/*
 * Bottom-anchored text entry dialog whose views are built in the constructor; the send button and
 * the keyboard's send or Enter action both run send(). send() trims the text and rejects empty
 * input with a toast. Otherwise it hands the text and the barrage checkbox state to the optional
 * listener, then clears the field and dismisses. dismiss() is overridden so every close, from send
 * or elsewhere, first hides the soft keyboard.
 */
package com.welvilix.teachercast.NewXuanYanCast.zhibo.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.welvilix.teachercast.R;

/**
 * 直播间文字输入框：一个输入框、一个弹幕开关和发送按钮。发送时把文字和弹幕开关交给
 * OnTextSendListener，然后清空输入、收起键盘并关闭。
 */
public class TCInputTextMsgDialog extends Dialog {

    public interface OnTextSendListener {
        void onTextSend(String msg, boolean tanmuOpen);
    }

    private EditText messageTextView;
    private CheckBox barrageCheck;
    private Context mContext;
    private InputMethodManager imm;
    private OnTextSendListener mOnTextSendListener;

    public TCInputTextMsgDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
        // The views are made here, so the caller can size the window before show().
        setContentView(R.layout.dialog_input_text_msg);
        getWindow().setGravity(Gravity.BOTTOM);
        // Kept for dismiss, which uses it to hide the keyboard from this dialog's input field.
        imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);

        messageTextView = (EditText) findViewById(R.id.et_input_text_msg);
        barrageCheck = (CheckBox) findViewById(R.id.cb_input_barrage);
        Button confirmBtn = (Button) findViewById(R.id.btn_input_send);

        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                send();
            }
        });
        messageTextView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Handles keyboards that report IME_ACTION_SEND as well as a raw Enter key. Only
                // the key-down counts, so one press sends once rather than on both down and up.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    send();
                    return true;
                }
                return false;
            }
        });
    }

    public void setmOnTextSendListener(OnTextSendListener onTextSendListener) {
        this.mOnTextSendListener = onTextSendListener;
    }

    private void send() {
        // Trimmed first, so input of only spaces counts as empty and text like "  hi " is sent as
        // "hi".
        String msg = messageTextView.getText().toString().trim();
        if (TextUtils.isEmpty(msg)) {
            Toast.makeText(mContext, "请输入内容", Toast.LENGTH_SHORT).show();
            return;
        }
        if (mOnTextSendListener != null) {
            mOnTextSendListener.onTextSend(msg, barrageCheck.isChecked());
        }
        // Clearing after the listener call leaves the field empty the next time the dialog is
        // shown.
        messageTextView.setText("");
        dismiss();
    }

    @Override
    public void dismiss() {
        // 收起键盘
        if (imm != null) {
            imm.hideSoftInputFromWindow(messageTextView.getWindowToken(), 0);
        }
        super.dismiss();
    }
}
