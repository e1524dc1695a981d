package com.welvilix.teachercast.NewXuanYanCast.LoginAndRegister.Bean;

/**
 * One area (province, city or district) of the address wheels, built from RegionJsonNew.
 */
public class ItemBeanNew {

    private String id;
    /**
     * Id of the parent area.
     */
    private String areapid;
    private String arename;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAreapid() {
        return areapid;
    }

    public void setAreapid(String areapid) {
        this.areapid = areapid;
    }

    public String getArename() {
        return arename;
    }

    public void setArename(String arename) {
        this.arename = arename;
    }
}
