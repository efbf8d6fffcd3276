/*
 * Puts the texts and theme mode into the fragment's arguments through arguments(), and
 * onCreateView reads them back from there to fill the layout. Subclasses such as AppAlertDialog
 * reuse arguments() with their own texts. bindText hides any view whose text is null or empty, so
 * a dialog built with an empty cancel text has one button. Both buttons dismiss first, then call
 * the listener if one is set.
 */
package com.pelvavo.baselibrary.widget.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jess.baselibrary.R;
import com.pelvavo.dialog.base.BaseDialog;

/**
 * A dialog with a title, a message, a confirm and a cancel button (a button whose text is empty
 * is hidden); either button closes it and tells the listener. Theme mode 1 shows it dark.
 */
public class AppTipDialog extends BaseDialog {

    public interface OnTipListener {
        void onConfirm();

        void onCancel();
    }

    /**
     * While null, the buttons only dismiss the dialog.
     */
    private OnTipListener listener;

    public static AppTipDialog newInstance(String title, String content, String confirm, String cancel, int themeMode) {
        AppTipDialog dialog = new AppTipDialog();
        dialog.setArguments(arguments(title, content, confirm, cancel, themeMode));
        return dialog;
    }

    /**
     * These keys are read back in onCreateView; AppAlertDialog passes "×" or an empty cancel text
     * here to show or hide the close button.
     */
    protected static Bundle arguments(String title, String content, String confirm, String cancel, int themeMode) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("content", content);
        args.putString("confirm", confirm);
        args.putString("cancel", cancel);
        args.putInt("themeMode", themeMode);
        return args;
    }

    public void setOnTipListener(OnTipListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_app_tip, container, false);
        // Throws if the dialog was created without arguments, for example without newInstance.
        Bundle args = requireArguments();
        // Only mode 1 is dark; 0, 2 or any other value gives the light look.
        boolean night = args.getInt("themeMode") == 1;
        view.setBackgroundColor(night ? Color.rgb(0x33, 0x33, 0x33) : Color.WHITE);
        bindText(view.findViewById(R.id.tip_title), args.getString("title"), night);
        bindText(view.findViewById(R.id.tip_content), args.getString("content"), night);
        bindText(view.findViewById(R.id.tip_confirm), args.getString("confirm"), night).setOnClickListener(v -> {
            // The dialog is dismissed before the listener runs, so a listener that shows another
            // dialog does not stack it on this one.
            dismiss();
            if (listener != null) {
                listener.onConfirm();
            }
        });
        bindText(view.findViewById(R.id.tip_cancel), args.getString("cancel"), night).setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onCancel();
            }
        });
        return view;
    }

    /**
     * Sets the text, then hides the view when it is null or empty. It colours the view even when
     * hidden and returns the same view so that a click listener can be chained onto it.
     */
    private static TextView bindText(TextView view, String text, boolean night) {
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        view.setTextColor(night ? Color.LTGRAY : Color.DKGRAY);
        return view;
    }
}
