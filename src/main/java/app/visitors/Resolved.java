/*
 * Receives an annotation's arguments by member name: plain values, class literals, enum entries,
 * nested annotations and arrays, plus a final visitEnd.
 */
package app.visitors;

import app.literals.Visitor;
import app.names.ClassId;
import app.names.Member;

public interface Resolved {
    void visit(Member name, Object value);

    void visitClassLiteral(Member name, Visitor value);

    void visitEnum(Member name, ClassId enumClass, Member entry);

    Resolved visitAnnotation(ClassId classId, Member name);

    Annotation visitArray(Member name);

    void visitEnd();
}
