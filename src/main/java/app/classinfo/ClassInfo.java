package app.classinfo;

import kotlin.Metadata;

// A loaded class with its Kotlin header.
public class ClassInfo {
    public final Class<?> klass;
    public final Metadata header;

    public ClassInfo(Class<?> klass, Metadata header) {
        this.klass = klass;
        this.header = header;
    }
}
