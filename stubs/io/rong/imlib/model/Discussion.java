/*
 * Stand-in for RongCloud IMLib's Discussion: a discussion's id, name and members (in-memory only).
 */
package io.rong.imlib.model;

import java.util.ArrayList;
import java.util.List;

public class Discussion {
    private final String id;
    private String name;
    private final List<String> memberIdList = new ArrayList<>();

    public Discussion(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<String> getMemberIdList() {
        return memberIdList;
    }
}
