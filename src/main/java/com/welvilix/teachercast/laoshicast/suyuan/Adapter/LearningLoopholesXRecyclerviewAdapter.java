/*
 * Renders learning-gap entries as rows, each showing a knowledge-point name and one of four status
 * labels picked by the entry's doStatus code. Each row's status labels and its diagnose label
 * forward four values to the listener set through setMonItemClickListener: the bind-time position,
 * indexPage, the clicked view and a label id. setNewsBeanList only swaps the backing list and
 * calls no notify method. getItemViewType returns the position, so each row gets its own view
 * type.
 */
package com.welvilix.teachercast.laoshicast.suyuan.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvilix.teachercast.R;
import com.welvilix.teachercast.laoshicast.suyuan.Bean.LearningLoopholesBean;
import com.welvilix.teachercast.utils.myLog;

import java.util.List;

/**
 * Description:
 *  学习漏洞整体的适配器
 */

public class LearningLoopholesXRecyclerviewAdapter extends RecyclerView.Adapter<LearningLoopholesXRecyclerviewAdapter.ViewHolder> {
    private Context context;
    private List<LearningLoopholesBean.DataBean> newsBeanList;
    private String indexPage;

    private onItemClickListener monItemClickListener;
    public void setMonItemClickListener(onItemClickListener monItemClickListener) {
        this.monItemClickListener = monItemClickListener;
    }

    /**
     * item的点击事件
     */
    public interface onItemClickListener {
        void onItemClickListener(int n, String indexPage, View view , int id);

    }
    public LearningLoopholesXRecyclerviewAdapter(Context context, List<LearningLoopholesBean.DataBean> newsBeanList) {
        this.context = context;
        this.newsBeanList = newsBeanList;
        // Calls toString on the list, so the constructor needs a non-null list even though
        // getItemCount tolerates null later.
        myLog.e("######", newsBeanList.toString());
    }
    public void setNewsBeanList(List<LearningLoopholesBean.DataBean> newsBeanList) {
        // Only replaces the reference; the displayed rows change after the caller triggers a
        // notify or a rebind.
        this.newsBeanList = newsBeanList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View view = null;
        // Inflated against the parent without attaching, so the layout_* attributes on the
        // layout's root are applied.
        view = LayoutInflater.from(context).inflate(R.layout.my_learningloopholes_xradapter, parent, false);

        ViewHolder viewHolder = new ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The row title is the entry's loreName.
        LearningLoopholesBean.DataBean headerBean = newsBeanList.get(position);
        holder.titime_name.setText(headerBean.getLoreName());
        //设置前面的4种状态
        if (headerBean.getDoStatus().equals("0"))
        {
            // Code "0" shows only zaicizhenduan. Each branch sets all four labels because a
            // rebound holder keeps the visibility from its previous bind. A code other than "0" to
            // "3" leaves the labels as they were.
            holder.zaicizhenduan.setVisibility(View.VISIBLE);
            holder.jixuzhenduan.setVisibility(View.GONE);
            holder.weitonggou.setVisibility(View.GONE);
            holder.tonguole.setVisibility(View.GONE);
        }
        else if (headerBean.getDoStatus().equals("1"))
        {
            // Code "1" shows only jixuzhenduan.
            holder.jixuzhenduan.setVisibility(View.VISIBLE);
            holder.zaicizhenduan.setVisibility(View.GONE);
            holder.weitonggou.setVisibility(View.GONE);
            holder.tonguole.setVisibility(View.GONE);
        }
        else if (headerBean.getDoStatus().equals("2"))
        {
            // Code "2" shows only weitonggou.
            holder.weitonggou.setVisibility(View.VISIBLE);
            holder.zaicizhenduan.setVisibility(View.GONE);
            holder.jixuzhenduan.setVisibility(View.GONE);
            holder.tonguole.setVisibility(View.GONE);
        }
        else if (headerBean.getDoStatus().equals("3"))
        {
            // Code "3" shows only tonguole.
            holder.tonguole.setVisibility(View.VISIBLE);
            holder.zaicizhenduan.setVisibility(View.GONE);
            holder.jixuzhenduan.setVisibility(View.GONE);
            holder.weitonggou.setVisibility(View.GONE);
        }
        //未通过
       final int one = holder.weitonggou.getId();
        holder.weitonggou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is the value captured when this row was bound, not a position read
                // again at click time.
                monItemClickListener.onItemClickListener(position,indexPage,view,one);
            }
        });
        //诊断
        final int two = holder.tv_zhenduan.getId();
        holder.tv_zhenduan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // tv_zhenduan keeps whatever visibility the layout gives it and reports its own
                // id.
                monItemClickListener.onItemClickListener(position,indexPage,view,two);
            }
        });
        //再次诊断
        final int tree = holder.zaicizhenduan.getId();
        holder.zaicizhenduan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                monItemClickListener.onItemClickListener(position,indexPage,view,tree);
            }
        });
        //继续诊断
        holder.jixuzhenduan.setOnClickListener(new View.OnClickListener() {
            // This listener passes tree, the zaicizhenduan id, so callers receive the same id for
            // jixuzhenduan and zaicizhenduan and can only tell them apart through the view
            // argument.
            @Override
            public void onClick(View view) {
                monItemClickListener.onItemClickListener(position,indexPage,view,tree);
            }
        });
        //诊断通过
        final int four = holder.tonguole.getId();
        holder.tonguole.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // tonguole reports its own id, which is read into four above.
                monItemClickListener.onItemClickListener(position,indexPage,view,four);
            }
        });


    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null list, which can happen after setNewsBeanList(null), so an empty
        // RecyclerView is shown instead of a crash.
        return newsBeanList != null ? newsBeanList.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // With every position a distinct type, RecyclerView only reuses a holder for the same
        // position. onCreateViewHolder ignores viewType, so every row inflates the same layout.
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView jizhishi;
        ImageView roundedImageView;
        TextView titime_name,tv_zhenduan;
        TextView tonguole;
        TextView weitonggou;
        TextView jixuzhenduan;
        TextView zaicizhenduan;
        /**
         * Looks up the name, diagnose and four status labels once per holder; onBindViewHolder
         * relies on all six being present in the row layout.
         */
        public ViewHolder(View itemView) {
            super(itemView);
           titime_name =(TextView)itemView.findViewById(R.id.titime_name);
           tv_zhenduan =(TextView)itemView.findViewById(R.id.tv_zhenduan);
           weitonggou =(TextView)itemView.findViewById(R.id.weitonggou);
           zaicizhenduan =(TextView)itemView.findViewById(R.id.zaicizhenduan);
           tonguole =(TextView)itemView.findViewById(R.id.tonguole);
           jixuzhenduan =(TextView)itemView.findViewById(R.id.jixuzhenduan);
        }
    }
}
