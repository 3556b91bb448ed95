/*
 * Checks that UIComponentManager's lookups by class report a component as shown only after
 * showComponent, and that a weakly added component is no longer found once the garbage collector
 * has cleared it.
 */
package com.zalderix.wl.owner.android.common.component;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;

import java.lang.ref.WeakReference;

/** UIComponentManager's lookups by class, which the loading dialog's helper relies on. */
public class UIComponentManagerTest {

    @Test
    public void classLookupSeesOnlyShownAndLiveComponents() {
        UIComponentManager uim = UIComponentManager.create(null);
        Panel panel = new Panel();
        uim.addComponent(panel);
        assertFalse(uim.isShown(Panel.class));
        uim.showComponent(panel);
        assertTrue(uim.isShown(Panel.class));
        // Drops the strongly held panel so the weak half starts with no Panel registered.
        uim.removeAll();

        // The panel is created in another method so that no local variable here keeps it
        // reachable; System.gc is called up to 100 times, until the probe clears.
        WeakReference<Panel> probe = addWeakly(uim);
        for (int i = 0; i < 100 && probe.get() != null; i++) {
            System.gc();
        }
        assertNull(probe.get());
        assertNull(uim.getUIComponent(Panel.class));
        assertFalse(uim.isShown(Panel.class));
    }

    private static WeakReference<Panel> addWeakly(UIComponentManager uim) {
        Panel panel = new Panel();
        uim.addComponentWeakly(panel);
        uim.showComponent(panel);
        return new WeakReference<>(panel);
    }

    private static class Panel implements UIComponent {
        private boolean shown;

        @Override
        public void hide(FragmentActivity activity) {
            shown = false;
        }

        @Override
        public void show(FragmentActivity activity) {
            shown = true;
        }

        @Override
        public boolean isShown() {
            return shown;
        }
    }
}
