/*
 * Wraps a member's name text, which text() returns.
 */
package app.names;

public class Member {
    private final String text;

    public Member(String text) {
        this.text = text;
    }

    public String text() {
        return text;
    }
}
