/*
 * Wraps each server call of the answer app as a method that builds a request, stamps it with the
 * current token from TokenManager and sends it through the shared client from AppContext. Each
 * call supplies an anonymous HttpCallback whose parse step turns the body into the expected
 * response type with fastjson, and whose onSuccess step checks that type, hands the result to a
 * listener or a store, then passes it to UserStatusStore. Calls share state through singletons:
 * wxLogin saves the token later requests send, and doSubmitAnswer records red packet values in
 * RewardPrefs that getRedPacket later reads. So an answer submission must succeed before a red
 * packet claim has fresh values to send.
 */
package com.oz.baseanswer.provider;

import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.oz.baseanswer.MarqueeManager;
import com.oz.baseanswer.RewardPrefs;
import com.oz.baseanswer.UserStatusStore;
import com.oz.baseanswer.db.QuestionCache;
import com.oz.baseanswer.provider.active.ActiveRequest;
import com.oz.baseanswer.provider.active.ActiveResponse;
import com.oz.baseanswer.provider.answer.AnswerRequest;
import com.oz.baseanswer.provider.answer.AnswerResponse;
import com.oz.baseanswer.provider.logout.LogoutRequest;
import com.oz.baseanswer.provider.logout.LogoutResponse;
import com.oz.baseanswer.provider.marquee.MarqueeRequest;
import com.oz.baseanswer.provider.marquee.MarqueeResponse;
import com.oz.baseanswer.provider.mine.CashConfigRequest;
import com.oz.baseanswer.provider.mine.CashConfigResponse;
import com.oz.baseanswer.provider.question.QuestionRequest;
import com.oz.baseanswer.provider.question.QuestionResponse;
import com.oz.baseanswer.provider.redpack.RedPacGetRequest;
import com.oz.baseanswer.provider.redpack.RedPacGetResponse;
import com.oz.baseanswer.provider.task.TaskReportRequest;
import com.oz.baseanswer.provider.task.TaskReportResponse;
import com.oz.baseanswer.provider.task.TaskResponse;
import com.oz.baseanswer.provider.task.TastRequest;
import com.oz.baseanswer.provider.unregister.UnregisterRequest;
import com.oz.baseanswer.provider.unregister.UnregisterResponse;
import com.oz.baseanswer.provider.wd.WdRequest;
import com.oz.baseanswer.provider.wd.WdResponse;
import com.oz.baseanswer.provider.wdrecord.WdRecordRequest;
import com.oz.baseanswer.provider.wdrecord.WdRecordResponse;
import com.oz.baseanswer.provider.wx.WxLoginRequest;
import com.oz.baseanswer.provider.wx.WxLoginResponse;
import com.oz.sdk.AppContext;
import com.oz.sdk.SdkUtils;
import com.oz.sdk.config.ScreenInfo;
import com.oz.sdk.device.DeviceInfo;
import com.oz.sdk.http.HttpCallback;
import com.oz.sdk.http.HttpQuestionResponse;
import com.oz.sdk.http.HttpResponse;
import com.oz.token.TokenManager;
import com.oz.util.AppUtils;
import com.oz.util.DeviceChecks;

/**
 * No method here returns a result; every outcome reaches the caller only through the listener or
 * singleton written inside the callback.
 */
public class ApiProvider {

    /**
     * A concrete class with an empty method rather than an interface, so callers override only the
     * callback they need.
     */
    public static class UnregisterListener {
        public void onUnregister(UnregisterResponse response) {
        }
    }

