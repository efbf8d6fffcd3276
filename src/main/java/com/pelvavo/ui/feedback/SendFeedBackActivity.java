package com.pelvavo.ui.feedback;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;

import com.github.bean.app.ProblemBean;
import com.pelvavo.baselibrary.base.BaseActivity;
import com.pelvavo.baselibrary.util.EventBusUtils;
import com.pelvavo.baselibrary.util.ToastUtils2;
import com.pelvavo.novel.R;
import com.pelvavo.novel.databinding.ModuleLayoutSendFeedbackBinding;
import com.pelvavo.pv.presenter.SendFeedBackPresenter;

import java.util.List;

import contract.SendFeedBackView;
import event.FeedbackSentEvent;

/**
 * Sends feedback: the user picks a problem type from the backend's list and writes a message
 * (a contact is optional). Opened from the feedback list, the reader (about a book or one of its
 * chapters) or a failed purchase restore; "from" tells the backend which.
 */
public class SendFeedBackActivity extends BaseActivity<ModuleLayoutSendFeedbackBinding, SendFeedBackPresenter>
        implements SendFeedBackView {

    /** The "from" of the feedback list; the reader sends 1 (book) or 2 (chapter), a restore 4. */
    public static final int FROM_FEEDBACK = 0;

    private static final String KEY_FROM = "from";
    private static final String KEY_BOOK_ID = "book_id";
    private static final String KEY_CHAPTER_ID = "chapter_id";
    private static final String KEY_CHAPTER_INDEX = "chapter_index";

    public static void start(Context context, int from) {
        startForChapter(context, from, null, null, 0);
    }

    public static void startForBook(Context context, int from, String bookId) {
        startForChapter(context, from, bookId, null, 0);
    }

    public static void startForChapter(Context context, int from, String bookId, String chapterId, int chapterIndex) {
        context.startActivity(new Intent(context, SendFeedBackActivity.class)
                .putExtra(KEY_FROM, from)
                .putExtra(KEY_BOOK_ID, bookId)
                .putExtra(KEY_CHAPTER_ID, chapterId)
                .putExtra(KEY_CHAPTER_INDEX, chapterIndex));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.module_layout_send_feedback;
    }

    @Override
    protected void initView() {
        baseBinding.titleBar.setTitle(getString(R.string.feedback_send));
        viewBinding.tvSubmit.setOnClickListener(this::onSubmitClick);
    }

    @Override
    protected void initData() {
        presenter.getFeedBackProblems();
    }

    /** One choice per problem type; the first is chosen. */
    @Override
    public void showData(List<ProblemBean> problems) {
        viewBinding.rgProblems.removeAllViews();
        for (ProblemBean problem : problems) {
            RadioButton button = new RadioButton(this);
            button.setId(View.generateViewId());
            button.setText(problem.name);
            button.setTag(problem.id);
            viewBinding.rgProblems.addView(button);
        }
        if (!problems.isEmpty()) {
            viewBinding.rgProblems.check(viewBinding.rgProblems.getChildAt(0).getId());
        }
    }

    /** Refused without a problem type or with a blank message. */
    private void onSubmitClick(View view) {
        View checked = viewBinding.rgProblems.findViewById(viewBinding.rgProblems.getCheckedRadioButtonId());
        String content = viewBinding.etContent.getText().toString().trim();
        if (checked == null) {
            ToastUtils2.show(getString(R.string.feedback_choose_type));
            return;
        }
        if (TextUtils.isEmpty(content)) {
            ToastUtils2.show(getString(R.string.feedback_content_empty));
            return;
        }
        Intent intent = getIntent();
        presenter.sendFeedBack((String) checked.getTag(), content,
                viewBinding.etContacts.getText().toString().trim(), intent.getIntExtra(KEY_FROM, FROM_FEEDBACK),
                intent.getStringExtra(KEY_BOOK_ID), intent.getStringExtra(KEY_CHAPTER_ID),
                intent.getIntExtra(KEY_CHAPTER_INDEX, 0));
    }

    @Override
    public void onSubmitSuccess() {
        ToastUtils2.show(getString(R.string.submit_success));
        EventBusUtils.post(new FeedbackSentEvent());
        finish();
    }
}
