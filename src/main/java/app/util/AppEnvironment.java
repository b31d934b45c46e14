package app.util;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import measurement.Flags;
import java.util.HashMap;
import java.util.Map;

/** Holds the measurement components: logger, preferences, config, utils and event dispatcher. */
public class AppEnvironment {
    public final Object clock = new Object(); // callers only check it is there
    public final Logger logger = new Logger();
    public final Prefs preferences = new Prefs();
    public final Config config = new Config();
    public final MeasurementUtils utils = new MeasurementUtils(preferences);
    public final EventDispatcher dispatcher = new EventDispatcher(this);
    public final AppInfo appInfo = new AppInfo();

    public AppInfo appInfo() {
        return appInfo;
    }

    private static void check(Object component) {
        if (component == null) throw new IllegalStateException("Component not created");
    }

    public static void checkLogger(Object logger) { check(logger); }

    public static void checkComponent(Object component) { check(component); }

    public static void checkDispatcher(Object dispatcher) { check(dispatcher); }

    public static final class LogChannel {
        final int priority;

        LogChannel(int priority) { this.priority = priority; }

        public void log(String message) { Log.println(priority, "AppEnvironment", message); }

        public void logValue(String message, Object value) { log(message + ": " + value); }

        public void logPair(Object first, Object second, String message) { log(message + ": " + first + ", " + second); }

        public void logTriple(String message, Object a, Object b, Object c) { log(message + ": " + a + ", " + b + ", " + c); }
    }

    public static final class Logger {
        public final LogChannel error = new LogChannel(Log.ERROR), warning = new LogChannel(Log.WARN), debug = new LogChannel(Log.DEBUG);
    }

    public static final class StoredFlag {
        public boolean value;

        public void set(boolean value) { this.value = value; }
    }

    /** Stored flags and the saved deferred deep link. */
    public static final class Prefs {
        public final StoredFlag deepLinkFetched = new StoredFlag();
        public String deepLink;
        public double deepLinkTimestamp;
    }

    /** Flag values by name; a flag not set here has its default. The app id is not used for global flags. */
    public static final class Config {
        public final Map<String, Boolean> values = new HashMap<>();

        public boolean isEnabled(String appId, Flags.Flag flag) {
            Boolean value = values.get(flag.name);
            return value != null ? value : flag.defaultValue;
        }
    }

    public static final class AppInfo {
        public String id;

        public String appId() { return id; }
    }

    public static final class MeasurementUtils {
        final Prefs prefs;

        MeasurementUtils(Prefs prefs) { this.prefs = prefs; }

        /** A link is valid when it is an absolute URI with a scheme and something after it. */
        public boolean isValidDeepLink(String link) {
            Uri uri = Uri.parse(link);
            return uri.getScheme() != null && uri.getSchemeSpecificPart() != null && !uri.getSchemeSpecificPart().isEmpty();
        }

        /** Copies the link's utm_* campaign parameters; click ids (gclid, gbraid, gad_source) only for a valid link. */
        public void addLinkParams(Bundle params, Uri link, boolean valid) {
            if (!link.isHierarchical()) return;
            for (String name : link.getQueryParameterNames()) {
                String value = link.getQueryParameter(name);
                if (name.startsWith("utm_")) params.putString(name.substring(4), value);
                else if (valid && (name.equals("gclid") || name.equals("gbraid") || name.equals("gad_source"))) params.putString(name, value);
            }
        }

        public void saveDeepLink(String link, double timestamp) {
            prefs.deepLink = link;
            prefs.deepLinkTimestamp = timestamp;
        }
    }
}
