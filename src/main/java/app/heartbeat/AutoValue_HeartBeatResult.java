/*
 * Immutable value class holding a user agent and a list of used dates. Equality and hashCode cover
 * both fields. Its equals accepts any HeartBeatResult, so it compares through the getters.
 */
package app.heartbeat;

import java.util.List;
import java.util.Objects;

final class AutoValue_HeartBeatResult extends HeartBeatResult {

    private final String userAgent;
    private final List<String> usedDates;

    AutoValue_HeartBeatResult(String userAgent, List<String> usedDates) {
        // Both fields are required. A null argument throws NullPointerException with a message
        // that names the field.
        this.userAgent = (String) Objects.requireNonNull(userAgent, "Null userAgent");
        this.usedDates = (List<String>) Objects.requireNonNull(usedDates, "Null usedDates");
    }

    @Override
    public boolean equals(Object object) {
        if (object == this) {
            return true;
        } else if (object instanceof HeartBeatResult) {
            HeartBeatResult that = (HeartBeatResult) object;
            return this.userAgent.equals(that.getUserAgent()) && this.usedDates.equals(that.getUsedDates());
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Mixes both field hashes with the multiplier 1000003: h = ((1 * 1000003) ^
        // userAgent.hashCode()) * 1000003 ^ usedDates.hashCode(). For example, with field hashes 0
        // and 0 the result is 1000003 * 1000003, wrapped to int.
        int h = 1;
        h *= 1000003;
        h ^= this.userAgent.hashCode();
        h *= 1000003;
        return h ^ this.usedDates.hashCode();
    }

    @Override
    public List<String> getUsedDates() {
        return this.usedDates;
    }

    @Override
    public String getUserAgent() {
        return this.userAgent;
    }

    @Override
    public String toString() {
        return "HeartBeatResult{userAgent=" + this.userAgent + ", usedDates=" + this.usedDates + "}";
    }
}
