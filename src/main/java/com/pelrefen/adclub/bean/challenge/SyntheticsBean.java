/*
 * Holds one record of three Strings, syntheticstime, syntheticspieces and syntheticsseeds. The
 * constructor sets all three together, and setters can change them one at a time.
 */
package com.pelrefen.adclub.bean.challenge;

public class SyntheticsBean {

    private String syntheticstime;
    private String syntheticspieces;
    private String syntheticsseeds;

    /**
     * Declaring this constructor removes the implicit no-argument one, so every instance must be
     * built with all three values, any of which may be null.
     */
    public SyntheticsBean(String syntheticstime, String syntheticspieces, String syntheticsseeds) {
        this.syntheticstime = syntheticstime;
        this.syntheticspieces = syntheticspieces;
        this.syntheticsseeds = syntheticsseeds;
    }

    public String getSyntheticstime() {
        return syntheticstime;
    }

    public void setSyntheticstime(String syntheticstime) {
        this.syntheticstime = syntheticstime;
    }

    public String getSyntheticspieces() {
        return syntheticspieces;
    }

    public void setSyntheticspieces(String syntheticspieces) {
        this.syntheticspieces = syntheticspieces;
    }

    public String getSyntheticsseeds() {
        return syntheticsseeds;
    }

    public void setSyntheticsseeds(String syntheticsseeds) {
        this.syntheticsseeds = syntheticsseeds;
    }
}
