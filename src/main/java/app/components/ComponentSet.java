/*
 * Holds seven components in constructor order, set once and never reassigned; nothing checks any
 * of them for null.
 */
package app.components;

public class ComponentSet {
    public final Object first, second, third, fourth, fifth, sixth, seventh;

    public ComponentSet(Object first, Object second, Object third, Object fourth, Object fifth, Object sixth, Object seventh) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
        this.seventh = seventh;
    }
}
