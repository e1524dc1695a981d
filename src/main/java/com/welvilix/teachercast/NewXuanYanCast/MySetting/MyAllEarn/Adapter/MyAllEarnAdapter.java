/*
 * Binds each income record to an item_allearning row for the activity's XRecyclerView. It reads
 * straight from the list passed to its constructor, so whatever the activity appends or clears
 * appears after notifyDataSetChanged. All rows use one view type, and ViewHolder caches the row's
 * five TextViews.
 */
package com.welvilix.teachercast.NewXuanYanCast.MySetting.MyAllEarn.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvilix.teachercast.NewXuanYanCast.MySetting.MyAllEarn.Bean.MyAllEarnBean;
import com.welvilix.teachercast.R;

import java.util.List;

public class MyAllEarnAdapter extends RecyclerView.Adapter<MyAllEarnAdapter.ViewHolder>{
    private Context context;
    /**
     * Shared with the activity, which owns and mutates it; the adapter only reads it.
     */
    private List<MyAllEarnBean.ResultEntity> myCustomerBeanResultfull;

    public MyAllEarnAdapter(Context context,List<MyAllEarnBean.ResultEntity> myCustomerBeanResultfull){
        this.context=context;
        this.myCustomerBeanResultfull=myCustomerBeanResultfull;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=LayoutInflater.from(context).inflate(R.layout.item_allearning, parent, false);
        ViewHolder holder=new ViewHolder(view);
        return holder;
    }
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The position indexes the shared list directly; getItemCount keeps it within the list's
        // size.
        MyAllEarnBean.ResultEntity resultEntity=myCustomerBeanResultfull.get(position);
        // income is a double, so concatenation prints it with a decimal, e.g. 12.5 as "12.5" and 0
        // as "0.0".
        holder.tv_earn.setText(resultEntity.getIncome()+"");
        holder.tv_phone.setText(resultEntity.getMemMobile());
        holder.tv_name.setText(resultEntity.getMemName());
        holder.time.setText(resultEntity.getAddTime());
        holder.tv_class_name.setText(resultEntity.getTitle());
    }
    @Override
    public int getItemCount() {
        return myCustomerBeanResultfull.size();
    }
    @Override
    public int getItemViewType(int position) {
        // Delegates to the default, which gives every position the same view type, so
        // onCreateViewHolder ignores viewType.
        return super.getItemViewType(position);
    }
    /**
     * The findViewById lookups run once per inflated row, not on each bind.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView time;
        private TextView tv_class_name;
        private TextView tv_name;
        private TextView tv_phone;
        private TextView tv_earn;
        public ViewHolder(View itemView) {
            super(itemView);
            time=(TextView)itemView.findViewById(R.id.time);
            tv_class_name=(TextView)itemView.findViewById(R.id.tv_class_name);
            tv_name=(TextView)itemView.findViewById(R.id.tv_name);
            tv_phone=(TextView)itemView.findViewById(R.id.tv_phone);
            tv_earn=(TextView)itemView.findViewById(R.id.tv_earn);
        }
    }
}
