/*
 * Lets a logged-in user edit their profile: nickname, email, sex, birthday and avatar. bindUser
 * fills the views from the stored user. Each edit goes through markChanged, which records a key
 * and value in pendingParams and recomputes hasChanges, the flag that styles and enables the save
 * button. A picked picture is copied into the cache and sent as the avatar. Saving checks the
 * pending parts and then calls presenter.modifyUserInfo. The presenter answers through onSuccess,
 * which clears the edit state and closes the screen, or through onRequestError, which leaves
 * everything in place for another try. A login-state event can also close the screen.
 */
package com.pelvavo.novel.view.actvitity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.ParseException;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.View;

import androidx.annotation.Keep;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ToastUtils;
import com.github.bean.user.AccountInfo;
import com.github.bean.user.User;
import com.pelvavo.baselibrary.base.BaseActivity;
import com.pelvavo.baselibrary.base.LoadingView;
import com.pelvavo.baselibrary.request.ApiException;
import com.pelvavo.baselibrary.util.AppConfig;
import com.pelvavo.baselibrary.util.TransitionUtils;
import com.pelvavo.novel.R;
import com.pelvavo.novel.databinding.ActivityAccountManageBinding;
import com.pelvavo.pv.presenter.AccountManagerPresenter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.blankj.utilcode.util.StringUtils;
import com.tencent.common.util.TimeUtils;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import image.CoverImageLoader;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import app.ui.LoadingDialogHelper;

import okio.BufferedSink;
import okio.Okio;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.login.AccountManager;

import utils.LanguageUtil;

import api.ApiConfig;

import message.LoginStateEvent;

import dialogs.DialogManager;

import com.pelvavo.baselibrary.util.FileUtils;

import policy.PolicySpanHelper;

public class AccountManageActivity extends BaseActivity<ActivityAccountManageBinding, AccountManagerPresenter> implements LoadingView<AccountInfo> {

    /**
     * Current sex code, written only by updateSexLabel: 1 is shown as man, 2 as woman and 0 as
     * secrecy.
     */
    int sexType;
    /**
     * Set to null after a successful save and created again by the next markChanged. While it is
     * null, submitChanges does nothing.
     */
    MultipartBody.Builder requestBuilder;
    private RequestBody avatarBody;
    /** The picked picture, copied into the cache; sent as the avatar with the next save. */
    private File avatarFile;
    private boolean hasChanges = false;
    /**
     * The latest value for each edited field. A repeated key overwrites the earlier value, and
     * entries stay until a save succeeds.
     */
    private final HashMap<String, String> pendingParams = new HashMap<>();

    @Override
    protected boolean needsEventBus() {
        return true;
    }

    @Override
    protected void initView() {
        requestBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        bindUser(AccountManager.getInstance().getUser());
        // Without LinkMovementMethod the clickable spans in the policy text would not get taps.
        viewBinding.titleView.setMovementMethod(new LinkMovementMethod());
        viewBinding.titleView.setText(PolicySpanHelper.buildPolicyText((v) -> onTermsClick(v), (v) -> onPrivacyClick(v)));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_manage;
    }

