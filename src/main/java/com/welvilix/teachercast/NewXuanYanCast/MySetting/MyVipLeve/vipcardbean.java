package com.welvilix.teachercast.NewXuanYanCast.MySetting.MyVipLeve;

/**
 * One VIP card package of the renewal list (the NF002 setting holds a JSON array of them).
 */
public class vipcardbean {

    /**
     * Goods number sent with the order.
     */
    private String no;
    private String name;
    private String desc;
    private String price;
    /**
     * List price, shown struck through.
     */
    private String marketingPrice;

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getMarketingPrice() {
        return marketingPrice;
    }

    public void setMarketingPrice(String marketingPrice) {
        this.marketingPrice = marketingPrice;
    }
}
