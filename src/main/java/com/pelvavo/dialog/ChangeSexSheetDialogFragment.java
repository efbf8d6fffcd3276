/*
 * Shows a bottom sheet with three rows for choosing a sex code and reports the pick to a listener
 * set by the caller. newInstance stores the current code in the arguments, and onViewCreated reads
 * it back to bold and tick the matching row. Each row's click handler re-marks all rows, passes
 * its code to the listener, asks for dismissal and logs the click with the Sensors Data SDK.
 * onStart fixes the sheet's container at a 180 dp height. The listener must be set before any row
 * is clicked, because the handlers call it without a null check.
 */
package com.pelvavo.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.pelvavo.dialog.base.PPBottomSheetDialogFragment;
import com.pelvavo.novel.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import utils.BrowserUtils;

public class ChangeSexSheetDialogFragment extends PPBottomSheetDialogFragment {
    /**
     * Receives the chosen code; it is assigned only through setOnSexSelectedListener and read by
     * the three click handlers.
     */
    private OnSexSelectedListener listener;

    /**
     * Runs dismiss on the host activity's UI thread; once the fragment has no activity, the
     * request is dropped and the sheet stays open.
     */
    private void dismissOnUiThread() {
        if (getActivity() == null) return;
        getActivity().runOnUiThread(this::dismiss);
    }

