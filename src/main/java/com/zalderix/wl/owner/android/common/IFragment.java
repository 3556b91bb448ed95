/*
 * Contract for fragments that reload their content, with or without supplied data.
 */
package com.zalderix.wl.owner.android.common;

public interface IFragment{
    void refresh();
    void refresh(Object data);
}
