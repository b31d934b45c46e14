package app.registry;

import java.util.Map;

// Its properties are read from members by name.
public class Registry {
    public static final String[] PROPERTIES = {"entries"};
    public final Map<String, ?> members;

    public Registry(Map<String, ?> members) {
        this.members = members;
    }
}
