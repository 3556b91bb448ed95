// Stand-in for the unserved com.quabevik component library: marker of a page's guide (overlay) component.
package com.quabevik.android.component.guide;

public interface AppGuideComponent {
}
