/*
 * Dialog for writing a comment and giving it a rating of one to five stars. The caller supplies
 * the theme and button labels and registers an UpdateOnclickListener. The dialog forwards confirm,
 * cancel and dismiss events to it. On confirm it hands over the EditText and the chosen star
 * level, so the caller reads the text at that moment.
 */
package com.welvilix.teachercast.LiveAndVideo.Video.Comments;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvilix.teachercast.R;

public class DialogComments extends Dialog{
    Context context;
    private  String content,ok,cancel,title;
    private Button btn_yes,btn_cancle;

    private TextView  uptv_title,tv_content;
    private EditText comment_edit;
    private String trim;
    private View view_v;
    private ImageView starImg1,starImg2,starImg3,starImg4,starImg5;
    /**
     * Current rating, 1 to 5 after a star tap; it stays 0 if the user confirms without tapping any
     * star.
     */
    private int starLevel=0;

    /**
     * ok and cancel are the button labels; passing null for cancel hides the cancel button.
     */
    public DialogComments(Context context, int theme, String ok, String cancel){
        super(context, theme);
        this.context=context;
        this.ok=ok;
        this.cancel=cancel;
        this.content=content;
        this.title=title;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_comments);
        // The views exist only after setContentView, so initViews must follow it.
        initViews();
    }
    private void initViews() {
        btn_yes = (Button) findViewById(R.id.btn_ok);
        btn_yes.setText(ok);
        btn_cancle = (Button) findViewById(R.id.btn_cancel);
        comment_edit= (EditText) findViewById(R.id.comment_edit);
        trim=comment_edit.getText().toString().trim();
        view_v =findViewById(R.id.view_v);
        starImg1= (ImageView) findViewById(R.id.star_img1);
        starImg2= (ImageView) findViewById(R.id.star_img2);
        starImg3= (ImageView) findViewById(R.id.star_img3);
        starImg4= (ImageView) findViewById(R.id.star_img4);
        starImg5= (ImageView) findViewById(R.id.star_img5);
        starImg1.setOnClickListener(myOnClickListener);
        starImg2.setOnClickListener(myOnClickListener);
        starImg3.setOnClickListener(myOnClickListener);
        starImg4.setOnClickListener(myOnClickListener);
        starImg5.setOnClickListener(myOnClickListener);
        // Without a cancel label, the cancel button and the divider view_v are hidden, leaving the
        // confirm button alone.
        if(cancel==null){
            btn_cancle.setVisibility(View.GONE);
            view_v.setVisibility(View.GONE);
        }else {
            btn_cancle.setText(cancel);
        }

        btn_cancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(mListener!=null){
                    mListener.BtnCancleOnClickListener( v);
                }
            }
        });

        btn_yes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(mListener!=null){
                    // Passes the EditText itself rather than a string, so the listener gets the
                    // text as it is when confirm is pressed.
                    mListener.BtnYesOnClickListener( v,comment_edit,starLevel);
                }
            }
        });

    }

    @Override
    public void dismiss() {
        // Overridden so that each call to dismiss, whether from the caller or from cancelling the
        // dialog, also notifies the listener.
        super.dismiss();
        if(mListener!=null){
            mListener.dismiss();
        }
    }

    /**
     * May stay null; every callback site checks for null, so the dialog works without a listener.
     */
    public UpdateOnclickListener mListener=null;

    public void setUpdateOnClickListener(UpdateOnclickListener mListener){
        this.mListener=mListener;
    }

    /**
     * Callbacks for the confirm button (with the edit box and rating), the cancel button, and
     * dismissal.
     */
    public interface UpdateOnclickListener{
        public void BtnYesOnClickListener(View view,EditText comment_edit,int startlevel);
        public void BtnCancleOnClickListener(View view);
        public void dismiss();
    }

    /**
     * Tapping star n shows stars 1 to n in star2 and the rest in star1, and sets starLevel to n.
     * For example, tapping the third star colours stars 1 to 3 and sets the level to 3.
     */
    View.OnClickListener myOnClickListener = new View.OnClickListener(){

        @Override
        public void onClick(View v) {
            int id = v.getId();
            switch (id) {
                case R.id.star_img1 :
                    changeRedStarEvent(starImg1);
                    changeGrayStarEvent(starImg2);
                    changeGrayStarEvent(starImg3);
                    changeGrayStarEvent(starImg4);
                    changeGrayStarEvent(starImg5);
                    starLevel=1;
                    break;
                case R.id.star_img2 :
                    changeRedStarEvent(starImg1);
                    changeRedStarEvent(starImg2);
                    changeGrayStarEvent(starImg3);
                    changeGrayStarEvent(starImg4);
                    changeGrayStarEvent(starImg5);
                    starLevel=2;
                    break;
                case R.id.star_img3 :
                    changeRedStarEvent(starImg1);
                    changeRedStarEvent(starImg2);
                    changeRedStarEvent(starImg3);
                    changeGrayStarEvent(starImg4);
                    changeGrayStarEvent(starImg5);
                    starLevel=3;
                    break;
                case R.id.star_img4 :
                    changeRedStarEvent(starImg1);
                    changeRedStarEvent(starImg2);
                    changeRedStarEvent(starImg3);
                    changeRedStarEvent(starImg4);
                    changeGrayStarEvent(starImg5);
                    starLevel=4;
                    break;
                case R.id.star_img5 :
                    changeRedStarEvent(starImg1);
                    changeRedStarEvent(starImg2);
                    changeRedStarEvent(starImg3);
                    changeRedStarEvent(starImg4);
                    changeRedStarEvent(starImg5);
                    starLevel=5;
                    break;

                default :
                    break;
            }
        }
    };
    private void changeRedStarEvent(ImageView img) {
        img.setImageResource(R.mipmap.star2);
    }

    private void changeGrayStarEvent(ImageView img) {
        img.setImageResource(R.mipmap.star1);
    }
}
