/*
 * Lets an activity that owns a UIComponentManager drive it through Performer, a small builder:
 * performUIComponent returns a new Performer, one call picks the component (directly, weakly, as a
 * companion, located by class or built by a Creator with the manager's activity), and one final
 * call shows, hides, removes or updates it. Each selecting call replaces the previous choice, so
 * only the last one counts.
 */
package com.zalderix.wl.owner.android.common.component;

import androidx.fragment.app.FragmentActivity;

public interface UIComponentManageContext {

    UIComponentManager getUIComponentManager();

    default Performer performUIComponent() {
        return new Performer(getUIComponentManager());
    }

    class Performer {
        private final UIComponentManager uim;
        /**
         * Component the final call acts on; null until a selecting call, and locate leaves it null
         * when the manager returns none.
         */
        UIComponent uc;

        Performer(UIComponentManager uim) {
            this.uim = uim;
        }

        public Performer add(UIComponent uc) {
            this.uc = uc;
            return this;
        }

        public Performer addWeakly(UIComponent uc) {
            this.uc = new WeakUIComponent(uc);
            return this;
        }

        public Performer locate(Class<? extends UIComponent> clazz) {
            this.uc = uim.getUIComponent(clazz);
            return this;
        }

        public Performer add(Creator creator) {
            // The Creator runs right away with the manager's activity, not when show is called.
            return add(creator.create(uim.getActivity()));
        }
        public Performer addWeakly(Creator creator) {
            return addWeakly(creator.create(uim.getActivity()));
        }

        public Performer addCompanion(UIComponent uc, UIComponentListener listener) {
            this.uc = new CompanionUIComponent(uim, uc, listener);
            return this;
        }

        public Performer addCompanionWeakly(UIComponent uc, UIComponentListener listener) {
            this.uc = new CompanionUIComponent(uim, new WeakUIComponent(uc), listener);
            return this;
        }

        public Performer addCompanion(Creator creator, UIComponentListener listener) {
            this.uc = new CompanionUIComponent(uim, creator.create(uim.getActivity()), listener);
            return this;
        }

        public Performer addCompanionWeakly(Creator creator, UIComponentListener listener) {
            this.uc = new CompanionUIComponent(uim, new WeakUIComponent(creator.create(uim.getActivity())), listener);
            return this;
        }

        /**
         * update this component. call this after {@link #locate(Class)}
         *
         * @param msg the message id.
         * @param val the message param.
         * @return true if success.
         */
        public boolean update(int msg, Object val) {
            // A null component, for example after locate finds nothing, gives false instead of
            // failing.
            return uc != null && uc.update(msg, val);
        }

        /**
         * show the current component.
         */
        public void show() {
            // Adds the component first if the manager does not hold it, then shows it; unlike the
            // hide calls there is no null check here.
            if (!uim.hasComponent(uc)) {
                uim.addComponent(uc);
            }
            uim.showComponent(uc);
        }
        /**
         * hide the UI component and remove it.
         */
        public void hideAndRemove() {
            if (uc != null) {
                uim.hideAndRemoveComponent(uc);
            }
        }
        /**
         * hide the UI component and remove it.
         * @param extra the extra data.
         */
        public void hideAndRemove(Object extra) {
            if (uc != null) {
                // The extra is set on the component before the manager hides and removes it.
                uc.setExtra(extra);
                uim.hideAndRemoveComponent(uc);
            }
        }

        public void hide() {
            if (uc != null) {
                uim.hideComponent(uc);
            }
        }
    }

    interface Creator {

        UIComponent create(FragmentActivity activity);
    }
}
