/*
 * Writes log text to the Android console and, when switched on, appends it to one text file per
 * day, with a single shared Config holding every switch and level. init must run first: until it
 * does the folder is empty and nothing reaches a file. Each public call picks a level and tag and
 * hands off to write, which turns the message into text once and then checks each output's switch
 * and minimum level separately.
 */
package app.log;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The app's log: to the console from the console filter's level up, and to a daily file under the
 * log folder when file logging is on.
 */
public final class Logger {

    /** Turns a value of type T into log text; the log's own toString serves when none is given. */
    public interface Formatter<T> {
    }

    /** The log's settings, as start-up gives them. */
    public static final class Config {
        boolean logEnabled = true;
        boolean consoleEnabled = true;
        /**
         * Off until start-up turns it on, so by default only the console gets messages.
         */
        boolean fileEnabled;
        /**
         * Compared against Android's level constants, where higher means more severe; a message
         * passes when its level is at or above the filter, so VERBOSE lets everything through.
         */
        int consoleFilter = Log.VERBOSE;
        int fileFilter = Log.VERBOSE;
        String globalTag = "Logger";
        String dir = "";
        String filePrefix = "log";

        public Config setLogEnabled(boolean enabled) {
            logEnabled = enabled;
            return this;
        }

        public Config setConsoleEnabled(boolean enabled) {
            consoleEnabled = enabled;
            return this;
        }

        public Config setHeadEnabled(boolean enabled) {
            return this;
        }

        public Config setFileEnabled(boolean enabled) {
            fileEnabled = enabled;
            return this;
        }

        public Config setBorderEnabled(boolean enabled) {
            return this;
        }

        public Config setSingleTagEnabled(boolean enabled) {
            return this;
        }

        public Config setConsoleFilter(int level) {
            consoleFilter = level;
            return this;
        }

        public Config setFileFilter(int level) {
            fileFilter = level;
            return this;
        }

        public Config setGlobalTag(String tag) {
            globalTag = tag;
            return this;
        }

        /** An empty folder keeps the default: "log" under the app's files. */
        public Config setDir(String path) {
            if (path != null && !path.isEmpty()) {
                dir = path;
            }
            return this;
        }

        public Config setFilePrefix(String prefix) {
            // Null or empty keeps "log", so file names always have a prefix ahead of the date.
            if (prefix != null && !prefix.isEmpty()) {
                filePrefix = prefix;
            }
            return this;
        }

        public Config setStackDeep(int deep) {
            return this;
        }

        public Config setStackOffset(int offset) {
            return this;
        }

        public Config setSaveDays(int days) {
            return this;
        }
    }

    private static final Config CONFIG = new Config();

    private Logger() {
    }

    public static Config init(Context context) {
        // Set before Config is handed back, so a later setDir in the same chain still replaces it;
        // calling init again restores this default.
        CONFIG.dir = new File(context.getFilesDir(), "log").getAbsolutePath();
        return CONFIG;
    }

    public static String getLogDir() {
        return CONFIG.dir;
    }

    public static String getLogFilePrefix() {
        return CONFIG.filePrefix;
    }

    public static void log(Object msg) {
        write(Log.DEBUG, CONFIG.globalTag, msg);
    }

    public static void log(String tag, Object msg) {
        write(Log.DEBUG, tag, msg);
    }

    public static void debug(String msg) {
        write(Log.DEBUG, CONFIG.globalTag, msg);
    }

    public static void debug(String tag, String msg) {
        write(Log.DEBUG, tag, msg);
    }

    /** The same as debug. */
    public static void d(String msg) {
        debug(msg);
    }

    /** The same as debug. */
    public static void d(String tag, String msg) {
        debug(tag, msg);
    }

    public static void warn(String tag, String msg) {
        write(Log.WARN, tag, msg);
    }

    public static void info(String msg) {
        write(Log.INFO, CONFIG.globalTag, msg);
    }

    public static void info(String tag, String msg) {
        write(Log.INFO, tag, msg);
    }

    public static void error(Throwable e) {
        write(Log.ERROR, CONFIG.globalTag, e);
    }

    public static void printException(Exception e) {
        write(Log.ERROR, CONFIG.globalTag, e);
    }

    private static void write(int level, String tag, Object msg) {
        // The master switch silences both outputs before any formatting is done.
        if (!CONFIG.logEnabled) {
            return;
        }
        String text;
        if (msg instanceof Throwable) {
            StringWriter out = new StringWriter();
            ((Throwable) msg).printStackTrace(new PrintWriter(out));
            text = out.toString();
        } else {
            // String.valueOf turns a null message into "null" instead of failing.
            text = String.valueOf(msg);
        }
        if (CONFIG.consoleEnabled && level >= CONFIG.consoleFilter) {
            // println takes the level as given, so one call serves every level.
            Log.println(level, tag, text);
        }
        // An empty folder means init has not run, and file output stays off even when fileEnabled
        // is true.
        if (CONFIG.fileEnabled && level >= CONFIG.fileFilter && !CONFIG.dir.isEmpty()) {
            Date now = new Date();
            // The prefix is followed directly by the date and ".txt", for example "log" plus
            // yyyy-MM-dd, so each day starts a new file.
            File file = new File(CONFIG.dir, CONFIG.filePrefix
                    + new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(now) + ".txt");
            file.getParentFile().mkdirs();
            // Opened in append mode and closed after each line, so earlier lines of the day are
            // kept; a failed write is dropped and never reaches the caller.
            try (FileWriter writer = new FileWriter(file, true)) {
                // The time reuses the Date that named the file, so a line written at midnight goes
                // to the file of its own day.
                writer.write(new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(now)
                        + " " + tag + ": " + text + "\n");
            } catch (IOException ignored) {
            }
        }
    }
}
