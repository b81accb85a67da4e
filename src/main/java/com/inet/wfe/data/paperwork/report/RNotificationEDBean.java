/*
 * Hands the list of notification rows to RProcessDetailEDBean's constructor and adds nothing else.
 */
package com.inet.wfe.data.paperwork.report;

import java.util.List;

/**
 * bao cao cong tac thong bao
 */
public class RNotificationEDBean extends RProcessDetailEDBean {

    private static final long serialVersionUID = -1062093113399618529L;

    public RNotificationEDBean(List<RNotificationED> list) {
        super(list);
    }
}
