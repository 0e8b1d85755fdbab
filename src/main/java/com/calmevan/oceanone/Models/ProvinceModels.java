/*
 * Builds a three-level place tree: ProvinceModels holds a list of ProvClass provinces, each
 * province holds a list of Cityclass cities, and each city holds a list of countyclass counties.
 * Apart from toString, every level only stores and returns its fields, and setters keep the list
 * references passed in rather than copies.
 */
package com.calmevan.oceanone.Models;

import java.util.List;

public class ProvinceModels {
    private List<ProvClass> po;

    public List<ProvClass> getPo() {
        return po;
    }

    public void setPo(List<ProvClass> po) {
        this.po = po;
    }

    @Override
    public String toString() {
        // ProvClass has no toString override, so each province here prints as Object's default
        // text, and city and county names do not appear in this output.
        return "ProvinceModels{" +
                "po=" + po +
                '}';
    }

    /**
     * The lists stay null until set, and the getters return null then, so code walking the tree
     * has to check each level.
     */
    public static class ProvClass {
        /**
         * 省名字
         */
        private String provName;
        /**
         * 所有城市集合
         */
        private List<Cityclass> prov;

        public String getProvName() {
            return provName;
        }

        public void setProvName(String provName) {
            this.provName = provName;
        }

        public List<Cityclass> getProv() {
            return prov;
        }

        public void setProv(List<Cityclass> prov) {
            this.prov = prov;
        }

        public static class Cityclass {
            /**
             * 城市名字
             */
            private String cityName;
            /**
             * 所有县集合
             */
            private List<countyclass> city;

            public String getCityName() {
                return cityName;
            }

            public void setCityName(String cityName) {
                this.cityName = cityName;
            }

            public List<countyclass> getCity() {
                return city;
            }

            public void setCity(List<countyclass> city) {
                this.city = city;
            }

            @Override
            public String toString() {
                // Unlike the province level, this does print its county list, e.g.
                // Cityclass{cityName='X', city=[countyclass{countyname='Y'}]}.
                return "Cityclass{" +
                        "cityName='" + cityName + '\'' +
                        ", city=" + city +
                        '}';
            }

            public static class countyclass {
                /**
                 * 县名字
                 */
                private String countyname;

                public String getCountyname() {
                    return countyname;
                }

                public void setCountyname(String countyname) {
                    this.countyname = countyname;
                }

                @Override
                public String toString() {
                    return "countyclass{" +
                            "countyname='" + countyname + '\'' +
                            '}';
                }
            }
        }

    }
}
