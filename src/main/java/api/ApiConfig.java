package api;

/**
 * The hosts that requests go to. Start-up copies them from the build's flags; the setting
 * novel.baseUrl (a system property) points the app at another backend.
 */
public class ApiConfig {
    public static String baseUrl = System.getProperty("novel.baseUrl", "https://tempapp.reader.example/");
    public static String seUrl = "";
    public static String stUrl = "";
}
