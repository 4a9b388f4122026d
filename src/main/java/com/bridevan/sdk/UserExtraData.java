/*
 * Mutable bean of the role data the game reports: a data type code, role identity and level,
 * server ID and name, money, creation time, union name and VIP level. Numeric fields default to 0
 * and strings to null until set, and no ranges are validated.
 */
package com.bridevan.sdk;

/**
 * 游戏提交的角色数据
 */
public class UserExtraData {

    /**
     * An int code chosen by the caller; this class defines no named values for it.
     */
    private int dataType;
    private String roleID;
    private String roleName;
    private String roleLevel;
    /**
     * Unlike in PayParams, the server ID is an int here, while the role ID stays a string.
     */
    private int serverID;
    private String serverName;
    private int moneyNum;
    /**
     * As an int this tops out at 2147483647. That fits a count of seconds but not a current
     * millisecond timestamp.
     */
    private int createTime;
    private String unionName;
    private int vipLv;

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public String getRoleID() {
        return roleID;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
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

    public int getServerID() {
        return serverID;
    }

    public void setServerID(int serverID) {
        this.serverID = serverID;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public int getMoneyNum() {
        return moneyNum;
    }

    public void setMoneyNum(int moneyNum) {
        this.moneyNum = moneyNum;
    }

    public int getCreateTime() {
        return createTime;
    }

    public void setCreateTime(int createTime) {
        this.createTime = createTime;
    }

    public String getUnionName() {
        return unionName;
    }

    public void setUnionName(String unionName) {
        this.unionName = unionName;
    }

    public int getVipLv() {
        return vipLv;
    }

    public void setVipLv(int vipLv) {
        this.vipLv = vipLv;
    }

    /**
     * Prints every field, for logging.
     */
    @Override
    public String toString() {
        return "UserExtraData{dataType=" + dataType + ", roleID=" + roleID + ", roleName=" + roleName
                + ", roleLevel=" + roleLevel + ", serverID=" + serverID + ", serverName=" + serverName
                + ", moneyNum=" + moneyNum + ", createTime=" + createTime + ", unionName=" + unionName
                + ", vipLv=" + vipLv + "}";
    }
}
