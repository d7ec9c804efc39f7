/*
 * Row type for a favourite: the radio or album id is the primary key, so there is one row per id,
 * and type says which kind it is.
 */
package com.torlarex.dudu.fm2.repertory.db.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A favourite: the radio or album id, and its type (1 radio, 2 album).
 */
@Entity
public class MyFav {

    @Id
    private Long id;
    private int type;

    public MyFav(Long id, int type) {
        this.id = id;
        this.type = type;
    }

    public MyFav() {
    }

    public Long getId() {
        return this.id;
    }

    /**
     * Returns this, so a new instance can be filled in one chain, as in new
     * MyFav().setId(...).setType(2).
     */
    public MyFav setId(Long id) {
        this.id = id;
        return this;
    }

    public int getType() {
        return this.type;
    }

    public MyFav setType(int type) {
        this.type = type;
        return this;
    }
}
