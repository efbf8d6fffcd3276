package com.pelvavo.ui.feedback;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.RadioButton;

import com.github.bean.app.ProblemBean;
import com.pelvavo.baselibrary.base.BaseActivity;
import com.pelvavo.novel.R;
import com.pelvavo.novel.databinding.ModuleLayoutSendFeedbackBinding;
import com.pelvavo.pv.presenter.SendFeedBackPresenter;

import java.util.List;

import a7.SendFeedBackView;

/**
 * 发送反馈: the user picks a kind of problem, describes it and may leave a contact; it is sent with
 * where the screen was opened from (from type: 1 a book, 2 a chapter, 4 a top-up) and the book
 * and chapter when there are.
 */
public class SendFeedBackActivity extends BaseActivity<ModuleLayoutSendFeedbackBinding, SendFeedBackPresenter>
        implements SendFeedBackView {

    public static void start(Context context, int from) {
        startForChapter(context, from, null, null, 0);
    }

    public static void startForBook(Context context, int from, String bookId) {
        startForChapter(context, from, bookId, null, 0);
    }

    public static void startForChapter(Context context, int from, String bookId, String chapterId, int chapterIndex) {
        Intent intent = new Intent(context, SendFeedBackActivity.class)
                .putExtra("from", from).putExtra("bookId", bookId)
                .putExtra("chapterId", chapterId).putExtra("chapterIndex", chapterIndex);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.module_layout_send_feedback;
    }

    @Override
    protected void initView() {
        baseBinding.titleBar.setTitle(getString(R.string.send_feedback));
        presenter.getFeedBackProblems();
    }

    @Override
    protected void initData() {
        viewBinding.submitButton.setOnClickListener(v -> submit());
    }

    @Override
    public void showData(List<ProblemBean> problems) {
        viewBinding.problemGroup.removeAllViews();
        for (ProblemBean problem : problems) {
            RadioButton button = new RadioButton(this);
            button.setText(problem.name);
            button.setTag(problem.id);
            viewBinding.problemGroup.addView(button);
        }
    }

    /** Sends once a kind is picked and something is written; the fields say what is missing. */
    private void submit() {
        RadioButton picked = findViewById(viewBinding.problemGroup.getCheckedRadioButtonId());
        String content = viewBinding.contentEdit.getText().toString().trim();
        if (picked == null || TextUtils.isEmpty(content)) {
            showToast(getString(R.string.feedback_incomplete));
            return;
        }
        Intent intent = getIntent();
        presenter.sendFeedBack((String) picked.getTag(), content, viewBinding.contactEdit.getText().toString().trim(),
                intent.getIntExtra("from", 0), intent.getStringExtra("bookId"), intent.getStringExtra("chapterId"),
                intent.getIntExtra("chapterIndex", 0));
    }

    @Override
    public void onSubmitSuccess() {
        showToast(getString(R.string.feedback_sent));
        finish();
    }
}
