package app.buffers;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

// Lends arrays of at least the asked size and takes them back for reuse.
public class BufferPool {
    public final List<Object> free = new ArrayList<>();

    @SuppressWarnings("unchecked")
    public synchronized <T> T get(int size, Class<T> arrayClass) {
        for (int i = 0; i < free.size(); i++) {
            Object a = free.get(i);
            if (a.getClass() == arrayClass && Array.getLength(a) >= size) {
                return (T) free.remove(i);
            }
        }
        return (T) Array.newInstance(arrayClass.getComponentType(), size);
    }

    public synchronized void put(Object array) {
        free.add(array);
    }
}
