/*
 * Named measurement feature flags with their defaults. deepLinkParams is on by default.
 */
package measurement;

/** Measurement feature flags with their default values. */
public final class Flags {
    /**
     * Immutable pairing of a flag's name with its default value.
     */
    public static final class Flag {
        public final String name;
        public final boolean defaultValue;

        public Flag(String name, boolean defaultValue) {
            this.name = name;
            this.defaultValue = defaultValue;
        }
    }

    public static final Flag deepLinkParams = new Flag("deep_link_params", true);
}
