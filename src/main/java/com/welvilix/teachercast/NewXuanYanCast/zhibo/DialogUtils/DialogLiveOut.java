/*
 * Shows a titled confirmation dialog with an OK button, an optional bottom cancel button and a top
 * cancel button, and forwards presses to one listener. The constructor only stores the three
 * texts. initViews applies them after onCreate inflates the layout. A null cancel text hides the
 * bottom cancel button and the view next to it. Both cancel buttons report to the same callback,
 * and dismiss notifies the listener after the window closes.
 */
package com.welvilix.teachercast.NewXuanYanCast.zhibo.DialogUtils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.welvilix.teachercast.R;

public class DialogLiveOut extends Dialog {

    private Button btn_cancle;
    private Button btn_cancel_top;
    private Button btn_yes;
    private TextView tv_content;

    private TextView uptv_title;
    private String title;
    Context context;
    private View view_v;

    public UpdateOnclickListener mListener = null;

    private String ok;
    private String cancel;

    /**
     * The texts are only kept here, because the views that show them exist only once onCreate has
     * run.
     */
    public DialogLiveOut(Context context, int theme, String ok, String cancel, String title) {
        super(context, theme);
        this.context = context;

        this.ok = ok;
        this.cancel = cancel;
        this.title = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_outlive);
        initViews();
    }

    private void initViews() {
        btn_yes = (Button) findViewById(R.id.btn_ok);
        btn_yes.setText(ok);
        btn_cancle = (Button) findViewById(R.id.btn_cancel);
        btn_cancel_top = (Button) findViewById(R.id.btn_cancel_top);

        view_v = findViewById(R.id.view_v);

        // Only null hides the button. An empty string still shows it, with blank text.
        if (cancel == null) {

            btn_cancle.setVisibility(View.GONE);
            view_v.setVisibility(View.GONE);
        } else {
            btn_cancle.setText(cancel);
        }

        uptv_title = (TextView) findViewById(R.id.dialog_title);
        uptv_title.setText(title);
        btn_cancle.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (mListener != null) {

                    mListener.BtnCancleOnClickListener(v);
                }

            }
        });

        // Goes to the same callback as the bottom cancel, so a listener can tell the two apart
        // only by the View it receives.
        btn_cancel_top.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (mListener != null) {

                    mListener.BtnCancleOnClickListener(v);
                }

            }
        });

        btn_yes.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (mListener != null) {

                    mListener.BtnYesOnClickListener(v);
                }

            }
        });

    }

    public interface UpdateOnclickListener {
        public abstract void BtnCancleOnClickListener(View v);

        public abstract void dismiss();

        public abstract void BtnYesOnClickListener(View v);
    }

    @Override
    public void dismiss() {
        // The window closes before the listener is told.
        super.dismiss();
        if (mListener != null) {

            mListener.dismiss();
        }
    }

    public void setUpdateOnClickListener(UpdateOnclickListener mListener) {
        this.mListener = mListener;

    }
}
