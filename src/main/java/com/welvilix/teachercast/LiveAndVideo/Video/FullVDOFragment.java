/*
 * Shows the introduction page of a recorded video: title, member name, description and a
 * one-column list of episodes taken from a VideoStartBean.DataBean. A viewer who has bought the
 * video, or gets it free, can post a star rating with a comment. All data arrives through the
 * many-argument constructor before the view exists. onCreateView then looks up the views, fills
 * them and posts a request for record data whose reply is only logged. Episode taps are forwarded
 * to the listener given to setMonItemClickListener, and a successful comment closes the hosting
 * activity.
 */
package com.welvilix.teachercast.LiveAndVideo.Video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welvilix.teachercast.LiveAndVideo.Video.Comments.DialogComments;
import com.welvilix.teachercast.R;
import com.welvilix.teachercast.okhttp.HttpsPayManager;
import com.welvilix.teachercast.utils.myLog;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;

/**
 * 回放简介
 * 调用方通过setMonItemClickListener设置条目点击监听
 */
@SuppressLint("ValidFragment")
public class FullVDOFragment extends Fragment {
    private View view;
    private RecyclerView recordVdoList;
    private Context context;
    private TextView tv_vdoDes;
    private String videoDes;
    private String subjectTitle;
    private TextView vdo_tiele;
    private TextView duration_time;
    private int durationTime;
    private VideoStartBean.DataBean RecordedVD;
    private static final String TAG = "FullVDOFragment";
    private LinearLayout vdoDes;
    private String webcastId;
    private TextView nowCommentText;
    DialogComments dialogComment;
    private SharedPreferences sharedPreferences;
    private String id;
    private String memName;
    private String isBuy;
    private String isFree;
    private String seriesId;
    private String cpayprice;
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    /**
     * Android uses this no-argument form when it re-creates a fragment; it fills none of the
     * fields that the other constructor sets.
     */
    public FullVDOFragment() {
    }

    /**
     * 初始化
     */
    public FullVDOFragment(Context context, int durationTime, String cpayprice, String videoDes, String subjectTitle, VideoStartBean.DataBean
            RecordedVD, String id, String memName,String isBuy,String isFree,String seriesId) {
        this.context = context;
        this.durationTime = durationTime;
        this.videoDes = videoDes;
        this.subjectTitle = subjectTitle;
        this.RecordedVD = RecordedVD;
        this.id = id;
        this.memName = memName;
        this.isBuy=isBuy;
        this.isFree=isFree;
        this.seriesId=seriesId;
        this.cpayprice=cpayprice;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the container's layout parameters are not applied.
        // initView has to run before setDateView, because setDateView writes to the views that
        // initView looks up.
        view = inflater.inflate(R.layout.introduce_vdo_fragment, null);
        initView();
        setDateView();
        getDate();
        return view;
    }

