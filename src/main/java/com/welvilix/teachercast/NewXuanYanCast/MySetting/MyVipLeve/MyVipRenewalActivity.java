/*
 * Lets a user pick a membership package and pay for it with Alipay or WeChat. initView reads the
 * package list as a JSON array stored under "NF002" in the "app_config" preferences and shows it
 * in a vertical list with one checkbox image per row. Tapping a row records that row's "no" field.
 * Tapping a payment option sets payTapy and highlights that option. The pay button posts an order
 * for the chosen package; on a "200" reply it requests payment parameters for that order and hands
 * them to the matching payment SDK, and the activity finishes when the payment succeeds.
 */
package com.welvilix.teachercast.NewXuanYanCast.MySetting.MyVipLeve;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.welvilix.teachercast.AliPayAndWXPay.WXpay.WXPayT;
import com.welvilix.teachercast.AliPayAndWXPay.aliPay.PayMall;
import com.welvilix.teachercast.NewXuanYanCast.HomePage.Bean.SerierOrderBean;
import com.welvilix.teachercast.NewXuanYanCast.MySetting.MyWebViewUtils.WebviewActivityUtils;
import com.welvilix.teachercast.NewXuanYanCast.base.BaseActivity;
import com.welvilix.teachercast.NewXuanYanCast.mallfragment.Bean.WXPayBeanTset;
import com.welvilix.teachercast.NewXuanYanCast.mallfragment.Bean.ZhifubaoPayBeanTset;
import com.welvilix.teachercast.R;
import com.welvilix.teachercast.okhttp.HttpsPayManager;
import com.welvilix.teachercast.utils.AESOperator;
import com.welvilix.teachercast.utils.CoutomProgressDialog;
import com.welvilix.teachercast.utils.MyToast;
import com.welvilix.teachercast.utils.myLog;
import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.tencent.stat.StatService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 会员套餐选择，用户续费
 */

public class MyVipRenewalActivity extends BaseActivity {
	private Button nowLearnBtn;
	private LinearLayout alipayLayout, weixinLayout, weixinDaiLayout;
	private ImageView selectAlipayImg, selectWeixinImg, selectWeixinDaiImg, im_back;
	private TextView priceText, yearRuleText;
	/**
	 * Defaults to 1, so Alipay applies until another option is tapped; it is read when the order
	 * reply arrives, not when the button is pressed.
	 */
	private int payTapy = 1;//1：支付宝支付,2：微信支付，3：微信代支付
	private SharedPreferences sharedPreferences;
	private XRecyclerView xRecyclerView;
	private List<vipcardbean> mvip;
	private myVipRenewalAdapter adapter;
	private String seriesId;
	/**
	 * Package list parsed from preferences; the adapter draws its rows and the item click listener
	 * indexes into it by the same position.
	 */
	private JSONArray jsonArray;

	/**
	 * Stays null until a package row is tapped, and mGetOrder refuses to create an order while it
	 * is null.
	 */
	private String goodsArrid;
	private String afdiscountrate;
	private String id;
	private LinearLayout ll_wuyou;
	private LinearLayout ll_juhui;
	private LinearLayout ll_nianfei;
	private ImageView im_wuyou;
	private TextView tv_wuyou;
	private TextView tv_wuyou_data;
	private TextView tv_wuyou_month;
	private ImageView im_juhui;
	private TextView tv_juhui;
	private TextView tv_juhui_data;
	private TextView tv_juhui_month;
	private ImageView im_nianfei;
	private TextView tv_nianfei;
	private TextView tv_nianfei_data;
	private TextView tv_nianfei_month;
	private Dialog loadingDialog;//加载框

	/**
	 * Holds one checkbox drawable per row; the same list object is given to the adapter and
	 * changed in place, so notifyDataSetChanged redraws the new state.
	 */
	private ArrayList aList = new ArrayList();

