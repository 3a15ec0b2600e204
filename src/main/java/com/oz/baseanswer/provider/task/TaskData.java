/*
 * Holds the task list carried inside a TaskResponse; getList() returns the stored list itself, or
 * null until setList() runs.
 */
package com.oz.baseanswer.provider.task;

import java.io.Serializable;
import java.util.ArrayList;

public class TaskData implements Serializable {
    private ArrayList<TaskItem> list;

    public ArrayList<TaskItem> getList() {
        return list;
    }

    public void setList(ArrayList<TaskItem> list) {
        this.list = list;
    }
}
