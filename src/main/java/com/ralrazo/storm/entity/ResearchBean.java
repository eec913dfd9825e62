package com.ralrazo.storm.entity;

import java.io.Serializable;

/**
 * A research entry of the old SubjectResearchBean (Serializable, like its holder); no field of it
 * is read.
 */
public class ResearchBean implements Serializable {

    /**
     * The version id is fixed, so stored copies still read back after the class changes.
     */
    private static final long serialVersionUID = 1L;
}
