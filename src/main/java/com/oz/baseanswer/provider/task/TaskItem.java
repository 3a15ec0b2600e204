package com.oz.baseanswer.provider.task;

import java.io.Serializable;

/**
 * One daily task. The counts num and finish_num are kept as the server's strings; task_stat is 1
 * (in progress), 2 (reward claimable) or 3 (reward claimed).
 */
public class TaskItem implements Serializable {
    private String code;// 任务code
    private String title;// 任务标题
    private String money;// 奖励金额
    private String num;// 需完成数
    private String finish_num;// 已完成数
    private int task_stat;// 任务状态

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getFinish_num() {
        return finish_num;
    }

    public void setFinish_num(String finish_num) {
        this.finish_num = finish_num;
    }

    public int getTask_stat() {
        return task_stat;
    }

    public void setTask_stat(int task_stat) {
        this.task_stat = task_stat;
    }
}
