/*
 * Names a class by its package and by its name relative to that package, both given as
 * PackageName.
 */
package app.names;

public class ClassId {
    public final PackageName packageName;
    public final PackageName relativeName;

    public ClassId(PackageName packageName, PackageName relativeName) {
        this.packageName = packageName;
        this.relativeName = relativeName;
    }
}
