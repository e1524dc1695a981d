/*
 * Binds ExpertVideoBean.DataBean entries into RecyclerView rows that show a picture, course count,
 * title and teacher name. The shared image options field is built whenever a holder is created.
 * RecyclerView always creates a holder before it first binds one, so the options exist by the time
 * any image is loaded. Each bind shows the zhibo block only when the consumed-amount value is "1".
 * Both action buttons route to one callback with the row's position, and the callback tells them
 * apart by the view it receives.
 */
package com.welvilix.teachercast.NewXuanYanCast.HomePage.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.welvilix.teachercast.NewXuanYanCast.HomePage.Bean.ExpertVideoBean;
import com.welvilix.teachercast.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ExpertVideoResultRecyclerViewAdapter extends RecyclerView.Adapter<ExpertVideoResultRecyclerViewAdapter.MyViewHolder> {
    private Context context;
    private List<ExpertVideoBean.DataBean> list;
    public OnMyCallBackClickListener onMyCallBackClickListener;

    public void setOnMyCallBackClickListener(OnMyCallBackClickListener onMyCallBackClickListener) {
        this.onMyCallBackClickListener = onMyCallBackClickListener;
    }
    public ExpertVideoResultRecyclerViewAdapter(Context context, List<ExpertVideoBean.DataBean> list) {
        this.context = context;
        this.list = list;
    }



    /**
     * This field is shared by all rows. It is written in onCreateViewHolder and read in
     * onBindViewHolder.
     */
    DisplayImageOptions options;

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.my_class_list_item_layout, parent,false);
        // 压缩类型
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_loading_rotate)
                .showImageOnFail(R.drawable.ic_pulltorefresh_arrow)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        ImageLoader.getInstance().displayImage(list.get(position).getTypePicurl(), holder.roundedImageView, options);
        // The course count value is passed straight to setText, so it is shown as whatever the
        // bean returns.
        holder.classNumberText.setText(list.get(position).getCourseNum());
        holder.titleText.setText(list.get(position).getTypeName());
        holder.nameText.setText(list.get(position).getMemName());
        // 判断是否直播
        if (list.get(position).getConsumedAmount().equals("1")) {
            holder.zhiboLayout.setVisibility(View.VISIBLE);
        } else {
            holder.zhiboLayout.setVisibility(View.GONE);
        }
        // The listeners are set again on every bind so that the captured position belongs to the
        // row now shown. A callback must be set first, because it is called without a check.
        holder.seeDetailsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMyCallBackClickListener.onMyClick(v, position);
            }
        });
        holder.nowLearnText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMyCallBackClickListener.onMyClick(v, position);
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so holders are reused only for the same position.
        return position;
    }


    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return list != null ? list.size() : 0;
    }

    /**
     * Looks up the row's child views once per inflated row so that binding only sets values.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        // 圆形图片
        RoundedImageView roundedImageView;
        // 课程学员数量
        TextView classNumberText;
        // 课程标题
        TextView titleText;
        // 名字name
        TextView nameText;
        //查看详情跟一键转发
        TextView seeDetailsText, nowLearnText;
        FrameLayout zhiboLayout;

        public MyViewHolder(View itemView) {
            super(itemView);
            roundedImageView = itemView.findViewById(R.id.rounded_image_view);
            classNumberText = (TextView) itemView.findViewById(R.id.class_number_text);
            titleText = (TextView) itemView.findViewById(R.id.item_title);
            nameText = (TextView) itemView.findViewById(R.id.item_teacher);
            seeDetailsText = (TextView) itemView.findViewById(R.id.see_details_text);
            nowLearnText = (TextView) itemView.findViewById(R.id.now_learn_text);
            zhiboLayout = (FrameLayout) itemView.findViewById(R.id.zhibo_layout);
        }
    }
    public interface OnMyCallBackClickListener {
        void onMyClick(View v, int position);
    }
}
