/*
 * Options handed to FrameProvider and FrameRenderer; the class has no fields.
 */
package app.options;

public class Options {
}
