package com.pelvavo.baselibrary.widget.dialog;

/**
 * A notice with one button (and a close button when showCancelBtn); the button closes it and
 * tells the listener.
 */
public class AppAlertDialog extends AppTipDialog {

    public interface OnAlertListener {
        void onConfirm(AppAlertDialog dialog);
    }

    public static AppAlertDialog newInstance(String title, String content, String button, boolean showCancelBtn, int themeMode) {
        AppAlertDialog dialog = new AppAlertDialog();
        dialog.setArguments(arguments(title, content, button, showCancelBtn ? "×" : "", themeMode));
        return dialog;
    }

    public void setOnAlertListener(OnAlertListener listener) {
        setOnTipListener(listener == null ? null : new OnTipListener() {
            @Override
            public void onConfirm() {
                listener.onConfirm(AppAlertDialog.this);
            }

            @Override
            public void onCancel() {
            }
        });
    }
}
