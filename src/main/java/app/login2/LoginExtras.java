/*
 * Supplies the Bundle of inputs a handler reads, such as email and code.
 */
package app.login2;

import android.os.Bundle;

public interface LoginExtras {
   Bundle getExtras();
}
