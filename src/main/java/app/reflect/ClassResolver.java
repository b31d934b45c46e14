package app.reflect;

import app.classinfo.ClassInfo;
import kotlin.Metadata;

public final class ClassResolver {
    // The class with its Kotlin header, or null when it has none.
    public static ClassInfo resolve(Class<?> c) {
        Metadata header = c.getAnnotation(Metadata.class);
        return header == null ? null : new ClassInfo(c, header);
    }
}
