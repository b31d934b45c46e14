/*
 * Bundles seven collaborators: four Decoders, two FrameCaches and a seventh object. Each is stored
 * in constructor order and never reassigned.
 */
package app.engine;

import app.decode.Decoder;

public class Animator {
    public final Decoder first, second, third, fourth;
    public final FrameCache fifth, sixth;
    public final androidx.emoji2.text.p_2 seventh;

    public Animator(Decoder first, Decoder second, Decoder third, Decoder fourth, FrameCache fifth, FrameCache sixth, androidx.emoji2.text.p_2 seventh) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
        this.seventh = seventh;
    }
}
