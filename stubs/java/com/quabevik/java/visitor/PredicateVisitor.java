// Stand-in for the unserved com.quabevik visitor library: a visitor whose TRUE result means "matches".
package com.quabevik.java.visitor;

public interface PredicateVisitor<T> extends ResultVisitor<T, Boolean> {
}
