package com.obvirex.xrzgp.model.dataVo;

/**
 * Data JSON of an advert/push event; link, uuid or id is read depending on the event type.
 */
public class TopTicVo {

    /**
     * id is an int and reads 0 when only a uuid or a link was set; choose the field by event type
     * rather than by testing id for 0.
     */
    private int id;
    private String uuid;
    /**
     * link and uuid stay null until set, so read only the one the event type names.
     */
    private String link;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
