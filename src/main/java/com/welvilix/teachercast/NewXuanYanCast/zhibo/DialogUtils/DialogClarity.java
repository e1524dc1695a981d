/*
 * Shows a dialog with three choice buttons and a cancel button, and passes each press to one
 * registered UpdateOnclickListener. onCreate inflates the layout and then wires the buttons in
 * initViews. Each click handler reads mListener when the click happens, so the listener can be set
 * before or after the dialog is shown. Until a listener is set, presses do nothing. Closing the
 * dialog through dismiss also tells the listener, after the window is gone.
 */
package com.welvilix.teachercast.NewXuanYanCast.zhibo.DialogUtils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.welvilix.teachercast.R;

public class DialogClarity extends Dialog {
    private Context context;
    private Button btn_ChaoQing;
    private Button btn_cancle;
    private Button btn_GaoQing;
    private Button btn_PuQing;
    private View view_v;
    /**
     * Stays null until setUpdateOnClickListener is called, which is why every handler and dismiss
     * check it before use.
     */
    public UpdateOnclickListener mListener = null;

    public DialogClarity(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before initViews, because findViewById finds nothing until
        // the content view exists.
        setContentView(R.layout.dialog_clarity);
        initViews();
    }

    private void initViews() {
        btn_PuQing = (Button) findViewById(R.id.btn_PuQing);
        btn_cancle = (Button) findViewById(R.id.btn_cancel);
        btn_GaoQing = (Button) findViewById(R.id.btn_GaoQing);
        btn_ChaoQing = (Button) findViewById(R.id.btn_ChaoQing);

        view_v = findViewById(R.id.view_v);

        // Reads the field at click time rather than capturing it here, so a listener swapped in
        // later still gets the press.
        btn_cancle.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (mListener != null) {

                    mListener.BtnCancleOnClickListener(v);
                }

            }
        });

        btn_ChaoQing.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (mListener != null) {

                    mListener.BtnChaoQingOnClickListener(v);
                }

            }
        });

        btn_GaoQing.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (mListener != null) {

                    mListener.BtnGaoQingOnClickListener(v);
                }

            }
        });

        btn_PuQing.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (mListener != null) {

                    mListener.BtnPuQingOnClickListener(v);
                }

            }
        });

    }

    /**
     * Callers implement one method per button, plus dismiss, which the dialog's own dismiss calls
     * after closing.
     */
    public interface UpdateOnclickListener {
        public abstract void BtnCancleOnClickListener(View v);

        public abstract void dismiss();

        public abstract void BtnPuQingOnClickListener(View v);

        public abstract void BtnGaoQingOnClickListener(View v);

        public abstract void BtnChaoQingOnClickListener(View v);
    }

    @Override
    public void dismiss() {
        // The base dismiss runs first, so the listener's dismiss sees a dialog that is already
        // closed.
        super.dismiss();
        if (mListener != null) {

            mListener.dismiss();
        }
    }

    /**
     * Replaces any earlier listener, and passing null stops all forwarding.
     */
    public void setUpdateOnClickListener(UpdateOnclickListener mListener) {
        this.mListener = mListener;

    }
}
