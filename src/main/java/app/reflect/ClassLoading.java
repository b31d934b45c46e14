package app.reflect;

public final class ClassLoading {
    // The class by binary name, not initialised; null when it can't be loaded.
    public static Class<?> tryLoad(ClassLoader loader, String binaryName) {
        try {
            return Class.forName(binaryName, false, loader);
        } catch (ClassNotFoundException | LinkageError e) {
            return null;
        }
    }
}