    @Override
    protected void initData() {
        viewBinding.subtitleView.setOnClickListener(this::onSaveClick);
        viewBinding.footerContainer.setOnClickListener(this::onSexClick);
        viewBinding.inputContainer.setOnClickListener(this::onBirthdayClick);
        // The picked picture comes back to onActivityResult with request code 2.
        viewBinding.cardContainer.setOnClickListener(v -> startActivityForResult(
                new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 2));

        viewBinding.passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The nickname lives in passwordInput and is recorded under the key name. Clearing
                // it turns hasChanges off and keeps any earlier name entry.
                String nicknam = s.toString();
                if (TextUtils.isEmpty(nicknam)) {
                    hasChanges = false;
                    updateSaveButton();
                } else {
                    markChanged("name", nicknam);
                }
            }
        });

        viewBinding.accountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text is still recorded, as an empty email.
                markChanged("email", s.toString());
            }
        });
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        showLoading(getString(R.string.loading));
    }


    @Override
    public void onSuccess(com.github.bean.user.AccountInfo info) {
        // closeActivity true makes showResult finish the screen and then show the toast.
        showMessageOnUi(R.string.success, true);
        requestBuilder = null;
        avatarFile = null;
        pendingParams.clear();
        hasChanges = false;
        updateSaveButton();
    }

    @Override
    public void onRequestError(ApiException e) {
        // The screen stays open and the pending edits are kept, so saving again resends them.
        showMessageOnUi(R.string.error, false);
    }

    @Override
    public void finish() {
        super.finish();
        TransitionUtils.overrideTransition(this, R.anim.activity_pick_up, R.anim.activity_slide_out_right);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Uri uri = null;
        switch (requestCode) {
            case 2:
                if (data != null) {
                    // Below API 24 the picked content is resolved to a file path and wrapped in a
                    // file URI; from 24 on, the content URI is used as it is.
                    if (Build.VERSION.SDK_INT < 24) {
                        uri = Uri.parse("file:///" + FileUtils.getPath(this, data.getData()));
                    } else {
                        uri = data.getData();
                    }
                    if (uri == null || !copyAvatar(uri)) {
                        ToastUtils.showShort(getString(R.string.choose_pic_error));
                    } else {
                        // The preview loads from the cached copy. The recorded avatar value is
                        // that file's name, avatar.jpg.
                        CoverImageLoader.loadAvatar(viewBinding.avatarImage, avatarFile.getPath(), R.drawable.avatar_default);
                        markChanged("avatar", avatarFile.getName());
                    }
                }
                break;

            default:
                break;
        }
    }

    /** Copies the picked picture into avatarFile and makes avatarBody of it; false if unreadable. */
    private boolean copyAvatar(Uri uri) {
        // Each pick overwrites the same cache file. Writing to the .tmp file first means a copy
        // that fails partway leaves only the temporary file.
        File file = new File(getCacheDir(), "avatar.jpg");
        File tmp = new File(getCacheDir(), "avatar.jpg.tmp");
        try (InputStream in = getContentResolver().openInputStream(uri);
             BufferedSink sink = Okio.buffer(Okio.sink(tmp))) {
            if (in == null) {
                return false;
            }
            // try-with-resources closes the stream and the sink whether the copy finishes or
            // fails.
            sink.writeAll(Okio.source(in));
        } catch (IOException | SecurityException e) {
            e.printStackTrace();
            return false;
        }
        if (!tmp.renameTo(file)) {
            return false;
        }
        avatarFile = file;
        avatarBody = RequestBody.create(file, MediaType.parse("image/*"));
        return true;
    }

    @Subscribe(priority = 100, threadMode = ThreadMode.POSTING)
    @Keep
    public void onEvent(LoginStateEvent<Boolean> loginStateEvent) {
        if (loginStateEvent != null) {
            // Type 1 or 2 carrying true closes the screen. False, or any other type, is ignored.
            if (loginStateEvent.type == 2) {
                if (loginStateEvent.data) {
                    finish();
                }
            } else if (loginStateEvent.type == 1) {
                if (loginStateEvent.data) {
                    finish();
                }
            }
        }
    }

    @SensorsDataInstrumented
    private void onTermsClick(View view) {
        WebActivity.start(AccountManageActivity.this, buildPolicyUrl(false), getString(R.string.user_agreement));
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onPrivacyClick(View view) {
        WebActivity.start(AccountManageActivity.this, buildPolicyUrl(true), getString(R.string.privacy_policy));
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onSaveClick(View view) {
        // With no change recorded, a tap only records the click.
        if (hasChanges) {
            submitChanges();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onSexClick(View view) {
        showSexPicker();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onBirthdayClick(View view) {
        showDatePicker();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private String buildPolicyUrl(boolean isPrivacyPolicy) {
        String fileName = isPrivacyPolicy ? "privacy_policy.html" : "terms_of_service.html";
        String regionCode = AppConfig.getCountryCode().toLowerCase(Locale.ROOT);
        return ApiConfig.baseUrl + "static/pt/" + regionCode + "/" + LanguageUtil.getCurrentLanguage() + "/" + fileName;
    }

    private void onDateSet(DatePickerDialog dialog, int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear counts from zero, hence the +1. Example: 1999, 0 and 5 give 1999-1-5,
        // without zero padding.
        viewBinding.actionTextView.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
        markChanged("birthday", viewBinding.actionTextView.getText().toString());
    }

    private void onSexSelected(int sex) {
        updateSexLabel(sex);
        markChanged("sex", String.valueOf(sex));
    }

    private void showSexPicker() {
        DialogManager.getInstance().showChangeSexDialog(getSupportFragmentManager(), sexType, this::onSexSelected);
    }

    private void showDatePicker() {
        Calendar calendar = Calendar.getInstance();
        // The dialog opens on the date in the text, such as the 2000-01-01 default from bindUser.
        // With empty or unparsable text it opens on today.
        if (!StringUtils.isTrimEmpty(viewBinding.actionTextView.getText().toString())) {
            try {
                Date date = TimeUtils.parse(viewBinding.actionTextView.getText().toString());
                if (date != null) {
                    calendar.setTime(date);
                }
            } catch (ParseException | java.text.ParseException e) {
                e.printStackTrace();
            }
        }
        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(
                (dialog, year, monthOfYear, dayOfMonth) -> onDateSet(dialog, year, monthOfYear, dayOfMonth),
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
        );
        datePickerDialog.setAccentColor(getResources().getColor(R.color.color_6466FA));
        datePickerDialog.setThemeDark(false);
        datePickerDialog.vibrate(true);
        datePickerDialog.showYearPickerFirst(false);
        datePickerDialog.setVersion(DatePickerDialog.Version.VERSION_2);
        datePickerDialog.show(getSupportFragmentManager(), "date_pick_dialog");
    }

    private void submitChanges() {
        if (requestBuilder == null) {
            return;
        }

        // The avatar entry is added as a file part built from avatarBody; every other entry
        // becomes a plain text field.
        for (Map.Entry<String, String> entry : pendingParams.entrySet()) {
            if ("avatar".equals(entry.getKey())) {
                requestBuilder.addFormDataPart(entry.getKey(), entry.getValue(), avatarBody);
            } else {
                requestBuilder.addFormDataPart(entry.getKey(), entry.getValue());
            }
        }

        try {
            // OkHttp refuses to build a multipart body with no parts, so an empty pendingParams
            // ends the save here, before the loading dialog appears.
            requestBuilder.build();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            return;
        }
        LoadingDialogHelper.showDefaultLoading();
        if (viewBinding.passwordInput.getText() != null && viewBinding.accountInput.getText() != null) {
            // The values sent come from the current view text, sexType and the picked avatar file
            // (null when none was picked), not from the multipart body.
            presenter.modifyUserInfo(viewBinding.passwordInput.getText().toString(), sexType, avatarFile, viewBinding.actionTextView.getText().toString(), viewBinding.accountInput.getText().toString(), "");
        }
    }

    private void updateSexLabel(int sex) {
        sexType = sex;
        // Codes other than 0, 1 and 2 are still stored in sexType but leave the label as it was.
        if (sex == 1) {
            viewBinding.hintView.setText(R.string.sex_man);
        } else if (sex == 2) {
            viewBinding.hintView.setText(R.string.sex_woman);
        } else if (sex == 0) {
            viewBinding.hintView.setText(R.string.secrecy);
        }
    }

    @SuppressLint("SetTextI18n")
    private void bindUser(User user) {
        // With no stored user, the views keep their layout defaults.
        if (user == null) {
            return;
        }
        CoverImageLoader.loadAvatar(viewBinding.avatarImage, user.avatar, R.drawable.avatar_default);
        viewBinding.passwordInput.setText(user.nickname);
        viewBinding.statusView.setText("ID " + user.account_id);
        updateSexLabel(user.sex);
        if (StringUtils.isEmpty(user.birthday)) {
            // Writes the default birthday into the User object that was passed in, not only into
            // the view.
            user.birthday = "2000-01-01";
        }
        viewBinding.actionTextView.setText(user.birthday);
        // An empty email leaves accountInput unset.
        if (!TextUtils.isEmpty(user.email)){
            viewBinding.accountInput.setText(user.email);
        }
    }

    private void showMessageOnUi(int messageRes, boolean closeActivity) {
        String message = getString(messageRes);
        // Posting to the UI thread lets this run from any thread the presenter calls back on.
        runOnUiThread(() -> showResult(closeActivity, message));
    }

    private void showResult(boolean closeActivity, String message) {
        if (closeActivity) {
            finish();
        }
        ToastUtils.showShort(message);
    }

    private void updateSaveButton() {
        viewBinding.subtitleView.setBackgroundResource(hasChanges ? R.drawable.login_btn_bg_state : R.drawable.login_btn_bg_state_not);
        viewBinding.subtitleView.setTextColor(ContextCompat.getColor(this, hasChanges ? android.R.color.white : R.color.white_64percent));
    }

    private void markChanged(String key, String value) {
        // hasChanges follows whether the nickname is non-empty, whatever field changed. For
        // example, editing the email while the nickname is empty stores the email but keeps save
        // disabled.
        hasChanges = !TextUtils.isEmpty(viewBinding.passwordInput.getText());
        if (requestBuilder == null) {
            requestBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        }
        // A null value is not stored, but hasChanges and the button are still updated.
        if (value != null) {
            pendingParams.put(key, value);
        }
        updateSaveButton();
    }
}
