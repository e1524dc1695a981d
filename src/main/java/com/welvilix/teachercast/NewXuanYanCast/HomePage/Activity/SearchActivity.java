/*
 * Search screen that switches between a search-history panel and a five-page results pager.
 * Touching the search field reads a JSON list of past queries from the "app_config" preferences
 * and fills up to three history rows. Submitting from the keyboard, the search button or a history
 * row rebuilds all five result fragments with the field's current text and shows the pager. The
 * tab strip and the ViewPager are kept in step both ways: a page change checks the matching radio
 * button, checking a button moves the pager, and an indicator view slides under the tabs while
 * paging. SearchCaseFragment below writes queries into that history after a successful search;
 * this activity only reads or clears it.
 */
package com.welvilix.teachercast.NewXuanYanCast.HomePage.Activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvilix.teachercast.NewXuanYanCast.HomePage.fragment.SearchNameFragment;
import com.welvilix.teachercast.NewXuanYanCast.HomePage.fragment.SearchSeriesFragment;
import com.welvilix.teachercast.NewXuanYanCast.base.BaseActivity;
import com.welvilix.teachercast.NewXuanYanCast.base.MyContext;
import com.welvilix.teachercast.NewXuanYanCast.base.ViewPagerAdapterBase;
import com.welvilix.teachercast.R;
import com.welvilix.teachercast.utils.TitleRadioGroup;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity {
    private EditText searchEditText;
    private TextView cancleText;
    private ImageView backBtn;
    private RelativeLayout im_back_ll;
    private TextView historyText1, historyText2, historyText3;
    private LinearLayout historySearchLayout, fragmentSearchLayout;
    /**
     * Holds the "app_config" preferences, whose "searchHistoryList" key stores the query history
     * as a JSON string array with the newest query first.
     */
    private SharedPreferences sharedPreferences;
    private TextView search_text;
    /*viewpager*/
    private TitleRadioGroup titleRadioGroup;
    /**
     * Tab that is checked after a search from the search button or a history row; through the
     * radio listener this also moves the pager to that tab's page.
     */
    private RadioButton daoxue_radio;
    /**
     * Indicator under the tabs, sized to a fifth of the screen width to match the five fragments
     * the pager is built with.
     */
    private View scrollV;
    private ViewPager vp;
    /**
     * X position where the last indicator animation ended. Each onPageScrolled animates from here
     * to the new position and then stores that position, so the short animations join into one
     * continuous slide.
     */
    private float fromX;
    private ArrayList<Fragment> fragmentList;
    private ImageView searchHistoryDeletedImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = getLayoutInflater().inflate(R.layout.activity_search, null);
        setContentView(rootView);
        sharedPreferences = MyContext.getInstance().getSharedPreferences();
        sharedPreferences = getSharedPreferences("app_config", MODE_PRIVATE);
        // initView must run before initData and initListener, because both use the views it looks
        // up.
        initView();
        initData();
        initListener();
    }
    @Override
    public void initView() {
        backBtn = rootView.findViewById(R.id.im_back);
        im_back_ll = rootView.findViewById(R.id.im_back_ll);
        titleRadioGroup = rootView.findViewById(R.id.radio_group);
        daoxue_radio = rootView.findViewById(R.id.daoxue_radio);
        scrollV = findViewById(R.id.scroll_view);
        DisplayMetrics metrics = getApplication().getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        // The width is set on the layout params before the first layout pass; for example, a
        // 1080-pixel-wide screen gives a 216-pixel indicator.
        scrollV.getLayoutParams().width = width / 5;
        vp = findViewById(R.id.vp);

        historySearchLayout = rootView.findViewById(R.id.history_search_layout);
        fragmentSearchLayout = rootView.findViewById(R.id.fragment_search_layout);
        searchEditText = (EditText) rootView.findViewById(R.id.search_edit_text);
        cancleText = (TextView) rootView.findViewById(R.id.cancel_text);
        searchHistoryDeletedImg = rootView.findViewById(R.id.search_history_deleted_img);
        historyText1 = rootView.findViewById(R.id.history_text1);
        search_text = rootView.findViewById(R.id.search_text);
        historyText2 = rootView.findViewById(R.id.history_text2);
        historyText3 = rootView.findViewById(R.id.history_text3);
    }

    @Override
    public void initData() {
        // Runs at creation, so the pager first shows results for whatever text the field holds
        // before anything is typed.
        initViewPager();
    }

    @Override
    public void initListener() {
        cancleText.setOnClickListener(myOnClickListener);
        vp.setOnPageChangeListener(new MyPagerChangeListener());
        titleRadioGroup.setOnCheckedChangeListener(myOnCheckedChangeListener);
        searchEditText.setOnTouchListener(myOnTouchListener);
        searchEditText.setOnEditorActionListener(myEditorActionListener);
        searchHistoryDeletedImg.setOnClickListener(myOnClickListener);
        im_back_ll.setOnClickListener(myOnClickListener);
        search_text.setOnClickListener(myOnClickListener);
        historyText1.setOnClickListener(myOnClickListener);
        historyText2.setOnClickListener(myOnClickListener);
        historyText3.setOnClickListener(myOnClickListener);
    }

    //ViewPager切换监听
    private class MyPagerChangeListener implements ViewPager.OnPageChangeListener {
        @SuppressLint("Range")
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // position is the page on the left of the viewport, and positionOffset runs from 0 to
            // 1 as the next page slides in. For example, a button at x=216 with width 216 and an
            // offset of 0.5 gives toX = 216 + 108 = 324.
            RadioButton radioButton = titleRadioGroup.getRadioButtonAt(position);
            int[] location = new int[5];
            radioButton.getLocationInWindow(location);
            float toX = location[0] + radioButton.getWidth() * positionOffset;
            // The animation lasts 30 ms, and fillAfter keeps the view drawn at toX after it ends.
            // The view's layout position never changes, which is why the start point is tracked in
            // fromX rather than read from the view.
            TranslateAnimation animation = new TranslateAnimation(fromX, toX, 0, 0);
            animation.setDuration(30);
            animation.setFillAfter(true);
            scrollV.startAnimation(animation);
            fromX = toX;

        }

        @Override
        public void onPageSelected(int position) {
            RadioButton radioButton = titleRadioGroup.getRadioButtonAt(position);
            // Checking the button fires myOnCheckedChangeListener, which points the pager at the
            // page it is already on and recolors the tabs.
            radioButton.setChecked(true);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    RadioGroup.OnCheckedChangeListener myOnCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Walks every tab. The checked one becomes the current page and takes
            // colorPrimaryDark, and all others get ce_title333, so only the checked tab is
            // highlighted.
            for (int i = 0; i < titleRadioGroup.getRadioButtonCount(); i++) {
                RadioButton radioButton = titleRadioGroup.getRadioButtonAt(i);
                if (radioButton.getId() == checkedId) {
                    vp.setCurrentItem(i);
                    radioButton.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                } else {
                    radioButton.setTextColor(getResources().getColor(R.color.ce_title333));
                }
            }
        }
    };

    //ViewPager适配器
    private class MyPagerAdapter extends ViewPagerAdapterBase {

        private ArrayList<Fragment> list;

        private MyPagerAdapter(FragmentManager fm, ArrayList<Fragment> list) {
            super(fm);
            this.list = list;
        }

        @Override
        public Fragment getItem(int position) {
            return list.get(position);
        }

        @Override
        public int getCount() {
            // The page count comes from the tab count, not from list, so the tabs and list must
            // stay the same length or getItem would index past the list.
            return titleRadioGroup.getRadioButtonCount();
        }
    }

    /**
     * Builds a new set of five fragments, each with its 1-based INDEX and the current field text
     * as search_text, and installs them in a new adapter. This is how each new query reaches the
     * fragments, since SearchCaseFragment reads search_text only in onCreateView. Page 0 is
     * selected here, but the click handlers may then check a tab that moves the pager.
     */
    private void initViewPager() {
        // item1
        fragmentList = new ArrayList<>();
        Fragment fragment = new SearchCaseFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("INDEX", 1);
        bundle.putString("search_text", searchEditText.getText().toString());
        fragment.setArguments(bundle);
        // item2
        Fragment fragment2 = new SearchLiveFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putInt("INDEX", 2);
        bundle2.putString("search_text", searchEditText.getText().toString());
        fragment2.setArguments(bundle2);
        // item3
        Fragment fragment3 = new SearchSeriesFragment();
        Bundle bundle3 = new Bundle();
        bundle3.putInt("INDEX", 3);
        bundle3.putString("search_text", searchEditText.getText().toString());
        fragment3.setArguments(bundle3);
        // item4
        Fragment fragment4 = new SearchNewsFragment();
        Bundle bundle4 = new Bundle();
        bundle4.putInt("INDEX", 4);
        bundle4.putString("search_text", searchEditText.getText().toString());
        fragment4.setArguments(bundle4);
        // item5
        Fragment fragment5 = new SearchNameFragment();
        Bundle bundle5 = new Bundle();
        bundle5.putInt("INDEX", 5);
        bundle5.putString("search_text", searchEditText.getText().toString());
        fragment5.setArguments(bundle5);
        // The order of adding fixes the page order: case, live, series, news, name.
        fragmentList.add(fragment);
        fragmentList.add(fragment2);
        fragmentList.add(fragment3);
        fragmentList.add(fragment4);
        fragmentList.add(fragment5);

        MyPagerAdapter myPagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), fragmentList);
        vp.setAdapter(myPagerAdapter);
        vp.setCurrentItem(0);
    }

    // EditText点击事件监听
    View.OnTouchListener myOnTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Touching the field makes it focusable again, because the cancel path turns
            // focusability off.
            searchEditText.setFocusable(true);
            searchEditText.setFocusableInTouchMode(true);
            searchEditText.requestFocus();
            String searchHistoryList = sharedPreferences.getString("searchHistoryList", "");
            // Gson returns null for the empty default string, hence the null check. With no
            // history, the three rows keep whatever text they already had.
            List<String> datalist = new Gson().fromJson(searchHistoryList, new TypeToken<List<String>>() {
            }.getType());
            if (datalist != null) {
                // Only the first three entries are shown, numbered from 1; for example,
                // ["math","art"] gives "1. math" and "2. art". getStr1 strips this prefix again
                // when a row is tapped.
                for (int i = 0; i < datalist.size(); i++) {
                    int num = i + 1;
                    if (i == 0) {
                        historyText1.setText(num + ". " + datalist.get(0));
                    }
                    if (i == 1) {
                        historyText2.setText(num + ". " + datalist.get(1));
                    }
                    if (i == 2) {
                        historyText3.setText(num + ". " + datalist.get(2));
                    }
                }
            }

            historySearchLayout.setVisibility(View.VISIBLE);
            fragmentSearchLayout.setVisibility(View.GONE);
            // Returning false lets the EditText still handle the touch itself, so the cursor and
            // keyboard work as usual.
            return false;
        }
    };

    TextView.OnEditorActionListener myEditorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            boolean actionSearch = false;
            // actionId is not checked, so any editor action lands here. An empty field does not
            // search: it sets the search IME action and returns true to consume the event.
            // Non-empty text rebuilds the pager, shows the results and returns false.
            if (v.getText().toString().equals("")) {
                searchEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
                actionSearch = true;
            } else {
                //搜索
                initViewPager();
                historySearchLayout.setVisibility(View.GONE);
                fragmentSearchLayout.setVisibility(View.VISIBLE);
            }
            return actionSearch;
        }
    };
    // 点击事件监听
    View.OnClickListener myOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            switch (id) {
                case R.id.im_back_ll:
                    finish();
                    break;
                case R.id.cancel_text:
                    // Cancel closes the screen while results are showing. From the history panel
                    // it instead clears the field, drops focus and the keyboard, and rebuilds the
                    // pager with the empty text.
                    if (fragmentSearchLayout.getVisibility() == View.VISIBLE) {
                        finish();
                    } else {
                        searchEditText.setText("");
                        searchEditText.setFocusable(false);
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        historySearchLayout.setVisibility(View.GONE);
                        fragmentSearchLayout.setVisibility(View.VISIBLE);
                        initViewPager();
                    }
                    break;
                case R.id.search_text:
                    // Uses the field's own text, so this re-runs the typed query; the tab check
                    // then moves the pager to daoxue_radio's page.
                    historyEventseach(searchEditText.getText().toString());
                    titleRadioGroup.check(daoxue_radio.getId());
                    break;
                case R.id.search_history_deleted_img:
                    // Clearing stores an empty string, which the touch handler later reads back as
                    // no history through Gson's null result; commit writes it before the rows are
                    // blanked.
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("searchHistoryList", "");
                    editor.commit();
                    historyText1.setText("");
                    historyText2.setText("");
                    historyText3.setText("");
                    break;
                case R.id.history_text1:
                    historyEvent(historyText1);
                    titleRadioGroup.check(daoxue_radio.getId());
                    break;
                case R.id.history_text2:
                    historyEvent(historyText2);
                    titleRadioGroup.check(daoxue_radio.getId());
                    break;
                case R.id.history_text3:
                    historyEvent(historyText3);
                    titleRadioGroup.check(daoxue_radio.getId());
                    break;
                default:
                    break;

            }
        }
    };

    // strips the "N. " prefix from a history entry
    private String getStr1(String string1){
        // The limit of 2 keeps spaces inside the query; e.g. "2. foo bar" gives "foo bar". The
        // text without a space gives an empty query.
        String[] parts = string1.split(" ", 2);
        return parts.length > 1 ? parts[1] : "";
    }

    /**
     * Puts a shown history entry back into the field with the cursor at its end, then searches it
     * the same way as the editor action; a blank row gives an empty query.
     */
    private void historyEvent(TextView textView){
        String s = getStr1(textView.getText().toString());
        searchEditText.setText(s);
        searchEditText.setSelection(s.length());
        initViewPager();
        historySearchLayout.setVisibility(View.GONE);
        fragmentSearchLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Same steps as historyEvent, but takes raw text that has no number prefix to strip.
     */
    private void historyEventseach(String string1){
        searchEditText.setText(string1);
        searchEditText.setSelection(string1.length());
        initViewPager();
        historySearchLayout.setVisibility(View.GONE);
        fragmentSearchLayout.setVisibility(View.VISIBLE);
    }
}
