/*
 * Drives the profile-editing screen under Robolectric against a local backend that is started once
 * for the class, then checks the account record that the backend holds. The single test answers
 * the avatar picker's content request with a registered byte stream and fills both text fields. It
 * then picks a sex through the bottom sheet, taps save, and waits for the screen to finish before
 * reading the account. After the class, the novel.baseUrl system property is cleared and the
 * server is stopped.
 */
package com.pelvavo.novel.view.actvitity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.pelvavo.dialog.ChangeSexSheetDialogFragment;
import com.pelvavo.novel.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.util.Base64;

import backend.BackendServer;
import backend.Store;
import testing.App;

/**
 * Editing the profile: a picked avatar, the nickname, the e-mail and the sex from its sheet, saved
 * to the account.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountManageActivityTest {

    private static BackendServer server;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = App.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        // The property is process-wide, so it outlives this class unless it is cleared here.
        System.clearProperty("novel.baseUrl");
        server.stop();
    }

    @Test
    public void aPickedAvatarNicknameEmailAndSexAreSavedToTheAccount() throws Exception {
        // The assertions at the end read this object's fields directly, so they see whatever the
        // save request wrote into the backend's record.
        Store.Account account = App.signedIn(server);
        AccountManageActivity screen = Robolectric.buildActivity(AccountManageActivity.class).setup().get();

        screen.findViewById(R.id.cv_avatar).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        Uri picture = Uri.parse("content://media/external/images/7");
        // The resolver serves these bytes for the picked URI, and the last assertion expects them
        // back base64-encoded inside a jpeg data URL.
        byte[] image = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9};
        // The stream is registered before the result is delivered, so it is already in place when
        // the screen handles the picked URI.
        shadowOf(screen.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(image));
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));

        ((EditText) screen.findViewById(R.id.et_nickname)).setText("Night Reader");
        ((EditText) screen.findViewById(R.id.et_email)).setText("night@example.com");
        screen.findViewById(R.id.fl_sex).performClick();
        // The sheet appears asynchronously, so the test polls until the fragment exists and has a
        // view before it touches anything inside it.
        App.await(() -> sheet(screen) != null && sheet(screen).getView() != null);
        // A second tap while the sheet is up opens no second sheet.
        screen.findViewById(R.id.fl_sex).performClick();
        // The condition holds at once, so the await only gives pending work a turn before the
        // sheets are counted.
        App.await(() -> true);
        assertEquals(1, screen.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ChangeSexSheetDialogFragment).count());
        sheet(screen).requireView().findViewById(R.id.ll_sex_female).performClick();

        screen.findViewById(R.id.tv_save).performClick();
        // The account is read only after the screen is finishing, which the test takes to mean the
        // save has completed.
        App.await(screen::isFinishing);
        assertEquals("Night Reader", account.nickname);
        assertEquals("night@example.com", account.email);
        // Picking the female row is stored on the account as sex 2.
        assertEquals(2, account.sex);
        assertEquals("data:image/jpeg;base64," + Base64.getEncoder().encodeToString(image), account.avatar);
    }

    /**
     * Looks up the sheet by the tag the screen adds it under, and returns null while it is not
     * shown.
     */
    private static ChangeSexSheetDialogFragment sheet(AccountManageActivity screen) {
        return (ChangeSexSheetDialogFragment) screen.getSupportFragmentManager().findFragmentByTag("dialog_change_sex");
    }
}
