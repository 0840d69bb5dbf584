/*
 * Wraps a list of team settings; the getter returns it, or null when unset.
 */
package com.alnovex.emvenue.model;

import java.util.List;
public class EmkitTmConfigList {
    private List<EmkitTmConfig> tmConfig;

    public List<EmkitTmConfig> getTmConfig() { return tmConfig; }
}
