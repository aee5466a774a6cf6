/*
 * Stand-in for LitePal's model base (org.litepal.crud), which no registry serves: save() writes
 * this object's row through the LitePal stand-in, inserting it the first time and updating it after.
 */
package org.litepal.crud;

import org.litepal.LitePal;

public class LitePalSupport {
    private transient long baseObjId;

    /** True when the row was written. */
    public boolean save() {
        long id = LitePal.save(this, baseObjId);
        if (id > 0) {
            baseObjId = id;
        }
        return id > 0;
    }

    /** Set by the LitePal stand-in when the row is read back. */
    public void setBaseObjId(long baseObjId) {
        this.baseObjId = baseObjId;
    }
}
