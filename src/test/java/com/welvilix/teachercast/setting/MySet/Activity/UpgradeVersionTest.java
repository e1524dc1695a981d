package com.welvilix.teachercast.setting.MySet.Activity;

import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import com.welvilix.teachercast.AppTest;
import com.welvilix.teachercast.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.util.Scanner;
import java.util.zip.ZipInputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class UpgradeVersionTest extends AppTest {

    @Test
    public void theNewVersionIsDownloadedAndHandedToTheInstaller() throws Exception {
        // the address as the back end's appVersion/list answers it
        Intent upgrade = new Intent(RuntimeEnvironment.getApplication(), UpgradeVersionActivity.class)
                .putExtra("url", backEnd.url() + "/app-download/teachercast-2.3.0-1.apk");
        final UpgradeVersionActivity screen = launch(upgrade);
        assertEquals("检测到新版本，正在下载安装包，请稍候...", ((TextView) screen.findViewById(R.id.textVersionMsg)).getText().toString());
        waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent install = nextStarted(screen);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.welvilix.teachercast.fileprovider", install.getData().getAuthority());

        File apk = new File(screen.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "update.apk");
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(apk))) {
            assertEquals("version.txt", zip.getNextEntry().getName());
            assertEquals("2.3.0", new Scanner(zip, "UTF-8").nextLine());
        }
    }

    @Test
    public void aBadAddressOrAFailedDownloadInstallsNothing() throws Exception {
        UpgradeVersionActivity bad = Robolectric.buildActivity(UpgradeVersionActivity.class,
                new Intent().putExtra("url", "app-download/teachercast-2.3.0-1.apk")).setup().get();
        assertEquals("下载地址有误，请稍后再试", ShadowToast.getTextOfLatestToast());
        UpgradeVersionActivity screen = Robolectric.buildActivity(UpgradeVersionActivity.class,
                new Intent().putExtra("url", backEnd.url() + "/app-download/teachercast-9.9.9-1.apk")).setup().get();
        waitUntil(() -> "下载失败，请检查网络后重试".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(nextStarted(bad));
        assertNull(nextStarted(screen));
    }
}