    /**
     * Sends the unregister request with the current token, then passes the parsed response first
     * to UserStatusStore and then to the listener.
     */
    public void unregister(final UnregisterListener listener) {
        UnregisterRequest request = new UnregisterRequest();
        request.setToken(TokenManager.getInstance().getToken());
        AppContext.getHttpClient().send(request, new HttpCallback() {
            @Override
            protected HttpResponse parse(String body) {
                // Delegates to a typed helper so the parse result has the concrete response class
                // the instanceof check in onSuccess looks for.
                return parseResponse(body);
            }

            protected UnregisterResponse parseResponse(String body) {
                // Parse errors are not caught here, unlike the marquee, activate, answer and
                // question calls, so they leave this helper uncaught.
                return JSON.parseObject(body, getType());
            }

            @Override
            protected void onSuccess(HttpResponse response) {
                super.onSuccess(response);
                // The null and type checks make onSuccess a no-op when parsing produced nothing or
                // a different response class.
                if (null != response && response instanceof UnregisterResponse) {
                    //其他信息保存
                    UserStatusStore.getInstance().update((HttpQuestionResponse) response);
                    // Only this call and logout check for a null listener; the other
                    // listener-taking methods call their listener without a check.
                    if (null != listener) {
                        listener.onUnregister((UnregisterResponse) response);
                    }
                }


            }


        });
    }


    /**
     * Empty default callback; override onLogout to react after the server confirms logout.
     */
    public static class LogoutListener {
        public void onLogout(LogoutResponse response) {
            //退出登录

        }
    }

    /**
     * Mirrors unregister: the status store is updated before the listener is told, so the listener
     * sees the updated state.
     */
    public void logout(final LogoutListener listener) {
        LogoutRequest request = new LogoutRequest();
        request.setToken(TokenManager.getInstance().getToken());
        AppContext.getHttpClient().send(request, new HttpCallback() {
            @Override
            protected HttpResponse parse(String body) {
                return parseResponse(body);
            }

            protected LogoutResponse parseResponse(String body) {
                return JSON.parseObject(body, getType());
            }


            @Override
            protected void onSuccess(HttpResponse response) {
                super.onSuccess(response);
                // Skipped when parsing returned null or a different class, in which case neither
                // the store nor the listener is touched.
                if (null != response && response instanceof LogoutResponse) {
                    //其他信息保存
                    UserStatusStore.getInstance().update((HttpQuestionResponse) response);
                    if (null != listener) {
                        listener.onLogout((LogoutResponse) response);
                    }
                }
            }


        });
    }


    /**
     * Empty default callback that receives the parsed cash configuration.
     */
    public static class CashConfigListener {
        public void onCashConfig(CashConfigResponse response) {

        }
    }

    /**
     * Fetches the cash configuration; here the listener runs before UserStatusStore is updated,
     * the reverse of unregister and logout.
     */
    public void fetchCashConfig(final CashConfigListener listener) {
        CashConfigRequest request = new CashConfigRequest();
        request.setToken(TokenManager.getInstance().getToken());
        AppContext.getHttpClient().send(request, new HttpCallback() {
            @Override
            protected HttpResponse parse(String body) {
                return parseResponse(body);
            }

            protected CashConfigResponse parseResponse(String body) {
                return JSON.parseObject(body, getType());
            }


            @Override
            protected void onSuccess(HttpResponse response) {
                super.onSuccess(response);
                if (null != response && response instanceof CashConfigResponse) {
                    // Called without a null check, so a listener must always be supplied.
                    listener.onCashConfig((CashConfigResponse) response);
                    UserStatusStore.getInstance().update((HttpQuestionResponse) response);
                }


            }


        });

    }

    public static class WithdrawListener {
        public void onWithdrawResult(int status, String msg) {
        }
    }

    /**
     * Submits a withdrawal of the given money string for the given id, and reports the server code
     * and message back to the listener.
     */
    public void withdraw(String money, String id, final WithdrawListener listener) {

        WdRequest request = new WdRequest();
        request.setMoney(money);
        // The request type is fixed to "1" for every withdrawal made through this method.
        request.setType("1");
        request.setId(id);
        request.setToken(TokenManager.getInstance().getToken());

        AppContext.getHttpClient().send(request, new HttpCallback() {
            @Override
            protected HttpResponse parse(String body) {
                return parseResponse(body);
            }

            protected WdResponse parseResponse(String body) {
                return JSON.parseObject(body, getType());
            }


            @Override
            protected void onSuccess(HttpResponse response) {
                super.onSuccess(response);
                // On a WdResponse the listener gets the numeric response code as status plus the
                // message, and then the status store is updated; nothing is reported when parsing
                // yields no WdResponse.
                if (null != response && response instanceof WdResponse) {
                    //返回提现结果
                    listener.onWithdrawResult(response.getCode(), ((WdResponse) response).getMessage());
                    //其他信息保存
                    UserStatusStore.getInstance().update((HttpQuestionResponse) response);
                }


            }


        });

    }

