/*
 * Coordinates seven constraint controllers over a set of work specs, with every method running
 * under one lock. replaceWorkSpecs detaches this tracker from each controller, hands each the new
 * specs, then reattaches it. isConstrained checks one spec id against the controllers' current
 * state, and reset empties their id collections.
 */
package work.constraints;

import android.content.Context;

import work.constraints.c_2;

import f1.e_2;
import f1.f_2;
import f1.g_2;

import i1.p_2;

import z0.h_2;

public final class WorkConstraintsTracker implements f1.c_2.a_2 {

    public static final String TAG = h_2.e("WorkConstraintsTracker");
    public final Object lock;
    public final f1.c_2<?>[] controllers;
    public final c_2 listener;

    /**
     * Despite the name, returns false when some controller has a non-null b that passes its c
     * check and an a collection containing the id. It returns true when no controller matches,
     * including for an unknown id.
     */
    public final boolean isConstrained(final String workSpecId) {
        synchronized (this.lock) {
            for (final f1.c_2 controller : this.controllers) {
                Object value = controller.b;
                if (value != null && controller.c(value) && controller.a.contains(workSpecId)) {
                    h_2.c().a(WorkConstraintsTracker.TAG, String.format("Work %s constrained by %s", workSpecId, controller.getClass().getSimpleName()));
                    return false;
                }
            }
            return true;
        }
    }

    public final void replaceWorkSpecs(final Iterable<p_2> iterable) {
        synchronized (this.lock) {
            // The first pass clears each attached d and calls e with null, so no controller holds
            // this tracker while d(iterable) runs.
            for (f1.c_2 controller : this.controllers) {
                if (controller.d != null) {
                    controller.d = null;
                    controller.e(null, controller.b);
                }
            }
            for (f1.c_2<?> controller : this.controllers) {
                controller.d(iterable);
            }
            for (final f1.c_2 controller2 : this.controllers) {
                // Every controller was detached above, so each is reattached here and receives e
                // with this tracker and its current b.
                if (controller2.d != this) {
                    controller2.d = this;
                    controller2.e(this, controller2.b);
                }
            }
        }
    }

    public final void reset() {
        synchronized (this.lock) {
            for (final f1.c_2 controller : this.controllers) {
                // Controllers whose collections are already empty are skipped, so c.b is called
                // only for those that actually lost ids.
                if (!controller.a.isEmpty()) {
                    controller.a.clear();
                    controller.c.b(controller);
                }
            }
        }
    }

    public WorkConstraintsTracker(final Context context, final k1.a_2 executor, final c_2 listener) {
        // The controllers receive the application context rather than the caller's context.
        final Context applicationContext = context.getApplicationContext();
        this.listener = listener;
        this.controllers = new f1.c_2[]{new f1.a_2(applicationContext, executor), new f1.b_2(applicationContext, executor), new f1.h_2(applicationContext, executor), new f1.d_2(applicationContext, executor), new g_2(applicationContext, executor), new f_2(applicationContext, executor), new e_2(applicationContext, executor)};
        this.lock = new Object();
    }
}
