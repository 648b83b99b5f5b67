/*
 * Gson-filled holder of the phase and grade lists; a getter returns null when the JSON lacked that
 * list.
 */
package com.velderen.beans;

import java.util.List;

/**
 * Course filter lists: study phases and grades.
 */
public class ConditionBean extends BaseBean {

    private List<PhaseInfosBean> phaseInfos;
    private List<StageInfosBean> stageInfos;

    public List<PhaseInfosBean> getPhaseInfos() {
        return phaseInfos;
    }

    public List<StageInfosBean> getStageInfos() {
        return stageInfos;
    }
}
