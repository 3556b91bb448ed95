/*
 * Schedules runnables on the library's IO or compute schedulers and keeps weak references to the
 * returned Disposables so they can be cancelled later. Jobs scheduled with a tag can be disposed
 * by tag through disposeAll(Object), which also drops them from the list. Jobs without a tag are
 * reached only by the lifecycle path. When a lifecycle event with value 32 arrives, every job
 * still referenced, tagged or not, is disposed.
 */
package com.zalderix.wl.owner.android.common;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.quabevik.android.component.lifecycle.LifeCycleComponent;
import com.quabevik.android.component.lifecycle.LifeCycleComponent2;
import com.quabevik.java.base.util.Disposable;
import com.quabevik.java.base.util.Predicates;
import com.quabevik.java.base.util.Scheduler;
import com.quabevik.java.pc.schedulers.Schedulers;
import com.quabevik.java.visitor.FireVisitor;
import com.quabevik.java.visitor.collection.VisitServices;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class SchedulerLifecycleComponent implements LifeCycleComponent, LifeCycleComponent2 {

    /**
     * Created lazily on the first schedule call, so both disposal paths treat null as nothing
     * scheduled. A Disposable that has already been garbage-collected is simply skipped.
     */
    private List<WeakReference<Disposable>> list;

    public void schedule(Scheduler sc, Runnable run){
        ensureNotNull();
        // Each call takes a new worker from the scheduler and stores the Disposable it returns.
        list.add(new WeakReference<Disposable>(sc.newWorker().schedule(run)));
    }

    public void schedule(Scheduler sc, Runnable run, Object tag){
        ensureNotNull();
        list.add(new MarkWeakRef(sc.newWorker().schedule(run), tag));
    }

    public void scheduleIo(Runnable run, Object tag){
       this.schedule(Schedulers.io(), run, tag);
    }
    public void scheduleCompute(Runnable run, Object tag){
        this.schedule(Schedulers.compute(), run, tag);
    }
    public void scheduleIo(Runnable run){
        this.schedule(Schedulers.io(), run);
    }
    public void scheduleCompute(Runnable run){
        this.schedule(Schedulers.compute(), run);
    }
    public void scheduleDelay(Scheduler sc, Runnable run, long delayMsec){
        ensureNotNull();
        // Delayed jobs carry no tag, so only the lifecycle path can dispose them.
        list.add(new WeakReference<Disposable>(sc.newWorker().scheduleDelay(run, delayMsec, TimeUnit.MILLISECONDS)));
    }
    public void scheduleIoDelay(Runnable run, long delayMsec){
       this.scheduleDelay(Schedulers.io(), run, delayMsec);
    }
    public void scheduleComputeDelay(Runnable run, long delayMsec){
        this.scheduleDelay(Schedulers.compute(), run, delayMsec);
    }
    public void disposeAll(Object tag){
       if(list == null){
           return;
       }
       for(Iterator<WeakReference<Disposable>> it = list.iterator() ; it.hasNext() ; ){
           WeakReference<Disposable> reference = it.next();
           // Plain WeakReference entries carry no tag and are left untouched. Matching uses
           // equals, so equal but distinct tag objects match.
           if(reference instanceof MarkWeakRef){
               MarkWeakRef ws = (MarkWeakRef) reference;
               if(ws.tag.equals(tag)){
                   ws.dispose();
                   // Removal goes through the iterator so the list can shrink while it is walked.
                   it.remove();
               }
           }
       }
    }
    private void ensureNotNull() {
        if (list == null) {
            list = new ArrayList<>(3);
        }
    }

    @Override
    public void onLifeCycle(Context context, int lifeCycle) {
       // lifeCycle is an int, so this calls the private disposeAll(int) overload, not the tag version.
       disposeAll(lifeCycle);
    }

    @Override
    public void onLifeCycle(LifecycleOwner context, int lifeCycle) {
        disposeAll(lifeCycle);
    }

    private void disposeAll(int lifeCycle) {
        if (lifeCycle == 32) {
            // Entries are disposed here but stay in the list.
            if (!Predicates.isEmpty(list)) {
                VisitServices.from(list).fire(new FireVisitor<WeakReference<Disposable>>() {
                    @Override
                    public Boolean visit(WeakReference<Disposable> wrf, Object param) {
                        Disposable disposable = wrf.get();
                        if (disposable != null) {
                            disposable.dispose();
                        }
                        return null;
                    }
                });
            }
        }
    }

    /**
     * Weak reference that also carries the tag given at scheduling time; its dispose does nothing
     * once the referent is gone.
     */
    private static class MarkWeakRef extends WeakReference<Disposable> {
        final Object tag;

        MarkWeakRef(Disposable referent, Object tag) {
            super(referent);
            this.tag = tag;
        }

        void dispose(){
            Disposable d = get();
            if(d != null){
                d.dispose();
            }
        }
    }
}
