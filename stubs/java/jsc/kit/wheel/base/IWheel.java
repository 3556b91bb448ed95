// Stand-in for the unserved jsc.kit.wheel library: an item a wheel column shows.
package jsc.kit.wheel.base;

public interface IWheel {
    String getShowText();
}
