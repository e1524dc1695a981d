/*
 * Binds a list of quiz questions into RecyclerView rows. Each row shows the question HTML in a
 * WebView and up to six option slots read from getA through getF, each shown as text or as a
 * remotely loaded jpg image. onCreateViewHolder inflates a row and prepares image settings, and
 * onBindViewHolder fills the row, resets its selection state and wires click handlers that close
 * over that position's data. Tapping an option either picks a single answer (question type "1") or
 * toggles it in a per-row list (type "2"), and the next button then reports the chosen option text
 * through onItemClickKeyListener. The host must register both listeners before the user taps,
 * since they are invoked without null checks.
 */
package com.welvilix.teachercast.laoshicast.suyuan.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welvilix.teachercast.R;
import com.welvilix.teachercast.laoshicast.suyuan.Bean.QuestionsBean;
import com.welvilix.teachercast.utils.myLog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class QuestionAdapter extends RecyclerView.Adapter<QuestionAdapter.MyViewHolder>{
    /**
     * Shared image-loading settings, rebuilt in onCreateViewHolder and read in onBindViewHolder. A
     * holder is always created before it is bound, so this field is set by the time any option
     * image is requested. Loading shows a spinner drawable, failures show a fallback drawable, and
     * results are cached in memory and on disk and decoded as RGB_565.
     */
    DisplayImageOptions options;
    private Context context;
    private LayoutInflater inflater;
    /**
     * The question list is kept by reference rather than copied, so getItemCount and every bind
     * read the caller's current list; it must not be null.
     */
    private List<QuestionsBean.DataBean> list;
    private int number = 0;
    /**将自定义的监听器暴露给外界*/
    private QuestionAdapter.onItemClickListener monItemClickListener;

    /**
     * Fired as soon as an option is tapped in a type "1" question; the third argument carries the
     * view id of the tapped option's choice icon.
     */
    public interface onItemClickListener{
        void onItemClickListener(View view, int posision, int isfinish);
    }

    public void setMonItemClickListener(QuestionAdapter.onItemClickListener monItemClickListener){
        this.monItemClickListener=monItemClickListener;
    }

    /**将自定义的监听器暴露给外界*/
    private QuestionAdapter.onItemClickKeyListener monItemClickKeyListener;

    /**
     * Fired when the next button submits an answer; the third argument is the button's view id and
     * the last is the answer string, either one option's text or several option texts joined by
     * commas.
     */
    public interface onItemClickKeyListener{
        public void onItemClickKeyListener(View view, int posision, int isfinish,String kk);
    }

    public void setMonItemClickKeyListener(QuestionAdapter.onItemClickKeyListener monItemClickKeyListener) {
        this.monItemClickKeyListener = monItemClickKeyListener;
    }


    //构造方法，传入数据
    public QuestionAdapter(Context context, List<QuestionsBean.DataBean> tecordedVideosListBean) {
        this.context = context;
        inflater= LayoutInflater.from(context);
        this.list = tecordedVideosListBean;
    }


    /**
     * Inflates one row without attaching it, leaving attachment to RecyclerView, and rebuilds the
     * shared image settings on every call.
     */
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //加载布局
        View view = LayoutInflater.from(context).inflate(R.layout.recyclerview_question_item, parent, false);
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_loading_rotate)
                .showImageOnFail(R.drawable.ic_pulltorefresh_arrow)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        MyViewHolder holder = new MyViewHolder(view);

        return holder;
    }

    /**
     * Runs for each position shown and again whenever a recycled holder is reused, so everything
     * it sets must overwrite state left by the previous question. It loads the subject HTML,
     * decides for each slot whether it is hidden, text or an image, restores the unselected icons,
     * and installs fresh click handlers bound to this position.
     */
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        number++;
        // JavaScript and UTF-8 are set on every bind because the same WebView may come back from a
        // recycled row.
        holder.title.getSettings().setJavaScriptEnabled(true);
        holder.title.getSettings().setDefaultTextEncodingName("utf-8");

        // This base serves two purposes: it resolves relative references inside the subject HTML,
        // and it is prefixed to option paths to form image URLs, so an option "img/q1.jpg" is
        // loaded from baseURL + "img/q1.jpg".
        final String baseURL = "http://api.example";
        String data = list.get(position).getSubject();
        // The question type selects the click behaviour below: "1" marks one option at a time, "2"
        // toggles several. With any other value, taps only record answerkey and the next button
        // does nothing; a null type throws when a handler compares it.
        final String mquestionType=list.get(position).getQuestionType();

        // The subject is treated as UTF-8 HTML, and no history URL is given.
        holder.title.loadDataWithBaseURL(baseURL, data, "text/html",  "utf-8",  null);
        final String optionA = list.get(position).getA();
        final String optionB = list.get(position).getB();
        final String optionC = list.get(position).getC();
        final String optionD = list.get(position).getD();
        final String optionE = list.get(position).getE();
        final String optionF = list.get(position).getF();
        // First pass: a slot whose option is null or empty has its icon, image and text all gone,
        // while a non-empty slot shows all three. The second pass below only hides whichever of
        // image or text does not apply and never makes a view visible, so this pass must run
        // first.
        if (optionA != null && !optionA.equals("")) {
            holder.imanswera.setVisibility(View.VISIBLE);
            holder.answera.setVisibility(View.VISIBLE);
            holder.choosea.setVisibility(View.VISIBLE);
        } else {
            holder.imanswera.setVisibility(View.GONE);
            holder.answera.setVisibility(View.GONE);
            holder.choosea.setVisibility(View.GONE);
        }
        if (optionB != null && !optionB.equals("")) {
            holder.imanswerb.setVisibility(View.VISIBLE);
            holder.answerb.setVisibility(View.VISIBLE);
            holder.chooseb.setVisibility(View.VISIBLE);
        } else {
            holder.imanswerb.setVisibility(View.GONE);
            holder.answerb.setVisibility(View.GONE);
            holder.chooseb.setVisibility(View.GONE);
        }
        if (optionC != null && !optionC.equals("")) {
            holder.choosec.setVisibility(View.VISIBLE);
            holder.imanswerc.setVisibility(View.VISIBLE);
            holder.answerc.setVisibility(View.VISIBLE);
        } else {
            holder.choosec.setVisibility(View.GONE);
            holder.imanswerc.setVisibility(View.GONE);
            holder.answerc.setVisibility(View.GONE);
        }
        if (optionD != null && !optionD.equals("")) {
            holder.choosed.setVisibility(View.VISIBLE);
            holder.imanswerd.setVisibility(View.VISIBLE);
            holder.answerd.setVisibility(View.VISIBLE);
        } else {
            holder.choosed.setVisibility(View.GONE);
            holder.imanswerd.setVisibility(View.GONE);
            holder.answerd.setVisibility(View.GONE);
        }
        if (optionE != null && !optionE.equals("")) {
            holder.imanswere.setVisibility(View.VISIBLE);
            holder.choosee.setVisibility(View.VISIBLE);
            holder.answere.setVisibility(View.VISIBLE);
        } else {
            holder.imanswere.setVisibility(View.GONE);
            holder.choosee.setVisibility(View.GONE);
            holder.answere.setVisibility(View.GONE);
        }
        if (optionF != null && !optionF.equals("")) {
            holder.imanswerf.setVisibility(View.VISIBLE);
            holder.choosef.setVisibility(View.VISIBLE);
            holder.answerf.setVisibility(View.VISIBLE);
        } else {
            holder.imanswerf.setVisibility(View.GONE);
            holder.choosef.setVisibility(View.GONE);
            holder.answerf.setVisibility(View.GONE);
        }

        // Second pass: an image option leaves its TextView gone and starts an asynchronous
        // ImageLoader request, while a text option gets its text set and its image hidden, so an
        // image from a recycled row does not linger. For an empty option both views were already
        // gone and stay gone.
        boolean optionIsPictureA = getPicSuffix(optionA);
        if (optionIsPictureA) {
            ImageLoader.getInstance().displayImage(baseURL + optionA, holder.imanswera, options);
            holder.answera.setVisibility(View.GONE);
        } else {
            holder.answera.setText(optionA);
            holder.imanswera.setVisibility(View.GONE);
        }
        boolean optionIsPictureB = getPicSuffix(optionB);
        if (optionIsPictureB) {
            ImageLoader.getInstance().displayImage(baseURL + optionB, holder.imanswerb, options);
            holder.answerb.setVisibility(View.GONE);
        } else {
            holder.answerb.setText(optionB);

            holder.imanswerb.setVisibility(View.GONE);
        }
        boolean optionIsPictureC = getPicSuffix(optionC);
        if (optionIsPictureC) {
            holder.answerc.setVisibility(View.GONE);
            ImageLoader.getInstance().displayImage(baseURL + optionC, holder.imanswerc, options);
        } else {
            holder.imanswerc.setVisibility(View.GONE);
            holder.answerc.setText(optionC);
        }
        boolean optionIsPictureD = getPicSuffix(optionD);
        if (optionIsPictureD) {
            holder.answerd.setVisibility(View.GONE);
            ImageLoader.getInstance().displayImage(baseURL + optionD, holder.imanswerd, options);
        } else {
            holder.imanswerd.setVisibility(View.GONE);
            holder.answerd.setText(optionD);
        }
        boolean optionIsPictureE = getPicSuffix(optionE);
        if (optionIsPictureE) {
            ImageLoader.getInstance().displayImage(baseURL + optionE, holder.imanswere, options);
            holder.answere.setVisibility(View.GONE);
        } else {
            holder.imanswere.setVisibility(View.GONE);
            holder.answere.setText(optionE);
        }
        boolean optionIsPictureF = getPicSuffix(optionF);
        if (optionIsPictureF) {
            holder.answerf.setVisibility(View.GONE);
            ImageLoader.getInstance().displayImage(baseURL + optionF, holder.imanswerf, options);

        } else {
            holder.imanswerf.setVisibility(View.GONE);
            holder.answerf.setText(optionF);
        }

        // Every bind restores the six unselected letter icons and clears answerkey, because a
        // recycled holder may still show another question's selection.
        holder.choosea.setImageResource(R.drawable.aa);
        holder.chooseb.setImageResource(R.drawable.bb);
        holder.choosec.setImageResource(R.drawable.cc);
        holder.choosed.setImageResource(R.drawable.dd);
        holder.choosee.setImageResource(R.drawable.ee);
        holder.choosef.setImageResource(R.drawable.fff);
        holder.answerkey="";
        holder.button_next.setText("下一题");


        // The choice icon's view id is captured and passed to monItemClickListener as its third
        // argument. Every row uses the same layout ids, so this value tells which option slot was
        // tapped, not which row.
        final int one=holder.choosea.getId();
        // Selected option texts for a multiple-choice question live here. The list is created anew
        // on each bind and shared only by this bind's handlers, so a rebind starts with no
        // selection. It holds option text rather than letters, in tap order: tapping C with text
        // "x" and then A with text "y" gives ["x","y"].
        final ArrayList<String> arrayList=new ArrayList<>();
        holder.lla.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // answerkey records the latest tapped option for every question type, but only the
                // type "1" submit reads it.
                holder.answerkey = optionA;
                // Single choice: mark this option, restore the other five icons and notify the
                // listener at once. The answer is only submitted when the next button is pressed.
                if (mquestionType.equals("1")){
                    holder.choosea.setImageDrawable(context.getResources().getDrawable(R.drawable.check_dui));
                    holder.chooseb.setImageDrawable(context.getResources().getDrawable(R.drawable.bb));
                    holder.choosec.setImageDrawable(context.getResources().getDrawable(R.drawable.cc));
                    holder.choosed.setImageDrawable(context.getResources().getDrawable(R.drawable.dd));
                    holder.choosee.setImageDrawable(context.getResources().getDrawable(R.drawable.ee));
                    holder.choosef.setImageDrawable(context.getResources().getDrawable(R.drawable.fff));

                    monItemClickListener.onItemClickListener(view, position,one);
                }else if (mquestionType.equals("2")){
                    if( arrayList.contains( optionA ) ) {
                        holder.choosea.setImageDrawable(context.getResources().getDrawable(R.drawable.aa));
                        arrayList.remove(optionA);
                    }else {
                        holder.choosea.setImageDrawable(context.getResources().getDrawable(R.drawable.check_dui));
                        arrayList.add(optionA);
                    }

                }

            }
        });
        final int onebbb=holder.chooseb.getId();
        // Slot B follows the same two paths as slot A and differs only in its option text, icon
        // and reported id.
        holder.llb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.answerkey = optionB;
                if (mquestionType.equals("1")){
                    holder.chooseb.setImageDrawable(context.getResources().getDrawable(R.drawable.check_dui));
                    holder.choosea.setImageDrawable(context.getResources().getDrawable(R.drawable.aa));
                    holder.choosec.setImageDrawable(context.getResources().getDrawable(R.drawable.cc));
                    holder.choosed.setImageDrawable(context.getResources().getDrawable(R.drawable.dd));
                    holder.choosee.setImageDrawable(context.getResources().getDrawable(R.drawable.ee));
                    holder.choosef.setImageDrawable(context.getResources().getDrawable(R.drawable.fff));

                    monItemClickListener.onItemClickListener(view, position, onebbb);
                }else if (mquestionType.equals("2")){
                    if( arrayList.contains( optionB ) ) {
                        holder.chooseb.setImageDrawable(context.getResources().getDrawable(R.drawable.bb));
                        arrayList.remove(optionB);
                    }else {
                        holder.chooseb.setImageDrawable(context.getResources().getDrawable(R.drawable.check_dui));
                        arrayList.add(optionB);
                    }
                }

            }
        });

        final int oneccc=holder.choosec.getId();
        // Slot C uses the same single and multiple choice handling, resetting the other five icons
        // in the single-choice path.
        holder.llc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.answerkey = optionC;
                if (mquestionType.equals("1")){
                    holder.choosec.setImageDrawable(context.getResources().getDrawable(R.drawable.check_dui));
                    holder.choosea.setImageDrawable(context.getResources().getDrawable(R.drawable.aa));
                    holder.chooseb.setImageDrawable(context.getResources().getDrawable(R.drawable.bb));
                    holder.choosed.setImageDrawable(context.getResources().getDrawable(R.drawable.dd));
                    holder.choosee.setImageDrawable(context.getResources().getDrawable(R.drawable.ee));
                    holder.choosef.setImageDrawable(context.getResources().getDrawable(R.drawable.fff));

                    monItemClickListener.onItemClickListener(view, position,oneccc);
                }else if (mquestionType.equals("2")){
                    if( arrayList.contains( optionC ) ) {
                        holder.choosec.setImageDrawable(context.getResources().getDrawable(R.drawable.cc));
                        arrayList.remove(optionC);
                    }else {
                        holder.choosec.setImageDrawable(context.getResources().getDrawable(R.drawable.check_dui));
                        arrayList.add(optionC);
                    }
                }
            }
        });
        final int oneddd=holder.choosed.getId();
        // Slot D uses the same handling; its captured icon id is what the single-choice listener
        // receives.
        holder.lld.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.answerkey = optionD;
                if (mquestionType.equals("1")){
                    holder.choosed.setImageDrawable(context.getResources().getDrawable(R.drawable.check_dui));
                    holder.choosea.setImageDrawable(context.getResources().getDrawable(R.drawable.aa));
                    holder.chooseb.setImageDrawable(context.getResources().getDrawable(R.drawable.bb));
                    holder.choosec.setImageDrawable(context.getResources().getDrawable(R.drawable.cc));
                    holder.choosee.setImageDrawable(context.getResources().getDrawable(R.drawable.ee));
                    holder.choosef.setImageDrawable(context.getResources().getDrawable(R.drawable.fff));

                    monItemClickListener.onItemClickListener(view, position,oneddd);
                }else if (mquestionType.equals("2")){
                    if( arrayList.contains( optionD ) ) {
                        holder.choosed.setImageDrawable(context.getResources().getDrawable(R.drawable.dd));
                        arrayList.remove(optionD);
                    }else {
                        holder.choosed.setImageDrawable(context.getResources().getDrawable(R.drawable.check_dui));
                        arrayList.add(optionD);
                    }
                }
            }
        });
        final int oneeee=holder.choosee.getId();
        // Slot E uses the same handling; its toggle works on optionE in the shared per-bind list.
        holder.lle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.answerkey = optionE;
                if (mquestionType.equals("1")){
                    holder.choosee.setImageDrawable(context.getResources().getDrawable(R.drawable.check_dui));
                    holder.choosea.setImageDrawable(context.getResources().getDrawable(R.drawable.aa));
                    holder.chooseb.setImageDrawable(context.getResources().getDrawable(R.drawable.bb));
                    holder.choosec.setImageDrawable(context.getResources().getDrawable(R.drawable.cc));
                    holder.choosed.setImageDrawable(context.getResources().getDrawable(R.drawable.dd));
                    holder.choosef.setImageDrawable(context.getResources().getDrawable(R.drawable.fff));

                    monItemClickListener.onItemClickListener(view, position,oneeee);
                }else if (mquestionType.equals("2")){
                    if( arrayList.contains( optionE ) ) {
                        holder.choosee.setImageDrawable(context.getResources().getDrawable(R.drawable.ee));
                        arrayList.remove(optionE);
                    }else {
                        holder.choosee.setImageDrawable(context.getResources().getDrawable(R.drawable.check_dui));
                        arrayList.add(optionE);
                    }
                }
            }
        });
        final int onefff=holder.choosef.getId();
        // Slot F uses the same handling and is the last of the six option rows wired on each bind.
        holder.llf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.answerkey = optionF;
                if (mquestionType.equals("1")){
                    holder.choosef.setImageDrawable(context.getResources().getDrawable(R.drawable.check_dui));
                    holder.choosea.setImageDrawable(context.getResources().getDrawable(R.drawable.aa));
                    holder.chooseb.setImageDrawable(context.getResources().getDrawable(R.drawable.bb));
                    holder.choosec.setImageDrawable(context.getResources().getDrawable(R.drawable.cc));
                    holder.choosed.setImageDrawable(context.getResources().getDrawable(R.drawable.dd));
                    holder.choosee.setImageDrawable(context.getResources().getDrawable(R.drawable.ee));

                    monItemClickListener.onItemClickListener(view, position,onefff);
                }else if (mquestionType.equals("2")){
                    if(arrayList.contains(optionF)) {
                        holder.choosef.setImageDrawable(context.getResources().getDrawable(R.drawable.fff));
                        arrayList.remove(optionF);
                    }else {
                        holder.choosef.setImageDrawable(context.getResources().getDrawable(R.drawable.check_dui));
                        arrayList.add(optionF);
                    }
                }
            }
        });
        final int onebutton_next=holder.button_next.getId();
        // Submit handler. Type "1" requires a non-empty answerkey and reports it with the button
        // id. Type "2" requires at least one selected option, then joins, logs and reports the
        // joined string. With nothing chosen, either path shows a short toast and reports nothing.
        holder.button_next.setOnClickListener(new View.OnClickListener() {
            @Override
            @RequiresApi(api = 26)
            public void onClick(View view) {
                if (mquestionType.equals("1")){
                    if (holder.answerkey != null && !holder.answerkey.equals("")) {

                        monItemClickKeyListener.onItemClickKeyListener(view,position,onebutton_next,holder.answerkey);
                        // Clearing answerkey means a second press without a new tap shows the
                        // toast instead of reporting again.
                        holder.answerkey = "";
                    }else {
                        Toast.makeText(context,"您还没有选择答案，请选择答案在提交",Toast.LENGTH_SHORT).show();
                    }
                }else if (mquestionType.equals("2")){
                    if (arrayList!=null && !(arrayList.size()==0)) {
                        String answerkeymore=ArrayList2String(arrayList);
                        // The joined answer is logged under the tag "joinkey" before it is
                        // reported.
                        myLog.e("joinkey",answerkeymore);
                        monItemClickKeyListener.onItemClickKeyListener(view,position,onebutton_next,answerkeymore);
                        // Emptying the list means a second press needs fresh taps before anything
                        // is reported again.
                        arrayList.clear();
                    }else {
                        Toast.makeText(context,"您还没有选择答案，请选择答案在提交",Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Joins the entries with commas and no spaces by appending "str," for each and then cutting
     * the final comma, e.g. ["x","y"] becomes "x,y," and then "x,y". A null or empty list returns
     * "". An entry that itself contains a comma cannot be told apart from two entries afterwards.
     */
    public String ArrayList2String(ArrayList<String> list) {
        String result = "";
        if (list != null && list.size() > 0) {
            for (String str : list) {
                result += str + ",";
            }
            result = result.substring(0, result.length() - 1);
        }
        return result;
    }

    @Override
    public int getItemCount() {
        // Reads the size of the caller's list at the moment of the call, so the caller must notify
        // the adapter after changing it.
        return list.size();
    }

    /**
     * Delegating to the superclass keeps a single view type, so every row uses the same layout.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * Holds a row's views, looked up once per inflated row, plus answerkey, the single-choice
     * selection that persists between taps on that row and is reset on each bind.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        WebView title;
        ImageView imanswera, imanswerb, imanswerc, imanswerd, imanswere, imanswerf, choosea, chooseb, choosec, choosed, choosee, choosef;
        LinearLayout lla, llb, llc, lld, lle, llf,llg;
        TextView answera, answerb, answerc, answerd, answere, answerf, qnumber, qzhengque;
        Button button_next;
        String answerkey;

        public MyViewHolder(View itemView) {
            super(itemView);
            title = (WebView) itemView.findViewById(R.id.title);
            imanswera = (ImageView) itemView.findViewById(R.id.imanswera);
            imanswerb = (ImageView) itemView.findViewById(R.id.imanswerb);
            imanswerc = (ImageView) itemView.findViewById(R.id.imanswerc);
            imanswerd = (ImageView) itemView.findViewById(R.id.imanswerd);
            imanswere = (ImageView) itemView.findViewById(R.id.imanswere);
            imanswerf = (ImageView) itemView.findViewById(R.id.imanswerf);
            choosea = (ImageView) itemView.findViewById(R.id.choosea);
            chooseb = (ImageView) itemView.findViewById(R.id.chooseb);
            choosec = (ImageView) itemView.findViewById(R.id.choosec);
            choosed = (ImageView) itemView.findViewById(R.id.choosed);
            choosee = (ImageView) itemView.findViewById(R.id.choosee);
            choosef = (ImageView) itemView.findViewById(R.id.choosef);
            lla = (LinearLayout) itemView.findViewById(R.id.lla);
            llb = (LinearLayout) itemView.findViewById(R.id.llb);
            llc = (LinearLayout) itemView.findViewById(R.id.llc);
            lld = (LinearLayout) itemView.findViewById(R.id.lld);
            lle = (LinearLayout) itemView.findViewById(R.id.lle);
            llf = (LinearLayout) itemView.findViewById(R.id.llf);
            answera = (TextView) itemView.findViewById(R.id.answera);
            answerb = (TextView) itemView.findViewById(R.id.answerb);
            answerc = (TextView) itemView.findViewById(R.id.answerc);
            answerd = (TextView) itemView.findViewById(R.id.answerd);
            answere = (TextView) itemView.findViewById(R.id.answere);
            answerf = (TextView) itemView.findViewById(R.id.answerf);
            button_next = (Button) itemView.findViewById(R.id.button_next);

        }
    }

    /**
     * Treats a string as an image path only when the text after its last dot is exactly "jpg",
     * compared case-sensitively. "img/a.jpg" gives true, while "a.JPG" or "a.png" give false. With
     * no dot, lastIndexOf returns -1 and the whole string is compared, so plain text like "Paris"
     * or an empty string gives false.
     */
    public static boolean getPicSuffix(String img_path) {
        boolean type = false;
        // options may be missing; a missing option is never an image
        if (img_path == null) {
            return type;
        }
        if (img_path.substring(img_path.lastIndexOf(".") + 1).equals("jpg")) {
            type = true;
        }
        return type;
    }
}
