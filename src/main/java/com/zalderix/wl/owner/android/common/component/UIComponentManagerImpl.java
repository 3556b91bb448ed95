/*
 * Keeps an ordered list of UI components, held directly, through a weak reference, or paired with
 * a listener, plus a set of listeners that observe showing and hiding. Every show or hide goes
 * through showImpl or hideImpl, which tell each listener before and after calling the component
 * itself, passing the innermost unwrapped component. Lookups, membership checks and removals
 * unwrap wrappers, so callers may pass either a wrapper or the component it holds. Insertion order
 * matters: getUIComponent returns the first match, and hideAndRemoveFILO pops the most recently
 * added entry.
 */
package com.zalderix.wl.owner.android.common.component;

import androidx.collection.ArraySet;
import androidx.fragment.app.FragmentActivity;

import com.quabevik.java.base.util.Predicates;
import com.quabevik.java.base.util.Throwables;
import com.quabevik.java.visitor.FireVisitor;
import com.quabevik.java.visitor.collection.VisitServices;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

class UIComponentManagerImpl extends UIComponentManager {

    private final List<UIComponent> mComponents = new ArrayList<>(5);
    /**
     * A set, so adding the same listener twice registers it once.
     */
    private final Set<UIComponentListener> mListeners = new ArraySet<>(5);
    /**
     * Codes passed to dispatchComponentListener to choose which listener callback to fire.
     */
    private static final byte TYPE_PRE_SHOW = 1, TYPE_PRE_HIDE = 2, TYPE_POST_SHOW = 3, TYPE_POST_HIDE = 4;

    public UIComponentManagerImpl(FragmentActivity mActivity) {
        super(mActivity);
    }

    @Override
    public <T extends UIComponent> T getUIComponent(Class<T> clazz) {
        for (UIComponent c : mComponents) {
            // Matching is done on the unwrapped component, so a query finds components added
            // weakly or as companions. A weak entry whose referent has been collected unwraps to
            // null and is skipped. Because isAssignableFrom accepts subclasses, asking for
            // UIComponent.class returns the first live entry.
            final UIComponent real = c instanceof UIComponentWrapper ? ((UIComponentWrapper) c).getRealUIComponent() : c;
            if (real != null && clazz.isAssignableFrom(real.getClass())) {
                //noinspection unchecked
                return (T) real;
            }
        }
        return null;
    }

    @Override
    public void addComponent(UIComponent pc) {
        Throwables.checkNull(pc);
        mComponents.add(pc);
    }

    @Override
    public void addComponentWeakly(UIComponent pc) {
        Throwables.checkNull(pc);
        mComponents.add(new WeakUIComponent(pc));
    }

    @Override
    public void addCompanionComponent(UIComponent pc, UIComponentListener l) {
        Throwables.checkNull(pc);
        Throwables.checkNull(l);
        mComponents.add(new CompanionUIComponent(this, pc, l));
    }

    @Override
    public void addCompanionComponentWeakly(UIComponent pc, UIComponentListener l) {
        Throwables.checkNull(pc);
        Throwables.checkNull(l);
        mComponents.add(new CompanionUIComponent(this, new WeakUIComponent(pc), l));
    }

    @Override
    public UIComponent removeComponent(UIComponent c) {
        Throwables.checkNull(c);
        // Drops weak entries whose referent has been collected before searching.
        trimNull();

        if (c instanceof UIComponentWrapper) {
            c = ((UIComponentWrapper) c).getRealUIComponent();
        }
        Iterator<UIComponent> it = mComponents.iterator();
        while (it.hasNext()) {
            UIComponent u = it.next();
            // A wrapper entry matches when the component it holds equals the argument, so passing
            // the plain component removes its wrapper. The stored entry is returned, which may be
            // the wrapper rather than the argument.
            if (u instanceof UIComponentWrapper && ((UIComponentWrapper) u).equalsReally(c)) {
                it.remove();
                return u;
            } else if (u.equals(c)) {
                it.remove();
                return u;
            }
        }
        return null;
    }

    @Override
    public void hideComponent(UIComponent c) {
        Throwables.checkNull(c);
        // The component need not be registered; listeners are still notified.
        hideImpl(getActivity(), c);
    }

    @Override
    public void showComponent(UIComponent c) {
        Throwables.checkNull(c);
        showImpl(getActivity(), c);
    }

    @Override
    public void hideAndRemoveComponent(UIComponent c) {
        // Removal happens first, and the returned stored entry, possibly a wrapper, is the one
        // hidden.
        UIComponent u = removeComponent(c);
        if (u != null) {
            hideComponent(u);
        }
    }

