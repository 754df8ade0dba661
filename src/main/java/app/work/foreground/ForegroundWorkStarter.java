/*
 * Loads the work spec for the stored id through the database's DAO. It acts only when the spec
 * exists and reports constraints. Under the processor's lock object l, it stores the spec in o by
 * id, adds it to p, and passes the whole p to q.b. Otherwise it does nothing.
 */
package app.work.foreground;

import androidx.work.impl.WorkDatabase;
import androidx.work.impl.foreground.SystemForegroundDispatcher;

import app.work.db.WorkSpec;
import app.work.db.WorkSpecDao;
import app.work.db.WorkSpecDaoImpl;

public final class ForegroundWorkStarter implements Runnable {
    public final SystemForegroundDispatcher processor;
    public final WorkDatabase workDatabase;
    public final String workSpecId;

    public ForegroundWorkStarter(SystemForegroundDispatcher processor, WorkDatabase workDatabase, String workSpecId) {
        this.processor = processor;
        this.workDatabase = workDatabase;
        this.workSpecId = workSpecId;
    }

    @Override
    public final void run() {
        WorkSpecDao workSpecDao = workDatabase.p();
        String id = this.workSpecId;
        // The cast requires the DAO returned by p() to be a WorkSpecDaoImpl.
        WorkSpec workSpec = ((WorkSpecDaoImpl) workSpecDao).getWorkSpec(id);
        if (workSpec != null && workSpec.hasConstraints()) {
            // All three updates happen under the same lock, so q.b receives p with this spec
            // already added.
            synchronized (this.processor.l) {
                this.processor.o.put(this.workSpecId, workSpec);
                this.processor.p.add(workSpec);
                SystemForegroundDispatcher processor = this.processor;
                processor.q.b(processor.p);
            }
        }
    }
}
