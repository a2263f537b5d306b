/*
 * ORMLite maps this to the "mission" table: the database assigns Id on insert, and each row keeps
 * user, server, role, level, mission and task ids, a type and a free-form data string.
 */
package com.obnorel.sdk.info;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = MissionInfo.TABLE_NAME)
public class MissionInfo {
	public final static String TABLE_NAME = "mission";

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
	public String missionId;
	@DatabaseField
	public String taskId;
	@DatabaseField
	public String type;
	@DatabaseField
	public String data;
}
