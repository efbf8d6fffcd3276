/*
 * Holds a mutable Bundle and returns whatever was last set, or null before setExtras is called.
 */
package app.login2;

import android.os.Bundle;

public class ExtrasHolder implements LoginExtras {
   private Bundle extras;

   @Override public Bundle getExtras() {
      return this.extras;
   }

   public void setExtras(Bundle extras) {
      this.extras = extras;
   }
}