    /**
     * Sends the WeChat profile fields to the server, with no listener; its only effects are saving
     * the returned token and updating status.
     */
    public void wxLogin(String city, String country, String headimgurl, String nickname, String openid, String province, String sex, String unionid) {

        WxLoginRequest request = new WxLoginRequest();
        request.setCity(city);
        request.setCountry(country);
        request.setHeadimgurl(headimgurl);
        request.setNickname(nickname);
        request.setOpenid(openid);
        request.setProvince(province);
        // The request carries whatever token is current before login; the new token replaces it
        // only once the response arrives.
        request.setToken(TokenManager.getInstance().getToken());
        request.setSex(sex);
        request.setUnionid(unionid);

        AppContext.getHttpClient().send(request, new HttpCallback() {
            @Override
            protected HttpResponse parse(String body) {
                return parseResponse(body);
            }

            protected WxLoginResponse parseResponse(String body) {
                return JSON.parseObject(body, getType());
            }


            @Override
            protected void onSuccess(HttpResponse response) {
                super.onSuccess(response);
                // Reads the new token through data and list with no null checks, so a successful
                // response must contain both; every later request then sends the saved token.
                if (null != response && response instanceof WxLoginResponse) {
                    //用户Token保存
                    TokenManager.getInstance().saveToken(((WxLoginResponse) response).getData().getList().getToken());
                    //其他信息保存
                    UserStatusStore.getInstance().update((HttpQuestionResponse) response);
                }


            }


        });

    }

    /**
     * Empty default callback receiving the full withdrawal record response.
     */
    public static class WdRecordListener {
        public void onRecords(WdRecordResponse response) {
        }
    }

    /**
     * Fetches withdrawal records with only the token as input, then hands them to the listener
     * before updating the status store.
     */
    public void fetchWithdrawRecords(final WdRecordListener listener) {

        WdRecordRequest request = new WdRecordRequest();
        request.setToken(TokenManager.getInstance().getToken());
        AppContext.getHttpClient().send(request, new HttpCallback() {
            @Override
            protected HttpResponse parse(String body) {
                return parseResponse(body);
            }

            protected WdRecordResponse parseResponse(String body) {
                return JSON.parseObject(body, getType());
            }


            @Override
            protected void onSuccess(HttpResponse response) {
                super.onSuccess(response);
                // The listener is invoked without a null check and before the status update.
                if (null != response && response instanceof WdRecordResponse) {
                    //返回提现记录
                    listener.onRecords((WdRecordResponse) response);
                    //其他信息保存
                    UserStatusStore.getInstance().update((HttpQuestionResponse) response);
                }


            }


        });

    }

    /**
     * Empty default callback that only signals a claim finished; no response data is passed.
     */
    public static class RedPacketListener {
        public void onRedPacketGot() {
        }
    }

    /**
     * Claims a red packet using the code, money and type last stored in RewardPrefs by
     * doSubmitAnswer, so it relies on an earlier answer response having carried a hongbao.
     */
    public void getRedPacket(final RedPacketListener listener) {
        RedPacGetRequest request = new RedPacGetRequest();
        // Values come from preferences rather than parameters, so a claim resends whatever reward
        // was recorded last.
        request.setCode(RewardPrefs.getInstance().getCode());
        request.setMoney(RewardPrefs.getInstance().getMoney());
        request.setType(RewardPrefs.getInstance().getType());
        request.setToken(TokenManager.getInstance().getToken());

        AppContext.getHttpClient().send(request, new HttpCallback() {
            @Override
            protected HttpResponse parse(String body) {
                return parseResponse(body);
            }

            protected RedPacGetResponse parseResponse(String body) {
                return JSON.parseObject(body, getType());
            }


            @Override
            protected void onSuccess(HttpResponse response) {
                super.onSuccess(response);
                // The listener is told before the status store is updated, and it is never told
                // when parsing yields no RedPacGetResponse.
                if (null != response && response instanceof RedPacGetResponse) {
                    //返回结果
                    listener.onRedPacketGot();
                    UserStatusStore.getInstance().update((HttpQuestionResponse) response);
                }
            }
        });


    }

