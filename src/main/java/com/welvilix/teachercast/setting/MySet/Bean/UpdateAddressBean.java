/*
 * Models a server reply that wraps a three-level area tree in the same msg, flag, error and yzCode
 * envelope as the other reply beans. The result list holds top-level ResultBean nodes, each with a
 * list of AreasonBeanX children, which in turn list AreasonBean leaves. Every node carries its own
 * id, its parent's id in areapid and a display name in arename. The classes only store and return
 * values, so any walk of the tree is done by callers through the getters.
 */
package com.welvilix.teachercast.setting.MySet.Bean;

import java.util.List;

public class UpdateAddressBean {

    /**
     * msg : null
     * result : [{"arename":"北京市","id":"110000","areapid":null,"areason":[{"id":"110100","areapid":"110000","arename":"北京市辖区","areason":[{"id":"110101","areapid":"110100","arename":"东城区"},{"id":"110102","areapid":"110100","arename":"西城区"},{"id":"110103","areapid":"110100","arename":"崇文区"},{"id":"110104","areapid":"110100","arename":"宣武区"},{"id":"110105","areapid":"110100","arename":"朝阳区"},{"id":"110106","areapid":"110100","arename":"丰台区"},{"id":"110107","areapid":"110100","arename":"石景山区"},{"id":"110108","areapid":"110100","arename":"海淀区"},{"id":"110109","areapid":"110100","arename":"门头沟区"},{"id":"110111","areapid":"110100","arename":"房山区"},{"id":"110112","areapid":"110100","arename":"通州区"},{"id":"110113","areapid":"110100","arename":"顺义区"},{"id":"110114","areapid":"110100","arename":"昌平区"},{"id":"110115","areapid":"110100","arename":"大兴区"},{"id":"110116","areapid":"110100","arename":"怀柔区"},{"id":"110117","areapid":"110100","arename":"平谷区"},{"id":"110118","areapid":"110100","arename":"市西城区"},{"id":"110119","areapid":"110100","arename":"市宣武区"},{"id":"110128","areapid":"110100","arename":"北京市县辖"}]}]}]
     * flag : true
     * error : 1
     * yzCode : null
     */

    private String msg;
    private String flag;
    /**
     * An int, so a missing value reads as 0; the sample reply sends 1.
     */
    private int error;
    private String yzCode;
    /**
     * Top level of the tree; in the sample it is a single entry whose areapid is null because it
     * has no parent.
     */
    private List<ResultBean> result;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public int getError() {
        return error;
    }

    public void setError(int error) {
        this.error = error;
    }

    public String getYzCode() {
        return yzCode;
    }

    public void setYzCode(String yzCode) {
        this.yzCode = yzCode;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * Top-level node. Its id is the value its children repeat in their areapid: in the sample this
     * node has id 110000 and its child 110100 has areapid 110000.
     */
    public static class ResultBean {
        /**
         * arename : 北京市
         * id : 110000
         * areapid : null
         * areason : [{"id":"110100","areapid":"110000","arename":"北京市辖区","areason":[{"id":"110101","areapid":"110100","arename":"东城区"},{"id":"110102","areapid":"110100","arename":"西城区"},{"id":"110103","areapid":"110100","arename":"崇文区"},{"id":"110104","areapid":"110100","arename":"宣武区"},{"id":"110105","areapid":"110100","arename":"朝阳区"},{"id":"110106","areapid":"110100","arename":"丰台区"},{"id":"110107","areapid":"110100","arename":"石景山区"},{"id":"110108","areapid":"110100","arename":"海淀区"},{"id":"110109","areapid":"110100","arename":"门头沟区"},{"id":"110111","areapid":"110100","arename":"房山区"},{"id":"110112","areapid":"110100","arename":"通州区"},{"id":"110113","areapid":"110100","arename":"顺义区"},{"id":"110114","areapid":"110100","arename":"昌平区"},{"id":"110115","areapid":"110100","arename":"大兴区"},{"id":"110116","areapid":"110100","arename":"怀柔区"},{"id":"110117","areapid":"110100","arename":"平谷区"},{"id":"110118","areapid":"110100","arename":"市西城区"},{"id":"110119","areapid":"110100","arename":"市宣武区"},{"id":"110128","areapid":"110100","arename":"北京市县辖"}]}]
         */

        private String arename;
        private String id;
        /**
         * Null for the top-level node in the sample; on the lower levels of the sample it names
         * the enclosing node's id.
         */
        private String areapid;
        /**
         * Second-level children. This level, the middle level and the leaf level each use their
         * own class, which keeps each list typed to the fields that level has.
         */
        private List<AreasonBeanX> areason;

        public String getArename() {
            return arename;
        }

        public void setArename(String arename) {
            this.arename = arename;
        }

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

        public List<AreasonBeanX> getAreason() {
            return areason;
        }

        public void setAreason(List<AreasonBeanX> areason) {
            this.areason = areason;
        }

        /**
         * Middle level: the same id, areapid and arename fields as the top level plus its own
         * child list. In the sample, node 110100 lists leaves 110101 through 110128, each with
         * areapid 110100.
         */
        public static class AreasonBeanX {
            /**
             * id : 110100
             * areapid : 110000
             * arename : 北京市辖区
             * areason : [{"id":"110101","areapid":"110100","arename":"东城区"},{"id":"110102","areapid":"110100","arename":"西城区"},{"id":"110103","areapid":"110100","arename":"崇文区"},{"id":"110104","areapid":"110100","arename":"宣武区"},{"id":"110105","areapid":"110100","arename":"朝阳区"},{"id":"110106","areapid":"110100","arename":"丰台区"},{"id":"110107","areapid":"110100","arename":"石景山区"},{"id":"110108","areapid":"110100","arename":"海淀区"},{"id":"110109","areapid":"110100","arename":"门头沟区"},{"id":"110111","areapid":"110100","arename":"房山区"},{"id":"110112","areapid":"110100","arename":"通州区"},{"id":"110113","areapid":"110100","arename":"顺义区"},{"id":"110114","areapid":"110100","arename":"昌平区"},{"id":"110115","areapid":"110100","arename":"大兴区"},{"id":"110116","areapid":"110100","arename":"怀柔区"},{"id":"110117","areapid":"110100","arename":"平谷区"},{"id":"110118","areapid":"110100","arename":"市西城区"},{"id":"110119","areapid":"110100","arename":"市宣武区"},{"id":"110128","areapid":"110100","arename":"北京市县辖"}]
             */

            private String arename;
            private String id;
            private String areapid;
            /**
             * Leaf list. The leaf type has no areason field, so the tree these classes hold stops
             * at three levels.
             */
            private List<AreasonBean> areason;

            public String getArename() {
                return arename;
            }

            public void setArename(String arename) {
                this.arename = arename;
            }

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

            public List<AreasonBean> getAreason() {
                return areason;
            }

            public void setAreason(List<AreasonBean> areason) {
                this.areason = areason;
            }

            /**
             * Leaf node with only id, areapid and arename. Tracing the sample: leaf 110101 points
             * to 110100, which points to 110000, whose areapid is null, ending the chain at the
             * top.
             */
            public static class AreasonBean {
                /**
                 * id : 110101
                 * areapid : 110100
                 * arename : 东城区
                 */

                private String arename;
                private String id;
                private String areapid;

                public String getArename() {
                    return arename;
                }

                public void setArename(String arename) {
                    this.arename = arename;
                }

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
            }
        }
    }
}
