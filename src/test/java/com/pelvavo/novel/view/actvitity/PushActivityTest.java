/*
 * Drives PushActivity with a "pushData" extra and checks where it sends the user. For each
 * pushType, 0 to 3, it expects a different screen to start, and it checks the extras that the
 * top-up and main screens need. Every case, including text that is not JSON, must end with the
 * push screen finishing. Started activities are read from the application's shadow rather than
 * from the push screen's.
 */
package com.pelvavo.novel.view.actvitity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.pelvavo.reader.reading.ReadActivity;
import com.pelvavo.ui.pay.PayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A tapped push notification opens what it names and the push screen itself goes. */
@RunWith(RobolectricTestRunner.class)
public class PushActivityTest {

    @Test
    public void aPushOpensTheTopUpTheBookTheRewardsOrTheMainScreen() {
        // Each row pairs a pushData JSON string with the activity it should open. pushType is a
        // string, and only type 0 carries pushId and only type 1 carries bookId.
        Object[][] pushes = {
                {"{\"pushType\":\"0\",\"pushId\":\"p7\"}", PayActivity.class},
                {"{\"pushType\":\"1\",\"bookId\":\"1002\"}", ReadActivity.class},
                {"{\"pushType\":\"2\"}", RewardActivity.class},
                {"{\"pushType\":\"3\"}", MainActivity.class}};
        for (Object[] push : pushes) {
            // A new PushActivity is built for each row, so no row sees another row's state.
            PushActivity screen = Robolectric.buildActivity(PushActivity.class,
                    new Intent().putExtra("pushData", (String) push[0])).setup().get();
            assertTrue(screen.isFinishing());
            // Each call takes one intent from the application's queue, so the next row cannot read
            // an earlier row's launch.
            Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(((Class<?>) push[1]).getName(), opened.getComponent().getClassName());
            if (push[1] == PayActivity.class) {
                assertEquals("p7", opened.getStringExtra("pushId"));
            } else if (push[1] == MainActivity.class) {
                // The default of -1 makes a missing selectTab extra fail here instead of passing
                // as 0.
                assertEquals(0, opened.getIntExtra("selectTab", -1));
            }
        }
    }

    @Test
    public void aPushThatIsNotJsonOpensNothing() {
        PushActivity screen = Robolectric.buildActivity(PushActivity.class,
                new Intent().putExtra("pushData", "not json")).setup().get();
        assertTrue(screen.isFinishing());
        // Null means that no activity at all was started for the text that could not be parsed.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
