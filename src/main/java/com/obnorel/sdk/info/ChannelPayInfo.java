/*
 * Carries one purchase between game and channel code. It holds the channel account, item id, name,
 * type and description, paid and original price, count, exchange rate, currency, two extension
 * strings and the SDK order id. Each field has a getter and setter with no checks, and unset ints
 * read 0 while unset strings read null.
 */
package com.obnorel.sdk.info;

import java.io.Serializable;

public class ChannelPayInfo implements Serializable {

	/**
	 * Fixed at 1L, so Java serialization accepts older streams after the fields change. A renamed
	 * field then reads back as 0 or null instead of failing.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * 渠道玩家帐号信息
	 */
	private String channelUIN;
	/** 道具id，商品id */
	private String itemId;
	/** 道具名称，商品名称 */
	private String itemName;
	/** 支付金额 */
	private int itemPrice;
	/** 原始金额 */
	private int itemOrginalPrice;
	/** 支付道具的数量 */
	private int itemCount;
	/** 道具描述 */
	private String itemDescription;
	/** sdk的订单ID */
	private String tciOrderId;
	/** 道具类型 */
	private String itemType;
	/** 兑换比例 */
	private int rate;
	/** 货币 */
	private String 	currency;
	/** 扩展字段1 */
	private String 	ext1;
	/** 扩展字段2 */
	private String 	ext2;

	/**
	 * This accessor pair maps the field tciOrderId; bean tools that derive names from getters see
	 * the property as TCIOrderId.
	 */
	public String getTCIOrderId() {
		return tciOrderId;
	}

	public void setTCIOrderId(String sdkOrderId) {
		this.tciOrderId = sdkOrderId;
	}

	public String getChannelUIN() {
		return channelUIN;
	}

	/**
	 * Needs no this. because the parameter is named uin, which does not shadow channelUIN.
	 */
	public void setChannelUIN(String uin) {
		channelUIN = uin;
	}

	public String getItemId() {
		return itemId;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	public String getItemName() {
		return itemName;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	/**
	 * Prices are plain ints with no unit or range check. itemPrice and itemOrginalPrice are set
	 * separately, so nothing ties the paid price to the original.
	 */
	public int getItemPrice() {
		return itemPrice;
	}

	public void setItemPrice(int itemPrice) {
		this.itemPrice = itemPrice;
	}

	public int getItemOrginalPrice() {
		return itemOrginalPrice;
	}

	public String getItemType() {
		return itemType;
	}

	public void setItemType(String itemType) {
		this.itemType = itemType;
	}

	public void setItemOrginalPrice(int itemOrginalPrice) {
		this.itemOrginalPrice = itemOrginalPrice;
	}

	public int getItemCount() {
		return itemCount;
	}

	public void setItemCount(int itemCount) {
		this.itemCount = itemCount;
	}

	public String getItemDescription() {
		return itemDescription;
	}

	public void setItemDescription(String itemDescription) {
		this.itemDescription = itemDescription;
	}

	/**
	 * The exchange rate is an int that this class never combines with the price.
	 */
	public int getRate() {
		return rate;
	}

	public void setRate(int rate) {
		this.rate = rate;
	}
	public String getCurrency() {
		return this.currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}
	public String getExt1() {
		return this.ext1;
	}

	public void setExt1(String ext1) {
		this.ext1 = ext1;
	}
	public String getExt2() {
		return this.ext2;
	}

	public void setExt2(String ext2) {
		this.ext2 = ext2;
	}
}
