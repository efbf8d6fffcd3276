package build;

/**
 * How this build is configured: set by AppInitializer.configureApp, then completed by init().
 */
public final class BuildFlags {
    public static String applicationId;
    public static String buildType;
    public static String flavor;
    public static String appCode;
    public static String dbVersion;
    public static String router;
    public static String versionName;
    public static int versionCode;
    public static boolean debug;
    public static boolean logDebug;
    public static boolean smsEnabled;
    public static String appFromId;
    public static String appsUrl;
    public static String baseUrl;
    public static String seUrl;
    public static String stUrl;
    public static String authorUrl;
    public static String authorHost;
    public static String crawlerAppId;
    public static String baseHost;
    public static String serverHost;
    public static String appKey;
    public static String appSecret;

    private BuildFlags() {
    }

    public static boolean isDebug() {
        return debug;
    }

    public static void init() {
    }
}
