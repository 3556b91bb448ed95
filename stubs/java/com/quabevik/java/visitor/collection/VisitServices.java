// Stand-in for the unserved com.quabevik visitor library: fluent visiting of a collection or a grouped map.
package com.quabevik.java.visitor.collection;

import com.quabevik.java.visitor.FireIndexedVisitor;
import com.quabevik.java.visitor.FireVisitor;
import com.quabevik.java.visitor.MapResultVisitor;
import com.quabevik.java.visitor.PredicateVisitor;
import com.quabevik.java.visitor.ResultVisitor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class VisitServices {

    private VisitServices() {
    }

    /** A null collection is visited as an empty one. Elements are read in the collection's order. */
    public static <T> CollectionVisitService<T> from(Collection<T> collection) {
        return new CollectionVisitService<>(collection == null ? new ArrayList<T>() : new ArrayList<>(collection));
    }

    public static final class CollectionVisitService<T> {
        private final List<T> list;

        CollectionVisitService(List<T> list) {
            this.list = list;
        }

        /** The first element the visitor answers TRUE for, or null. */
        public T query(PredicateVisitor<? super T> visitor) {
            KeyValuePair<Integer, T> pair = queryIndex(null, visitor);
            return pair != null ? pair.getValue() : null;
        }

        /** Index and value of the first element the visitor answers TRUE for, or null. */
        public KeyValuePair<Integer, T> queryIndex(Object param, PredicateVisitor<? super T> visitor) {
            for (int i = 0; i < list.size(); i++) {
                T t = list.get(i);
                if (Boolean.TRUE.equals(visitor.visit(t, param))) {
                    return new KeyValuePair<>(i, t);
                }
            }
            return null;
        }

        /** The visitor's results, in order; a null result is left out (GoodListManager maps an unknown key to null). */
        public <R> CollectionVisitService<R> map(ResultVisitor<? super T, R> visitor) {
            List<R> out = new ArrayList<>(list.size());
            for (T t : list) {
                R r = visitor.visit(t, null);
                if (r != null) {
                    out.add(r);
                }
            }
            return new CollectionVisitService<>(out);
        }

        /** Groups the elements (taken as E) by the visitor's key; keys keep their first-seen order. */
        @SuppressWarnings("unchecked")
        public <E, K> MapVisitService<K, List<E>> groupService(ResultVisitor<? super E, K> visitor) {
            Map<K, List<E>> map = new LinkedHashMap<>();
            for (T t : list) {
                E e = (E) t;
                K key = visitor.visit(e, null);
                List<E> group = map.get(key);
                if (group == null) {
                    group = new ArrayList<>();
                    map.put(key, group);
                }
                group.add(e);
            }
            return new MapVisitService<>(map);
        }

        /** Visits every element of a snapshot, so the visitor may change the source collection. */
        public void fire(FireVisitor<? super T> visitor) {
            for (T t : list) {
                visitor.visit(t, null);
            }
        }

        public void fireWithIndex(FireIndexedVisitor<? super T> visitor) {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                visitor.visit(null, list.get(i), i, size);
            }
        }

        public String joinToString(String separator) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < list.size(); i++) {
                if (i > 0) {
                    sb.append(separator);
                }
                sb.append(list.get(i));
            }
            return sb.toString();
        }

        /** A new mutable list of the elements. */
        public List<T> getAsList() {
            return new ArrayList<>(list);
        }
    }

    public static final class MapVisitService<K, V> {
        private final Map<K, V> map;

        MapVisitService(Map<K, V> map) {
            this.map = map;
        }

        /** Reorders the entries by key. */
        public MapVisitService<K, V> sort(Comparator<? super K> comparator) {
            List<Map.Entry<K, V>> entries = new ArrayList<>(map.entrySet());
            entries.sort((a, b) -> comparator.compare(a.getKey(), b.getKey()));
            Map<K, V> sorted = new LinkedHashMap<>();
            for (Map.Entry<K, V> e : entries) {
                sorted.put(e.getKey(), e.getValue());
            }
            return new MapVisitService<>(sorted);
        }

        /** One result per entry, in entry order. */
        public <R> CollectionVisitService<R> map(MapResultVisitor<K, V, R> visitor) {
            List<R> out = new ArrayList<>(map.size());
            for (Map.Entry<K, V> e : map.entrySet()) {
                out.add(visitor.visit(new KeyValuePair<>(e.getKey(), e.getValue()), null));
            }
            return new CollectionVisitService<>(out);
        }
    }
}
