/*
 * A ConvenientBanner page holder: createView inflates one full-bleed image and keeps it in a
 * field, and UpdateUI loads that page's cover image and attaches its click routing. Article URLs
 * starting with "xskj" are dispatched by their last path segment to in-app screens, which get an
 * id from the URL's query. All other URLs open in a web view activity. The static helpers cut a
 * URL down to its lowercased query string and parse it into a key/value map.
 */
package com.welvilix.teachercast.homepage.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.welvilix.teachercast.NewXuanYanCast.HomePage.Activity.AllCourseDetailsActivityNew;
import com.welvilix.teachercast.NewXuanYanCast.HomePage.Activity.LectureActicityNew1;
import com.welvilix.teachercast.NewXuanYanCast.HomePage.Activity.SeeMoreActivity;
import com.welvilix.teachercast.NewXuanYanCast.JoinClinicFrament.Activity.JoinClinicActivity;
import com.welvilix.teachercast.NewXuanYanCast.MySetting.MyQrCodeActivity.MyQrCodeActivityNew;
import com.welvilix.teachercast.NewXuanYanCast.mallfragment.Activity.WebviewMallActivityUtils;
import com.welvilix.teachercast.NewXuanYanCast.zhibo.liveH5Activity.AllLiveItemActivity;
import com.welvilix.teachercast.NewXuanYanCast.zhibo.liveH5Activity.LiveDetailsH5Activity;
import com.welvilix.teachercast.R;
import com.welvilix.teachercast.information.Activity.NewWebviewActivity;
import com.welvilix.teachercast.information.Bean.NewsListBean;
import com.welvilix.teachercast.utils.myLog;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.Map;

/**
 * banner适配器
 */

public class BannerAdapter implements Holder<NewsListBean.DataBean> {
    /**
     * Set in createView and used by the next UpdateUI call, so each holder instance serves one
     * page view.
     */
    private ImageView lunBoTuImage;
    private static final String TAG="BannerAdapter";
    private String ccouturl;


    @Override
    public View createView(Context context ) {
        //设置布局
        View view = LayoutInflater.from(context).inflate(R.layout.banner_layou, null);
        //设置控件
        lunBoTuImage = (ImageView) view.findViewById(R.id.baner_item);
        // FIT_XY stretches the cover to fill the banner without keeping its aspect ratio.
        lunBoTuImage.setScaleType (ImageView.ScaleType.FIT_XY);
        return view;
    }

