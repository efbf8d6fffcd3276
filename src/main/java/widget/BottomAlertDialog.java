/*
 * Builds a bottom sheet from the dialog_app_tip layout through a static factory. It fills four
 * text views and hides any whose text is empty. Both buttons dismiss the sheet first and then call
 * the optional listener.
 */
package widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.pelvavo.novel.R;

/**
 * A sheet from the bottom with a title, a message, a confirm and a cancel button (hidden when its
 * text is empty); either closes it and tells the listener. Theme mode 1 shows it dark.
 */
public class BottomAlertDialog extends BottomSheetDialog {

    public interface OnActionListener {
        void onConfirm();

        void onCancel();
    }

    private OnActionListener listener;

    private BottomAlertDialog(Context context) {
        super(context);
    }

    public static BottomAlertDialog newInstance(Context context, String title, String content, String confirm,
                                                String cancel, int themeMode) {
        BottomAlertDialog dialog = new BottomAlertDialog(context);
        View view = View.inflate(context, R.layout.dialog_app_tip, null);
        // Theme mode 1 gives a dark grey background; any other value gives white.
        view.setBackgroundColor(themeMode == 1 ? Color.rgb(0x33, 0x33, 0x33) : Color.WHITE);
        text(view, R.id.tip_title, title);
        text(view, R.id.tip_content, content);
        // The listener is read when the button is tapped, so setOnActionListener may be called
        // after newInstance; without a listener a tap only dismisses the sheet.
        text(view, R.id.tip_confirm, confirm).setOnClickListener(v -> {
            dialog.dismiss();
            if (dialog.listener != null) {
                dialog.listener.onConfirm();
            }
        });
        text(view, R.id.tip_cancel, cancel).setOnClickListener(v -> {
            dialog.dismiss();
            if (dialog.listener != null) {
                dialog.listener.onCancel();
            }
        });
        dialog.setContentView(view);
        return dialog;
    }

    private static TextView text(View parent, int id, String text) {
        TextView view = parent.findViewById(id);
        view.setText(text);
        // GONE rather than INVISIBLE, so a null or empty button text takes the button out of the
        // layout instead of leaving a blank gap.
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        return view;
    }

    public void setOnActionListener(OnActionListener listener) {
        this.listener = listener;
    }
}
