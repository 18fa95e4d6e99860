package com.selvibex.ggvoice;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;
import com.selvibex.ggvoice.base.WebViewActivity;
import com.selvibex.ggvoice.ui.mine.about_us.AboutUsActivity;
import java.util.Calendar;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutUsActivityTest {

    @Test
    public void showsVersionAndCopyrightAndOpensTheAgreementPage() {
        // Reading Backend.SERVER first runs Backend's static setup, which points the app's API
        // property at the test server before the screen is created.
        String agreement = Backend.SERVER.url() + "/index/index/service";
        AboutUsActivity about = Robolectric.setupActivity(AboutUsActivity.class);

        assertEquals("version 1.0.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
        assertEquals("©2022-" + Calendar.getInstance().get(Calendar.YEAR) + " Voice Room",
                ((TextView) about.findViewById(R.id.tv_copy_right)).getText().toString());

        about.findViewById(R.id.tv_pro).performClick();
        Intent next = shadowOf(about).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(agreement, next.getStringExtra("url"));

        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, next).setup().get();
        assertEquals("用户协议", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(agreement,
                shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
    }
}
