package com.obvirex.xrzgp.model.fnuser;

/**
 * An adviser hit of the global search; also kept as a search-history entry. fans = followed.
 */
public class FnUser {

    /**
     * id is an int, unlike the string id of AttentionFnuserModel.
     */
    private int id;
    private String name;
    /**
     * fans defaults to false, so an entry never updated shows as not followed.
     */
    private boolean fans;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isFans() {
        return fans;
    }

    public void setFans(boolean fans) {
        this.fans = fans;
    }
}
