/*
 * Lets the user rate a course from one to five stars and write a comment, then posts both for the
 * course id taken from the launching Intent's "id" extra. A single click listener drives the star
 * images and the submit button and keeps starLevel in step with how many stars are lit. Submitting
 * runs on a background thread. It serialises the rating, comment and course id to JSON, encrypts
 * the result with AESOperator and sends it through HttpManager, together with an encrypted
 * authParam read from preferences. The error code in the reply decides whether the screen closes
 * or a message is shown.
 */
package com.welvilix.teachercast.NewXuanYanCast.HomePage.Activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.welvilix.teachercast.NewXuanYanCast.HomePage.Bean.CommentBean;
import com.welvilix.teachercast.NewXuanYanCast.base.BaseActivity;
import com.welvilix.teachercast.NewXuanYanCast.base.MyContext;
import com.welvilix.teachercast.R;
import com.welvilix.teachercast.okhttp.HttpManager;
import com.welvilix.teachercast.utils.AESOperator;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * 评价课程页面
 */
public class CommentActivity extends BaseActivity {
    private ImageView starImg1,starImg2,starImg3,starImg4,starImg5;
    private EditText commentEdit;
    private Button nowSubmitBtn;

    //设置星级评价(默认为0颗星)
    private int starLevel = 0;

    //获取到的课程id
    private String seriesId;

    private SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // rootView is a field inherited from BaseActivity; initView looks up every widget through
        // it, so it must be inflated before initView runs.
        rootView = getLayoutInflater().inflate(R.layout.activity_comment,null);
        setContentView(rootView);
        sharedPreferences= MyContext.getInstance().getSharedPreferences();
        // The preferences used later are the app_config file opened here; submitDate reads
        // authParam from it and falls back to an empty string.
        sharedPreferences = getSharedPreferences("app_config",MODE_PRIVATE);
        // Is null if the launching Intent has no "id" extra; the value is sent unchanged as
        // courseid.
        seriesId = getIntent().getStringExtra("id");

