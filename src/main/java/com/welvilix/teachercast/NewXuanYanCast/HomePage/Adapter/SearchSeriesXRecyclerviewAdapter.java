/*
 * Shows series (topic) search results in a RecyclerView using NavigationBean entries. Each row
 * shows the type name, course count, lecturer, update time and actual price, plus a cover loaded
 * through the Universal Image Loader. setNewsBeanList swaps the list without notifying, and a null
 * list counts as empty. A tap on the row's container layout reaches OnMyCallBackClickListener with
 * the view and the bound position.
 */
package com.welvilix.teachercast.NewXuanYanCast.HomePage.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvilix.teachercast.NewXuanYanCast.ClassRoom.Bean.NavigationBean;
import com.welvilix.teachercast.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * @描述:专题列表的点击事件（搜索的专题）
 */
public class SearchSeriesXRecyclerviewAdapter extends RecyclerView.Adapter<SearchSeriesXRecyclerviewAdapter.ViewHolder> {

    private Context context;
    private List<NavigationBean.DataBean> newsBeanList;

    /**
     * Public and called unchecked by the click handler, so it must be set before any tap.
     */
    public SearchSeriesXRecyclerviewAdapter.OnMyCallBackClickListener onMyCallBackClickListener;

    public void setOnMyCallBackClickListener(SearchSeriesXRecyclerviewAdapter.OnMyCallBackClickListener onVideoTeacherClickListener) {
        this.onMyCallBackClickListener = onVideoTeacherClickListener;
    }



    public SearchSeriesXRecyclerviewAdapter(Context context, List<NavigationBean.DataBean> newsBeanList) {
        this.context = context;
        this.newsBeanList = newsBeanList;
    }
    /**
     * Swaps the list reference only; the caller is responsible for notifying the adapter.
     */
    public void setNewsBeanList(List<NavigationBean.DataBean> newsBeanList) {
        this.newsBeanList = newsBeanList;
    }

    @Override
    public SearchSeriesXRecyclerviewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.my_classsearch_list_item_layout, parent, false);
        SearchSeriesXRecyclerviewAdapter.ViewHolder viewHolder = new SearchSeriesXRecyclerviewAdapter.ViewHolder(view);


        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final SearchSeriesXRecyclerviewAdapter.ViewHolder holder, final int position) {
        final NavigationBean.DataBean headerBean = newsBeanList.get(position);
        holder.titleText.setText(headerBean.getTypeName());
        // Concatenating with "" makes the argument a String, so setText shows the count as text
        // whatever type getCourseNum returns.
        holder.classNumberText.setText(headerBean.getCourseNum()+"");
        holder.nameText.setText(headerBean.getMemName());
        // The update time is shown after the 更新时间： label.
        holder.updatetime.setText("更新时间："+headerBean.getAddTime());
        holder.pric.setText("\u00a5"+headerBean.getRealPrice());
        // The type picture URL is loaded asynchronously into the rounded cover view.
        ImageLoader.getInstance().displayImage(headerBean.getTypePicurl(), holder.roundedImageView);
        // The handler captures this bind's final position; a later bind installs a new one.
        holder.ll_tiem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMyCallBackClickListener.onMyClick(v,position);

            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of being dereferenced.
        return newsBeanList != null ? newsBeanList.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so holders are only reused for the same position.
        return position;
    }

    /**
     * Caches the row's child views, looked up once in the constructor.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView roundedImageView;
        TextView classNumberText;
        TextView titleText;
        TextView nameText;
        TextView seeDetailsText;
        TextView nowLearnText;
        TextView updatetime;
        TextView pric;
        LinearLayout ll_tiem;

        public ViewHolder(View itemView) {
            super(itemView);
            // The cast requires the layout to hold a RoundedImageView under this id.
            roundedImageView = (RoundedImageView) itemView.findViewById(R.id.rounded_image_view);
            classNumberText = (TextView) itemView.findViewById(R.id.class_number_text);
            titleText = (TextView) itemView.findViewById(R.id.item_title);
            nameText = (TextView) itemView.findViewById(R.id.item_teacher);
            seeDetailsText = (TextView) itemView.findViewById(R.id.see_details_text);
            nowLearnText = (TextView) itemView.findViewById(R.id.now_learn_text);
            updatetime= (TextView) itemView.findViewById(R.id.updatetime);
            pric= (TextView) itemView.findViewById(R.id.pric);
            ll_tiem= (LinearLayout) itemView.findViewById(R.id.ll_tiem);

        }
    }

    public interface OnMyCallBackClickListener{
        /**
         * Called with the tapped row container and its bound position.
         */
        void onMyClick(View view, int postion);
    }
}
