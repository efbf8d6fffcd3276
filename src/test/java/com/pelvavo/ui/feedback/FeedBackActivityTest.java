/*
 * Drives the feedback screens in Robolectric against a test backend, checking what the user sees
 * and what the backend's account records. The backend is started once for the class and stopped
 * after it, and each test signs in through Backend.guest first. The first test goes from the list
 * to the send screen, submits a report, returns to the same list, then opens the detail screen
 * from the new row. The second starts the send screen on its own and submits blank text. Screens
 * load asynchronously, so every check on loaded content waits through Backend.await first.
 */
package com.pelvavo.ui.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.RadioButton;
import android.widget.TextView;

import com.pelvavo.novel.R;
import com.pelvavo.novel.databinding.ItemFeedbackBinding;
import com.pelvavo.novel.databinding.ModuleLayoutFeedbackBinding;
import com.pelvavo.novel.databinding.ModuleLayoutSendFeedbackBinding;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.config.ReaderState;
import backend.BackendServer;
import backend.Store;
import testing.Backend;

/**
 * Feedback as the user sends it: the list, the send screen with its problem types, the answer in
 * the detail, and the empty message that is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {

    private static BackendServer server;
    private Store.Account account;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = Backend.start();
    }

    @AfterClass
    public static void stopBackend() {
        server.stop();
    }

    @Before
    public void signIn() throws Exception {
        ReaderState.currentIndex = 0; // what the launcher sets
        // Both tests assert on this account's feedback list, so it must be taken before any screen
        // is built.
        account = Backend.guest(server);
    }

    @Test
    public void sendFeedbackThenSeeItAndItsAnswer() throws Exception {
        ActivityController<FeedBackActivity> list = Robolectric.buildActivity(FeedBackActivity.class).setup();
        // The binding is kept because this list screen is never rebuilt: the test later expects it
        // to pick up the new feedback by itself.
        ModuleLayoutFeedbackBinding listView = DataBindingUtil.findBinding(list.get().findViewById(R.id.rv_feedback));
        list.get().findViewById(R.id.tv_send_feedback).performClick();

        // The intent the send button started is replayed into Robolectric, which does not launch
        // activities on its own.
        SendFeedBackActivity send = Robolectric.buildActivity(SendFeedBackActivity.class,
                shadowOf(list.get()).getNextStartedActivity()).setup().get();
        ModuleLayoutSendFeedbackBinding form = DataBindingUtil.findBinding(send.findViewById(R.id.rg_problems));
        // Problem types arrive from the backend, and index 1 below needs them present; the second
        // button is what makes the row read "Book or chapter content".
        Backend.await(() -> form.rgProblems.getChildCount() == 5);
        ((RadioButton) form.rgProblems.getChildAt(1)).setChecked(true);
        form.etContent.setText("Chapter 3 repeats chapter 2");
        form.tvSubmit.performClick();
        // Submitting finishes the send screen, so the backend has the feedback once this wait
        // ends.
        Backend.await(send::isFinishing);

        assertEquals(1, account.feedback.size());
        RecyclerView rows = listView.rvFeedback;
        Backend.await(() -> rows.getAdapter().getItemCount() == 1);
        // Without measure and layout the RecyclerView creates no child views and getChildAt(0)
        // returns null.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        ItemFeedbackBinding row = DataBindingUtil.getBinding(rows.getChildAt(0));
        assertEquals("Book or chapter content", row.tvIssuesType.getText().toString());
        // The answer count of one shows that the backend answered the feedback it received.
        assertEquals("1", row.tvAnswerCount.getText().toString());
        rows.getChildAt(0).performClick();

        Intent open = shadowOf(list.get()).getNextStartedActivity();
        FeedbackDetailActivity detail = Robolectric.buildActivity(FeedbackDetailActivity.class, open).setup().get();
        RecyclerView answers = detail.findViewById(R.id.feedback_list);
        // The detail's answer list only gets an adapter after its data loads.
        Backend.await(() -> answers.getAdapter() != null);
        answers.measure(0, 0);
        answers.layout(0, 0, 1000, 2000);
        String answer = ((TextView) answers.getChildAt(0).findViewById(R.id.tv_content)).getText().toString();
        assertTrue(answer, answer.startsWith("Hi " + account.nickname + ", thank you for reporting"));
        // Opening the detail is what marks the feedback as read in the backend.
        assertTrue(account.feedback.get(0).read);
    }

    @Test
    public void anEmptyMessageIsRefused() throws Exception {
        // Started straight from an intent carrying the FROM_FEEDBACK extra, not through the list
        // screen.
        SendFeedBackActivity send = Robolectric.buildActivity(SendFeedBackActivity.class,
                new Intent().putExtra("from", SendFeedBackActivity.FROM_FEEDBACK)).setup().get();
        ModuleLayoutSendFeedbackBinding form = DataBindingUtil.findBinding(send.findViewById(R.id.rg_problems));
        // Waiting for the problem types keeps the click below from landing on a form that has not
        // loaded.
        Backend.await(() -> form.rgProblems.getChildCount() > 0);
        // Whitespace alone counts as empty, the same as no text at all.
        form.etContent.setText("   ");
        form.tvSubmit.performClick();
        // The toast may come after the click returns, so the check waits for it.
        Backend.await(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals(send.getString(R.string.feedback_content_empty), ShadowToast.getTextOfLatestToast());
        // A refused message reaches neither the backend nor closes the screen.
        assertTrue(account.feedback.isEmpty());
        assertTrue(!send.isFinishing());
    }
}
