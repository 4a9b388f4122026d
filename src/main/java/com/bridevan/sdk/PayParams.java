/*
 * Mutable bean for one purchase request: product details, price and quantity figures, server and
 * role details, and the order fields. Unset strings stay null, unset numbers stay 0, and toString
 * prints them literally as null and 0. HWGameIDActivity reads a parked instance from FDPay.params
 * and passes it to orderAndPay once identity verification succeeds.
 */
package com.bridevan.sdk;

/**
 * 支付参数，orderID 和 extension 由下单结果填入
 */
public class PayParams {

    private String productId;
    private String productName;
    private String productDesc;
    /**
     * No unit or range is enforced here, so zero or negative values are stored exactly as given.
     */
    private int price;
    /**
     * Quantity and coin count are independent ints; nothing in this class ties coinNum to price or
     * to buyNum.
     */
    private int buyNum;
    private int coinNum;
    /**
     * Server and role IDs are strings here, whereas UserExtraData holds the server ID as an int,
     * so values moved between the two need converting.
     */
    private String serverId;
    private String serverName;
    private String roleId;
    private String roleName;
    private String roleLevel;
    private String vip;
    private String extension;
    private String orderID;
    private String union;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getBuyNum() {
        return buyNum;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public int getCoinNum() {
        return coinNum;
    }

    public void setCoinNum(int coinNum) {
        this.coinNum = coinNum;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public String getUnion() {
        return union;
    }

    public void setUnion(String union) {
        this.union = union;
    }

    /**
     * Includes every field, role and order details among them, so any log line built from it
     * carries all of them.
     */
    @Override
    public String toString() {
        return "PayParams{productId=" + productId + ", productName=" + productName + ", productDesc=" + productDesc
                + ", price=" + price + ", buyNum=" + buyNum + ", coinNum=" + coinNum + ", serverId=" + serverId
                + ", serverName=" + serverName + ", roleId=" + roleId + ", roleName=" + roleName
                + ", roleLevel=" + roleLevel + ", vip=" + vip + ", extension=" + extension
                + ", orderID=" + orderID + ", union=" + union + "}";
    }
}
