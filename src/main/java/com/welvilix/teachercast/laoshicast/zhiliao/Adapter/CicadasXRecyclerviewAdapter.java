/*
 * Binds a list of knowledge-point items into rows that show a time and a name, with two tappable
 * text views per row that report back through one callback interface. The list and a page flag
 * string come in through the constructor. The flag decides whether one view is made visible and is
 * also passed back on every click. Callers set the listener separately and must do so before any
 * row is tapped, since the click handlers call it without a null check.
 */
package com.welvilix.teachercast.laoshicast.zhiliao.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvilix.teachercast.R;
import com.welvilix.teachercast.laoshicast.zhiliao.bean.ZhiLiaoDataBean;
import com.welvilix.teachercast.utils.myLog;

import java.util.List;

public class CicadasXRecyclerviewAdapter extends RecyclerView.Adapter<CicadasXRecyclerviewAdapter.ViewHolder> {
    private Context context;
    private List<ZhiLiaoDataBean.DataBean> newsBeanList;
    private onItemClickListener monItemClickListener;
    private  String indexPage;

    public void setMonItemClickListener(onItemClickListener monItemClickListener) {
        this.monItemClickListener = monItemClickListener;
    }

    public CicadasXRecyclerviewAdapter(Context context, List<ZhiLiaoDataBean.DataBean> newsBeanList,String indexPage) {
        this.context = context;
        this.newsBeanList = newsBeanList;
        this.indexPage=indexPage;
        // The list is logged through toString here, so the constructor needs a non-null list even
        // though getItemCount tolerates null.
        myLog.e("######", newsBeanList.toString());
    }

    /**
     * Only swaps the reference; the RecyclerView sees the new data only after a notify call on
     * this adapter, and null yields zero rows.
     */
    public void setNewsBeanList(List<ZhiLiaoDataBean.DataBean> newsBeanList) {
        this.newsBeanList = newsBeanList;
    }



    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.my_cicadas_xradapter, parent, false);
        ViewHolder   viewHolder= new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder,final int position) {
        // position is captured as final, so the click handlers report the position the row had
        // when it was bound.
        ZhiLiaoDataBean.DataBean headerBean=newsBeanList.get(position);
        holder.tv_time.setText(headerBean.getTime()+"");
        holder.titime_name.setText(headerBean.getLoreName());
        // indexPage must be non-null or equals throws; for any value other than "1" the visibility
        // is left as the inflated layout set it.
        if (indexPage.equals("1")){
            holder.jizhishi.setVisibility(View.VISIBLE);
        }
        // The tapped view's id is passed along so one listener can tell which of the row's two
        // views was clicked.
        final int one=holder.jizhishi.getId();
        holder.jizhishi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                monItemClickListener.onItemClickListener(position,indexPage, v,one);
            }
        });
        
        final int two=holder.tv_timu.getId();
        holder.tv_timu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                monItemClickListener.onItemClickListener(position,indexPage, v,two);
            }
        });


    }

    @Override
    public int getItemCount() {
          return newsBeanList!=null? newsBeanList.size():0;
    }

    // Every position gets its own view type
    @Override
    public int getItemViewType(int position) {
        // Holders are recycled only into the same view type, so each row inflates its own holder
        // rather than reusing another position's.
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_time;
        TextView titime_name;
        TextView jizhishi;
        TextView tv_timu;
        TextView pric,updatetime,nowLearnText;
        ImageView roundedImageView;
        public ViewHolder(View itemView) {
            super(itemView);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            titime_name = (TextView) itemView.findViewById(R.id.titime_name);
            jizhishi = (TextView) itemView.findViewById(R.id.jizhishi);
            tv_timu = (TextView) itemView.findViewById(R.id.tv_timu);

        }
    }


    public interface onItemClickListener {
    void onItemClickListener(int position,String indexPage, View v,int id);
}


}
