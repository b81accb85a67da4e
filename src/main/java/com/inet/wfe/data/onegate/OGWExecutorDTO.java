/*
 * Carries a task's executor assignment: an auto-execution flag and the list of participants, both
 * set by the constructor and read or replaced through plain accessors.
 */
package com.inet.wfe.data.onegate;

import com.inet.wfe.persistence.onegate.Participant;

import java.io.Serializable;
import java.util.List;

/**
 * 任务执行者数据传输类
 */
public class OGWExecutorDTO implements Serializable {
    private static final long serialVersionUID = 9108086691779918191L;
    /**
     * 是否自动执行
     */
    private boolean           auto;
    /**
     * 参与者列表
     */
    private List<Participant> executors;

    /**
     * 构造函数
     */
    public OGWExecutorDTO(boolean auto, List<Participant> executors) {
        this.auto = auto;
        // The list is stored by reference, so later changes the caller makes to it also appear
        // through getExecutors.
        this.executors = executors;
    }

    public boolean isAuto() {
        return auto;
    }

    public void setAuto(boolean auto) {
        this.auto = auto;
    }

    public List<Participant> getExecutors() {
        return executors;
    }

    public void setExecutors(List<Participant> executors) {
        this.executors = executors;
    }
}
