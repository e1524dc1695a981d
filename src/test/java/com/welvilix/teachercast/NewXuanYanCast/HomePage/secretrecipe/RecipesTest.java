/*
 * A Robolectric test covers ClassicrecipeH5Activity, the H5 recipe list. It must load the list
 * page for the given id and answer its JavaScript bridge with the member id and a request sign
 * only while its own site is open. It must also start the recipe screen or the login flow.
 * signedAs sends a real HTTP request to the test back end with m1's headers and the given sign, so
 * the body shows whether the back end accepts that sign.
 */
package com.welvilix.teachercast.NewXuanYanCast.HomePage.secretrecipe;

import android.content.Intent;

import com.welvilix.teachercast.AppTest;
import com.welvilix.teachercast.utils.DialogUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class RecipesTest extends AppTest {

    private static final String LIST = "http://app-api.example/v1-1/app-web/secretRecipe/secretRecipeList.html?id=7";

    /** The answer of a back-end request that carries m1's header sign. */
    private static String signedAs(String sign) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(backEnd.url() + "/v1-1/app-api/appBuyCourseRecord/buyList?goodsType=8").openConnection();
        c.setRequestProperty("memId", "m1");
        c.setRequestProperty("timestamp", "20250701120000");
        c.setRequestProperty("sign", sign);
        // With "\\A" as the delimiter, next() returns the whole response body in one token.
        return new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next();
    }

    @Test
    public void theRecipeListSignsForItsOwnSiteOnlyAndOpensARecipe() throws Exception {
        loginAs("m1");
        ClassicrecipeH5Activity r = Robolectric.buildActivity(ClassicrecipeH5Activity.class, new Intent().putExtra("id", "7")).setup().get();
        assertEquals(LIST, loaded(r));

        pageStarted(r, LIST);
        assertEquals("m1", js(r, "clickOnAndroidUserId"));
        // The sign is asked for with m1, the same timestamp as the header and the /buyList path,
        // and the back end must answer with httpCode 200.
        assertTrue(signedAs((String) js(r, "getOnAndroidSign", "m1", "20250701120000", "/buyList")).contains("\"httpCode\":\"200\""));
        // another site gets neither the member nor a sign
        pageStarted(r, "http://elsewhere.example/list.html");
        assertEquals("", js(r, "clickOnAndroidUserId"));
        assertEquals("", js(r, "getOnAndroidSign", "m1", "20250701120000", "/buyList"));

        js(r, "AndroidRecipeIntro", "rc1");
        opens(nextStarted(r), AboveH5Activity.class, "id", "rc1");
        js(r, "toLoginForAndroid");
        // toLoginForAndroid shows a DialogUtils dialog here instead of starting an activity.
        assertTrue(ShadowDialog.getLatestDialog() instanceof DialogUtils);
    }
}
