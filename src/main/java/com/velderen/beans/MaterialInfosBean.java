/*
 * Groups the textbook list and the knowledge-point list of one course as two lists that stay null
 * until filled.
 */
package com.velderen.beans;

import java.util.List;

/**
 * Textbooks and knowledge points of a course.
 */
public class MaterialInfosBean extends BaseBean {

    private List<MaterialInfos> materialInfos;
    private List<KnowledgeInfos> knowledgeInfos;

    public List<KnowledgeInfos> getKnowledgeInfos() {
        return knowledgeInfos;
    }

    public List<MaterialInfos> getMaterialInfos() {
        return materialInfos;
    }
}
