/*
 * Row type recording a played radio or album, keyed by its id so each id keeps one row, with its
 * type and the time it was last played.
 */
package com.torlarex.dudu.fm2.repertory.db.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A recently played radio (type 1) or album (type 2) and the time it was last played.
 */
@Entity
public class Recent {

    @Id
    private Long id;
    private int type;
    /**
     * Epoch milliseconds in the tests, which build it from System.currentTimeMillis.
     */
    private long time;

    public Recent(Long id, int type, long time) {
        this.id = id;
        this.type = type;
        this.time = time;
    }

    public Recent() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getTime() {
        return this.time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
