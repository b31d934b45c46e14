// Stand-in for expo-image-manipulator's FlipType (expo.modules.imagemanipulator).
package expo.modules.imagemanipulator;

public enum FlipType {
    VERTICAL, HORIZONTAL
}
