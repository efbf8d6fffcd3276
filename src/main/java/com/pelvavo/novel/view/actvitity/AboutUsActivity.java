/*
 * Shows the about screen: the app version, plus links to the terms, privacy and contact pages,
 * which open in WebActivity. onCreate binds the views and sends the three link clicks to onClick,
 * which picks the page by view id. finish adds a slide-out transition.
 */
package com.pelvavo.novel.view.actvitity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.cache.CacheManager;

import com.pelvavo.baselibrary.util.AppConfig;
import com.pelvavo.baselibrary.util.TransitionUtils;
import com.pelvavo.novel.R;
import com.pelvavo.novel.view.base.BaseActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Locale;

import utils.BrowserUtils;
import utils.LanguageUtil;
import api.ApiConfig;

public class AboutUsActivity extends BaseActivity implements View.OnClickListener {
    TextView termsText;
    TextView privacyText;
    TextView contactText;
    TextView versionText;
    ImageView logoImage;

    /**
     * Nothing is read from the launching intent.
     */
    @Override
    protected void initExtra() {

    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        // One listener serves the three links and tells them apart by view id. Any other id only
        // records the click.
        switch (view.getId()) {
            case R.id.termsText:
                WebActivity.start(AboutUsActivity.this, buildPolicyUrl(false), getString(R.string.user_agreement));
                break;

            case R.id.privacyText:
                WebActivity.start(AboutUsActivity.this, buildPolicyUrl(true), getString(R.string.privacy_policy));
                break;

            case R.id.contactText:
                // The contact page is built from CacheManager.hostUrl, while the policy pages use
                // ApiConfig.baseUrl.
                WebActivity.Launcher.open(AboutUsActivity.this, CacheManager.hostUrl + "app/contact");
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        findViewById(R.id.backBtn).setOnClickListener(this::onBackClicked);
        logoImage = findViewById(R.id.logo);
        versionText = findViewById(R.id.versionText);
        termsText = findViewById(R.id.termsText);
        privacyText = findViewById(R.id.privacyText);
        contactText = findViewById(R.id.contactText);

        versionText.setText(getString(R.string.version_name) + " " + AppConfig.getVersionName());

        termsText.setOnClickListener(this);
        privacyText.setOnClickListener(this);
        contactText.setOnClickListener(this);
    }

    @Override
    public void finish() {
        super.finish();
        TransitionUtils.overrideTransition(this, R.anim.activity_pick_up, R.anim.activity_slide_out_right);
    }

    @SensorsDataInstrumented
    private void onBackClicked(View view) {
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private String buildPolicyUrl(boolean isPrivacyPolicy) {
        String fileName = isPrivacyPolicy ? "privacy_policy.html" : "terms_of_service.html";
        // Example: country code US, current language en and false give baseUrl +
        // static/pt/us/en/terms_of_service.html. Locale.ROOT keeps the lowercasing the same
        // whatever the device language.
        String regionCode = AppConfig.getCountryCode().toLowerCase(Locale.ROOT);
        return ApiConfig.baseUrl + "static/pt/" + regionCode + "/" + LanguageUtil.getCurrentLanguage() + "/" + fileName;
    }
}
