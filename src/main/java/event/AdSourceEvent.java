package event;

import org.json.JSONObject;

/**
 * Posted on the event bus when the ad an install came from is known; DeepLinkManager reports it.
 */
public class AdSourceEvent {
    public final JSONObject adSource;

    public AdSourceEvent(JSONObject adSource) {
        this.adSource = adSource;
    }
}
