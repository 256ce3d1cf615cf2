/*
 * Holds one parsed entry: its tag, the action strings for a click and a long press, and the JSON
 * object they were read from.
 */
package com.prideria.data;

import org.json.JSONObject;

public class FrigateData {
    public String tag;
    public String click;//	单击时的动作
    public String longClick;//  长按时的动作
    public JSONObject data;

    @Override
    public String toString() {
        return "FrigateData{" +
                "tag='" + tag + '\'' +
                ", click='" + click + '\'' +
                ", long_click='" + longClick + '\'' +
                ", type='" +
                '}';
    }

    public FrigateData() {
    }

    public FrigateData(String tag, String click, String longClick, JSONObject data) {
        this.tag = tag;
        this.click = click;
        this.longClick = longClick;
        this.data = data;
    }


}
