/*
 * Holds one question: its id and level, a title, three option texts, an audio field, the right
 * answer, and the forcing and money settings. Getters and setters store and return values with no
 * checks, so unset Strings are null and numbers are 0.
 */
package com.oz.baseanswer.provider.question;

import java.io.Serializable;

public class QuestionList implements Serializable {
    /**
     * id and level are Strings, the same types as AnswerRequest's id and level, so they can be
     * passed to its setters unchanged.
     */
    private String id;// 试题ID
    private String level;// 关卡
    private String q_title;// 试题标题
    private String q_option_a;// 试题 A选项
    private String q_option_b;// 试题 B选项
    private String q_option_c;// 试题 C选项
    private String q_audio;// 试题讲解音频
    /**
     * right_answer is a plain String; no method here compares it with a chosen option, so that
     * check is left to the caller.
     */
    private String right_answer;// 正确答案选项
    /**
     * is_force is an int like AnswerRequest.is_force, which carries a forced-answer type, so the
     * value can be copied across as is.
     */
    private int is_force;// 是否是强制答
    private int force_money;// 强制答的不同类型所需要给的钱
    private int can_double;// 是否能看广告领双倍
    private double reward_money;// 本关卡对应的奖励金额


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getQ_title() {
        return q_title;
    }

    public void setQ_title(String q_title) {
        this.q_title = q_title;
    }

    public String getQ_option_a() {
        return q_option_a;
    }

    public void setQ_option_a(String q_option_a) {
        this.q_option_a = q_option_a;
    }

    public String getQ_option_b() {
        return q_option_b;
    }

    public void setQ_option_b(String q_option_b) {
        this.q_option_b = q_option_b;
    }

    public String getQ_option_c() {
        return q_option_c;
    }

    public void setQ_option_c(String q_option_c) {
        this.q_option_c = q_option_c;
    }

    public String getQ_audio() {
        return q_audio;
    }

    public void setQ_audio(String q_audio) {
        this.q_audio = q_audio;
    }

    public String getRight_answer() {
        return right_answer;
    }

    public void setRight_answer(String right_answer) {
        this.right_answer = right_answer;
    }

    public int getIs_force() {
        return is_force;
    }

    public void setIs_force(int is_force) {
        this.is_force = is_force;
    }

    public int getForce_money() {
        return force_money;
    }

    public void setForce_money(int force_money) {
        this.force_money = force_money;
    }

    public int getCan_double() {
        return can_double;
    }

    public void setCan_double(int can_double) {
        this.can_double = can_double;
    }
}
