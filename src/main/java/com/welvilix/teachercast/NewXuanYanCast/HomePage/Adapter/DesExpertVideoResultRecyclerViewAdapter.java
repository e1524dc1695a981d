/*
 * Shows DesExpertVideoResultBean entries as simple two-line text rows. Each bind puts the entry's
 * ejfield value in the first text view and its ejnote value in the second. Rows are inflated
 * against the parent without being attached, so RecyclerView adds them itself. The list's size
 * sets the row count, and a null list shows no rows.
 */
package com.welvilix.teachercast.NewXuanYanCast.HomePage.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvilix.teachercast.NewXuanYanCast.HomePage.Bean.DesExpertVideoResultBean;
import com.welvilix.teachercast.R;

import java.util.List;

public class DesExpertVideoResultRecyclerViewAdapter extends RecyclerView.Adapter<DesExpertVideoResultRecyclerViewAdapter.MyViewHolder>{
    private Context context;
    private List<DesExpertVideoResultBean> list;
    public OnMyCallBackClickListener onMyCallBackClickListener;
    private String ejfield, ejnote;

    public void setOnMyCallBackClickListener(OnMyCallBackClickListener onMyCallBackClickListener) {
        this.onMyCallBackClickListener = onMyCallBackClickListener;
    }
    public DesExpertVideoResultRecyclerViewAdapter(Context context, List<DesExpertVideoResultBean> list, String ejfield
            , String ejnote) {
        this.context = context;
        this.list = list;
        this.ejfield = ejfield;
        this.ejfield = ejfield;
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the row keep its layout parameters while
        // RecyclerView does the attaching.
        View view = LayoutInflater.from(context).inflate(R.layout.my_class_list_item_layout_des, parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Each row's text comes straight from its bean, not from the ejfield and ejnote strings
        // stored on the adapter.
        holder.titleText.setText(list.get(position).getEjfield());
        holder.nameText.setText(list.get(position).getEjnote());
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so holders are only reused for the same position.
        return position;
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of an exception.
        return list != null ? list.size() : 0;
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        // 课程标题
        TextView titleText;
        // 名字name
        TextView nameText;

        public MyViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.introduction_text1);
            nameText = (TextView) itemView.findViewById(R.id.introduction_text2);
        }
    }
    /**
     * The callback takes the clicked view as well, so one implementation can tell which control in
     * a row was pressed.
     */
    public interface OnMyCallBackClickListener {
        void onMyClick(View v, int position);
    }
}
