/*
 * Plain holder for the fields of a click statistics report. Action, target, label and mode are set
 * by callers and start as null, while extra starts as an empty string and can only be read.
 */
package com.seltanex.shoppingguide.util.stat.remote.event;

/**
 * 点击统计参数
 */
public class StatParams {

    private String action;
    private String target;
    private String label;
    private String mode;
    private String extra = "";

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getExtra() {
        return extra;
    }
}
