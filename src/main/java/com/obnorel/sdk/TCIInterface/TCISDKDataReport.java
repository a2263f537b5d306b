/*
 * Turns game analytics calls into info objects and hands each one to DataReportUtil, with one
 * static method per kind of record: custom event, mission begin, end or fail, purchase, item use
 * and reward. Each method copies its arguments into a fresh info object and serializes the
 * optional extra map with Gson into a JSON string. It then adds the current role's zone and role
 * ids and the user's UIN, both taken from TCISDK.getChannelUserInfo(). The only shared state is
 * missionTaskId, which links a mission's begin record to its later end or fail record, so
 * OnMissionBegin must run before the matching OnMissionEnd or OnMissionFail.
 */
package com.obnorel.sdk.TCIInterface;

import com.google.gson.Gson;
import com.obnorel.sdk.TCISDK;
import com.obnorel.sdk.info.EventInfo;
import com.obnorel.sdk.info.GameRoleInfo;
import com.obnorel.sdk.info.MissionInfo;
import com.obnorel.sdk.info.PurchaseInfo;
import com.obnorel.sdk.info.RewardInfo;
import com.obnorel.sdk.info.UseInfo;
import com.obnorel.sdk.utils.DataReportUtil;

import java.util.Map;
import java.util.UUID;

public class TCISDKDataReport {
    /**
     * Task id of the most recent OnMissionBegin. End and Fail copy it, so only one mission is
     * tracked at a time, and a new Begin replaces the id an unfinished mission would have
     * reported.
     */
    private static String missionTaskId="";
    public static void OnEvent(String eventId, String level, Map<String,String> data) {
        EventInfo event = new EventInfo();
        // The map goes out as one JSON string rather than as separate fields; for example, a map
        // holding coins→5 becomes {"coins":"5"}.
        event.data = new Gson().toJson(data);
        event.eventId = eventId;
        event.level = level;
        // Role ids are attached only when both the channel user info and its role info exist;
        // otherwise serverId and roleId keep whatever defaults EventInfo gives them.
        if(TCISDK.getChannelUserInfo()!=null)
        {   GameRoleInfo roleInfo = TCISDK.getChannelUserInfo().getGameRoleInfo();
            if(roleInfo!=null){
                event.serverId = roleInfo.getZoneId();
                event.roleId = roleInfo.getRoleId();
            }
        }
        String uin="";
        // Unlike the role lookup above, this read has no null check. The empty catch absorbs any
        // exception, including one from a missing channel user info, and leaves uin empty.
        try
        {
            uin = TCISDK.getChannelUserInfo().getUIN();
        }catch (Exception e)
        {

        }
        // Only a non-null, non-empty UIN is copied, so an unknown user leaves the field unset
        // rather than writing an empty string.
        if (uin!=null && !uin.equals("")){
            event.uin = uin;
        }
        DataReportUtil.Event(event);
    }

    public static void OnMissionBegin(String missionId, String level)
    {
        MissionInfo mission = new MissionInfo();
        mission.missionId = missionId;
        mission.level = level;
        // A 36-character random UUID minus its four dashes gives a 32-character hex id. It is
        // stored in the static field before use so the matching End or Fail can reuse it.
        missionTaskId = UUID.randomUUID().toString().replace("-","");
        mission.taskId = missionTaskId;
        if(TCISDK.getChannelUserInfo()!=null)
        {
            GameRoleInfo roleInfo = TCISDK.getChannelUserInfo().getGameRoleInfo();
            if(roleInfo!=null){
                mission.serverId = roleInfo.getZoneId();
                mission.roleId = roleInfo.getRoleId();
            }
        }
        // Type 1 marks a begin record. OnMissionEnd and OnMissionFail send the same MissionInfo
        // shape with types 2 and 3, and DataReportUtil.Mission receives all three.
        mission.type = "1";
        String uin="";
        try
        {
            uin = TCISDK.getChannelUserInfo().getUIN();
        }catch (Exception e)
        {

        }
        if (uin!=null && !uin.equals("")){
            mission.uin = uin;
        }
        DataReportUtil.Mission(mission);
    }

