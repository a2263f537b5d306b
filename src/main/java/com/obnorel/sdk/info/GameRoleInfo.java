/*
 * Plain holder for a game character's balance, VIP level, guild name, id, title and rank, role and
 * server ids and names, level, level-up and creation times, power, profession and gender. Every
 * getter and setter stores and returns values unchanged, with no checks. ChannelUserInfo keeps one
 * instance through its get and set methods for role info.
 */
package com.obnorel.sdk.info;

/**
 * 游戏角色信息
 *
 */
public class GameRoleInfo {
	/** 用户余额 */
	private String balance;
	/** 玩家VIP等级 */
	private String userVip;
	/** 所属游戏服所属帮派名 */
	private String userPartyName;
	/** 所属游戏服所属帮派Id */
	private int userPartyId;
	/** 用户在游戏服帮派中的称号等级 */
	private String userPartyRoleName;
	/** 用户在游戏服帮派中的等级 */
	private int userPartyRoleId;
	/** 游戏服务器中的角色ID号 */
	private String roleId;
	/** 游戏角色名字 */
	private String roleName;
	/** 游戏角色所属游戏服ID号 */
	private String zoneId;
	/** 游戏角色所在游戏服 */
	private String zoneName;
	/** 游戏角色所属游戏服内等级 */
	private String level;
	/** 角色所在游戏服内角色提升最后一次的时间 */
	private String roleLevelMTime;
	/** 角色所在游戏服内角色创建游戏服的时间 */
	private String roleCTime;
	/** 战斗力 */
	private int power;
	/** 角色职业 */
	private String profession;
	/** 角色职业ID */
	private int professionId;
	/** 角色性别 **/
	private String gender;

	/**
	 * Balance, VIP level and level are Strings, so no numeric parsing or range check happens here;
	 * the text is whatever the caller set.
	 */
	public String getBalance() {
		return balance;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public String getUserVip() {
		return userVip;
	}

	public void setUserVip(String userVip) {
		this.userVip = userVip;
	}

	public String getUserPartyName() {
		return userPartyName;
	}

	public void setUserPartyName(String userPartyName) {
		this.userPartyName = userPartyName;
	}

	/**
	 * Int fields such as userPartyId start at 0 when never set, so an unset guild id cannot be
	 * told apart from a real id of 0.
	 */
	public int getUserPartyId() {
		return userPartyId;
	}

	public void setUserPartyId(int userPartyId) {
		this.userPartyId = userPartyId;
	}

	public String getUserPartyRoleName() {
		return userPartyRoleName;
	}

	public void setUserPartyRoleName(String userPartyRoleName) {
		this.userPartyRoleName = userPartyRoleName;
	}

	public int getUserPartyRoleId() {
		return userPartyRoleId;
	}

	public void setUserPartyRoleId(int userPartyRoleId) {
		this.userPartyRoleId = userPartyRoleId;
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

	public String getZoneId() {
		return zoneId;
	}

	public void setZoneId(String zoneId) {
		this.zoneId = zoneId;
	}

	public String getZoneName() {
		return zoneName;
	}

	public void setZoneName(String zoneName) {
		this.zoneName = zoneName;
	}

	/**
	 * Level is a String, like the level columns of the ORMLite record classes, so it can be copied
	 * there without conversion.
	 */
	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	/**
	 * Both time fields are Strings with no enforced format, and the class never parses or compares
	 * them.
	 */
	public String getRoleLevelMTime() {
		return roleLevelMTime;
	}

	public void setRoleLevelMTime(String roleLevelMTime) {
		this.roleLevelMTime = roleLevelMTime;
	}

	public String getRoleCTime() {
		return roleCTime;
	}

	public void setRoleCTime(String roleCTime) {
		this.roleCTime = roleCTime;
	}

	public void setProfessionId(int id) {
		this.professionId = id;
	}

	public int getProfessionId() {
		return this.professionId;
	}

	public void setProfession(String profession) {
		this.profession = profession;
	}

	public String getProfession() {
		return this.profession;
	}

	/**
	 * Power, like professionId, is an int that defaults to 0, while profession and gender default
	 * to null.
	 */
	public void setPower(int power) {
		this.power = power;
	}

	public int getPower() {
		return this.power;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getGender() {
		return this.gender;
	}

}
