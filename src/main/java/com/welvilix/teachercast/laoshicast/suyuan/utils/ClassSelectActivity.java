/*
 * Runs a three-step pick in R.id.content, one ClassFragment per step. level counts the steps. Each
 * pick stores the item's id and name in map, hides the current fragment and adds the next one to
 * the back stack. After the third pick, the filled map is returned as the "addressInfo" extra with
 * RESULT_OK.
 */
package com.welvilix.teachercast.laoshicast.suyuan.utils;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.MenuItem;

import butterknife.ButterKnife;

import com.welvilix.teachercast.R;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ClassSelectActivity extends AppCompatActivity implements ClassFragment.OnFragmentInteractionListener {

    private Fragment oneFragment;
    private Fragment twoFragment;
    private String orgid = null;
    /**
     * Ranges over 0 to 2. onFragmentInteraction raises it after each added fragment, and the home
     * button lowers it when popping, so it matches the back-stack depth.
     */
    private int level = 0;
    /**
     * Holds the picks made so far. Revisiting a step overwrites that step's two keys.
     */
    private Map map = new HashMap();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_area_select);
        level = getIntent().getIntExtra("level",0);
        orgid = getIntent().getStringExtra("orgid");
        orgid = "0";
        ButterKnife.bind(this);
        // With an empty query value and orgid "0", the first fragment loads the subject list.
        oneFragment = ClassFragment.newInstance("", orgid);
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction()
                .replace(R.id.content, oneFragment)
                .commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                FragmentManager fragmentManager = getSupportFragmentManager();
                // Popping undoes the last add and hide, bringing the previous list back with its
                // loaded items.
                if (fragmentManager.getBackStackEntryCount() > 0) {
                    // fragment出栈
                    fragmentManager.popBackStack();
                    level--;
                } else {
                    // 退出当前Activity
                    finish();
                }
                break;
        }
        return true;
    }

    @Override
    public void onFragmentInteraction(ClassBusinessBean.DataBean areaInfo) {
        if (areaInfo == null)
            return;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // level picks which pair of keys to fill and whether to open another step or return the
        // result.
        switch (level) {

            case 0:
                map.put("provId", areaInfo.getId());
                map.put("provName", areaInfo.getSubName());
                orgid = "1";
                // Hiding instead of replacing keeps the earlier fragment and its loaded list alive
                // for the way back.
                transaction.hide(oneFragment);
                // Example: picking a subject whose id is 5 creates a fragment with query "5" and
                // orgid "1", which posts subjectId=5 to getGrades.
                transaction.add(R.id.content, (twoFragment = ClassFragment.newInstance(areaInfo.getId() + "", orgid)))
                        .addToBackStack(null).commit();
                level++;
                break;
            case 1:
                map.put("cityId", areaInfo.getId());
                map.put("cityName", areaInfo.getGradeName());
                orgid = "2";
                // Hides the grade fragment, then reuses twoFragment to hold the new edition
                // fragment.
                transaction.hide(twoFragment);
                transaction.add(R.id.content, (twoFragment = ClassFragment.newInstance(areaInfo.getId() + "", orgid)))
                        .addToBackStack(null).commit();
                level++;
                break;
            case 2:
                // At the last step, the third pick completes the map, which is then returned
                // instead of opening another fragment.
                map.put("districtId", areaInfo.getId());
                map.put("districtName", areaInfo.getEditionName());
                Intent intent = new Intent();
                // map is a HashMap, so the cast holds.
                intent.putExtra("addressInfo", (Serializable) map);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // A back-key press is consumed here (true is returned), so the default back handling never
        // pops a fragment; the activity finishes instead.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (level>0) {
                level--;
                finish();
            }
            if (level==0) {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
