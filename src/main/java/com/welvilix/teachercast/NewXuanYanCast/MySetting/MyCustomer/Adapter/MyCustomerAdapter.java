/*
 * RecyclerView adapter that turns each customer entry into a customer_item row. Each row shows the
 * organization name, birthday and name as text, plus an image fetched from the entry's image URL
 * through the shared Universal Image Loader instance. The adapter keeps the list reference it is
 * given, so row count and contents follow whatever the owning activity adds or clears, as long as
 * it calls notifyDataSetChanged afterwards.
 */
package com.welvilix.teachercast.NewXuanYanCast.MySetting.MyCustomer.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvilix.teachercast.NewXuanYanCast.MySetting.MyCustomer.Bean.MyCustomerBean;
import com.welvilix.teachercast.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MyCustomerAdapter
        extends RecyclerView.Adapter<MyCustomerAdapter.ViewHolder> {

    private Context context;
    private List<MyCustomerBean.ResultEntity> myCustomerBeanResultfull;

    /**
     * Stores the caller's list reference itself, not a copy.
     */
    public MyCustomerAdapter(Context context, List<MyCustomerBean.ResultEntity> myCustomerBeanResultfull) {
        this.context = context;
        this.myCustomerBeanResultfull = myCustomerBeanResultfull;
    }

    @Override
    public MyCustomerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 获取xml中的控件，再构建成一个ViewHolder，ViewHolder相当于是普通的item的视图
        View view = LayoutInflater.from(context).inflate(R.layout.customer_item, parent, false);

        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // 绑定数据，给控件赋值
        MyCustomerBean.ResultEntity resultEntity = myCustomerBeanResultfull.get(position);
        holder.tv_zhensuo.setText(resultEntity.getOrgname());
        holder.tv_br.setText(resultEntity.getMembirthday());
        holder.tv_name.setText(resultEntity.getMemname());
        // Universal Image Loader's singleton must already be initialized with a configuration
        // before displayImage is used.
        ImageLoader.getInstance().displayImage(myCustomerBeanResultfull.get(position).getMemimageurl(),
                holder.im_expters);

    }

    @Override
    public int getItemCount() {
        // The count is the live size of the shared list, so clearing it and notifying empties the
        // view.
        return myCustomerBeanResultfull.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the default type, so every row uses the single customer_item layout.
        return super.getItemViewType(position);

    }

    /**
     * Caches the row's four child views once per inflated row, so binding avoids repeated
     * findViewById calls.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView im_expters;
        private TextView tv_name;
        private TextView tv_br;
        private TextView tv_zhensuo;
        //将View绑定
        public ViewHolder(View itemView) {
            super(itemView);
            im_expters = (ImageView) itemView.findViewById(R.id.im_expters);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_br = (TextView) itemView.findViewById(R.id.tv_br);
            tv_zhensuo = (TextView) itemView.findViewById(R.id.tv_zhensuo);
        }
    }


}
