/*
 * Turns playback state notifications into debug log lines and, for some error states, into a
 * feedback report. An observable calls update with a Bundle whose "state" int selects the action.
 * dispatchState hands that state to all five loggers in turn, and each switch reacts only to its
 * own codes. playContext must be set through setPlayContext before any error state arrives,
 * because postFeedback reads the error details and the feedback target from it.
 */
package com.letv.controller;

import android.os.Bundle;

import com.lecloud.dispatcher.feedback.LeFeedBack;
import com.lecloud.leutils.LeLog;
import com.lecloud.leutils.SerializableMap;
import com.lecloud.log.KLog;
import com.letv.universal.notice.PlayObservable;

import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayerMonitor implements Observer {
    private final String tag = "PlayerMonitor";
    /**
     * Only postFeedback reads this, so it may stay null while only logging states arrive.
     */
    private PlayContext playContext;

    public void setPlayContext(PlayContext playContext) {
        this.playContext = playContext;
    }

    @Override
    public void update(Observable observable, Object object) {
        // The cast runs before the observable type check, so any Observable notifying this
        // observer must pass a Bundle or a ClassCastException is thrown.
        Bundle bundle = (Bundle) object;
        if (observable instanceof PlayObservable) {
            dispatchState(bundle);
        }
    }

    private void dispatchState(Bundle bundle) {
        // Bundle.getInt returns 0 for a missing key, so a Bundle without "state" is handled as
        // state 0 and logs width and height, both also 0.
        int state = bundle.getInt("state");
        // Every logger gets every state, so a code listed in two of them is handled twice: 100 and
        // 101 are logged here and then reported in logPlayerAction, and 400 is logged in
        // logVideoInfo and then reported.
        logAdEvent(state, bundle);
        logPlaybackEvent(state, bundle);
        logVideoInfo(state, bundle);
        logLiveAndTimeShiftEvent(state, bundle);
        logPlayerAction(state, bundle);
    }

    private void logAdEvent(int state, Bundle bundle) {
        switch (state) {
            case 4211:
                LeLog.dPrint(tag, "广告开始");
                break;
            case 4212:
                LeLog.dPrint(tag, "广告结束");
                break;
            case 4213:
                // Values that belong to a state are stored under the state's own number as a
                // string key, so 4213 is read from the key "4213"; the same holds for 8, 4000 and
                // 4215.
                KLog.d("广告倒计时:" + bundle.getInt(String.valueOf(4213)));
                LeLog.dPrint(tag, "广告倒计时:" + bundle.getInt(String.valueOf(4213)));
                break;
            default:
                break;
        }
    }

    private void logPlaybackEvent(int state, Bundle bundle) {
        switch (state) {
            case 0:
                KLog.d("获取视频宽高:[width]:" + bundle.getInt("width") + ",[height]:" + bundle.getInt("height"));
                LeLog.dPrint(tag, "获取视频宽高:[width]:" + bundle.getInt("width") + ",[height]:" + bundle.getInt("height"));
                break;
            case 1:
                KLog.d("播放到末尾了");
                LeLog.dPrint(tag, "播放到末尾了");
                break;
            case 2:
                KLog.d("成功播放第一帧画面");
                LeLog.dPrint(tag, "成功播放第一帧画面");
                KLog.d("----------------------------------------------------------------------------------------");
                LeLog.dPrint(tag, "----------------------------------------------------------------------------------------");
                break;
            case 3:
                KLog.d("播放器seek（快进或者快退）成功");
                LeLog.dPrint(tag, "播放器seek（快进或者快退）成功");
                break;
            case 5:
                KLog.d("播放器开始缓冲");
                LeLog.dPrint(tag, "播放器开始缓冲");
                break;
            case 6:
                KLog.d("播放器缓冲结束");
                LeLog.dPrint(tag, "播放器缓冲结束");
                break;
            case 8:
                int progress = bundle.getInt(String.valueOf(8));
                LeLog.dPrint(tag, "缓冲进度:" + progress + "%");
                KLog.d("缓冲进度:" + progress + "%");
                break;
            case 100:
                KLog.d("无法连接视频媒体服务器，no stream!");
                LeLog.dPrint(tag, "无法连接视频媒体服务器，no stream!");
                break;
            case 101:
                KLog.d("播放器解码错误");
                LeLog.dPrint(tag, "播放器解码错误");
                break;
            default:
                break;
        }
    }

    private void logVideoInfo(int state, Bundle bundle) {
        switch (state) {
            case 400:
                KLog.d("请求乐视云服务失败");
                LeLog.dPrint(tag, "请求乐视云服务失败");
                break;
            case 4004:
                KLog.d("获取到视频信息");
                LeLog.dPrint(tag, "获取到视频信息");
                break;
            case 4000:
                KLog.d("获取到视频码率信息:");
                LeLog.dPrint(tag, "获取到视频码率信息:");
                // The instanceof test skips a missing value (null) or one of another type, so only
                // the header line is logged.
                Object bitrates = bundle.getSerializable(String.valueOf(4000));
                if (bitrates instanceof SerializableMap) {
                    // The raw entry types force the casts below, so a key that is not an Integer
                    // or a value that is not a String throws a ClassCastException and stops the
                    // loop.
                    for (Map.Entry entry : (Set<Map.Entry>) ((SerializableMap) bitrates).getMap().entrySet()) {
                        Integer key = (Integer) entry.getKey();
                        String value = (String) entry.getValue();
                        KLog.d("获得的视频码率[ key:" + key + "]," + "[value:" + value + "]");
                        LeLog.dPrint(tag, "获得的视频码率[ key:" + key + "]," + "[value:" + value + "]");
                    }
                }
                break;
            default:
                break;
        }
    }

    private void logLiveAndTimeShiftEvent(int state, Bundle bundle) {
        switch (state) {
            case 4001:
                KLog.d("获取到活动直播信息");
                LeLog.dPrint(tag, "获取到活动直播信息");
                break;
            case 4209:
                // getString returns null for a missing key, and the concatenation then logs the
                // text "null".
                KLog.d("即将播放的活动直播id：" + bundle.getString("liveId"));
                LeLog.dPrint(tag, "即将播放的活动直播id：" + bundle.getString("liveId"));
                break;
            case 4215:
                KLog.d("时移开始,传入的时移时间:" + bundle.getLong(String.valueOf(4215)));
                LeLog.dPrint(tag, "时移开始,传入的时移时间:" + bundle.getLong(String.valueOf(4215)));
                break;
            case 4216:
                KLog.d("时移成功");
                LeLog.dPrint(tag, "时移成功");
                break;
            case 4217:
                KLog.d("时移失败");
                LeLog.dPrint(tag, "时移失败");
                break;
            default:
                break;
        }
    }

    private void logPlayerAction(int state, Bundle bundle) {
        switch (state) {
            // playback errors report with the current log attached
            case 100:
            case 101:
            case 102:
                // true attaches the current log tail, while false sends the stored error's own
                // report body. Both depend on playContext holding a play error.
                postFeedback(true);
                break;
            // failed cloud service request reports the error's own body
            case 400:
                postFeedback(false);
                break;
            case 200:
                KLog.d("播放器开始准备-> prepareAsync");
                LeLog.dPrint(tag, "播放器开始准备-> prepareAsync");
                break;
            case 201:
                KLog.d("播放器停止->stop");
                LeLog.dPrint(tag, "播放器停止->stop");
                break;
            case 202:
                KLog.d("播放器开始->start");
                LeLog.dPrint(tag, "播放器开始->start");
                break;
            case 203:
                KLog.d("播放器暂停->pause");
                LeLog.dPrint(tag, "播放器暂停->pause");
                break;
            case 204:
                KLog.d("播放器释放->release");
                LeLog.dPrint(tag, "播放器释放->release");
                break;
            case 205:
                KLog.d("播放器开始初始化->init");
                LeLog.dPrint(tag, "播放器开始初始化->init");
                break;
            case 206:
                KLog.d("播放器seek(快进或者快退)->seek");
                // Only the LeLog line carries seekTime and duration; KLog gets the bare message.
                if (bundle != null) {
                    LeLog.dPrint(tag, "播放器seek(快进或者快退)->seek，seekTime:" + bundle.getLong("seekTime") + ",duration:" + bundle.getLong("duration"));
                }
                break;
            case 250:
                // A missing key gives null, which is logged as "null" with no error.
                String definationName = bundle.getString("definationName");
                KLog.d("开始切换码率:" + definationName);
                LeLog.dPrint(tag, "开始切换码率:" + definationName);
                break;
            default:
                break;
        }
    }

    /**
     * Builds a JSON body and posts it through LeFeedBack to the context's JS proxy. It throws a
     * NullPointerException if setPlayContext was never called.
     */
    private void postFeedback(boolean showLog) {
        JSONObject paramsJson = new JSONObject();

        try {
            paramsJson.put("mtype", playContext.getMeizi());

            // type is always 1, and mtype comes from the context even when no error is recorded.
            paramsJson.put("type", 1);
            // Without a recorded error only mtype and type are sent, with no ec or logcontent.
            if (playContext.getPlayError() != null) {
                paramsJson.put("ec", playContext.getPlayError().getEvent());
                // The cap passed to getCurrentLog is 1024 * 800 = 819,200.
                paramsJson.put("logcontent", showLog ? LeLog.getCurrentLog(1024 * 800) : playContext.getPlayError().getReportBody());
            }
        } catch (JSONException e) {
            // A JSONException is only printed, and the post below still goes out with the fields
            // that were set before the failure.
            e.printStackTrace();
        }

        LeFeedBack.post(playContext.getJsProxy(), paramsJson);
    }
}
