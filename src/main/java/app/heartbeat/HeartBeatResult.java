/*
 * AutoValue value type for a heartbeat user agent and its used dates; create is the only factory
 * shown and returns the generated class.
 */
package app.heartbeat;

import com.google.auto.value.AutoValue;

import java.util.List;

@AutoValue
public abstract class HeartBeatResult {

    /**
     * Neither argument may be null, because the generated constructor rejects nulls.
     */
    public static HeartBeatResult create(String userAgent, List<String> usedDates) {
        return new AutoValue_HeartBeatResult(userAgent, usedDates);
    }

    public abstract List<String> getUsedDates();

    public abstract String getUserAgent();
}