	public MyVipRenewalActivity() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is inflated into rootView first so that initView can look up every widget
		// through it.
		rootView = getLayoutInflater().inflate(R.layout.vip_year_price, null);
		setContentView(rootView);
		// initView must run before initListener, because the listeners are attached to views that
		// initView finds.
		initView();
		initData();
		initListener();
	}


	@Override
	public void initView() {
		// These preferences supply the package list (NF002), the displayed price (NF001), the user
		// id sent with the order and the auth value sent with the payment request.
		sharedPreferences = getSharedPreferences("app_config", MODE_PRIVATE);

		xRecyclerView = (XRecyclerView) rootView.findViewById(R.id.lv_card);
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		xRecyclerView.setLayoutManager(layoutManager);
		xRecyclerView.setPullRefreshEnabled(false);

		mvip = new ArrayList<vipcardbean>();
		aList.add(R.drawable.checj_box_false);
		aList.add(R.drawable.checj_box_false);
		aList.add(R.drawable.checj_box_false);
		aList.add(R.drawable.checj_box_false);
		aList.add(R.drawable.checj_box_false);
		aList.add(R.drawable.checj_box_false);

		String nf002 = sharedPreferences.getString("NF002", "");
		jsonArray = JSONArray.parseArray(nf002);

		adapter = new myVipRenewalAdapter(this, jsonArray, aList);
		xRecyclerView.setAdapter(adapter);
		// The selection is redrawn by rebuilding the whole image list rather than by tracking the
		// previous row.
		adapter.setOnXRecyclerItemClickListener(new myVipRenewalAdapter.OnXRecyclerItemClickListener() {
			@Override
			public void onXRecyclerItemClickListener(View view, int position) {
				aList.clear();
				aList.add(R.drawable.checj_box_false);
				aList.add(R.drawable.checj_box_false);
				aList.add(R.drawable.checj_box_false);
				aList.add(R.drawable.checj_box_false);
				aList.add(R.drawable.checj_box_false);
				aList.add(R.drawable.checj_box_false);
				aList.add(R.drawable.checj_box_false);

				// For example, a tap on position 2 leaves index 2 as check_box and every other
				// entry unchecked, then the adapter refreshes.
				aList.set(position, R.drawable.check_box);
				adapter.notifyDataSetChanged();

				// The package's "no" value, not its list position, becomes the goods id sent to
				// the server.
				goodsArrid = jsonArray.getJSONObject(position).getString("no");

			}
		});

		priceText = (TextView) rootView.findViewById(R.id.price_text);
		alipayLayout = (LinearLayout) rootView.findViewById(R.id.alipay_layout);
		weixinLayout = (LinearLayout) rootView.findViewById(R.id.weixin_layout);
		weixinDaiLayout = (LinearLayout) rootView.findViewById(R.id.weixin_dai_layout);
		selectWeixinDaiImg = (ImageView) rootView.findViewById(R.id.select_weixin_dai_img);
		nowLearnBtn = (Button) rootView.findViewById(R.id.now_learn_btn);
		yearRuleText = (TextView) rootView.findViewById(R.id.year_rule_text);
		selectWeixinImg = (ImageView) rootView.findViewById(R.id.select_weixin_img);
		selectAlipayImg = (ImageView) rootView.findViewById(R.id.select_alipay_img);
		im_back = (ImageView) rootView.findViewById(R.id.im_back);

		// The price is shown exactly as stored under NF001, prefixed with the yuan sign.
		priceText.setText("¥" + sharedPreferences.getString("NF001", ""));

	}

	@Override
	public void initData() {


	}

	@Override
	public void initListener() {
		// One shared listener serves every clickable view and dispatches on the view id.
		alipayLayout.setOnClickListener(myOnClickListener);
		weixinLayout.setOnClickListener(myOnClickListener);
		weixinDaiLayout.setOnClickListener(myOnClickListener);
		nowLearnBtn.setOnClickListener(myOnClickListener);
		yearRuleText.setOnClickListener(myOnClickListener);
		im_back.setOnClickListener(myOnClickListener);


	}

	// ---------按钮点击事件-----------
	View.OnClickListener myOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.im_back:
					finish();
					break;

				// Each payment option case marks its own layout with the selected shape and shows
				// its tick, resets the other two options, and stores its code in payTapy.
				case R.id.alipay_layout:
					nowLearnBtn.setText("现在支付");
					alipayLayout.setBackgroundResource(R.drawable.shape_payment2);
					selectAlipayImg.setVisibility(View.VISIBLE);
					weixinLayout.setBackgroundResource(R.drawable.shape_payment1);
					selectWeixinImg.setVisibility(View.GONE);
					weixinDaiLayout.setBackgroundResource(R.drawable.shape_payment1);
					selectWeixinDaiImg.setVisibility(View.GONE);
					payTapy = 1;
					break;
				case R.id.weixin_layout:
					nowLearnBtn.setText("现在支付");
					weixinLayout.setBackgroundResource(R.drawable.shape_payment2);
					selectWeixinImg.setVisibility(View.VISIBLE);
					alipayLayout.setBackgroundResource(R.drawable.shape_payment1);
					selectAlipayImg.setVisibility(View.GONE);
					weixinDaiLayout.setBackgroundResource(R.drawable.shape_payment1);
					selectWeixinDaiImg.setVisibility(View.GONE);
					payTapy = 2;
					break;
				// This option changes the button text to offer a proxy payment instead of paying
				// directly.
				case R.id.weixin_dai_layout:
					nowLearnBtn.setText("发起代付");
					weixinDaiLayout.setBackgroundResource(R.drawable.shape_payment2);
					selectWeixinDaiImg.setVisibility(View.VISIBLE);
					weixinLayout.setBackgroundResource(R.drawable.shape_payment1);
					selectWeixinImg.setVisibility(View.GONE);
					alipayLayout.setBackgroundResource(R.drawable.shape_payment1);
					selectAlipayImg.setVisibility(View.GONE);
					payTapy = 3;
					break;
				case R.id.now_learn_btn:
					mGetOrder();
					break;

				// Opens the fee rules page in the in-app web view, with a title passed through the
				// intent extras.
				case R.id.year_rule_text:
					Intent intent1 = new Intent(MyVipRenewalActivity.this, WebviewActivityUtils.class);
					intent1.putExtra("id_collection", "y");
					intent1.putExtra("web_title", "购买套餐制付费细则");
					intent1.putExtra("url", "https://app-api.vendor.example/v1-1/app-web/protocol/cost.html");
					startActivity(intent1);
					break;
			}
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		// Reports a custom "vipcost" event to Tencent stats each time the activity returns to the
		// foreground.
		StatService.trackCustomKVEvent(this, "vipcost", null);
	}


	/**
	 * Builds goodsArr as a JSON array holding one entry, e.g. [{"goodsId":"<no>","goodsNum":"1"}],
	 * and sends it with goodsType 9 and the user's memId.
	 */
	private void mGetOrder() {
		if (goodsArrid == null) {
			MyToast.makeTextToast(MyVipRenewalActivity.this, "请选择要购买的类型",
					Toast.LENGTH_SHORT).show();
		} else {
			// The loading dialog stays up while the order request runs, and the success callback
			// dismisses it before looking at the reply.
			loadingDialog = CoutomProgressDialog.createLoadingDialog(MyVipRenewalActivity.this, "加载中……");
			HttpsPayManager httpsPayManager = new HttpsPayManager();
			HashMap<String, String> parameter1 = new HashMap<>();
			ArrayList<Map<String, String>> arr = new ArrayList<>();
			Map<String, String> goodsArrMap = new HashMap<>();
			goodsArrMap.put("goodsId", goodsArrid);
			goodsArrMap.put("goodsNum", "1");
			arr.add(goodsArrMap);
			String goodsArrtoJSONString = JSON.toJSONString(arr);
			parameter1.put("goodsArr", goodsArrtoJSONString + "");
			parameter1.put("goodsType", "9");
			parameter1.put("memId", sharedPreferences.getString("userid", ""));
			httpsPayManager.postAsync("https://app-api.vendor.example/v1-1/app-api/appOrder/app/add", parameter1, MyVipRenewalActivity.this);
			// The callback is attached to this manager after postAsync is called; a null response
			// is ignored apart from dismissing the dialog.
			httpsPayManager.setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {
				@Override
				public void mCallBackSuccess(String response) {
					loadingDialog.dismiss();
					if (response != null) {
						SerierOrderBean SingleSeriesBeanNew = new Gson().fromJson(response, SerierOrderBean.class);
						// On "200" the new order's id goes to mAliPay with payType "1" or "2" to
						// match payTapy. On "401" dialogEvent is called, and on any other code the
						// server's message is shown.
						if (SingleSeriesBeanNew.getHttpCode() != null && SingleSeriesBeanNew.getHttpCode().equals("200")) {
							String order_id = SingleSeriesBeanNew.getData().getId();
							if (payTapy == 1) {
								mAliPay(order_id, "1");
							} else if (payTapy == 2) {
								mAliPay(order_id, "2");
							}

						} else if (SingleSeriesBeanNew.getHttpCode() != null && SingleSeriesBeanNew.getHttpCode().equals("401")) {
							dialogEvent();
						} else {
							MyToast.makeTextToast(MyVipRenewalActivity.this, SingleSeriesBeanNew.getMsg(), Toast.LENGTH_SHORT).show();

						}
					}
				}
			});
		}

	}

	/**
	 * Handles both Alipay and WeChat payments. It posts the order id, the pay type and two values
	 * encrypted with AESOperator, then parses the reply with the bean type that matches payType.
	 */
	private void mAliPay(final String order_id, final String payType) {
		HttpsPayManager m = null;
		try {
			HashMap<String, String> parameter = new HashMap<>();
			String grandParam = AESOperator.getInstance().encrypt("aaa");
			// The stored auth value is encrypted before it is sent; an empty string is encrypted
			// when the preference is missing.
			String authParam = AESOperator.getInstance().encrypt(sharedPreferences.getString("authParam", ""));

			parameter.put("authParam", authParam);
			parameter.put("grandParam", grandParam);
			parameter.put("id", order_id);
			parameter.put("payType", payType);
			if (m == null) {
				m = new HttpsPayManager();
			}
			m.postAsync("https://app-api.vendor.example/v1-1/app-api/appOrder/pay/unifiedorder", parameter, MyVipRenewalActivity.this);
		} catch (Exception e) {
			e.printStackTrace();
		}


		m.setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {
			@Override
			public void mCallBackSuccess(String response) {
				myLog.e("mAliPay", response);
				// For Alipay the reply's body string is passed to PayMall.doAlipay, and the
				// activity closes only from that call's success callback.
				if (payType.equals("1")) {
					ZhifubaoPayBeanTset zfbPay = new Gson().fromJson(response, ZhifubaoPayBeanTset.class);
					if (zfbPay.getHttpCode() != null && zfbPay.getHttpCode().equals("200")) {
						String body = zfbPay.getData().getBody();
						PayMall pay = new PayMall(MyVipRenewalActivity.this);
						pay.doAlipay(body, new PayMall.PayResultCallBackT() {
							@Override
							public void onSuccess() {
								finish();
							}
						});
					} else {
						Toast.makeText(getApplication(), "服务器出了点小差错，请稍后再试！", Toast.LENGTH_SHORT).show();
					}

				} else if (payType.equals("2")) {

					// For WeChat the whole body object goes to doWXPay together with its order
					// number.
					WXPayBeanTset wxPay = new Gson().fromJson(response, WXPayBeanTset.class);
					if (wxPay.getHttpCode() != null && wxPay.getHttpCode().equals("200")) {
						WXPayBeanTset.Data.Body body = wxPay.getData().getBody();
						doWXPay(body, wxPay.getData().getBody().getOrderNum());
					} else {
						Toast.makeText(getApplication(), "服务器出了点小差错，请稍后再试！", Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
	}


	//----------微信支付----------
	private void doWXPay(WXPayBeanTset.Data.Body pay_param, String mmbbatch) {
		// WXPayT is initialised with the app id right before each payment, then doPayV2 runs with
		// the server's body as the request parameters.
		WXPayT.init(this, "YOUR_WECHAT_APP_ID");
		WXPayT.getInstance().doPayV2(pay_param, new WXPayT.WXPayResultCallBackT() {

			@Override
			public void onSuccess() {
				Toast.makeText(getApplication(), "支付成功", Toast.LENGTH_SHORT).show();
				finish();
			}

			@Override
			public void onError(int error_code) {
				// Error code 1 means WeChat is missing or too old, 2 means bad parameters and 3
				// means the payment failed; any other code shows nothing.
				switch (error_code) {

					case 1:
						Toast.makeText(getApplication(), "未安装微信或微信版本过低", Toast.LENGTH_SHORT).show();
						break;

					case 2:
						Toast.makeText(getApplication(), "参数错误", Toast.LENGTH_SHORT).show();
						break;

					case 3:
						Toast.makeText(getApplication(), "支付失败", Toast.LENGTH_SHORT).show();
						break;
				}
			}

			@Override
			public void onCancel() {
				// A cancelled payment only shows a toast and keeps the activity open, so the user
				// can retry.
				Toast.makeText(getApplication(), "支付取消", Toast.LENGTH_SHORT).show();
			}
		});
	}

}
