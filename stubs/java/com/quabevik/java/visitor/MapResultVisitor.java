// Stand-in for the unserved com.quabevik visitor library: visits one map entry and gives a result.
package com.quabevik.java.visitor;

import com.quabevik.java.visitor.collection.KeyValuePair;

public interface MapResultVisitor<K, V, R> extends ResultVisitor<KeyValuePair<K, V>, R> {
}
