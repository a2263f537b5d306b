/*
 * ORMLite maps this to the "use" table: the database assigns Id on insert, and each row keeps
 * user, server, role, level, item id, an int quantity and a data string.
 */
package com.obnorel.sdk.info;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = UseInfo.TABLE_NAME)
public class UseInfo {
	public final static String TABLE_NAME = "use";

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
	public String itemId;
	@DatabaseField
	public int quantity;
	@DatabaseField
	public String data;

}
