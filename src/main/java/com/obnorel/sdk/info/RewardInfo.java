/*
 * ORMLite maps this to the "reward" table: the database assigns Id on insert, and each row keeps
 * user, server, role, level, a reason, a double amount and a data string.
 */
package com.obnorel.sdk.info;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = RewardInfo.TABLE_NAME)
public class RewardInfo {
	public final static String TABLE_NAME = "reward";

	@DatabaseField(generatedId = true)
	public int Id;
	@DatabaseField
	public String uin;
	@DatabaseField
	public String serverId;
	@DatabaseField
	public String roleId;
	@DatabaseField
	public String level;
	@DatabaseField
	public String reason;
	@DatabaseField
	public double amount;
	@DatabaseField
	public String data;
}
