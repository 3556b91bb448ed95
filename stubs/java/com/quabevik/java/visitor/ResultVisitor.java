// Stand-in for the unserved com.quabevik visitor library: visits one element and gives a result.
package com.quabevik.java.visitor;

public interface ResultVisitor<T, R> {
    R visit(T t, Object param);
}
