/*
 * Serializable holder for one list of Issue entries, read and written through the BlockSitesList
 * accessors.
 */
package com.mibenex.qiyiquan.model;

import java.io.Serializable;
import java.util.List;

public class Feature implements Serializable {

    private List<Issue> blockSites;


    public List<Issue> getBlockSitesList() {
        return blockSites;
    }

    public void setBlockSitesList(List<Issue> blockSites) {
        this.blockSites = blockSites;
    }

}
