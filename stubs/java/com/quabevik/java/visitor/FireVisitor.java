// Stand-in for the unserved com.quabevik visitor library: a visitor fired on every element.
package com.quabevik.java.visitor;

public interface FireVisitor<T> extends ResultVisitor<T, Boolean> {
}
