/*
 * Holds one ranked user's id, name, image, type, fan count and two rates in boxed fields, moved
 * through plain accessors.
 */
package com.ralrazo.storm.entity.http.combination;

/**
 * One adviser of the ranking (fnusers of fnuser/rank.json). successRate is a fraction.
 */
public class HttpHotFnUserBeanVo {

    private Integer id;
    private String name;
    /**
     * The image is kept as a plain string, with no check.
     */
    private String image;
    private Integer type;
    /**
     * An Integer, so it is null when absent; unbox it only after a null check.
     */
    private Integer fansCount;
    /**
     * percentage and successRate are separate Doubles; a successRate of 0.65 shows as 65% once
     * multiplied by 100.
     */
    private Double percentage;
    private Double successRate;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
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

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getFansCount() {
        return fansCount;
    }

    public void setFansCount(Integer fansCount) {
        this.fansCount = fansCount;
    }

    public Double getPercentage() {
        return percentage;
    }

    public void setPercentage(Double percentage) {
        this.percentage = percentage;
    }

    public Double getSuccessRate() {
        return successRate;
    }

    public void setSuccessRate(Double successRate) {
        this.successRate = successRate;
    }
}
