package com.welvilix.teachercast.NewXuanYanCast.MySetting.dialogUtils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvilix.teachercast.R;

/**
 * The member pop-up: the badge of the member grade, the card bought (price and card name), its
 * end date and a yes button (e.g. "查看会员等级"), plus a cancel button unless its label is null.
 * Used like utils.DialogUtils: texts are fixed at construction, clicks go to the
 * UpdateOnclickListener.
 */
public class DialogVip extends Dialog {

    private final String ok;
    private final String cancel;
    private final String date;
    private final String price;
    private final String cardName;
    private final int badgeRes;

    public UpdateOnclickListener mListener = null;

    /**
     * @param theme    dialog style
     * @param ok       yes button text
     * @param cancel   cancel button text, null for no cancel button
     * @param date     the end-date line, e.g. "有效期至:2025-01-01"
     * @param price    the price, e.g. "¥199"
     * @param cardName the card text after the price, e.g. "的年卡,"
     * @param badgeRes drawable of the member grade badge
     */
    public DialogVip(Context context, int theme, String ok, String cancel, String date, String price, String cardName, int badgeRes) {
        super(context, theme);
        this.ok = ok;
        this.cancel = cancel;
        this.date = date;
        this.price = price;
        this.cardName = cardName;
        this.badgeRes = badgeRes;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_vip);
        initViews();
    }

    private void initViews() {
        ImageView badge = (ImageView) findViewById(R.id.im_vip_badge);
        TextView tvPrice = (TextView) findViewById(R.id.tv_vip_price);
        TextView tvCardName = (TextView) findViewById(R.id.tv_vip_card_name);
        TextView tvDate = (TextView) findViewById(R.id.tv_vip_date);
        Button btnYes = (Button) findViewById(R.id.btn_vip_ok);
        Button btnCancel = (Button) findViewById(R.id.btn_vip_cancel);

        badge.setImageResource(badgeRes);
        tvPrice.setText(price);
        tvCardName.setText(cardName);
        tvDate.setText(date);
        btnYes.setText(ok);
        if (cancel == null) {
            btnCancel.setVisibility(View.GONE);
        } else {
            btnCancel.setText(cancel);
        }

        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.BtnYesOnClickListener(v);
                }
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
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
        super.dismiss();
        if (mListener != null) {
            mListener.dismiss();
        }
    }

    public void setUpdateOnClickListener(UpdateOnclickListener mListener) {
        this.mListener = mListener;
    }
}