        // initView must run before initListener, which attaches the listener to the views that
        // initView found.
        initView();
        initData();
        initListener();
    }

    @Override
    public void initView() {
        starImg1 = (ImageView)rootView.findViewById(R.id.star_img1);
        starImg2 = (ImageView)rootView.findViewById(R.id.star_img2);
        starImg3 = (ImageView)rootView.findViewById(R.id.star_img3);
        starImg4 = (ImageView)rootView.findViewById(R.id.star_img4);
        starImg5 = (ImageView)rootView.findViewById(R.id.star_img5);
        commentEdit = (EditText)rootView.findViewById(R.id.comment_edit);
        nowSubmitBtn = (Button)rootView.findViewById(R.id.now_submit_btn);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        starImg1.setOnClickListener(myOnClickListener);
        starImg2.setOnClickListener(myOnClickListener);
        starImg3.setOnClickListener(myOnClickListener);
        starImg4.setOnClickListener(myOnClickListener);
        starImg5.setOnClickListener(myOnClickListener);
        nowSubmitBtn.setOnClickListener(myOnClickListener);
    }

    View.OnClickListener myOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            switch (id){
                // Tapping star k lights stars 1 to k and greys the rest; for example, tapping the
                // third star shows three lit stars and sets starLevel to 3, and tapping a lower
                // star afterwards lowers the rating.
                case R.id.star_img1:
                    changeRedStarEvent(starImg1);
                    changeGrayStarEvent(starImg2);
                    changeGrayStarEvent(starImg3);
                    changeGrayStarEvent(starImg4);
                    changeGrayStarEvent(starImg5);
                    starLevel = 1;
                    break;
                case R.id.star_img2:
                    changeRedStarEvent(starImg1);
                    changeRedStarEvent(starImg2);
                    changeGrayStarEvent(starImg3);
                    changeGrayStarEvent(starImg4);
                    changeGrayStarEvent(starImg5);
                    starLevel = 2;
                    break;
                case R.id.star_img3:
                    changeRedStarEvent(starImg1);
                    changeRedStarEvent(starImg2);
                    changeRedStarEvent(starImg3);
                    changeGrayStarEvent(starImg4);
                    changeGrayStarEvent(starImg5);
                    starLevel = 3;
                    break;
                case R.id.star_img4:
                    changeRedStarEvent(starImg1);
                    changeRedStarEvent(starImg2);
                    changeRedStarEvent(starImg3);
                    changeRedStarEvent(starImg4);
                    changeGrayStarEvent(starImg5);
                    starLevel = 4;
                    break;
                case R.id.star_img5:
                    changeRedStarEvent(starImg1);
                    changeRedStarEvent(starImg2);
                    changeRedStarEvent(starImg3);
                    changeRedStarEvent(starImg4);
                    changeRedStarEvent(starImg5);
                    starLevel = 5;
                    break;
                case R.id.now_submit_btn:
                    //先判断是否选择了评价的星级
                    if(starLevel < 1){
                        Toast.makeText(getApplicationContext(),"请选择星级！",Toast.LENGTH_SHORT).show();
                    }else if(commentEdit.getText().toString().equals("")){
                        Toast.makeText(getApplicationContext(),"请对课程做出评价！",Toast.LENGTH_SHORT).show();
                    }else {
                        //提交数据
                        submitDate();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 联网提交数据
     */
    private void submitDate(){
        // The JSON building, encryption and posting run off the main thread; the Toasts and finish
        // in the callback run on whichever thread HttpManager uses to deliver it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpManager httpManager = new HttpManager();
                try {
                    Map<String,String> hm2 = new HashMap<String, String>();
                    // The rating is sent as a decimal string; for example, 4 stars becomes "4".
                    hm2.put("cescore",starLevel+"");
                    hm2.put("cecomment",commentEdit.getText().toString());
                    hm2.put("courseid",seriesId);
                    Gson gs2= new Gson();
                    String js2 = gs2.toJson(hm2);
                    HashMap<String,String> canshu2=new HashMap();
                    // The whole JSON object, for example
                    // {"cescore":"4","cecomment":"...","courseid":"..."}, is encrypted as one
                    // string and sent as conditionParam; HashMap gives no fixed key order.
                    String tojson= AESOperator.getInstance().encrypt(js2) ;
                    String grandParam=  AESOperator.getInstance().encrypt("aaa");
                    // The stored authParam is encrypted for each request; if none is stored, an
                    // empty string is encrypted instead.
                    String authParam= AESOperator.getInstance().encrypt(sharedPreferences.getString("authParam",""));
                    canshu2.put("authParam",authParam);
                    canshu2.put("grandParam",grandParam);
                    canshu2.put("conditionParam",tojson);
                    httpManager.postAsync("http://app-api.example/v1/xyxsWebcastServer/app/courseEvaiuate/addCourseEvaiuate17614.action",canshu2,getApplicationContext());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The success callback is registered on the same HttpManager instance that sent
                // the request.
                httpManager.setCallBackSuccess(new HttpManager.mCallBackSuccess() {

                    @Override
                    public void mCallBackSuccess(String response) {

                        CommentBean videoBean = new Gson().fromJson(response,CommentBean.class);
                        // Error 1 closes the screen, 2 and 3 show an upload-failure or
                        // server-error toast, 9 calls dialogEvent, and any other code is ignored.
                        switch (videoBean.getError()){
                            case 1:
                                finish();
                                break;
                            case 2:
                                Toast.makeText(getApplicationContext(),"上传失败",Toast.LENGTH_SHORT).show();
                                break;
                            case 3:
                                Toast.makeText(getApplicationContext(),"服务器异常",Toast.LENGTH_SHORT).show();
                                break;
                            case 9:
                                dialogEvent();
                                break;
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * 改变图片变为亮图
     * @param img
     */
    private void changeRedStarEvent(ImageView img){
        // Swaps in the lit star2 image; the rating itself is kept only in starLevel, not in the
        // image.
        img.setImageResource(R.mipmap.star2);
    }

    /**
     * 改变图片变为灰图
     * @param img
     */
    private void changeGrayStarEvent(ImageView img){
        img.setImageResource(R.mipmap.star1);
    }
}
