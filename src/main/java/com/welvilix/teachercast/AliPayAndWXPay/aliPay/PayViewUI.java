/*
 * A themed dialog that offers a choice between two pay buttons and a back button, under a title
 * and an optional description. The constructor only stores the texts; onCreate inflates the layout
 * and applies them once. Each button forwards its click to the UpdateOnclickListener and does
 * nothing when no listener is set. Any close that goes through dismiss also notifies the listener.
 */
package com.welvilix.teachercast.AliPayAndWXPay.aliPay;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.welvilix.teachercast.R;

/**
 * 选择支付方式的对话框：标题、可选的说明文字、支付宝和微信两个按钮和返回按钮。
 * Each click goes to the UpdateOnclickListener; no click closes the dialog by itself, the listener
 * decides (as with DialogUtils).
 */
public class PayViewUI extends Dialog {

    private String alipayText;
    private String wxText;
    private String content;
    private String title;

    /**
     * Read when a click happens, not when the views are built, so it can be set before or after
     * the dialog is shown.
     */
    public UpdateOnclickListener mListener = null;

    /**
     * @param alipayText 支付宝按钮文字
     * @param wxText     微信按钮文字
     * @param content    说明文字，空时不显示
     * @param title      标题
     */
    public PayViewUI(Context context, int theme, String alipayText, String wxText, String content, String title) {
        super(context, theme);
        this.alipayText = alipayText;
        this.wxText = wxText;
        this.content = content;
        this.title = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews must run after setContentView; before the layout exists, findViewById returns
        // null and the setText calls would fail.
        setContentView(R.layout.dialog_pay_view_ui);
        initViews();
    }

    private void initViews() {
        TextView tv_title = (TextView) findViewById(R.id.tv_pay_title);
        TextView tv_content = (TextView) findViewById(R.id.tv_pay_content);
        Button btn_alipay = (Button) findViewById(R.id.btn_pay_alipay);
        Button btn_wx = (Button) findViewById(R.id.btn_pay_wx);
        Button btn_back = (Button) findViewById(R.id.btn_pay_back);

        tv_title.setText(title);
        // An empty or null content hides the view with GONE, so it takes no space; otherwise the
        // text is shown.
        if (TextUtils.isEmpty(content)) {
            tv_content.setVisibility(View.GONE);
        } else {
            tv_content.setText(content);
        }
        btn_alipay.setText(alipayText);
        btn_wx.setText(wxText);

        // The first pay button reports through BtnYesOnClickListener, the callback documented as
        // Alipay.
        btn_alipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.BtnYesOnClickListener(v);
                }
            }
        });
        // The second pay button reports through BtnCancleOnClickListener, the callback documented
        // as WeChat.
        btn_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.BtnCancleOnClickListener(v);
                }
            }
        });
        // Back only notifies the listener; the dialog stays open unless the listener closes it.
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.BtnBackOnClickListener(v);
                }
            }
        });
    }

    /**
     * dismiss is called after the dialog has closed; the other three are called for the Alipay,
     * WeChat and back buttons.
     */
    public interface UpdateOnclickListener {
        void dismiss();

        /** 支付宝 */
        void BtnYesOnClickListener(View v);

        /** 微信 */
        void BtnCancleOnClickListener(View v);

        /** 返回 */
        void BtnBackOnClickListener(View v);
    }

    /**
     * Runs super.dismiss() first, then tells the listener; the listener's dismiss() must not call
     * this dialog's dismiss() again.
     */
    @Override
    public void dismiss() {
        // The dialog is already closed when the listener runs, so the listener sees the dialog as
        // gone.
        super.dismiss();
        if (mListener != null) {
            mListener.dismiss();
        }
    }

    public void setUpdateOnClickListener(UpdateOnclickListener mListener) {
        this.mListener = mListener;
    }
}
