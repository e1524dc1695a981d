/*
 * Shows a contact screen with four controls. A back icon closes the screen, two rows each open a
 * confirmation dialog for a different phone number, and a third row opens the agreement address in
 * WebviewActivityUtils. onCreate inflates the layout and initView registers the activity itself as
 * click listener on all four views, so onClick dispatches by view id. Both dialog methods build a
 * fresh dialog into the shared phoneDialog field. Confirming places the call directly when the
 * call permission is granted, and otherwise opens the dialer with the number filled in.
 */
package com.welvilix.teachercast.setting.ContactWe.Activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.welvilix.teachercast.NewXuanYanCast.MySetting.MyWebViewUtils.WebviewActivityUtils;
import com.welvilix.teachercast.R;
import com.welvilix.teachercast.utils.DialogUtils;

public class ContactWoActivity extends AppCompatActivity implements View.OnClickListener{

    private ImageView im_back;
    private RelativeLayout rl_service_phone,rl_software_phone,rl_agreement;
    /**
     * Refers to whichever dialog was built last. Both show methods overwrite it, and their
     * listeners dismiss through this field.
     */
    private DialogUtils phoneDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_wo);
        // initView must follow setContentView, since findViewById only finds views of a layout
        // that is already set.
        initView();
        initDialog();
    }

    private void initView() {
        im_back = (ImageView) findViewById(R.id.im_back);
        rl_agreement = (RelativeLayout) findViewById(R.id.rl_agreement);
        rl_service_phone = (RelativeLayout) findViewById(R.id.rl_service_phone);
        rl_software_phone= (RelativeLayout) findViewById(R.id.rl_software_phone);

        im_back.setOnClickListener(this);
        rl_service_phone.setOnClickListener(this);
        rl_software_phone.setOnClickListener(this);
        rl_agreement.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.im_back:
                finish();
                break;
            case R.id.rl_service_phone:
                showDialog();
                break;
            case R.id.rl_software_phone:
                show1Dialog();
                break;
            case R.id.rl_agreement:
                // Intent extras are looked up by key string, so "id_collection" and "url" must
                // match the keys the receiving activity reads.
                Intent intent = new Intent(this, WebviewActivityUtils.class);
                intent.putExtra("id_collection","y");
                intent.putExtra("url","http://appweb.example/protocol/protocol");
                startActivity(intent);
                break;
        }
    }
    /**
     * Differs from showDialog only in the message text and the number dialed.
     */
    private void show1Dialog() {
        phoneDialog = new DialogUtils(ContactWoActivity.this, R.style.transparentFrameWindowStyle, "拨打", "取消", "如果您发现我们的APP有什么错误或者不合理的地方，欢迎拨打我们的技术部电话：13800000000", "咨询");
        phoneDialog.setUpdateOnClickListener(new DialogUtils.UpdateOnclickListener() {
            @Override
            public void dismiss() {

            }
            @Override
            public void BtnYesOnClickListener(View view) {
                // The dialog is closed first, so it is already gone whichever of the two intents
                // starts next.
                phoneDialog.dismiss();
                // 点击确定运行跳到拨号
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:13800000000"));
                // ACTION_CALL dials at once and needs CALL_PHONE; without it, startActivity throws
                // SecurityException. The fallback reuses the same tel: Uri with ACTION_DIAL, which
                // only opens the dialer with the number filled in and needs no permission.
                if (ActivityCompat.checkSelfPermission(ContactWoActivity.this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    startActivity(intent);
                } else {
                    startActivity(new Intent(Intent.ACTION_DIAL, intent.getData()));
                }
            }

            @Override
            public void BtnCancleOnClickListener(View view) {
                phoneDialog.dismiss();
            }
        });
        // Gravity is set on the dialog window before show, so the dialog opens centered.
        phoneDialog.getWindow().setGravity(Gravity.CENTER);
        phoneDialog.show();
    }

    private void showDialog() {
        phoneDialog = new DialogUtils(ContactWoActivity.this, R.style.transparentFrameWindowStyle, "拨打", "取消", "如果您想具体了解，欢迎拨打我们的客服部电话：400-0000000", "咨询");
        phoneDialog.setUpdateOnClickListener(new DialogUtils.UpdateOnclickListener() {
            @Override
            public void dismiss() {

            }
            @Override
            public void BtnYesOnClickListener(View view) {
                phoneDialog.dismiss();
                // 点击确定运行跳到拨号
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:400-0000000"));
                if (ActivityCompat.checkSelfPermission(ContactWoActivity.this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    startActivity(intent);
                } else {
                    startActivity(new Intent(Intent.ACTION_DIAL, intent.getData()));
                }
            }

            @Override
            public void BtnCancleOnClickListener(View view) {
                phoneDialog.dismiss();
            }
        });
        phoneDialog.getWindow().setGravity(Gravity.CENTER);
        phoneDialog.show();
    }

    private void initDialog() {

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
