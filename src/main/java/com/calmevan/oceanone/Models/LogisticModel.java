/*
 * Holds an int status, a message and a single LogisListEntity. That entity nests a
 * LogisticsDescEntity, which nests a LastResultEntity, which holds a list of DataEntity rows; each
 * level is a static nested class reached only through getters. Reading a row takes the chain
 * getLogisList().getLogisticsDesc().getLastResult().getData(), and any link left unset is null, so
 * callers walking it must check each step. Setters store references as given, with no copying or
 * validation. toString on the outer object prints the whole tree, each level delegating to the
 * next level's toString.
 */
package com.calmevan.oceanone.Models;

import java.util.List;

public class LogisticModel {

    /**
     * Defaults to 0 when never set, so 0 cannot be told apart from an unset value; the inner
     * LogisticsDescEntity and LastResultEntity keep their own status as a String instead.
     */
    private int status;
    private String message;
    /**
     * Despite the list-like name this holds one LogisListEntity, not a collection; the
     * java.util.List import serves only LastResultEntity's data field.
     */
    private LogisListEntity logisList;

    public void setStatus(int status) {
        this.status = status;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setLogisList(LogisListEntity logisList) {
        this.logisList = logisList;
    }

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public LogisListEntity getLogisList() {
        return logisList;
    }

    /**
     * One record with an int ID, several string fields and a nested LogisticsDescEntity; no field
     * is derived from another, so each holds exactly what its setter was given.
     */
    public static class LogisListEntity {

        private int ID;
        private String Company;
        private String LogisticsNum;
        private LogisticsDescEntity LogisticsDesc;
        private String adr;

        /**
         * AddDate and ReleaseDate are plain strings with no parsing or format check, so ordering
         * or comparing them by time needs the caller to parse them.
         */
        private String AddDate;
        private String ReleaseDate;

        public void setID(int ID) {
            this.ID = ID;
        }

        public void setCompany(String Company) {
            this.Company = Company;
        }

        public void setLogisticsNum(String LogisticsNum) {
            this.LogisticsNum = LogisticsNum;
        }

        public void setLogisticsDesc(LogisticsDescEntity LogisticsDesc) {
            this.LogisticsDesc = LogisticsDesc;
        }

        public void setAdr(String adr) {
            this.adr = adr;
        }

        public void setAddDate(String AddDate) {
            this.AddDate = AddDate;
        }

        public void setReleaseDate(String ReleaseDate) {
            this.ReleaseDate = ReleaseDate;
        }

        public int getID() {
            return ID;
        }

        public String getCompany() {
            return Company;
        }

        public String getLogisticsNum() {
            return LogisticsNum;
        }

        public LogisticsDescEntity getLogisticsDesc() {
            return LogisticsDesc;
        }

        public String getAdr() {
            return adr;
        }

        public String getAddDate() {
            return AddDate;
        }

        public String getReleaseDate() {
            return ReleaseDate;
        }

        @Override
        public String toString() {
            // LogisticsDesc is appended without quotes, so it prints through
            // LogisticsDescEntity.toString, or as null if unset; that call in turn expands
            // lastResult and its data list, so one call here prints the whole nested tree.
            return "LogisListEntity{" +
                    "ID=" + ID +
                    ", Company='" + Company + '\'' +
                    ", LogisticsNum='" + LogisticsNum + '\'' +
                    ", LogisticsDesc=" + LogisticsDesc +
                    ", adr='" + adr + '\'' +
                    ", AddDate='" + AddDate + '\'' +
                    ", ReleaseDate='" + ReleaseDate + '\'' +
                    '}';
        }

        /**
         * Middle level of the tree, holding the lastResult link; all six of its other fields are
         * strings, including status, unlike the outer model's int status.
         */
        public static class LogisticsDescEntity {

            private String status;
            private String billstatus;
            private String message;
            private String autoCheck;
            private String comOld;
            private String comNew;
            /**
             * The only link further down the tree; while it is null, getLastResult returns null
             * and nothing below it can be reached.
             */
            private LastResultEntity lastResult;

            public void setStatus(String status) {
                this.status = status;
            }

            public void setBillstatus(String billstatus) {
                this.billstatus = billstatus;
            }

            public void setMessage(String message) {
                this.message = message;
            }

            public void setAutoCheck(String autoCheck) {
                this.autoCheck = autoCheck;
            }

            public void setComOld(String comOld) {
                this.comOld = comOld;
            }

            public void setComNew(String comNew) {
                this.comNew = comNew;
            }

            public void setLastResult(LastResultEntity lastResult) {
                this.lastResult = lastResult;
            }

            public String getStatus() {
                return status;
            }

            public String getBillstatus() {
                return billstatus;
            }

            public String getMessage() {
                return message;
            }

            public String getAutoCheck() {
                return autoCheck;
            }

            public String getComOld() {
                return comOld;
            }

            public String getComNew() {
                return comNew;
            }

            public LastResultEntity getLastResult() {
                return lastResult;
            }

            @Override
            public String toString() {
                return "LogisticsDescEntity{" +
                        "status='" + status + '\'' +
                        ", billstatus='" + billstatus + '\'' +
                        ", message='" + message + '\'' +
                        ", autoCheck='" + autoCheck + '\'' +
                        ", comOld='" + comOld + '\'' +
                        ", comNew='" + comNew + '\'' +
                        ", lastResult=" + lastResult +
                        '}';
            }

            /**
             * Deepest container level, with seven string fields plus the data list; like the other
             * classes it declares no constructor, so each field stays null until set.
             */
            public static class LastResultEntity {

                private String message;
                private String nu;
                private String ischeck;
                private String condition;
                private String com;
                private String status;
                private String state;
                /**
                 * The list reference is stored and returned as is; it is null until setData runs,
                 * and a null list and an empty list are different states a caller has to handle
                 * separately.
                 */
                private List<DataEntity> data;

                public void setMessage(String message) {
                    this.message = message;
                }

                public void setNu(String nu) {
                    this.nu = nu;
                }

                public void setIscheck(String ischeck) {
                    this.ischeck = ischeck;
                }

                public void setCondition(String condition) {
                    this.condition = condition;
                }

                public void setCom(String com) {
                    this.com = com;
                }

                public void setStatus(String status) {
                    this.status = status;
                }

                public void setState(String state) {
                    this.state = state;
                }

                public void setData(List<DataEntity> data) {
                    this.data = data;
                }

                public String getMessage() {
                    return message;
                }

                public String getNu() {
                    return nu;
                }

                public String getIscheck() {
                    return ischeck;
                }

                public String getCondition() {
                    return condition;
                }

                public String getCom() {
                    return com;
                }

                public String getStatus() {
                    return status;
                }

                public String getState() {
                    return state;
                }

                public List<DataEntity> getData() {
                    return data;
                }

                @Override
                public String toString() {
                    // data prints through the list's own toString, which for a standard list gives
                    // something like data=[DataEntity{...}, DataEntity{...}], or data=null when
                    // unset.
                    return "LastResultEntity{" +
                            "message='" + message + '\'' +
                            ", nu='" + nu + '\'' +
                            ", ischeck='" + ischeck + '\'' +
                            ", condition='" + condition + '\'' +
                            ", com='" + com + '\'' +
                            ", status='" + status + '\'' +
                            ", state='" + state + '\'' +
                            ", data=" + data +
                            '}';
                }

                /**
                 * One row of the data list: three string fields plus an int pos, with no link back
                 * to the LastResultEntity that holds it.
                 */
                public static class DataEntity {

                    private String time;
                    private String ftime;
                    private String context;
                    /**
                     * The only field in this document given a starting value: -1 rather than
                     * Java's default 0, so a row whose pos was never set reads back as -1 and 0
                     * stays distinguishable from unset.
                     */
                    private int pos = -1;

                    public String getTime() {
                        return time;
                    }

                    public void setTime(String time) {
                        this.time = time;
                    }

                    public String getFtime() {
                        return ftime;
                    }

                    public void setFtime(String ftime) {
                        this.ftime = ftime;
                    }

                    public String getContext() {
                        return context;
                    }

                    public void setContext(String context) {
                        this.context = context;
                    }

                    public int getPos() {
                        return pos;
                    }

                    /**
                     * Stores any int without range checks, so -1 can also be set explicitly and
                     * then looks the same as never set.
                     */
                    public void setPos(int pos) {
                        this.pos = pos;
                    }

                    @Override
                    public String toString() {
                        // A fresh row prints as DataEntity{time='null', ftime='null',
                        // context='null', pos=-1}.
                        return "DataEntity{" +
                                "time='" + time + '\'' +
                                ", ftime='" + ftime + '\'' +
                                ", context='" + context + '\'' +
                                ", pos=" + pos +
                                '}';
                    }
                }
            }
        }
    }

    @Override
    public String toString() {
        // logisList prints through LogisListEntity.toString, so the output nests every inner
        // level; an unset logisList shows as logisList=null.
        return "LogisticModel{" +
                "status=" + status +
                ", message='" + message + '\'' +
                ", logisList=" + logisList +
                '}';
    }
}