    /**
     * Empty default callback signalling that a task report was accepted.
     */
    public static class TaskReportListener {
        public void onTaskReported() {
        }
    }

    /**
     * Reports a task by code and money, with doubles passed through unchanged as an int flag.
     */
    public void reportTask(String code, String money, int doubles, final TaskReportListener listener) {
        TaskReportRequest request = new TaskReportRequest();
        request.setCode(code);
        request.setDoubles(doubles);
        request.setMoney(money);
        request.setToken(TokenManager.getInstance().getToken());

        AppContext.getHttpClient().send(request, new HttpCallback() {
            @Override
            protected HttpResponse parse(String body) {
                return parseResponse(body);
            }

            protected TaskReportResponse parseResponse(String body) {
                return JSON.parseObject(body, getType());
            }


            @Override
            protected void onSuccess(HttpResponse response) {
                super.onSuccess(response);
                // As with the other listener calls, the listener runs first and the status update
                // second.
                if (null != response && response instanceof TaskReportResponse) {
                    listener.onTaskReported();
                    UserStatusStore.getInstance().update((HttpQuestionResponse) response);
                }


            }


        });

    }

    /**
     * Empty default callback that receives the parsed task list response.
     */
    public static class TaskListener {
        public void onTasks(TaskResponse response) {
        }
    }

    /**
     * Fetches the task list for the current token and passes it to the listener, then to the
     * status store.
     */
    public void fetchTasks(final TaskListener listener) {
        final TastRequest request = new TastRequest();
        request.setToken(TokenManager.getInstance().getToken());
        AppContext.getHttpClient().send(request, new HttpCallback() {
            @Override
            protected HttpResponse parse(String body) {
                return parseResponse(body);
            }

            protected TaskResponse parseResponse(String body) {
                return JSON.parseObject(body, getType());
            }


            @Override
            protected void onSuccess(HttpResponse response) {
                super.onSuccess(response);
                // Nothing reaches the listener if the body did not parse into a TaskResponse.
                if (null != response && response instanceof TaskResponse) {
                    listener.onTasks((TaskResponse) response);
                    UserStatusStore.getInstance().update((HttpQuestionResponse) response);
                }


            }
        });

    }

