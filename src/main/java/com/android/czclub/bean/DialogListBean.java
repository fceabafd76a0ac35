/*
 * Selectable list row with id, position, name and an isChecked flag that starts false; toString
 * prints the flag inside quotes.
 */
package com.android.czclub.bean;

public class DialogListBean {

    public String id;
    public String position;
    public String name;
    public boolean isChecked;

    @Override
    public String toString() {
        return "DialogListBean{" +
                "id='" + id + '\'' +
                ", position='" + position + '\'' +
                ", name='" + name + '\'' +
                ", isChecked='" + isChecked + '\'' +
                '}';
    }
}
