package app.builders;

import app.visitors.Annotation;
import app.visitors.Resolved;

// Visitor of an annotation's array argument, for its owner.
public class AnnotationBuilder implements Annotation {
    public final Resolved owner;
    public final int kind;

    public AnnotationBuilder(Resolved owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }
}
