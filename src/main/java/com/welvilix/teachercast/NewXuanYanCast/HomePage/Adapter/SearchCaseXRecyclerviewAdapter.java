/*
 * Shows case search results in a RecyclerView, each row holding the guidance name, summary, view
 * count, author, and the add time followed by 上新. The list can be swapped through setNewsBeanList,
 * but the adapter does not notify itself, so the caller must refresh the view after a swap.
 * getItemCount treats a null list as empty. A tap on a row's container goes to
 * OnMyCallBackClickListener with the clicked view and the bound position.
 */
package com.welvilix.teachercast.NewXuanYanCast.HomePage.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvilix.teachercast.NewXuanYanCast.HomePage.Bean.CaseLiveBean;
import com.welvilix.teachercast.R;

import java.util.List;

/**
 * @描述:案例的列表的点击事件
 */
public class SearchCaseXRecyclerviewAdapter  extends RecyclerView.Adapter<SearchCaseXRecyclerviewAdapter.ViewHolder> {

    private Context context;
    private List<CaseLiveBean.DataBean> newsBeanList;

    /**
     * Must be set before a row is tapped, because the click handler calls it without a check.
     */
    public SearchCaseXRecyclerviewAdapter.OnMyCallBackClickListener onMyCallBackClickListener;

    public void setOnMyCallBackClickListener(SearchCaseXRecyclerviewAdapter.OnMyCallBackClickListener onVideoTeacherClickListener) {
        this.onMyCallBackClickListener = onVideoTeacherClickListener;
    }



    public SearchCaseXRecyclerviewAdapter(Context context, List<CaseLiveBean.DataBean> newsBeanList) {
        this.context = context;
        this.newsBeanList = newsBeanList;
    }
    /**
     * Only replaces the reference; no notify call is made here, so the caller triggers the redraw.
     */
    public void setNewsBeanList(List<CaseLiveBean.DataBean> newsBeanList) {
        this.newsBeanList = newsBeanList;
    }

    @Override
    public SearchCaseXRecyclerviewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.my_searchcase_list_item_layout, parent, false);
        SearchCaseXRecyclerviewAdapter.ViewHolder viewHolder = new SearchCaseXRecyclerviewAdapter.ViewHolder(view);


        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final SearchCaseXRecyclerviewAdapter.ViewHolder holder, final int position) {
        final CaseLiveBean.DataBean bean = newsBeanList.get(position);
        holder.title_name.setText(newsBeanList.get(position).getGuidanceName());
        holder.body.setText(newsBeanList.get(position).getGuidanceSummary());
        holder.number.setText(newsBeanList.get(position).getGuidanceView());
        holder.tv_name.setText(newsBeanList.get(position).getGuidanceAuthor());
        // The row shows the add time with 上新 appended directly after it, with no separator.
        holder.tv_time.setText(newsBeanList.get(position).getAddTime()+"上新");
        holder.ll_rec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMyCallBackClickListener.onMyClick(v,position);

            }
        });


    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so the adapter can be built and attached before any
        // results arrive.
        return newsBeanList != null ? newsBeanList.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position reports its own view type, so RecyclerView reuses a holder only for the
        // same position; onCreateViewHolder ignores the type and always inflates the same layout.
        return position;
    }

    /**
     * Holds the row's child views, looked up by id once when the holder is created.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView number;
        TextView tv_time;
        TextView tv_name;
        TextView body;
        TextView title_name;
        LinearLayout ll_rec;

        public ViewHolder(View itemView) {
            super(itemView);
            number = (TextView) itemView.findViewById(R.id.number);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_name =(TextView) itemView.findViewById(R.id.tv_name);
            body = (TextView) itemView.findViewById(R.id.body);
            title_name = (TextView) itemView.findViewById(R.id.title_name);
            ll_rec = (LinearLayout) itemView.findViewById(R.id.ll_rec);

        }
    }

    public interface OnMyCallBackClickListener{
        /**
         * Called with the tapped container and the position it was bound at.
         */
        void onMyClick(View view, int postion);
    }
}
