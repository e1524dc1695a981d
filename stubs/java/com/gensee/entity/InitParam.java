// Stand-in for the Gensee recorded-class (VOD) SDK (com.gensee). The VOD site service is not here:
// requests to it report an error through the caller's listener, and the player does nothing.
package com.gensee.entity;

import com.gensee.common.ServiceType;

/**
 * Where and how to find a recording: site domain, recording number, password, nickname, service.
 * The site can't be reached here, so nothing is kept.
 */
public class InitParam {
    /** 站点域名 */
    public void setDomain(String domain) {
    }

    /** 点播编号 */
    public void setNumber(String number) {
    }

    /** 点播密码 */
    public void setVodPwd(String vodPwd) {
    }

    public void setNickName(String nickName) {
    }

    public void setServiceType(ServiceType serviceType) {
    }
}
