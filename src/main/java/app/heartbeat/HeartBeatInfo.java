/*
 * Contract for asynchronously supplying a user agent string as a Play services Task.
 */
package app.heartbeat;

import com.google.android.gms.tasks.Task;

public interface HeartBeatInfo {

    public Task<String> getUserAgent();

}
