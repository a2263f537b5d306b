/*
 * Reports a game role to the server when a message carrying GameRoleInfo is handled. handleMessage
 * stores the role on the channel user info and collects role, device, app and channel fields into
 * a parameter map. It then signs the map with an MD5 over the map and the app key and posts it to
 * the "role" endpoint. TCISDK.CurrentContext and TCISDK's channel user info must both be set
 * before a message arrives.
 */
package com.obnorel.sdk;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.loopj.android.http.TextHttpResponseHandler;
import com.obnorel.sdk.info.GameRoleInfo;
import com.obnorel.sdk.utils.TwitterRestClient;
import com.obnorel.sdk.utils.Util;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;

public class PostRoleHandler extends Handler{

    /**
     * With no looper, the handler binds to the Looper of the thread that creates it; the other
     * constructor lets messages be handled on a chosen thread.
     */
    public PostRoleHandler(){

    }

    public PostRoleHandler(Looper looper){
        super(looper);
    }

    /**
     * msg.obj must be a GameRoleInfo. The channel user info must already exist, because it is
     * updated before anything else.
     */
    @Override
    public void handleMessage(Message msg) {
        GameRoleInfo info = (GameRoleInfo) msg.obj;
        TCISDK.getChannelUserInfo().setGameRoleInfo(info);

        Map<String , String> params = new HashMap<String, String>();
        params.put("deviceId", Util.GetDeviceId());
        params.put("appId", Util.getAppid(TCISDK.CurrentContext));
        params.put("roleId",info.getRoleId());
        params.put("roleName", info.getRoleName());
        params.put("serverId", info.getZoneId());
        params.put("serverName", info.getZoneName());
        params.put("level", info.getLevel());
        params.put("balance", info.getBalance());
        params.put("partyName",info.getUserPartyName());
        params.put("vip",info.getUserVip());
        params.put("os","1");
        params.put("supplierName",Util.getMetaData(TCISDK.CurrentContext,"USType"));
        params.put("professionId",String.valueOf(info.getProfessionId()));
        params.put("profession",info.getProfession());
        params.put("gender",info.getGender());
        params.put("userPartyRoleId",String.valueOf(info.getUserPartyRoleId()));
        params.put("userPartyRoleName",info.getUserPartyRoleName());
        params.put("userPartyId",String.valueOf(info.getUserPartyId()));
        params.put("time",info.getRoleCTime());
        params.put("channel", Util.getPlsubChid(TCISDK.CurrentContext));
        // The uin is sent only when it is non-empty. Any exception while reading it is swallowed,
        // and the field is then left out.
        String uin = "";
        try {
            uin = TCISDK.getChannelUserInfo().getUIN();
        } catch (Exception e) {

        }
        if(uin!=null && !uin.equals("")){
            params.put("uin", uin);
        }
        params.put("type",TCISDK.getCurrentChannel());
        // The sign is computed last so that it covers every other entry, including uin and type; a
        // parameter added after this would not be signed.
        params.put("sign",Util.MD5(Util.GetSignStr(params,
                Util.getAppkey(TCISDK.CurrentContext))));
        // Success and failure responses are only printed; nothing is reported back to the caller.
        TwitterRestClient.post("role" ,params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String string) {
                System.out.println("返回信息："+string);
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, String string, Throwable throwable) {
                System.out.println("错误返回信息："+string);
            }
        });
    }
}
