/*
 * Describes one submitted answer and builds the URL for the /qa/answer.do call. Callers set the
 * question id, level, token, result and reward fields. buildUrl() then appends every field as a
 * query parameter, followed by the base class's common parameters.
 */
package com.oz.baseanswer.provider.answer;

import com.oz.sdk.http.HttpQuestionRequest;

public class AnswerRequest extends HttpQuestionRequest {
    private String id; // 问题Id
    private String level; // 关卡ID
    private String token; // 用户登录凭证
    private int judge; // 答题结果
    private double money; // 本次答对的金币总数
    private int is_force; // 强制答题的类型
    private int doubles; // 是否是看视频领双倍
    private int is_revive; // 是否是复活成功
    private String requestId; // 广告校验ID

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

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

    public int getJudge() {
        return judge;
    }

    public void setJudge(int judge) {
        this.judge = judge;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    @Override
    public String buildUrl() {
        // Values are concatenated as they are, without encode(): a null token or requestId becomes
        // the text null. money is a double, so 5 prints as money=5.0 and 0.25 as money=0.25.
        return getHost() + "/qa/answer.do?token=" + token +
                "&level=" + level +
                "&id=" + id +
                "&judge=" + judge +
                "&money=" + money +
                "&is_force=" + is_force +
                "&doubles=" + doubles +
                "&is_revive=" + is_revive +
                "&requestId=" + requestId +
                getCommon();
    }

    public int getIs_force() {
        return is_force;
    }

    public void setIs_force(int is_force) {
        this.is_force = is_force;
    }

    public int getDoubles() {
        return doubles;
    }

    public void setDoubles(int doubles) {
        this.doubles = doubles;
    }

    public int getIs_revive() {
        return is_revive;
    }

    public void setIs_revive(int is_revive) {
        this.is_revive = is_revive;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }
}
