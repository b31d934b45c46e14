package app.cache;

// Shared by every frame renderer of one factory.
public class Pool2 {
    public final int size;

    public Pool2(int size) {
        this.size = size;
    }
}