    /**
     * Fetches marquee entries and stores them in MarqueeManager instead of returning them to a
     * caller.
     */
    public void fetchMarquee() {
        final MarqueeRequest request = new MarqueeRequest();
        request.setToken(TokenManager.getInstance().getToken());
        // Asks the server for 20 entries per request.
        request.setPnum(20);
        AppContext.getHttpClient().send(request, new HttpCallback() {
            @Override
            protected HttpResponse parse(String body) {
                return parseResponse(body);
            }

            protected MarqueeResponse parseResponse(String body) {
                // Catching here turns a malformed body into null, which the null check in
                // onSuccess then ignores.
                try {
                    return JSON.parseObject(body, getType());
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }

            @Override
            protected void onSuccess(HttpResponse response) {
                super.onSuccess(response);
                if (null != response && response instanceof MarqueeResponse) {
                    // Replaces the MarqueeManager data with this response's data before updating
                    // status.
                    MarqueeManager.getInstance().setData(((MarqueeResponse) response).getData());
                    UserStatusStore.getInstance().update((HttpQuestionResponse) response);
                }
            }
        });

    }

    /**
     * Reports device and app details for the current token; the response only updates
     * UserStatusStore.
     */
    public void activate() {
        final ActiveRequest request = new ActiveRequest();
        request.setToken(TokenManager.getInstance().getToken());
        request.setAndroidid(DeviceInfo.getAndroidId(AppContext.getContext()));
        request.setApp_version(AppUtils.getAppVersion(AppContext.getContext()));
        request.setBranch(Build.BRAND);
        request.setPackageName(AppContext.getContext().getPackageName());
        // Geo is always sent empty.
        request.setGeo("");
        request.setImei(DeviceInfo.getImei(AppContext.getContext()));
        request.setMac(DeviceInfo.getMac(AppContext.getContext()));
        request.setModel(Build.MODEL);
        request.setOaid(SdkUtils.getOaid(AppContext.getContext()));
        // The SDK level is sent as a string, for example 30 becomes "30".
        request.setOs_version(Build.VERSION.SDK_INT + "");
        request.setQudao(AppContext.getChannel());
        request.setUa(System.getProperty("http.agent"));

        // Boolean device checks are sent as 1 or 0, so a rooted device sends root=1.
        request.setRoot(DeviceChecks.isRooted() ? 1 : 0);
        request.setSimulate(DeviceChecks.isSimulator() ? 1 : 0);
        request.setHasSim(DeviceChecks.hasSim(AppContext.getContext()) ? 1 : 0);

        // The version code is narrowed with an int cast before it is sent.
        request.setVersion_code((int) AppUtils.getVersionCode(AppContext.getContext()));
        AppContext.getHttpClient().send(request, new HttpCallback() {
            @Override
            protected HttpResponse parse(String body) {
                return parseResponse(body);
            }

            protected ActiveResponse parseResponse(String body) {
                try {
                    return JSON.parseObject(body, getType());
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }

            @Override
            protected void onSuccess(HttpResponse response) {
                super.onSuccess(response);
                // No listener exists for activation; a parse failure returns null and is silently
                // dropped.
                if (null != response && response instanceof ActiveResponse) {
                    UserStatusStore.getInstance().update((HttpQuestionResponse) response);
                }
            }
        });

    }

    /**
     * Empty default callback receiving the level string of the last question in a fetched batch.
     */
    public static class QuestionListener {
        public void onLevel(String level) {
        }
    }

    /**
     * Plain submission: judge is 0, is_force and doubles are 0, and is_revive is passed through;
     * submitAnswer("q","3",0.5,1,"r") sends judge=0, is_force=0, doubles=0, is_revive=1.
     */
    public void submitAnswer(String questionId, String level, double money, int is_revive, String requestId) {
        doSubmitAnswer(questionId, level, 0, money, 0, 0, is_revive, requestId);
    }

    /**
     * Forced submission: judge is 1, is_force and doubles come from the caller, and is_revive is
     * always 0.
     */
    public void submitAnswerWithForce(String questionId, String level, double money, int is_force, int is_doubles, String requestId) {
        doSubmitAnswer(questionId, level, 1, money, is_force, is_doubles, 0, requestId);
    }

    /**
     * Shared body of both submit methods; the response may record a red packet reward and a force
     * type that later steps read.
     */
    private void doSubmitAnswer(String questionId, String level, int judge, double money, int is_force, int is_doubles, int is_revive, String requestId) {
        final AnswerRequest request = new AnswerRequest();
        request.setId(questionId);
        request.setToken(TokenManager.getInstance().getToken());
        // judge is the only field that differs in fixed value between the two public entry points
        // (0 versus 1).
        request.setJudge(judge);
        request.setLevel(level);
        request.setMoney(money);
        request.setIs_force(is_force);
        request.setDoubles(is_doubles);
        request.setIs_revive(is_revive);
        request.setRequestId(requestId);
        AppContext.getHttpClient().send(request, new HttpCallback() {
            @Override
            protected HttpResponse parse(String body) {
                return parseResponse(body);
            }

            protected AnswerResponse parseResponse(String body) {
                // A malformed body becomes null, so no reward or force type is written and the
                // status store is not updated.
                try {
                    return JSON.parseObject(body, getType());
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }

            }

            // Adds nothing to the base decoding.
            @Override
            protected String decodeResponse(String response) {
                return super.decodeResponse(response);
            }

            @Override
            protected void onSuccess(HttpResponse response) {
                super.onSuccess(response);
                if (null != response && response instanceof AnswerResponse) {
                    AnswerResponse answerResponse = (AnswerResponse) response;

                    // Both data and list must be present before the reward or force type is
                    // touched; otherwise only the status update runs.
                    if (null != answerResponse.getData() && null != answerResponse.getData().getList()) {
                        // store the red packet reward for the later claim request
                        if (null != answerResponse.getData().getList().getHongbao() && !TextUtils.isEmpty(answerResponse.getData().getList().getHongbao().getMoney())) {
                            // Only a hongbao with non-empty money is stored, so an empty money
                            // string leaves the previous reward in RewardPrefs for the next
                            // getRedPacket call.
                            RewardPrefs.getInstance().setMoney(answerResponse.getData().getList().getHongbao().getMoney());
                            RewardPrefs.getInstance().setType(answerResponse.getData().getList().getHongbao().getType());
                            RewardPrefs.getInstance().setCode(answerResponse.getData().getList().getHongbao().getCode());
                            // typeNum combines the hongbao type2_num with right_num from
                            // user_status, so user_status must be non-null whenever a hongbao is
                            // stored.
                            RewardPrefs.getInstance().setTypeNum(answerResponse.getData().getList().getHongbao().getType2_num() + answerResponse.getUser_status().getRight_num());
                            RewardPrefs.getInstance().setForce(answerResponse.getData().getList().getHongbao().getForce());

                        }
                        // Only 1 and 2 are kept as they are; any other value, such as 0 or 3, is
                        // stored as 0 under force_type_answer.
                        int forceType = answerResponse.getData().getList().getForce_type();
                        if (1 == forceType) {
                            ScreenInfo.getInstance().putInt("force_type_answer", 1);
                        } else if (2 == forceType) {
                            ScreenInfo.getInstance().putInt("force_type_answer", 2);
                        } else {
                            ScreenInfo.getInstance().putInt("force_type_answer", 0);
                        }
                    }
                    // Runs for every AnswerResponse, even when data or list is missing.
                    UserStatusStore.getInstance().update((HttpQuestionResponse) response);
                }
            }
        });

    }

    /**
     * Requests a question batch for the given level, reports the last question's level, caches the
     * batch and updates status, in that order.
     */
    public void fetchQuestions(int level, final QuestionListener listener) {

        final QuestionRequest request = new QuestionRequest();
        request.setToken(TokenManager.getInstance().getToken());
        request.setLevel(level);
        // Asks for 10 questions per batch.
        request.setPnum(10);
        AppContext.getHttpClient().send(request, new HttpCallback() {
            @Override
            protected HttpResponse parse(String body) {
                return parseResponse(body);
            }

            protected QuestionResponse parseResponse(String body) {
                try {
                    // Errors print and fall through to the return below, yielding null, which
                    // onSuccess skips.
                    return JSON.parseObject(body, getType());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected String decodeResponse(String response) {
                return super.decodeResponse(response);
            }

            @Override
            protected void onSuccess(HttpResponse response) {
                super.onSuccess(response);

                if (null != response && response instanceof QuestionResponse) {
                    QuestionResponse questionResponse = (QuestionResponse) response;

                    // Assumes data and list are present in any QuestionResponse; only the list
                    // length is checked.
                    int len = questionResponse.getData().getList().size();
                    // An empty batch returns early, so the listener, the cache and the status
                    // store are all left untouched.
                    if (0 == len) return;
                    // report the level of the last question in the batch
                    listener.onLevel(questionResponse.getData().getList().get(len - 1).getLevel());

                    // The batch is cached after the listener has already been given the last
                    // level; for a batch of 10, that level came from index 9.
                    QuestionCache.getInstance(AppContext.getContext()).saveQuestions(questionResponse);
                    // The status update is the last step and is skipped along with caching when
                    // the batch is empty.
                    UserStatusStore.getInstance().update((HttpQuestionResponse) response);
                }
            }
        });

    }

}
