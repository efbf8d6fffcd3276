/*
 * Base for each login method: login starts the flow, and onActivityResult receives any activity
 * result it depends on.
 */
package app.login2;

import android.content.Intent;

public abstract class LoginHandler {
   public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

   public abstract void login(LoginContext loginContext);
}
