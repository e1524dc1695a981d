/*
 * Walks the user through three nested area lists, one AreaFragmentUtils per level, and returns the
 * picked names and ids to the caller. Each pick arrives through onFragmentInteraction, which
 * records it in map. It then either stacks a fragment for the next level, built from the picked
 * id, or at the third level sends map back with RESULT_OK and closes. level, the fragment back
 * stack and twoFragment move together, and the back-stack listener keeps level equal to the stack
 * depth.
 */
package com.welvilix.teachercast.NewXuanYanCast.JoinClinicFrament.AddressUtils;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import butterknife.ButterKnife;

import com.welvilix.teachercast.R;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class AreaSelectActivityUtils extends AppCompatActivity implements AreaFragmentUtils.OnFragmentInteractionListener {
    private Fragment oneFragment, twoFragment;
    private int level = 0;//定义当前滑倒省，市，区级别，0省，1市，2区县
    /**
     * Collects provId/provName, cityId/cityName and districtId/districtName; going back and
     * picking again overwrites those keys, and level 2 is only reached after picks at levels 0 and
     * 1, so all six keys are set when the result is sent.
     */
    private Map map = new HashMap();
    /**
     * Passed unchanged from the launching intent to every level's fragment; it is null if the
     * extra is missing.
     */
    private String orgid;
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_area_select);
         orgid = getIntent().getStringExtra("orgid");
        ButterKnife.bind(this);
        // The top level gets an empty parent id; each later level gets the id picked one level up.
        oneFragment = AreaFragmentUtils.newInstance("", orgid);
        FragmentManager fragmentManager= getSupportFragmentManager();
        fragmentManager.beginTransaction().replace(R.id.content,oneFragment).commit();
        // Keeps level in step with the stacked levels when Up or Back pops one.
        fragmentManager.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                level = getSupportFragmentManager().getBackStackEntryCount();
            }
        });
    }
    /**
     * Up pops one level while any level is stacked, so at depth 1 it goes back to the first list,
     * and at depth 0 it closes with no result; it returns true for every item, so no menu item is
     * passed on.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                FragmentManager fragmentManager = getSupportFragmentManager();
                if (fragmentManager.getBackStackEntryCount()>0){
                    fragmentManager.popBackStack();
                }else {
                    finish();
                }
                break;
        }
        return true;
    }

    @Override
    public void onFragmentInteraction(AreaAddressUtlisBean.DataEntity areaInfo) {
        // A null pick is ignored and no transaction is committed.
        if (areaInfo!=null) {
            FragmentTransaction  fragmentTransaction = getSupportFragmentManager().beginTransaction();
            switch (level) {
                case 0:
                    map.put("provId", areaInfo.getId());
                    map.put("provName", areaInfo.getArename());
                    // Hiding instead of replacing keeps the previous list alive, so popping the
                    // back stack shows it again.
                    fragmentTransaction.hide(oneFragment);
                    // Concatenating with an empty string turns the id into text; a null id becomes
                    // "null".
                    twoFragment = AreaFragmentUtils.newInstance(areaInfo.getId() + "",orgid);
                    fragmentTransaction.add(R.id.content, twoFragment).addToBackStack(null).commit();
                    // level is raised at once so a quick next pick takes the right branch; when
                    // the commit runs, the listener sets the same value, the new stack depth.
                    level++;
                    break;
                case 1:
                    map.put("cityId", areaInfo.getId());
                    map.put("cityName", areaInfo.getArename());
                    fragmentTransaction.hide(twoFragment);
                    // twoFragment is reassigned to the newest list, so it always refers to the
                    // fragment added most recently.
                    twoFragment = AreaFragmentUtils.newInstance(areaInfo.getId() + "",orgid);
                    fragmentTransaction.add(R.id.content, twoFragment).addToBackStack(null).commit();
                    level++;
                    break;
                // The third pick ends the flow: map goes back under addressInfo, and the cast
                // holds because HashMap is Serializable.
                case 2:
                    map.put("districtId", areaInfo.getId());
                    map.put("districtName", areaInfo.getArename());
                    Intent intent = new Intent();
                    intent.putExtra("addressInfo",(Serializable) map);
                    setResult(RESULT_OK,intent);
                    finish();
                    break;
            }
        }
    }
}
