/*
 * Carries one followed adviser for a list row: identity, avatar, follower count and a short
 * introduction, with plain accessors and no checks.
 */
package com.obvirex.xrzgp.model.fnuser;

/**
 * An adviser I follow (fnusers of user/fnusers.json). type is a number string (avatar type).
 */
public class AttentionFnuserModel {

    /**
     * The id is a String here, while the search-hit adviser model FnUser holds its id as an int.
     */
    private String id;
    private String name;
    private String image;
    /**
     * Because the number is held as text, type must be parsed before it can be compared as a
     * number.
     */
    private String type;
    private int fansCount;
    private String introduction;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getFansCount() {
        return fansCount;
    }

    public void setFansCount(int fansCount) {
        this.fansCount = fansCount;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }
}