    private void setDateView() {
        //标题
        if (subjectTitle != null){
            vdo_tiele.setText(subjectTitle);
        }
        // The view with id duration_time shows memName, not a duration; a null memName leaves it
        // blank.
        duration_time.setText(memName);
        //简介
        if (videoDes != null) {
            tv_vdoDes.setText(videoDes);
        }

        // Without RecordedVD no adapter or layout manager is set, so the episode list stays empty.
        if (RecordedVD != null) {
            VodeoItemAdapter adapter = new VodeoItemAdapter(getActivity(), RecordedVD);
            recordVdoList.setAdapter(adapter);

            //加载到recyclerView上面的布局管理
            RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getActivity(), 1);
            recordVdoList.setLayoutManager(layoutManager);
            adapter.setMonItemClickListener(new VodeoItemAdapter.onItemClickListener() {
                @Override
                public void onItemClickListener(int pos) {
                    // Forwards the adapter position unchanged; the listener has to be set before
                    // the first tap, because it is called without a null check.
                    monItemClickListener.onItemClickListener(pos);
                }
            });
        }
    }

    private onItemClickListener monItemClickListener;

    public interface onItemClickListener {
        public void onItemClickListener(int position);
    }

    public void setMonItemClickListener(onItemClickListener monItemClickListener) {
        this.monItemClickListener = monItemClickListener;
    }

    /**
     * 时间格式化
     */
    private String getTime(int time) {
        // Splits a count of seconds into hours, minutes and seconds; for example 3725 gives 1
        // hour, 3725 % 3600 = 125 → 2 minutes, and 125 % 60 = 5 seconds, producing "01时02分05秒".
        // The %02d format is a minimum width, so 100 or more hours prints three digits.
        int hour = time / 3600; // 时
        int minute = time % 3600 / 60; // 分
        int second = time % 3600 % 60; // 秒
        String time_str = String.format("%02d", hour) + "时" + String.format("%02d", minute) + "分" + String.format("%02d", second) + "秒";
        return time_str;
    }


    private void initView() {
        vdo_tiele = (TextView) view.findViewById(R.id.vdo_title);
        duration_time = (TextView) view.findViewById(R.id.duration_time);
        tv_vdoDes = (TextView) view.findViewById(R.id.tv_vdoDes);
        recordVdoList = (RecyclerView) view.findViewById(R.id.vdo_recyclerview);
        /*简介*/
        vdoDes = (LinearLayout) view.findViewById(R.id.vdoDes);
        vdoDes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        /* 立即评论*/
        nowCommentText = (TextView) view.findViewById(R.id.now_comment_text);
        nowCommentText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both strings must be non-null. The match is on exact text: isBuy must be "1" or
                // isFree must be "0.00", so a value like "0" or "0.0" does not unlock commenting.
                if (isBuy.equals("1") || isFree.equals("0.00")) {
                    popUpDialog();
                } else {
                    Toast.makeText(context,"亲，购买后才可以评论哦！",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void popUpDialog() {
        dialogComment = new DialogComments(getActivity(), R.style.transparentFrameWindowStyle, "评价", "");
        dialogComment.setUpdateOnClickListener(new DialogComments.UpdateOnclickListener() {
            @Override
            public void dismiss() {
            }

            @Override
            public void BtnYesOnClickListener(View v, EditText comment_edit, int starLevel) {
                // A star level below 1 means no star was chosen; the dialog stays open so the user
                // can pick one.
                if (starLevel < 1) {
                    Toast.makeText(getActivity(), "请选择星级！", Toast.LENGTH_SHORT).show();
                } else {
                    // The comment is trimmed, and an empty comment is still submitted if a star
                    // level is set.
                    submitDate(starLevel, comment_edit.getText().toString().trim());
                }
            }

            @Override
            public void BtnCancleOnClickListener(View v) {
                // Cancelling both closes the dialog and finishes the hosting activity, leaving the
                // screen entirely.
                dialogComment.dismiss();
                getActivity().finish();
            }
        });

        dialogComment.getWindow().setGravity(Gravity.CENTER);
        dialogComment.show();
    }

    private void submitDate(final int starLevel, final String commentEdit) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs on a new worker thread; the stored userid preference supplies memId, and it
                // falls back to an empty string when absent.
                sharedPreferences = getActivity().getSharedPreferences("app_config", Context.MODE_PRIVATE);
                HttpsPayManager httpsPayManager = new HttpsPayManager();
                HashMap<String, String> parameter = new HashMap<String, String>();
                parameter.put("id", id);
                parameter.put("scores", starLevel + "");
                parameter.put("comment", commentEdit);
                // evaluationType is fixed at "1" for every comment sent from this screen.
                parameter.put("evaluationType", "1");
                parameter.put("memId", sharedPreferences.getString("userid", ""));
                httpsPayManager.postAsync("http://app-api.example/v1-1/app-api/appEvaluation/add", parameter, getContext());
                httpsPayManager.setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {
                    @Override
                    public void mCallBackSuccess(String response) {
                        myLog.e(TAG, response);
                        if (response != null) {
                            VideoStartBean mBeanNew = new Gson().fromJson(response, VideoStartBean.class);
                            // Success requires the reply's httpCode to be the string "200"; the
                            // dialog is then dismissed and the activity finished, otherwise the
                            // server's msg is shown as a toast.
                            if (mBeanNew.getHttpCode() != null && mBeanNew.getHttpCode().equals("200")) {
                                dialogComment.dismiss();
                                getActivity().finish();
                            } else {
                                Toast.makeText(getActivity(), mBeanNew.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
            }
        }).start();
    }

    public void getDate() {
        try {
            // The reply is only logged and errors are ignored; any exception thrown while building
            // the request is printed and swallowed.
            OkHttpUtils.post().url("http://webcast.example/WEBCAST/ToLive_RecordAction.action").addParams("webcastId", webcastId).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                }

                @Override
                public void onResponse(String response, int id) {
                    Log.e(TAG, response);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
