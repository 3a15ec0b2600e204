package com.oz.sdk.http;

import java.io.Serializable;

public class QuestionUserStatus implements Serializable {
    private int page_num;
    private double money;
    private int right_num;
    private int level;
    private int right_num_today;
    private int is_tips_cashout;
    private int tips_cashout;
    private int cashout_num;
    private int hongbao_need_num;
    private int hongbao_speed;
    private int is_force;
    private float force_money;
    private float force_times;
    private double reward_money;
    private int can_double;
    private int next_level;
    private int next_level_need_num;
    private String fullname;
    private String headimage;
    private String isWeixin;
    private int task_num;
    private int version_up;

    private int force_type;


    public String getIsWeixin() {
        return isWeixin;
    }

    public void setIsWeixin(String isWeixin) {
        this.isWeixin = isWeixin;
    }

    public String getHeadimage() {
        return headimage;
    }

    public void setHeadimage(String headimage) {
        this.headimage = headimage;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public int getPage_num() {
        return page_num;
    }

    public void setPage_num(int page_num) {
        this.page_num = page_num;
    }

    public int getRight_num() {
        return right_num;
    }

    public void setRight_num(int right_num) {
        this.right_num = right_num;
    }

    public int getRight_num_today() {
        return right_num_today;
    }

    public void setRight_num_today(int right_num_today) {
        this.right_num_today = right_num_today;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getIs_tips_cashout() {
        return is_tips_cashout;
    }

    public void setIs_tips_cashout(int is_tips_cashout) {
        this.is_tips_cashout = is_tips_cashout;
    }

    public int getTips_cashout() {
        return tips_cashout;
    }

    public void setTips_cashout(int tips_cashout) {
        this.tips_cashout = tips_cashout;
    }

    public int getCashout_num() {
        return cashout_num;
    }

    public void setCashout_num(int cashout_num) {
        this.cashout_num = cashout_num;
    }

    public int getHongbao_need_num() {
        return hongbao_need_num;
    }

    public void setHongbao_need_num(int hongbao_need_num) {
        this.hongbao_need_num = hongbao_need_num;
    }

    public int getHongbao_speed() {
        return hongbao_speed;
    }

    public void setHongbao_speed(int hongbao_speed) {
        this.hongbao_speed = hongbao_speed;
    }

    public int getIs_force() {
        return is_force;
    }

    public void setIs_force(int is_force) {
        this.is_force = is_force;
    }

    public float getForce_money() {
        return force_money;
    }

    public void setForce_money(float force_money) {
        this.force_money = force_money;
    }

    public float getForce_times() {
        return force_times;
    }

    public void setForce_times(float force_times) {
        this.force_times = force_times;
    }

    public double getReward_money() {
        return reward_money;
    }

    public void setReward_money(double reward_money) {
        this.reward_money = reward_money;
    }

    public int getCan_double() {
        return can_double;
    }

    public void setCan_double(int can_double) {
        this.can_double = can_double;
    }

    public int getNext_level() {
        return next_level;
    }

    public void setNext_level(int next_level) {
        this.next_level = next_level;
    }

    public int getNext_level_need_num() {
        return next_level_need_num;
    }

    public void setNext_level_need_num(int next_level_need_num) {
        this.next_level_need_num = next_level_need_num;
    }

    public String getFullname() {
        return fullname;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public int getTask_num() {
        return task_num;
    }

    public void setTask_num(int task_num) {
        this.task_num = task_num;
    }

    public int getVersion_up() {
        return version_up;
    }

    public void setVersion_up(int version_up) {
        this.version_up = version_up;
    }

    public int getForce_type() {
        return force_type;
    }

    public void setForce_type(int force_type) {
        this.force_type = force_type;
    }
}
