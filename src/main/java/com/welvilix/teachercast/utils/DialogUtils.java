/*
 * A themed Dialog that inflates its layout in onCreate and fills in the texts given to the
 * constructor. It hides the cancel button and view_v when the cancel label is null. Both buttons
 * only forward their clicks to the registered UpdateOnclickListener, and dismiss() notifies that
 * same listener after the dialog closes.
 */
package com.welvilix.teachercast.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.welvilix.teachercast.R;

/**
 * The app's confirm dialog: a title, a text and a yes button, plus a cancel button unless its
 * label is null. Labels and texts are fixed at construction and applied in onCreate.
 */
public class DialogUtils extends Dialog {

    private Button btn_yes;
    private Button btn_cancle;
    private TextView tv_content;
    private TextView tv_title;
    private View view_v;

    private String ok;
    private String cancel;
    private String content;
    private String title;

    /**
     * May be null, and every call to it is guarded, so a dialog without a listener still shows and
     * closes but its buttons do nothing.
     */
    public UpdateOnclickListener mListener = null;

    /**
     * The strings are only stored here; they reach the views in onCreate, which runs when the
     * dialog is first shown.
     */
    public DialogUtils(Context context, int theme, String ok, String cancel, String content, String title) {
        super(context, theme);
        this.ok = ok;
        this.cancel = cancel;
        this.content = content;
        this.title = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_utils);
        initViews();
    }

    private void initViews() {
        btn_yes = (Button) findViewById(R.id.btn_ok);
        btn_cancle = (Button) findViewById(R.id.btn_cancel);
        tv_content = (TextView) findViewById(R.id.dialog_content);
        tv_title = (TextView) findViewById(R.id.dialog_title);
        view_v = findViewById(R.id.view_v);

        btn_yes.setText(ok);
        tv_content.setText(content);
        tv_title.setText(title);
        if (cancel == null) {
            btn_cancle.setVisibility(View.GONE);
            view_v.setVisibility(View.GONE);
        } else {
            btn_cancle.setText(cancel);
        }

        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks do not close the dialog; the listener has to call dismiss itself.
                if (mListener != null) {
                    mListener.BtnYesOnClickListener(v);
                }
            }
        });
        btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.BtnCancleOnClickListener(v);
                }
            }
        });
    }

    public interface UpdateOnclickListener {
        void dismiss();

        void BtnYesOnClickListener(View v);

        void BtnCancleOnClickListener(View v);
    }

    @Override
    public void dismiss() {
        // Runs on every close through dismiss, so the listener hears of it whichever button or
        // call ended the dialog.
        super.dismiss();
        if (mListener != null) {
            mListener.dismiss();
        }
    }

    public void setUpdateOnClickListener(UpdateOnclickListener mListener) {
        this.mListener = mListener;
    }
}