    public static void OnMissionEnd(String missionId, String level,Map<String,String> data)
    {
        MissionInfo mission = new MissionInfo();
        mission.data = new Gson().toJson(data);
        mission.missionId = missionId;
        mission.level = level;
        // Reuses the id from the last OnMissionBegin rather than making a new one, which is what
        // ties this end record to its start.
        mission.taskId = missionTaskId;
        if(TCISDK.getChannelUserInfo()!=null)
        {
            GameRoleInfo roleInfo = TCISDK.getChannelUserInfo().getGameRoleInfo();
            if(roleInfo!=null){
                mission.serverId = roleInfo.getZoneId();
                mission.roleId = roleInfo.getRoleId();
            }
        }
        mission.type = "2";
        String uin="";
        try
        {
            uin = TCISDK.getChannelUserInfo().getUIN();
        }catch (Exception e)
        {

        }
        if (uin!=null && !uin.equals("")){
            mission.uin = uin;
        }
        DataReportUtil.Mission(mission);
    }

    public static void OnMissionFail(String missionId, String level,Map<String,String> data)
    {
        MissionInfo mission = new MissionInfo();
        mission.data = new Gson().toJson(data);
        mission.missionId = missionId;
        mission.level = level;
        // Shares the same task id as OnMissionEnd; the two methods differ only in type 3 versus 2.
        mission.taskId = missionTaskId;
        if(TCISDK.getChannelUserInfo()!=null)
        {
            GameRoleInfo roleInfo =TCISDK.getChannelUserInfo().getGameRoleInfo();
            if(roleInfo!=null){
                mission.serverId = roleInfo.getZoneId();
                mission.roleId = roleInfo.getRoleId();
            }
        }
        mission.type = "3";
        String uin="";
        try
        {
            uin = TCISDK.getChannelUserInfo().getUIN();
        }catch (Exception e)
        {

        }
        if (uin!=null && !uin.equals("")){
            mission.uin = uin;
        }
        DataReportUtil.Mission(mission);
    }

    /**
     * quantity is a boxed Integer stored as given, while amount and balance are primitive doubles.
     * The map, role and UIN steps follow the same pattern as OnEvent.
     */
    public static void OnPurchase(String itemid, Integer quantity, double amount, double balance, String level,Map<String,String> data)
    {
        PurchaseInfo purchase = new PurchaseInfo();
        purchase.data = new Gson().toJson(data);
        purchase.level = level;
        purchase.quantity = quantity;
        purchase.itemId = itemid;
        purchase.amount = amount;
        purchase.balance = balance;
        if(TCISDK.getChannelUserInfo()!=null)
        {
            GameRoleInfo roleInfo = TCISDK.getChannelUserInfo().getGameRoleInfo();
            if(roleInfo!=null){
                purchase.serverId = roleInfo.getZoneId();
                purchase.roleId = roleInfo.getRoleId();
            }
        }
        String uin="";
        try
        {
            uin = TCISDK.getChannelUserInfo().getUIN();
        }catch (Exception e)
        {

        }
        if (uin!=null && !uin.equals("")){
            purchase.uin = uin;
        }
        DataReportUtil.Purchase(purchase);
    }

    /**
     * An item-use record carries the item id and quantity but, unlike a purchase, no amount or
     * balance.
     */
    public static void OnUse(String itemid, Integer quantity, String level,Map<String,String> data)
    {
        UseInfo info = new UseInfo();
        info.data = new Gson().toJson(data);
        info.level = level;
        info.itemId = itemid;
        info.quantity = quantity;
        if(TCISDK.getChannelUserInfo()!=null)
        {
            GameRoleInfo roleInfo =TCISDK.getChannelUserInfo().getGameRoleInfo();
            if(roleInfo!=null){
                info.serverId = roleInfo.getZoneId();
                info.roleId = roleInfo.getRoleId();
            }
        }
        String uin="";
        try
        {
            uin = TCISDK.getChannelUserInfo().getUIN();
        }catch (Exception e)
        {

        }
        if (uin!=null && !uin.equals("")){
            info.uin = uin;
        }
        DataReportUtil.Use(info);
    }

    /**
     * A reward record carries an amount and a reason string but no item id or quantity.
     */
    public static void OnReward(double amount, String reason, String level,Map<String,String> data)
    {
        RewardInfo info = new RewardInfo();
        info.data = new Gson().toJson(data);
        info.level = level;
        info.amount = amount;
        info.reason = reason;
        if(TCISDK.getChannelUserInfo()!=null)
        {
            GameRoleInfo roleInfo = TCISDK.getChannelUserInfo().getGameRoleInfo();
            if(roleInfo!=null){
                info.serverId = roleInfo.getZoneId();
                info.roleId = roleInfo.getRoleId();
            }
        }
        String uin="";
        try
        {
            uin = TCISDK.getChannelUserInfo().getUIN();
        }catch (Exception e)
        {

        }
        if (uin!=null && !uin.equals("")){
            info.uin = uin;
        }
        DataReportUtil.Reward(info);
    }


}
