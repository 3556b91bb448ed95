// Stand-in for the unserved com.quabevik visitor library: a visitor fired on every element with its index.
package com.quabevik.java.visitor;

public interface FireIndexedVisitor<T> {
    Void visit(Object param, T t, int index, int size);
}
