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
    /** Set by init(): any build type other than release is a test build. */
    public static boolean isTest;
    /** Set by init(): the web site whose deep links open the app. */
    public static String webBaseUrl;

    private BuildFlags() {
    }

    public static boolean isDebug() {
        return debug;
    }

    /** Derives the flags that follow from the ones start-up assigned. */
    public static void init() {
        isTest = !"release".equals(buildType);
        webBaseUrl = appsUrl;
    }
}
