/*
 * Station counts grouped by area name, each with a center point. The answer nests twice: getData()
 * returns a wrapper whose getData() holds the list, so a read goes bean.getData().getData().
 */
package com.bratemex.zalrevex.common.bean;

import java.util.List;

/** Station counts by province or city. */
public class ClustersBean {
    private int code;
    private DataBeanX data;

    public int getCode() {
        return code;
    }

    public DataBeanX getData() {
        return data;
    }

    /**
     * This wrapper exists only because the list sits one level deeper under a second data key.
     */
    public static class DataBeanX {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            private String name;
            /**
             * The number of stations that fall under this name.
             */
            private int count;
            private CenterBean center;

            public String getName() {
                return name;
            }

            public int getCount() {
                return count;
            }

            public CenterBean getCenter() {
                return center;
            }

            public static class CenterBean {
                /**
                 * Coordinates are strings here, unlike the doubles in the other station beans, so
                 * they must be parsed before use as a position.
                 */
                private String lat;
                private String lng;

                public String getLat() {
                    return lat;
                }

                public String getLng() {
                    return lng;
                }
            }
        }
    }
}