    @Override
    public void UpdateUI(Context context, int position, NewsListBean.DataBean data) {
        ImageLoader.getInstance().displayImage(data.getCoverImg(), lunBoTuImage);
       final String weburl=data.getArticleUrl();
        final String iscisouturl=data.getArticleType();
        // Only pages with a non-empty article URL get a click listener.
        if (!weburl.equals("")){
            lunBoTuImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (weburl.startsWith("xskj")){
                        weburl.substring(weburl.lastIndexOf("\\")+1);
                        String scheme=weburl.substring((weburl.lastIndexOf("/")+1));
                        // The checks are independent ifs, so each one that matches launches its
                        // own activity.
                        if (!scheme.equals("")){
                            if (scheme.equals("myQRcode")){
                                context.startActivity(new Intent(context, MyQrCodeActivityNew.class));
                            }
                            if (scheme.equals("liveList")){//所有直播
                                context.startActivity(new Intent(context,AllLiveItemActivity.class).putExtra("id_collection", "y"));
                            }
                            if (scheme.equals("market")){//商城
                                context.startActivity(new Intent(context,WebviewMallActivityUtils.class).putExtra("id_collection", "y").putExtra("web_title", "商城")
                                        .putExtra("url", "http://app-api.mall.example/v1-1/app-web/shoppingMall/shoppingMall.html"));
                            }
                            if (scheme.equals("clinicJoinIn")){
                                context.startActivity(new Intent(context,JoinClinicActivity.class));
                            }
                            if (scheme.equals("moreSeries")){
                                context.startActivity(new Intent(context,SeeMoreActivity.class));
                            }
                            if (scheme.startsWith("commodity")){//商品链接
                                // For the example above, TruncateUrlPage returns "id=12" and the
                                // text after the last "=" is "12". The query is lowercased first,
                                // so the id is lowercase.
                                String stu=TruncateUrlPage(weburl);
                                String goodsId=stu.substring(stu.lastIndexOf("=")+1);
                                myLog.e("commodity",stu+goodsId);
                                Intent intent=new Intent(context, WebviewMallActivityUtils.class);
                                intent.putExtra("id_collection", "y");
                                intent.putExtra("web_title", "商品详情");
                                intent.putExtra("goodsId", goodsId);
                                // The bare id is appended directly after "?" in the page URL.
                                intent.putExtra("url", "http://app-api.mall.example/v1-1/app-web/shoppingMall/details.html?"+goodsId);
                                context.startActivity(intent);

                            }
                            if (scheme.startsWith("series")){//系列
                                String stu=TruncateUrlPage(weburl);
                                String goodsId=stu.substring(stu.lastIndexOf("=")+1);
                                myLog.e("commodity",stu+goodsId);
                               Intent intent=new Intent(context, AllCourseDetailsActivityNew.class);
                                intent.putExtra("activity","MyCollectionActivityNew");
                                intent.putExtra("id",goodsId);
                                context.startActivity(intent);

                            }
                            // "liveList" also starts with "live", so it is excluded here to keep
                            // it from opening a detail page as well as the list.
                            if (scheme.startsWith("live") && !scheme.equals("liveList")){//直播
                                String stu=TruncateUrlPage(weburl);
                                String goodsId=stu.substring(stu.lastIndexOf("=")+1);
                                myLog.e("commodity",stu+goodsId);
                                Intent intent=new Intent(context, LiveDetailsH5Activity.class);

                                intent.putExtra("id_collection", "y");
                                intent.putExtra("goodsId", goodsId);
                                intent.putExtra("web_title", "直播详情页");
                                intent.putExtra("url", "http://app-api.mall.example/v1-1/app-web/clinicLive/liveDetails.html?liveId="+goodsId);
                                context.startActivity(intent);

                            }
                            if (scheme.startsWith("expert")){//专家
                                String stu=TruncateUrlPage(weburl);
                                String goodsId=stu.substring(stu.lastIndexOf("=")+1);
                                myLog.e("commodity",stu+goodsId);
                                Intent intent=new Intent(context, LectureActicityNew1.class);
                                intent.putExtra("id",goodsId);
                                context.startActivity(intent);
                            }
                        }
                    }else {
                        // URLs without the "xskj" prefix open in the generic web view, together
                        // with the page's title, id and article type.
                        Map<String, String> neiUrl = new HashMap<String, String>();
                        neiUrl.put("id", weburl);
                        ccouturl=weburl;
                        Intent intent=new Intent(context, NewWebviewActivity.class);
                        intent.putExtra("web_title",data.getTitle());
                        intent.putExtra("id_collection", data.getId());
                        intent.putExtra("url", ccouturl);
                        intent.putExtra("is_news", "y");
                        intent.putExtra("iscisouturl",iscisouturl);
                        context.startActivity(intent);
                        myLog.e(TAG,"是否外联"+iscisouturl+weburl);
                    }
                }
            });
        }

    }
    public static Map<String,String> urlSplit(String URL){
        Map<String,String> mapRequest = new HashMap<String,String>();
        String[] arrSplit=null;
        String strUrlParam=TruncateUrlPage(URL);
        if(strUrlParam==null){
            return mapRequest;
        }
        arrSplit=strUrlParam.split("[&]");
        for(String strSplit:arrSplit){
            String[] arrSplitEqual=null;
            arrSplitEqual= strSplit.split("[=]");

            //解析出键值
            if(arrSplitEqual.length>1){
                //正确解析
                mapRequest.put(arrSplitEqual[0], arrSplitEqual[1]);
            }else{
                if(!arrSplitEqual[0].isEmpty()){
                    //只有参数没有值，值置为空串
                    mapRequest.put(arrSplitEqual[0], "");
                }
            }
        }
        return mapRequest;
    }
    //去掉url中的路径，留下请求参数部分
    private static String TruncateUrlPage(String strURL) {
        String strAllParam = "";
        String[] arrSplit = null;
        strURL = strURL.trim().toLowerCase();
        arrSplit = strURL.split("[?]");
        if (strURL.length() > 1) {
            if (arrSplit.length > 1) {
                // Each pass overwrites the result, so with several "?" only the part after the
                // last one is kept.
                for (int i = 1; i < arrSplit.length; i++) {
                    strAllParam = arrSplit[i];
                }
            }
        }
        return strAllParam;
    }

}