    /**
     * Click handler for the ll_sex_male row: ticks that row, clears the other two and reports code
     * 1.
     */
    @SensorsDataInstrumented
    private void selectFirstOption(TextView tvMale, ImageView ivMale, TextView tvFemale,
                                   ImageView ivFemale, TextView tvPrivate, ImageView ivPrivate,
                                   View v) {
        setOptionChecked(tvMale, ivMale, true);
        setOptionChecked(tvFemale, ivFemale, false);
        setOptionChecked(tvPrivate, ivPrivate, false);
        // The listener is called before dismissal is requested, so it still receives the choice
        // even when the dismiss step is skipped for lack of an activity.
        listener.onSexSelected(1);
        dismissOnUiThread();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Same steps as selectFirstOption, for the ll_sex_female row, reporting code 2.
     */
    @SensorsDataInstrumented
    private void selectSecondOption(TextView tvMale, ImageView ivMale, TextView tvFemale,
                                    ImageView ivFemale, TextView tvPrivate, ImageView ivPrivate,
                                    View v) {
        setOptionChecked(tvMale, ivMale, false);
        setOptionChecked(tvFemale, ivFemale, true);
        setOptionChecked(tvPrivate, ivPrivate, false);
        listener.onSexSelected(2);
        dismissOnUiThread();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Same steps for the ll_sex_private row, reporting code 0, which is also the code
     * onViewCreated falls back to.
     */
    @SensorsDataInstrumented
    private void selectThirdOption(TextView tvMale, ImageView ivMale, TextView tvFemale,
                                   ImageView ivFemale, TextView tvPrivate, ImageView ivPrivate,
                                   View v) {
        setOptionChecked(tvMale, ivMale, false);
        setOptionChecked(tvFemale, ivFemale, false);
        setOptionChecked(tvPrivate, ivPrivate, true);
        listener.onSexSelected(0);
        dismissOnUiThread();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Keeps the code in the fragment arguments under "USER_SEX", so it survives recreation of the
     * fragment; 0, 1 or 2 tick a row, and any other value leaves all three unticked.
     */
    public static ChangeSexSheetDialogFragment newInstance(int userSex) {
        ChangeSexSheetDialogFragment fragment = new ChangeSexSheetDialogFragment();
        Bundle args = new Bundle();
        args.putInt("USER_SEX", userSex);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Checked means a bold label and the ic_select_yes background, unchecked means the default
     * typeface and ic_select_no. Only the two views passed in are changed, so callers must clear
     * the other rows themselves.
     */
    private void setOptionChecked(TextView textView, ImageView imageView, boolean isChecked) {
        if (isChecked) {
            textView.setTypeface(Typeface.DEFAULT_BOLD);
            imageView.setBackgroundResource(R.drawable.ic_select_yes);
        } else {
            textView.setTypeface(Typeface.DEFAULT);
            imageView.setBackgroundResource(R.drawable.ic_select_no);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // The cast relies on the bottom sheet base class building a BottomSheetDialog; getDialog
        // is null when no dialog is shown, hence the early return.
        BottomSheetDialog bsd = (BottomSheetDialog) getDialog();
        if (bsd == null) return;

        // design_bottom_sheet is the Material container that holds the inflated content; it is
        // made transparent so only the layout's own background is drawn.
        View view = bsd.getDelegate().findViewById(R.id.design_bottom_sheet);
        if (view == null || getActivity() == null) return;
        view.setBackgroundColor(Color.TRANSPARENT);
        // The same pixel value is used as both the container height and the peek height, so the
        // sheet opens showing the whole fixed-height box rather than a partly collapsed one.
        int peekHeight = BrowserUtils.dp2px(180.0F);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = peekHeight;
        view.setLayoutParams(params);

        BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(view);
        behavior.setPeekHeight(peekHeight);
    }

    @Override
    @SuppressLint("NotifyDataSetChanged")
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView tvSexMale = view.findViewById(R.id.tv_sex_male);
        ImageView ivSexMale = view.findViewById(R.id.iv_sex_male);
        TextView tvSexFemale = view.findViewById(R.id.tv_sex_female);
        ImageView ivSexFemale = view.findViewById(R.id.iv_sex_female);
        TextView tvSexPrivate = view.findViewById(R.id.tv_sex_private);
        ImageView ivSexPrivate = view.findViewById(R.id.iv_sex_private);

        // With no arguments, or no USER_SEX key, the code stays 0, so the ll_sex_private row is
        // ticked.
        Bundle args = getArguments();
        int userSex = 0;
        if (args != null) {
            userSex = args.getInt("USER_SEX");
        }
        // All rows are cleared first, so at most one row ends up ticked.
        setOptionChecked(tvSexMale, ivSexMale, false);
        setOptionChecked(tvSexFemale, ivSexFemale, false);
        setOptionChecked(tvSexPrivate, ivSexPrivate, false);

        if (userSex == 0) {
            setOptionChecked(tvSexPrivate, ivSexPrivate, true);
        } else if (userSex == 1) {
            setOptionChecked(tvSexMale, ivSexMale, true);
        } else if (userSex == 2) {
            setOptionChecked(tvSexFemale, ivSexFemale, true);
        }

        // Each handler captures all six views so it can re-mark every row itself.
        view.findViewById(R.id.ll_sex_male).setOnClickListener(v ->
                selectFirstOption(tvSexMale, ivSexMale, tvSexFemale, ivSexFemale, tvSexPrivate, ivSexPrivate, v));
        view.findViewById(R.id.ll_sex_female).setOnClickListener(v ->
                selectSecondOption(tvSexMale, ivSexMale, tvSexFemale, ivSexFemale, tvSexPrivate, ivSexPrivate, v));
        view.findViewById(R.id.ll_sex_private).setOnClickListener(v ->
                selectThirdOption(tvSexMale, ivSexMale, tvSexFemale, ivSexFemale, tvSexPrivate, ivSexPrivate, v));
    }

    /**
     * Must be called before the user taps a row, because the click handlers call the listener
     * directly.
     */
    public void setOnSexSelectedListener(@NonNull OnSexSelectedListener listener) {
        this.listener = listener;
    }


    @NonNull
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Only casts the dialog made by the base class; a dialog of another type would fail here,
        // ahead of onStart, which makes the same assumption.
        return (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the bottom sheet dialog places the returned view into its own
        // container.
        return View.inflate(getContext(), R.layout.dialog_change_sex_sheet, null);
    }

    /**
     * Callback for the chosen code: 1, 2 or 0 for the ll_sex_male, ll_sex_female and
     * ll_sex_private rows.
     */
    public interface OnSexSelectedListener {
        void onSexSelected(int sex);
    }
}
