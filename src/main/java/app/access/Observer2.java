package app.access;

import app.stream.TaggedHolder;

// The API 26+ provider; same forwarding.
public class Observer2 extends Observer3 {
    public Observer2(TaggedHolder holder) {
        super(holder);
    }
}
