package com.welvilix.teachercast.utils;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.welvilix.teachercast.R;

/**
 * The loading dialog shown while a request runs. It is shown as it is made; the caller dismisses
 * it when the answer comes.
 */
public class CoutomProgressDialog {

    public static Dialog createLoadingDialog(Context context, String msg) {
        Dialog loadingDialog = new Dialog(context, R.style.transparentFrameWindowStyle);
        View view = View.inflate(context, R.layout.dialog_loading, null);
        TextView tipText = (TextView) view.findViewById(R.id.tipTextView);
        if (TextUtils.isEmpty(msg)) {
            tipText.setVisibility(View.GONE);
        } else {
            tipText.setText(msg);
        }
        loadingDialog.setContentView(view);
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
        return loadingDialog;
    }

    public static void closeDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
