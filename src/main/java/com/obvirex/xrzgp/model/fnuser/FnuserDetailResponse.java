/*
 * Response for one user's detail page, extending BaseResponse with profile fields, return and rank
 * figures, firm-offer and portfolio lists, and success-rate, style and motif sections. Every field
 * is a plain property with a getter and setter and no logic, so each value is exactly what was
 * last set.
 */
package com.obvirex.xrzgp.model.fnuser;

import com.obvirex.xrzgp.model.BaseResponse;
import com.obvirex.xrzgp.model.firmoffer.FirmofferModel;

import java.util.List;

public class FnuserDetailResponse extends BaseResponse {
    /**
     * Nothing here ties total to the lengths of the lists below.
     */
    private int total;
    private int id;
    /**
     * The boolean defaults to false, and the int counts and ranks to 0, when never set.
     */
    private boolean fans;
    private String name;
    private String image;
    private int fansCount;
    private String introduction;
    /**
     * type is a bare int with no constants here, so its meaning rests with the code that reads it.
     */
    private int type;
    private int stockAge;
    /**
     * A double, so a fractional value is kept as is; this class does no rounding.
     */
    private double updateFeqShow;
    /**
     * Week, month and overall returns each pair a double percentage with an int rank. Each pair is
     * set independently, so a rank need not match its percentage.
     */
    private double weekPercentage;
    private int weekRank;
    private double monthPercentage;
    private int monthRank;
    private double percentage;
    private int rank;
    /**
     * List fields hold the reference passed to their setter and stay null until set.
     */
    private List<FirmofferModel> firmofferList;
    /**
     * A time string kept beside firmofferList; this class does not parse it.
     */
    private String firmofferStime;
    private List<PortfoliosItem> portfolios;
    /**
     * successRates and styles are single objects, unlike the list-valued portfolios and motifs.
     */
    private SuccessRatesItem successRates;
    private StylesItem styles;
    private List<MotifsItem> motifs;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isFans() {
        return fans;
    }

    public void setFans(boolean fans) {
        this.fans = fans;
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

    public int getFansCount() {
        return fansCount;
    }

    public void setFansCount(int fansCount) {
        this.fansCount = fansCount;
    }

    public int getStockAge() {
        return stockAge;
    }

    public void setStockAge(int stockAge) {
        this.stockAge = stockAge;
    }

    public double getUpdateFeqShow() {
        return updateFeqShow;
    }

    public void setUpdateFeqShow(double updateFeqShow) {
        this.updateFeqShow = updateFeqShow;
    }

    public double getWeekPercentage() {
        return weekPercentage;
    }

    public void setWeekPercentage(double weekPercentage) {
        this.weekPercentage = weekPercentage;
    }

    public int getWeekRank() {
        return weekRank;
    }

    public void setWeekRank(int weekRank) {
        this.weekRank = weekRank;
    }

    public double getMonthPercentage() {
        return monthPercentage;
    }

    public void setMonthPercentage(double monthPercentage) {
        this.monthPercentage = monthPercentage;
    }

    public int getMonthRank() {
        return monthRank;
    }

    public void setMonthRank(int monthRank) {
        this.monthRank = monthRank;
    }

    public double getPercentage() {
        return percentage;
    }

    public void setPercentage(double percentage) {
        this.percentage = percentage;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public List<MotifsItem> getMotifs() {
        return motifs;
    }

    public void setMotifs(List<MotifsItem> motifs) {
        this.motifs = motifs;
    }

    public StylesItem getStyles() {
        return styles;
    }

    public void setStyles(StylesItem styles) {
        this.styles = styles;
    }

    public SuccessRatesItem getSuccessRates() {
        return successRates;
    }

    public void setSuccessRates(SuccessRatesItem successRates) {
        this.successRates = successRates;
    }


    public List<PortfoliosItem> getPortfolios() {
        return portfolios;
    }

    public void setPortfolios(List<PortfoliosItem> portfolios) {
        this.portfolios = portfolios;
    }

    public List<FirmofferModel> getFirmofferList() {
        return firmofferList;
    }

    public void setFirmofferList(List<FirmofferModel> firmofferList) {
        this.firmofferList = firmofferList;
    }

    public String getFirmofferStime() {
        return firmofferStime;
    }

    public void setFirmofferStime(String firmofferStime) {
        this.firmofferStime = firmofferStime;
    }
}
