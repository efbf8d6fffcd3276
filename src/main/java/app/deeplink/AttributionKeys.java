/*
 * Maps a numeric source code to a fixed label string, with codes one through six each returning
 * their own label.
 */
package app.deeplink;

import app.log.Logger;
import app.ui.LogUploader;

public class AttributionKeys {

	public static String getSourceName(int source) {
		switch (source) {
			case 1:
				return "Pasteboard";
			case 2:
				return "ua_ip";
			case 3:
				return "fb_delay_deeplink";
			case 4:
				return "fb_deeplink";
			case 5:
				return "google_ad_attribution";
			case 6:
				return "fb_ad_attribution";
			// Any other code, zero included, is logged and schedules an upload before returning
			// unknown.
			default:
				Logger.log("getOpenSourceString: unknown");
				LogUploader.scheduleUpload();
				return "unknown";
		}
	}

}
