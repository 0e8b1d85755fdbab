/*
 * Holds the option lists shaped after the sample above: a string error code and message, plus
 * three lists of code/name pairs for statuses, delivery choices and areas. Each list is stored by
 * reference through its setter and handed back unchanged by its getter, so a caller that edits a
 * returned list also edits the model. No method checks for null. A list that was never set comes
 * back null and prints as "null" in toString. The three entry types are plain holders with no
 * links between them.
 */
package com.calmevan.oceanone.Models;

import java.util.List;

public class OptionListsModel {

    /**
     * errcode : 0
     * errmsg : OK
     * status : [{"StatusCode":1,"StatusName":"待处理"},{"StatusCode":2,"StatusName":"已处理"},{"StatusCode":3,"StatusName":"已完结"}]
     * deliverys : [{"DeliverysCode":0,"DeliverysName":"不限"},{"DeliverysCode":2,"DeliverysName":"顺风"},{"DeliverysCode":1,"DeliverysName":"圆通"},{"DeliverysCode":3,"DeliverysName":"中通"},{"DeliverysCode":4,"DeliverysName":"韵达"},{"DeliverysCode":5,"DeliverysName":"汇通"},{"DeliverysCode":6,"DeliverysName":"申通"},{"DeliverysCode":7,"DeliverysName":"天天"},{"DeliverysCode":8,"DeliverysName":"优速"},{"DeliverysCode":9,"DeliverysName":"宅急送"}]
     * area : [{"AreaCode":"SH","AreaName":"上海"},{"AreaCode":"SX","AreaName":"山西"},{"AreaCode":"BJ","AreaName":"北京"},{"AreaCode":"JS","AreaName":"江苏"},{"AreaCode":"ZJ","AreaName":"浙江"}]
     */

    private String errcode;
    private String errmsg;
    private List<StatusEntity> status;
    private List<DeliverysEntity> deliverys;
    private List<AreaEntity> area;

    public void setErrcode(String errcode) {
        this.errcode = errcode;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public void setStatus(List<StatusEntity> status) {
        this.status = status;
    }

    public void setDeliverys(List<DeliverysEntity> deliverys) {
        this.deliverys = deliverys;
    }

    public void setArea(List<AreaEntity> area) {
        this.area = area;
    }

    public String getErrcode() {
        return errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public List<StatusEntity> getStatus() {
        return status;
    }

    public List<DeliverysEntity> getDeliverys() {
        return deliverys;
    }

    public List<AreaEntity> getArea() {
        return area;
    }

    @Override
    public String toString() {
        // Concatenates each list's own toString. StatusEntity defines none, so status entries
        // print in Object's default class@hash form, while delivery and area entries print their
        // fields.
        return "OptionListsModel{" +
                "errcode='" + errcode + '\'' +
                ", errmsg='" + errmsg + '\'' +
                ", status=" + status +
                ", deliverys=" + deliverys +
                ", area=" + area +
                '}';
    }

    /**
     * One area choice. Unlike the other two entry types, its code is a String, as in the
     * two-letter codes of the sample.
     */
    public static class AreaEntity {
        /**
         * AreaCode : SH
         * AreaName : 上海
         */

        private String AreaCode;
        private String AreaName;

        public void setAreaCode(String AreaCode) {
            this.AreaCode = AreaCode;
        }

        public void setAreaName(String AreaName) {
            this.AreaName = AreaName;
        }

        public String getAreaCode() {
            return AreaCode;
        }

        public String getAreaName() {
            return AreaName;
        }

        @Override
        public String toString() {
            return "AreaEntity{" +
                    "AreaCode='" + AreaCode + '\'' +
                    ", AreaName='" + AreaName + '\'' +
                    '}';
        }
    }

    /**
     * One delivery choice with an int code. The list keeps whatever order it was given: in the
     * sample code 2 comes before code 1, so callers that need code order must sort it themselves.
     */
    public static class DeliverysEntity {
        /**
         * DeliverysCode : 0
         * DeliverysName : 不限
         */

        private int DeliverysCode;
        private String DeliverysName;

        public void setDeliverysCode(int DeliverysCode) {
            this.DeliverysCode = DeliverysCode;
        }

        public void setDeliverysName(String DeliverysName) {
            this.DeliverysName = DeliverysName;
        }

        public int getDeliverysCode() {
            return DeliverysCode;
        }

        public String getDeliverysName() {
            return DeliverysName;
        }

        @Override
        public String toString() {
            return "DeliverysEntity{" +
                    "DeliverysCode=" + DeliverysCode +
                    ", DeliverysName='" + DeliverysName + '\'' +
                    '}';
        }
    }

    /**
     * One status choice, with getters and setters only and no toString.
     */
    public static class StatusEntity {
        /**
         * StatusCode : 1
         * StatusName : 待处理
         */

        private int StatusCode;
        private String StatusName;

        public void setStatusCode(int StatusCode) {
            this.StatusCode = StatusCode;
        }

        public void setStatusName(String StatusName) {
            this.StatusName = StatusName;
        }

        public int getStatusCode() {
            return StatusCode;
        }

        public String getStatusName() {
            return StatusName;
        }
    }
}
