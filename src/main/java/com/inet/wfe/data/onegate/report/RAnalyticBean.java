/*
 * Builds a three-level tree of statistics from flat RAnalytic rows: agency, then business field,
 * then item name, with an array of long counters at each leaf. update walks the rows and, at each
 * level, looks the name up in that level's map. On first sight it creates a node and appends it,
 * so list order is first-appearance order and repeated names share one node. At the leaf, the
 * row's total goes into the counter slot named by type. Calling update once per statistic type,
 * each time with a different type, therefore fills different columns of the same tree.
 */
package com.inet.wfe.data.onegate.report;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 事项统计结构对象
 */
public class RAnalyticBean implements Serializable {

    private static final long          serialVersionUID = 1444525370069905411L;

    protected List<RAnalyticAgency>    agencies         = new ArrayList<RAnalyticAgency>();
    /**
     * agencies keeps display order and maps indexes the same nodes by name. setAgencies replaces
     * only the list, so later update calls still find and change nodes through maps, not through
     * the new list.
     */
    protected Map<String, RAnalyticAgency> maps             = new HashMap<String, RAnalyticAgency>();

    public RAnalyticBean(){
    }

    public List<RAnalyticAgency> getAgencies() {
        return agencies;
    }

    public void setAgencies(List<RAnalyticAgency> agencies) {
        this.agencies = agencies;
    }

    /**
     * Example: rows (A, F, X, total 5) with type 0 and then (A, F, X, total 7) with type 2 give
     * one agency A, one field F and one item X whose value starts [5, 0, 7, 0, ...]. A repeated
     * row with the same names and the same type overwrites the slot instead of adding to it. A
     * null rlist throws NullPointerException.
     */
    public void update(List<RAnalytic> rlist, int type) {
        // 更新
        for (RAnalytic r : rlist) {
            RAnalyticAgency agency = maps.get(r.getAgency());
            if (agency == null) {
                agency = new RAnalyticAgency(r.getAgency());
                agencies.add(agency);
                maps.put(r.getAgency(), agency);
            }
            agency.update(r, type);
        }
    }

    /**
     * 委办局
     */
    public class RAnalyticAgency implements Serializable {

        private static final long          serialVersionUID = 1554623619437026342L;

        protected String                   name             = "";
        protected List<RAnalyticField>     fields           = new ArrayList<RAnalyticField>();
        protected Map<String, RAnalyticField> maps             = new HashMap<String, RAnalyticField>();

        public RAnalyticAgency(String name){
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<RAnalyticField> getFields() {
            return fields;
        }

        /**
         * Like setAgencies, this replaces only the list; maps still holds the earlier field nodes,
         * and update keeps using them.
         */
        public void setFields(List<RAnalyticField> fields) {
            this.fields = fields;
        }

        /**
         * Same find-or-create step as the outer update, one level down, keyed by the row's
         * business field.
         */
        public void update(RAnalytic r, int type) {
            RAnalyticField field = maps.get(r.getField());
            if (field == null) {
                field = new RAnalyticField(r.getField());
                fields.add(field);
                maps.put(r.getField(), field);
            }
            field.update(r, type);
        }
    }

    /**
     * 业务领域
     */
    public class RAnalyticField implements Serializable {

        private static final long          serialVersionUID = 406961196909533723L;

        protected String                   name             = "";
        protected List<RAnalyticAdministorProcedure> ads              = new ArrayList<RAnalyticAdministorProcedure>();
        protected Map<String, RAnalyticAdministorProcedure> maps             = new HashMap<String, RAnalyticAdministorProcedure>();

        public RAnalyticField(String name){
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<RAnalyticAdministorProcedure> getAds() {
            return ads;
        }

        public void setAds(List<RAnalyticAdministorProcedure> ads) {
            this.ads = ads;
        }

        /**
         * Last level of the lookup, keyed by the item name; the leaf node receives the row's
         * total.
         */
        public void update(RAnalytic r, int type) {
            RAnalyticAdministorProcedure ad = maps.get(r.getApname());
            if (ad == null) {
                ad = new RAnalyticAdministorProcedure(r.getApname());
                ads.add(ad);
                maps.put(r.getApname(), ad);
            }
            ad.setValue(type, r.getTotal());
        }
    }

    /**
     * 行政流程
     */
    public class RAnalyticAdministorProcedure implements Serializable {

        private static final long          serialVersionUID = -6570077041230213776L;

        protected String                   name             = "";
        /**
         * Sixteen counter slots per item, one per type value, all starting at 0.
         */
        protected long[]                   value            = new long[16];

        public RAnalyticAdministorProcedure(String name){
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public long[] getValue() {
            return value;
        }

        public void setValue(long[] value) {
            this.value = value;
        }

        public void setValue(int type, long value) {
            // type must lie in 0..15, or the array access throws ArrayIndexOutOfBoundsException;
            // the value replaces whatever the slot held.
            this.value[type] = value;
        }

        public long getValue(int type) {
            return value[type];
        }
    }
}
