package app.names;

// A dotted name ("" is the root package).
public class PackageName {
    public final DottedName name;

    public PackageName(String path) {
        this.name = new DottedName(path);
    }

    @Override
    public String toString() {
        return name.path;
    }
}
