package W7;

// Reads and writes a record's properties by index. Java, so that the filesystem family's
// non-null target and the U6 family's nullable one both override it.
public interface ObjectDescriptor {
    Object getProperty(int index, Object obj);

    void setProperty(int index, Object obj, Object value);
}