    @Override
    public boolean hasComponent(UIComponent c) {
        // Unlike removeComponent, this check does not trim collected weak entries first.
        if (c instanceof UIComponentWrapper) {
            c = ((UIComponentWrapper) c).getRealUIComponent();
        }
        for (UIComponent c2 : mComponents) {
            if (c2 instanceof UIComponentWrapper && ((UIComponentWrapper) c2).equalsReally(c)) {
                return true;
            } else if (c2.equals(c)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void addUIComponentListener(UIComponentListener l) {
        mListeners.add(l);
    }

    @Override
    public void removeUIComponentListener(UIComponentListener l) {
        mListeners.remove(l);
    }

    @Override
    public void hideAll() {
        FragmentActivity activity = getActivity();
        for (UIComponent u : mComponents) {
            hideImpl(activity, u);
        }
    }

    @Override
    public void showAll() {
        FragmentActivity activity = getActivity();
        for (UIComponent u : mComponents) {
            showImpl(activity, u);
        }
    }

    @Override
    public void removeAll() {
        // Clears without hiding and without notifying listeners.
        mComponents.clear();
    }

    @Override
    public void hideAndRemoveAll() {
        // Each entry is hidden, with listener callbacks, before the list is cleared.
        hideAll();
        mComponents.clear();
    }

    @Override
    public void hideAndRemoveFILO() {
        // Takes the last-added entry, first in, last out. An empty list does nothing. Collected
        // weak entries are not trimmed here, so the popped entry may hide nothing, and listeners
        // then get a null component.
        if (!Predicates.isEmpty(mComponents)) {
            UIComponent u = mComponents.remove(mComponents.size() - 1);
            hideImpl(getActivity(), u);
        }
    }

    @Override
    public boolean isShown(UIComponent c) {
        // Asks the component directly, whether or not it is registered here.
        return (c.isShown());
    }

    @Override
    public boolean isShown(Class<? extends UIComponent> clazz) {
        final UIComponent c = getUIComponent(clazz);
        return (c != null && c.isShown());
    }

    @Override
    public boolean hasShown() {
        for (UIComponent c2 : mComponents) {
            // A weak entry whose referent has been collected reports false.
            if (c2.isShown()) {
                return true;
            }
        }
        return false;
    }

    private void trimNull() {
        Iterator<UIComponent> it = mComponents.iterator();
        while (it.hasNext()) {
            UIComponent u = it.next();
            if (u instanceof UIComponentWrapper && ((UIComponentWrapper) u).getRealUIComponent() == null) {
                it.remove();
            }
        }
    }


    private void hideImpl(FragmentActivity activity, UIComponent c) {
        dispatchComponentListener(c, TYPE_PRE_HIDE);
        c.hide(activity);
        dispatchComponentListener(c, TYPE_POST_HIDE);
    }

    private void showImpl(FragmentActivity activity, UIComponent c) {
        dispatchComponentListener(c, TYPE_PRE_SHOW);
        c.show(activity);
        dispatchComponentListener(c, TYPE_POST_SHOW);
    }

    private void dispatchComponentListener(UIComponent c, byte type) {
        // Returns early when there are no listeners, skipping the unwrapping and the visitor.
        if (Predicates.isEmpty(mListeners)) {
            return;
        }
        // Listeners receive the innermost component, not the wrapper, so this is null for a
        // collected weak entry.
        final UIComponent real = c instanceof UIComponentWrapper ? ((UIComponentWrapper) c).getRealUIComponent() : c;
        FireVisitor<UIComponentListener> visitor;
        switch (type) {
            case TYPE_PRE_SHOW:
                visitor = (u, _d) -> {
                    u.onPreShow(this, real);
                    return null;
                };
                break;

            case TYPE_PRE_HIDE:
                visitor = (u, _d) -> {
                    u.onPreHide(this, real);
                    return null;
                };
                break;

            case TYPE_POST_SHOW:
                visitor = (u, _d) -> {
                    u.onPostShow(this, real);
                    return null;
                };
                break;

            case TYPE_POST_HIDE:
                visitor = (u, _d) -> {
                    u.onPostHide(this, real);
                    return null;
                };
                break;

            default:
                // Only the four TYPE_ codes are accepted.
                throw new UnsupportedOperationException("type = " + type);
        }
        VisitServices.from(mListeners).fire(visitor);
    }
}
