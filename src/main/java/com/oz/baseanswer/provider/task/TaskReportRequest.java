package com.oz.baseanswer.provider.task;

import com.oz.sdk.http.HttpQuestionRequest;

/**
 * Claims the reward of one finished task at report.do; doubles is 1 when the reward was doubled
 * by watching a video.
 */
public class TaskReportRequest extends HttpQuestionRequest {
    private String token;
    private String code;// 任务code
    private String money;// 奖励金额
    private int doubles;// 是否看视频领双倍

    @Override
    public String buildUrl() {
        return getHost() + "/task/report.do?token=" + token +
                "&code=" + code +
                "&money=" + money +
                "&doubles=" + doubles +
                getCommon();
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public int getDoubles() {
        return doubles;
    }

    public void setDoubles(int doubles) {
        this.doubles = doubles;
    }
}
