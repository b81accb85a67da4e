/*
 * Splits electronic-document report rows into incoming and outgoing lists, then summarises those
 * lists and the document-work rows into per-group counts. The constructor collapses each run of
 * consecutive equal rows into the run's first row, combining their flags, and then files that row
 * by type. Each group method sorts one stored list in place with a BaseGroup comparator, then
 * counts completed, in-process and late items for each run of equal keys into an RCEDInfo. Because
 * grouping reorders the stored lists, calling a group method changes the order the getters return
 * afterwards.
 */
package com.inet.wfe.data.paperwork.report;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RClassifyEDBean implements Serializable {
    private static final long serialVersionUID = 7246383785505688921L;
    private List<RClassifyED> incoming = new ArrayList<RClassifyED>();
    private List<RClassifyED> outgoing = new ArrayList<RClassifyED>();
    private List<RClassifyDW> works = new ArrayList<RClassifyDW>();

    public RClassifyEDBean() {

    }

    /**
     * Rows equal by equals() must sit next to each other, or they stay separate entries. The works
     * list is kept as the caller's reference.
     */
    public RClassifyEDBean(List<RClassifyED> eds, List<RClassifyDW> works) {
        this.works = works;
        // consecutive equal items are merged into the first one of the run
        for (int i = 0; i < eds.size();) {
            RClassifyED item = eds.get(i);
            // completed starts true and late starts false, so a run of one row keeps that row's
            // own flags.
            boolean completed = true;
            boolean late = false;
            // The first test compares item with itself, so each run holds at least one row and i
            // always advances.
            while (i < eds.size() && item.equals(eds.get(i))) {
                RClassifyED other = eds.get(i);
                completed = completed && other.isCompleted();
                late = late || other.isLate();
                i++;
            }
            // Example: a run with completed true, true, false and late false, false, true passes
            // completed false and late true to update.
            item.update(completed, late);
            // Only the run's first row is stored; the other rows of the run are dropped.
            if (item.isIncoming()) {
                incoming.add(item);
            } else {
                outgoing.add(item);
            }
        }
    }

    public List<RClassifyED> getIncoming() {
        return incoming;
    }

    public void setIncoming(List<RClassifyED> incoming) {
        this.incoming = incoming;
    }

    public List<RClassifyED> getOutgoing() {
        return outgoing;
    }

    public void setOutgoing(List<RClassifyED> outgoing) {
        this.outgoing = outgoing;
    }

    public List<RClassifyDW> getWorks() {
        return works;
    }

    public void setWorks(List<RClassifyDW> works) {
        this.works = works;
    }

    /**
     * Each of the eight group methods pairs one list with one key comparator. The result holds one
     * RCEDInfo per distinct key, in ascending key order.
     */
    public List<RCEDInfo> groupFieldIN() {
        return group(incoming, new CompareField());
    }

    public List<RCEDInfo> groupCategoryIN() {
        return group(incoming, new CompareCategory());
    }

    public List<RCEDInfo> groupPriorityIN() {
        return group(incoming, new ComparePriority());
    }

    public List<RCEDInfo> groupFieldOUT() {
        return group(outgoing, new CompareField());
    }

    public List<RCEDInfo> groupCategoryOUT() {
        return group(outgoing, new CompareCategory());
    }

    public List<RCEDInfo> groupPriorityOUT() {
        return group(outgoing, new ComparePriority());
    }

    public List<RCEDInfo> groupCategoryDW() {
        return group(works, new CompareCategoryDW());
    }

    public List<RCEDInfo> groupPriorityDW() {
        return group(works, new ComparePriorityDW());
    }

    // sorts the list by the group key and counts the items of each run of equal keys
    @SuppressWarnings({ "rawtypes", "unchecked" })
    protected List<RCEDInfo> group(List<? extends RAbstractItem> list, BaseGroup c) {
        List<RCEDInfo> results = new ArrayList<RCEDInfo>();
        // Collections.sort is stable and works in place, so incoming, outgoing or works keeps this
        // order afterwards. The raw types let one method take both RClassifyED and RClassifyDW
        // lists.
        Collections.sort(list, c);
        for (int i = 0; i < list.size();) {
            RAbstractItem item = (RAbstractItem) list.get(i);
            // The group name comes from the run's first item; for example, priority 2 becomes the
            // name "2".
            RCEDInfo info = new RCEDInfo(c.getGName(item));
            while (i < list.size() && c.compare(item, (RAbstractItem) list.get(i)) == 0) {
                RAbstractItem other = (RAbstractItem) list.get(i);
                info.addCompleted(other.isCompleted());
                info.addLate(other.isLate());
                // numProcess counts items that are not completed, so numCompleted plus numProcess
                // equals the run length. Example: rows (done, not late), (open, late) and (open,
                // not late) give 1 completed, 2 in process and 1 late.
                info.addProcess(!other.isCompleted());
                i++;
            }
            results.add(info);
        }
        return results;
    }

    /**
     * Non-static inner comparator that also names the group key. The same instance both sorts the
     * list and finds run boundaries, so compare and getGName must use the same key.
     */
    public abstract class BaseGroup<T> implements Comparator<T> {
        public abstract String getGName(T item);
    }

    public class CompareField extends BaseGroup<RClassifyED> {
        @Override
        public int compare(RClassifyED o1, RClassifyED o2) {
            // Natural String order is case-sensitive, so fields that differ only in case form
            // separate groups.
            return o1.getField().compareTo(o2.getField());
        }

        @Override
        public String getGName(RClassifyED item) {
            return item.getField();
        }
    }

    public class CompareCategory extends BaseGroup<RClassifyED> {
        @Override
        public int compare(RClassifyED o1, RClassifyED o2) {
            return o1.getDocCategory().compareTo(o2.getDocCategory());
        }

        @Override
        public String getGName(RClassifyED item) {
            return item.getDocCategory();
        }
    }

    public class ComparePriority extends BaseGroup<RClassifyED> {
        @Override
        public int compare(RClassifyED o1, RClassifyED o2) {
            // Orders by ascending priority. getGName turns the number into text for the group
            // name.
            return o1.getPriority() - o2.getPriority();
        }

        @Override
        public String getGName(RClassifyED item) {
            return String.valueOf(item.getPriority());
        }
    }

    public class CompareCategoryDW extends BaseGroup<RClassifyDW> {
        @Override
        public int compare(RClassifyDW o1, RClassifyDW o2) {
            return o1.getCategory().compareTo(o2.getCategory());
        }

        @Override
        public String getGName(RClassifyDW item) {
            return item.getCategory();
        }
    }

    public class ComparePriorityDW extends BaseGroup<RClassifyDW> {
        @Override
        public int compare(RClassifyDW o1, RClassifyDW o2) {
            return o1.getPriority() - o2.getPriority();
        }

        @Override
        public String getGName(RClassifyDW item) {
            return String.valueOf(item.getPriority());
        }
    }

    /**
     * Counter for one group. The int overloads add a count, and the boolean overloads add one per
     * true flag. As a non-static inner class, each instance holds a reference to the enclosing
     * bean.
     */
    public class RCEDInfo implements Serializable {
        private static final long serialVersionUID = 5047131604614068531L;
        private String name;
        private int numCompleted = 0;
        private int numProcess = 0;
        private int numLate = 0;

        public RCEDInfo() {

        }

        /**
         * Setting the counts to zero repeats what the field initialisers already do.
         */
        public RCEDInfo(String name) {
            this.name = name;
            numCompleted = 0;
            numProcess = 0;
            numLate = 0;
        }

        public RCEDInfo(String name, int numCompleted, int numProcess, int numLate) {
            this.name = name;
            this.numCompleted = numCompleted;
            this.numProcess = numProcess;
            this.numLate = numLate;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getNumCompleted() {
            return numCompleted;
        }

        public void setNumCompleted(int numCompleted) {
            this.numCompleted = numCompleted;
        }

        public void addCompleted(int val) {
            numCompleted += val;
        }

        public void addCompleted(boolean val) {
            // A true flag adds 1 and false adds 0.
            numCompleted += val ? 1 : 0;
        }

        public int getNumProcess() {
            return numProcess;
        }

        public void setNumProcess(int numProcess) {
            this.numProcess = numProcess;
        }

        public void addProcess(int val) {
            numProcess += val;
        }

        public void addProcess(boolean val) {
            numProcess += val ? 1 : 0;
        }

        public int getNumLate() {
            return numLate;
        }

        public void setNumLate(int numLate) {
            this.numLate = numLate;
        }

        public void addLate(int val) {
            numLate += val;
        }

        public void addLate(boolean val) {
            numLate += val ? 1 : 0;
        }

    }
}
