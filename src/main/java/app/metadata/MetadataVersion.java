/*
 * Stores the numbers array itself, so a caller that passes an array shares it with this object.
 */
package app.metadata;

public class MetadataVersion {
    public final int[] numbers;

    public MetadataVersion(int... numbers) {
        this.numbers = numbers;
    }
}
