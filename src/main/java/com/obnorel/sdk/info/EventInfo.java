/*
 * ORMLite maps this to the "event" table, one row per game event; the database assigns Id on
 * insert, and the other public fields become columns.
 */
package com.obnorel.sdk.info;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = EventInfo.TABLE_NAME)
public class EventInfo {
	public final static String TABLE_NAME = "event";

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
	public String eventId;
	@DatabaseField
	public String data;
}
