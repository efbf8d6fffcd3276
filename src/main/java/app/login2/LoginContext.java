/*
 * Carries the activity, an extras provider and a result callback for one login. The activity is
 * held through a weak reference, so getActivity returns null once it has been collected, and the
 * Facebook and Google handlers check for that before starting.
 */
package app.login2;

import android.app.Activity;

import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;

public class LoginContext {
   private WeakReference<Activity> activityRef;
   protected LoginCallback callback;
   protected LoginExtras dataProvider;

   public LoginContext(Activity activity, LoginExtras dataProvider, LoginCallback callback) {
      this.activityRef = new WeakReference<>(activity);
      this.callback = callback;
      this.dataProvider = dataProvider;
   }

   @Nullable public Activity getActivity() {
      return this.activityRef.get();
   }

   public LoginCallback getCallback() {
      return this.callback;
   }
}
