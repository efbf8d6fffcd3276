package dns;

import android.text.TextUtils;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

import app.log.Logger;
import build.BuildFlags;
import okhttp3.Dns;

/**
 * The system resolver, with one fallback: when the API host (BuildFlags.baseHost) cannot be
 * resolved, the address of the backend's service host (BuildFlags.serverHost) is used for it.
 */
public class DnsResolver implements Dns {

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        try {
            return Dns.SYSTEM.lookup(hostname);
        } catch (UnknownHostException e) {
            String fallback = BuildFlags.serverHost;
            if (hostname.equalsIgnoreCase(BuildFlags.baseHost) && !TextUtils.isEmpty(fallback)
                    && !fallback.equalsIgnoreCase(hostname)) {
                Logger.log("DnsResolver", hostname + " not found, trying " + fallback);
                return Dns.SYSTEM.lookup(fallback);
            }
            throw e;
        }
    }
}
