// Stand-in for the Gensee recorded-class (VOD) SDK (com.gensee). The VOD site service is not here:
// requests to it report an error through the caller's listener, and the players only keep state.
package com.gensee.entity;

import com.gensee.common.ServiceType;

/**
 * Where and how to find a recording: site domain, recording number, password, nickname, service.
 */
public class InitParam {
    private String domain;
    private String number;
    private String vodPwd;
    private String nickName;
    private ServiceType serviceType;

    /** 站点域名 */
    public void setDomain(String domain) {
        this.domain = domain;
    }

    /** 点播编号 */
    public void setNumber(String number) {
        this.number = number;
    }

    /** 点播密码 */
    public void setVodPwd(String vodPwd) {
        this.vodPwd = vodPwd;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setServiceType(ServiceType serviceType) {
        this.serviceType = serviceType;
    }
}
