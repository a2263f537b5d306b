/*
 * ORMLite maps this to the "purchase" table: the database assigns Id on insert, and each row keeps
 * user, server, role, level and item, an int quantity, and amount and balance as doubles.
 */
package com.obnorel.sdk.info;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = PurchaseInfo.TABLE_NAME)
public class PurchaseInfo {
	public final static String TABLE_NAME = "purchase";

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
	public double amount;
	@DatabaseField
	public double balance;
	@DatabaseField
	public String data;
}
