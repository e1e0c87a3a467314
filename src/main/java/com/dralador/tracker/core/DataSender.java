/*
 * Builds URL query strings of playback statistics and ad statistics from a
 * GeneralStatisticsVideoResult, and hands each one to a thread pool that sends it to every
 * configured destination through NetUtil.get. Each public Send method reads the result object and
 * URL-encodes most values through encodeUrl, where null and empty become "-". It returns the built
 * string whether or not it was dispatched. Dispatch needs a non-empty appid. The previous packet,
 * held in previousData, feeds the rpt delta and the duplicate check, and each dispatch advances
 * the result's serialNumber so the next packet carries a new sn.
 */
package com.dralador.tracker.core;

import android.os.Build;
import android.util.Log;

import com.dralador.tracker.Tracker;
import com.dralador.tracker.config.TrackerConfig;
import com.dralador.tracker.entity.ActionInfo;
import com.dralador.tracker.entity.NewInfo;
import com.dralador.tracker.entity.VideoInfo;
import com.dralador.tracker.entity.VodMetaInfo;
import com.dralador.tracker.provider.NewInfoProvider;
import com.dralador.tracker.util.NetUtil;
import com.dralador.tracker.util.StringCompresser;
import com.dralador.tracker.util.ThreadManager;
import com.dralador.tracker.util.TrackerLog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * DataSender 发送统计数据：
 * 组合数据，发送请求
 */
public class DataSender {

    private static final String TAG = "DataSender";

    //ClipView的播放次数编码表，当播放次数超过此表长度时取最后一项
    private static final String[] cvcsViewCount = { "0", "1", "2", "3", "4", "5", "6",
            "7", "8", "9", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J"};

    //上一次发送的数据
    private String previousData = null;
    /**
     * Set to true by SendGeneralStatistics when the cv value of a vopl or sfpl packet is longer
     * than 200 characters; nothing in this class resets it, so once set it stays true for the life
     * of this sender.
     */
    public boolean cvcsCheck = false;

    /**
     * previousData is the packet from an earlier call. It is returned unchanged when sending is
     * off, and SendGeneralStatistics reads its pt field to compute rpt; this class never reassigns
     * it.
     */
    public DataSender(String previousData){
        this.previousData = previousData;
    }

    /**
     *  一般视频统计信息
     * @param videoResult （结构体见 : GeneralStatisticsVideoResult） 数据源
     * @param bundleProfile 未使用
     *
     */
    public String SendGeneralStatistics(GeneralStatisticsVideoResult videoResult,  Boolean bundleProfile){
        // When the send status is off, no string is built and serialNumber, stick spans and
        // loading time are left untouched.
        if (!videoResult.getSendStatus()) { // 不需要发送时，直接返回
            return previousData;
        }

        // profile is raised only by a non-empty appid, and the packet is dispatched only when it
        // is above zero.
        int profile = 0;
        TrackerLog.i("Info", "prepare to data send...");
        // The query starts with "?" and fields are joined with "&", so the string can be appended
        // directly to a destination address.
        StringBuilder sb =  new StringBuilder("?");
        //版本
        sb.append("ver=" + encodeUrl(TrackerConfig.getVersion()));
        sb.append("&");
        TrackerLog.i("Info", "app id is:" + videoResult.getAppId());
        if (videoResult.getAppId() != null && !videoResult.getAppId().equals("")) {
            //应用标识
            sb.append("appid=" + encodeUrl(videoResult.getAppId()));//
            sb.append("&");
            ++profile;
        }

        //命令
        videoResult.getCmd();
        sb.append("cmd=" + encodeUrl(videoResult.vidInfo.playType));
        sb.append("&");

        // 采样率
        sb.append("sr=" + DoubleToFixed(TrackerConfig.getSamplingRate(), 2));
        sb.append("&");
        //包序列号
        sb.append("sn=" + encodeUrl(String.valueOf(videoResult.serialNumber)));
        sb.append("&");
        TrackerLog.i("Info", "serialNumber = " +videoResult.serialNumber);
        //用户标识
        sb.append("uid=" + encodeUrl(videoResult.getCookieID()));//
        sb.append("&");

        //播放ID
        sb.append("pid=" + encodeUrl(videoResult.getPlayID()));//
        sb.append("&");

        // Only vopl and sfpl packets carry cv; vopl also carries vr, the share of clips viewed at
        // least once.
        if ("vopl".equals(videoResult.getCmd())) {
            //ClipView播放块
            String cvcs = GetCVCSSendingFormat(videoResult);
            //当数据超出限定长度时置限定标记
            if (cvcs.length() > 200) {
                // The long value is still sent in full; the flag only records that 200 characters
                // were exceeded.
                cvcsCheck = true;
            }
            sb.append("cv=" + encodeUrl(cvcs));//
            sb.append("&");

            //浏览比率
            sb.append("vr=" + encodeUrl(String.valueOf(GetViewedRate(videoResult))));//
            sb.append("&");
        } else if ("sfpl".equals(videoResult.getCmd())) {
            //ClipView播放块
            String cvcs = GetCVCSSendingFormat(videoResult);
            //当数据超出限定长度时置限定标记
            if (cvcs.length() > 200) {
                cvcsCheck = true;
            }
            sb.append("cv=" + encodeUrl(cvcs));//
            sb.append("&");
        }
        //加载时间，单位秒
        sb.append("lt=" + videoResult.getLoadingTime() / 1000);//
        sb.append("&");
        TrackerLog.i("Info", "LoadingTime = " + videoResult.getLoadingTime());
        //播放失败格式ID
        sb.append("ff=" + encodeUrl(String.valueOf(getFailedFormat(videoResult))));//
        sb.append("&");

        //播放过的总时间
        sb.append("tpt=" + encodeUrl(String.valueOf((videoResult.totalPlayTime))));//
        sb.append("&");

        // Stick count and total stick duration are written only when an appid is present.
        if (videoResult.getAppId() != null && !videoResult.getAppId().equals("")) {
            //卡的总次数
            sb.append("st=" + encodeUrl(String.valueOf((videoResult.getStickTimes()))));//
            sb.append("&");
            //卡的总时间
            sb.append("sd=" + encodeUrl(String.valueOf(videoResult.getTotalStickDuration())));//
            sb.append("&");
        }

        if (videoResult.getAppId() != null && !videoResult.getAppId().equals("")) {
            //最近时间段内卡的总次数
            int recentStickTimes = videoResult.getRecentStickTimes(TrackerConfig.getRecentLength());
            sb.append("rst=" + recentStickTimes);
            sb.append("&");
            //最近时间段内卡的总时间
            sb.append("rsd=" + videoResult.getRecentStickDuration(recentStickTimes));
            sb.append("&");
        }

        //跳动类型
        sb.append("b=" + (videoResult.isBounce ? "1" : "0"));//
        sb.append("&");

        //终端时区
        sb.append("tz=" + encodeUrl(String.valueOf(videoResult.clientTimeZone)));//
        sb.append("&");

        VideoInfo vidInfo = videoResult.vidInfo;
        sb.append("vd=" + encodeUrl(vidInfo.VideoID));//
        sb.append("&");
        sb.append("von=" + encodeUrl(vidInfo.VideoName));//
        sb.append("&");
        sb.append("n=" + encodeUrl(vidInfo.VideoName));//
        sb.append("&");
        sb.append("ch=");
        sb.append("&");
        sb.append("wch=");
        sb.append("&");

        //视频标签
        String vidTag=vidInfo.VideoTag==null?null:vidInfo.VideoTag.replace('/', '~');
        sb.append("tg=" + encodeUrl(vidTag));//
        sb.append("&");

        //播放次数
        sb.append("pc=" + encodeUrl(String.valueOf(videoResult.playedCount)));
        sb.append("&");

        //CDN节点
        sb.append("cdn=" + encodeUrl(vidInfo.Cdn));//
        sb.append("&");

        //播放时间
        int pt = Math.round(videoResult.getPlayingTime());
        sb.append("pt=" + encodeUrl(String.valueOf(pt)));//
        sb.append("&");

        // rpt is this packet's pt minus the pt in previousData, e.g. 45 now and 30 before gives
        // rpt=15. It stays 0 when there is no previous packet or the previous packet has no pt
        // field.
        int rpt = 0;
        if( previousData != null && !"".equals(previousData)) {
            String[] dataArr = previousData.split("&");
            for (int i = 0; i < dataArr.length; i++) {
                // contains("pt") also matches keys such as tpt, which comes earlier in the string,
                // so the key is compared exactly after splitting on "=" before its value is used.
                if (dataArr[i].contains("pt")) {
                    String[] arr = dataArr[i].split("=");
                    if (arr[0].equals("pt")) {
                        rpt = pt - Integer.valueOf(arr[1]);
                        break;
                    }
                }
            }
        }

        //本次 pt 与上一次包的 pt 之差
        sb.append("rpt=" +encodeUrl(String.valueOf(rpt)));//
        sb.append("&");

        //metaData 块
        if (videoResult.getMetaData()!=null) {
            if( videoResult.getCmd().equals("vopl")){
                sb.append("dr=" + encodeUrl(String.valueOf((int) Math.round(Double.valueOf(((VodMetaInfo)videoResult.getMetaData()).videoDuration)))));//视频时长
                sb.append("&");
            }

            if (videoResult.getAppId() != null && !videoResult.getAppId().equals("")) {
                // With a changeable bitrate, r lists each bitrate from getAllBitrates as
                // bitrate!value~ pairs; otherwise it is one pair of the fixed bitrate and the
                // playing time, e.g. 800!12.5~. Neither form is URL-encoded.
                if( videoResult.getMetaData().getIsBitrateChangeable()){
                    sb.append("r=" + GetBitrateSendingFormat(videoResult.getAllBitrates()));//
                }
                else{
                    sb.append("r=" + videoResult.getMetaData().getBitrateKbps() + "!" + videoResult.getPlayingTime() + "~");//
                }
                sb.append("&");
            }

            if (videoResult.getAppId() != null && !videoResult.getAppId().equals("")) {
                if( videoResult.getMetaData().getIsBitrateChangeable()){
                    // cr takes the live bitrate when it can change and the fixed meta-data bitrate
                    // when it cannot.
                    sb.append("cr=" + videoResult.currentBitrateKbps);//当前比特率，单位kbps
                }
                else{
                    sb.append("cr=" + videoResult.getMetaData().getBitrateKbps());//
                }
                sb.append("&");
            }
            sb.append("&");

            //平均帧速率
            sb.append("af=" + DoubleToFixed(videoResult.getAverageFramerate(), 2));//
            sb.append("&");
        }

        //平台标识
        sb.append("pf=" + encodeUrl(videoResult.platform));//
        sb.append("&");

        //操作系统标识
        sb.append("os=" + encodeUrl(videoResult.os));//
        sb.append("&");

        //浏览器标识
        sb.append("bs=" + encodeUrl(videoResult.browser));//
        sb.append("&");

        //视频URL地址
        sb.append("vurl=" + encodeUrl(vidInfo.VideoUrl));//
        sb.append("&");

        //设备信息
        sb.append("at=" + encodeUrl(Build.MODEL));//
        sb.append("&");
        // deep=1 is a fixed field, and it is written without a trailing "&" because each later
        // field adds its own leading separator.
        sb.append("deep=1");

        // New-user flag, area, IP, ISP and session ID come from one NewInfoProvider.getNewInfo
        // call per packet.
        NewInfo newInfo = NewInfoProvider.getNewInfo();
        //是否新用户
        sb.append("&");
        sb.append("nu");
        sb.append("=");
        sb.append(encodeUrl(newInfo.isNewUser));

        //用户所在地区
        sb.append("&");
        sb.append("a");
        sb.append("=");
        sb.append(encodeUrl(newInfo.area));

        //用户IP
        sb.append("&");
        sb.append("ip");
        sb.append("=");
        sb.append(encodeUrl(newInfo.ip));

        sb.append("&");
        sb.append("isp");
        sb.append("=");
        sb.append(encodeUrl(newInfo.isp));

        //会话id
        sb.append("&");
        sb.append("s");
        sb.append("=");
        sb.append(encodeUrl(newInfo.sessionId));

        //mac地址
        sb.append("&");
        sb.append("m=");
        sb.append(encodeUrl(Tracker.mac));

        if (videoResult != null && videoResult.vidInfo != null) {
            //加密标识
            sb.append("&");
            sb.append("e");
            sb.append("=");
            sb.append(encodeUrl(videoResult.vidInfo.decode));
            //是否付费
            sb.append("&");
            sb.append("p");
            sb.append("=");
            sb.append(encodeUrl(videoResult.vidInfo.isPay));
            // dm is written only when isOpenChat is not 10; encodeUrl sends the number as its
            // decimal text.
            if (videoResult.vidInfo.isOpenChat != 10) {
                sb.append("&");
                sb.append("dm");
                sb.append("=");
                sb.append(encodeUrl(videoResult.vidInfo.isOpenChat));
            }
        }

        //设备型号
        sb.append("&");
        sb.append("dt=" + encodeUrl(Build.MODEL));//

        sb.append("&");
        sb.append("md");
        sb.append("=");
        sb.append(encodeUrl(videoResult.vidInfo.md));

        sb.append("&");
        sb.append("o");
        sb.append("=");
        sb.append(encodeUrl(videoResult.vidInfo.o));

        sb.append("&");
        sb.append("cid");
        sb.append("=");
        sb.append(encodeUrl(videoResult.vidInfo.cid));

        sb.append("&");
        sb.append("tcid");
        sb.append("=");
        sb.append(encodeUrl(videoResult.vidInfo.tcid));
        // A null or empty opid is sent as "0", not as the "-" that encodeUrl would give.
        if (videoResult.vidInfo.opid != null && !videoResult.vidInfo.opid.equals("")) {
            sb.append("&");
            sb.append("opid");
            sb.append("=");
            sb.append(encodeUrl(videoResult.vidInfo.opid));
        } else {
            sb.append("&");
            sb.append("opid");
            sb.append("=");
            sb.append(encodeUrl("0"));
        }

        sb.append("&");
        sb.append("cv");
        sb.append("=");
        sb.append(encodeUrl(videoResult.vidInfo.cv));

        TrackerLog.i("Info", "profileCount=" + profile);
        // Because profile > 0 already requires an appid, the appid test in the inner condition
        // also holds, so a general packet is queued even when isEqual finds it the same as
        // previousData.
        if( profile > 0&& !isLocal()) {
            TrackerLog.i("Info", "ready to send data...");
            if( !isEqual( previousData, sb.toString() ) || (videoResult.getAppId()!=null && !videoResult.getAppId().equals(""))){
                // The built string is captured in a final local so the pool task sends exactly
                // this packet; Send then spreads it over further pool tasks, one per destination.
                final String dataToSend = sb.toString();
                ThreadManager.getCachedPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        Send( dataToSend );
                    }
                });
                // The serial number advances on the calling thread right after queuing, before and
                // regardless of any request outcome.
                videoResult.serialNumber++;
            }
        }

        // Stick spans and loading time are cleared on every call that passes the send-status
        // check, even when nothing was queued, so the next packet reports only new sticks and
        // loading.
        videoResult.clearStickTimeSpan();

        videoResult.loadingTime = 0;
        Log.e("DataSender", "SendGeneralStatistics: " +sb.toString() );
        return sb.toString();
    }

    /**
     * Builds the ad packet in the same order but adds pp and on, and leaves out fields such as sr,
     * pt, rpt, the clip-view, stick and bitrate blocks, and the NewInfoProvider fields. Unlike the
     * general packet, it is skipped when isEqual matches previousData, and it does not clear stick
     * spans or loading time.
     */
    public String SendAdInfo(GeneralStatisticsVideoResult videoInfo, Boolean bundleProfile) {
        if (!videoInfo.getSendStatus()) { // 不需要发送时，直接返回
            return this.previousData;
        }

        String str = "?";
        int profile = 0;

        //版本
        str += "ver=" + encodeUrl(TrackerConfig.getVersion());
        str += "&";
        TrackerLog.i( "Info", "app id:" + videoInfo.getAppId() );
        if (videoInfo.getAppId() != null && !videoInfo.getAppId().equals("")) {
            //应用标识
            str += "appid=" + encodeUrl(videoInfo.getAppId());//
            str += "&";
            profile++;
        }

        //命令
        str += "cmd=" + videoInfo.vidInfo.playType;//
        str += "&";

        //包序列号
        str += "sn=" + encodeUrl(String.valueOf(videoInfo.serialNumber));//
        str += "&";

        //用户标识
        str += "uid=" + encodeUrl(videoInfo.getCookieID());//
        str += "&";

        //播放ID
        str += "pid=" + encodeUrl(videoInfo.getPlayID());//
        str += "&";

        //父播放ID
        str += "pp=" + encodeUrl(videoInfo.getParentPlayID());//
        str += "&";

        //加载时间
        str += "lt=" + videoInfo.getLoadingTime();//
        str += "&";

        //播放失败格式ID
        str += "ff=" + encodeUrl(String.valueOf(getFailedFormat(videoInfo)));//
        str += "&";

        //视频ID
        str += "vd=" + encodeUrl(videoInfo.vidInfo.VideoID);//
        str += "&";

        //视频原始名
        str += "on=" + encodeUrl(videoInfo.vidInfo.VideoOriginalName);//
        str += "&";

        //视频标签
        str += "tg=" + encodeUrl(videoInfo.vidInfo.VideoTag);//
        str += "&";

        //视频URL地址
        str += "vurl=" + encodeUrl(videoInfo.vidInfo.VideoUrl);//
        str += "&";

        //mac地址
        str += "m=" + encodeUrl(Tracker.mac);//
        str += "&";

        //设备型号
        str += "at=" + encodeUrl(Build.MODEL);//
        str += "&";

        //cdn名称
        String cdn_name = "-";
        if(videoInfo != null && videoInfo.vidInfo != null){
        	cdn_name = videoInfo.vidInfo.Cdn;
        }
        str += "cdn=" + encodeUrl(cdn_name);//
        str += "&";

        // dr is appended as-is, without rounding or encoding and with no "&" after it; the
        // separator comes from the next block only when vidInfo is present.
        if (videoInfo.getMetaData() != null) {
            //视频时长
            str += "dr=" + ((VodMetaInfo)videoInfo.getMetaData()).videoDuration;
        }

        if(videoInfo != null && videoInfo.vidInfo != null){
        	str += "&";

        	//加密标识
        	str += "e=" + encodeUrl(videoInfo.vidInfo.decode);//
        	str += "&";

        	/**
        	 *  是否付费
        	 */
        	str += "p=" + encodeUrl(videoInfo.vidInfo.isPay);//
        	if ( videoInfo.vidInfo.isOpenChat!=10){
        	    str += "&";
        	    str += "dm=" + encodeUrl(videoInfo.vidInfo.isOpenChat);//
            }
        }

        //设备型号
  		str += "&";
		str += "dt="+encodeUrl(Build.MODEL);//

        str += "&";
        str += "md"+"="+encodeUrl(videoInfo.vidInfo.md);
        str += "&";
        str += "o"+"="+encodeUrl(videoInfo.vidInfo.o);
        str += "&";
        str += "cid"+"="+encodeUrl(videoInfo.vidInfo.cid);
        str += "&";
        str += "tcid"+"="+encodeUrl(videoInfo.vidInfo.tcid);
        if(videoInfo.vidInfo.opid!=null&&!videoInfo.vidInfo.opid.equals("")){
            str += "&";
            str += "opid"+"="+encodeUrl(videoInfo.vidInfo.opid);
        }else{
            str += "&";
            str += "opid"+"="+encodeUrl("0");
        }
        str += "&";
        str += "cv"+"="+encodeUrl(videoInfo.vidInfo.cv);

        if( profile > 0 && !isLocal()) {
            TrackerLog.i( "Info", "ready to send data..." );
            // An ad packet equal to previousData apart from sn is not queued and keeps its serial
            // number.
            if( !isEqual( this.previousData, str ) ){// 重复不发
                final String _str = str;
                ThreadManager.getCachedPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        Send( _str );
                    }
                });
                videoInfo.serialNumber++;
            }
        }
        Log.e("DataSender", "SendAdInfo: " + str);
        return str;
    }

    /**
     * 是否在本机运行
     * @return
     */
    private Boolean isLocal(){
        // Always returns false, so this check never stops a dispatch.
        return false;
    }

    /**
     * 上一次提交的数据和本次提交的数据是否重复
     * @param previousData 上一次提交的数据
     * @param in 本次提交的数据
     * @return 真为重复，假为不重复
     */

    private Boolean isEqual(String previousData, String in ){
        // Two packets count as equal when everything before "sn=" and everything from the next "&"
        // on match, so packets that differ only in serial number are treated as duplicates. For
        // example, "?ver=1&sn=3&uid=a" and "?ver=1&sn=4&uid=a" are equal. When both strings
        // contain "sn=", it must be followed by "&". A null on either side, or a string without
        // "sn=", gives false, so the packet is sent.
        if( previousData != null && in != null){
            int start1 = previousData.indexOf("sn=");
            int start2 = in.indexOf("sn=");
            if (start1 < 0 || start2 < 0) {
                TrackerLog.i("Info", "new data to send");
                return false;
            }

            String previousData1 = previousData.substring(0, start1);
            String in1 = in.substring(0, start2);

            int end1 = previousData.indexOf("&", start1);
            int end2 = in.indexOf("&", start2);

            String previousData2 = previousData.substring(end1);
            String in2 = in.substring(end2);

            if( previousData1.equals(in1) && previousData2.equals(in2)){
                TrackerLog.i("Info", "no new data to send");
                return true;
            }
            else{
                TrackerLog.i("Info", "new data to send");
                return false ;
            }

        }else{
            TrackerLog.i("Info", "no data to send");
            return false;
        }
    }

    /**
     * 获取Url编码后的字串
     * @param input 输入
     * @return Url编码后的字串
     */
    private String _encodeUrl(Object input) {
    	// Null and empty input both become "-", so every encoded field has a value, and other
    	// objects are encoded through toString. UTF-8 support is required on every Java platform,
    	// so the catch path is not expected; if it runs, the field is "-".
    	if (input == null ) input = "-";
    	if ("".equals(input)) input = "-";
        String encodedUrl;
        encodedUrl = "-";
        try {
            encodedUrl = URLEncoder.encode(input.toString(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            TrackerLog.e("Error", e.getLocalizedMessage());
        }

        return encodedUrl;
    }

    /**
     * 获取Url编码后的字串
     * @param input 输入
     * @return Url编码后的字串
     */
    private String encodeUrl(Object input){
        return _encodeUrl(input);
    }

    /**
     * 提交数据
     * @param data 数据
     */
    private void Send( String data) {
        // Each destination from TrackerConfig gets its own pool task, so a slow destination does
        // not hold up the others; each task passes the address and the whole packet to
        // NetUtil.get.
        TrackerLog.i("begin send data: ", data);
        for( final String destination : TrackerConfig.getDestinationAddress() ) {
            ThreadManager.getCachedPool().execute(new Runnable() {
                @Override
                public void run() {
                    sendRequest(destination, data);
                }
            });
        }
    }

    private void sendRequest(String url, String data){
        NetUtil.get(url, data);
    }

    /**
     * 编码事件列表
     * @param list
     * @return 编码后信息(key!value~)
     */
    private String GetEventListSendingFormat(HashMap list) {
        // Joins every entry as key!value~. HashMap order is unspecified, so {a=1, b=2} may give
        // a!1~b!2~ or b!2~a!1~. Keys must be Strings or the cast throws.
        String info = "";
        Iterator it = list.keySet().iterator();
        while (it.hasNext()) {
            String name = (String) it.next();
            info += name + "!" + list.get(name) + "~";
        }
        return info;
    }

    /**
     * 编码事件列表
     * @param list
     * @return 编码后信息(eventName!category!label!value!type!duration!times~)
     */
    private String GetEventListSendingFormat(ArrayList list) {
        StringBuilder list2SendStr = new StringBuilder("");

        String duration2Send;
        for( int i = 0; i < list.size(); ++i ) {
            ActionInfo ai = (ActionInfo)list.get(i);
            // Duration is divided by 1000 as a long before the conversion to double, so fractions
            // are dropped: 2500 ms becomes 2 and is sent as "2.00", while zero is sent as a plain
            // "0".
            duration2Send =  ((ai.getDuration() == 0L) ? "0" : (DoubleToFixed((double)(ai.getDuration() / 1000L),2)));
            list2SendStr.append(ai.getActionName() + "!" + ai.getCategory() + "!" + ai.getLabel() + "!" + ai.getValue() + "!" + ai.getType() + "!" + duration2Send + "!" + ai.getTimes() + "~");
        }
        return  list2SendStr.toString();
    }

    /**
     * double转字符串
     * @param in 输入
     * @param decimalCount 小数位
     * @return 转后的字符串
     */
    private String DoubleToFixed(double in, int decimalCount){
        // The pattern is "#0." followed by one zero per decimal, e.g. 2 gives "#0.00", so 3.14159
        // becomes "3.14" and 5 becomes "5.00". DecimalFormat rounds half-even by default and takes
        // its decimal separator from the default locale.
        DecimalFormat dFormat = new DecimalFormat();
        String formatPattern = "#0.";
        for( int i = 0; i < decimalCount; ++i ){
            formatPattern += "0";
        }
        dFormat.applyPattern(formatPattern);

        return dFormat.format(in);
    }

    /**
     * 编码比特率列表
     * @param list 比特率Map
     * @return 编码后信息(bitrate!value~)
     */
    private String GetBitrateSendingFormat(HashMap list) {
        String info = "";
        Iterator it = list.keySet().iterator();
        while (it.hasNext()) {
            // Keys must be Integer bitrates. Each value is formatted with one decimal, e.g. key
            // 800 with value 12.34 gives 800!12.3~, and the order follows HashMap iteration.
            int name = (Integer)it.next();

            DecimalFormat dFormat = new DecimalFormat();
            String formatPattern = "#0.0";
            dFormat.applyPattern(formatPattern);
            String countStr = dFormat.format(list.get(name));

            info += name + "!" + countStr + "~";
        }
        return info;
    }


    /**
     * 播放失败格式（0播放成功；isPlayFailed为1时返回2；否则基础值为1，加载时间超过SD超时取5，超过VD超时再加8）
     * @param mVideoResult 数据源GeneralStatisticsVideoResult
     * @return 失败格式
     */
    private int getFailedFormat( GeneralStatisticsVideoResult mVideoResult )
    {
        int playResult = mVideoResult.isPlayFailed;
        int loadingTime = mVideoResult.getLoadingTime() / 1000;

        if( playResult == 0 ){ // 播放成功
            return 0;
        }else if( playResult == 1 ){
            return 2;
        }
        else {
            // With an SD timeout of 5 s and a VD timeout of 10 s, 12 s of loading gives 5 + 8 =
            // 13, 7 s gives 5, and 3 s gives 1. If only the VD timeout is exceeded, the result is
            // 1 + 8 = 9.
            int failedFormat = 1;
            if( loadingTime > TrackerConfig.getSDLoadingTimeout())
                failedFormat = 5;
            if(loadingTime > TrackerConfig.getVDLoadingTimeout())
                return failedFormat + 8;
            else
                return failedFormat;
        }
    }

    /**
     * 获取ClipView编码后的播放层，播放块
     * @param mVideoResult 数据源 GeneralStatisticsVideoResult
     * @return
     */
    private String GetCVCSSendingFormat( GeneralStatisticsVideoResult mVideoResult ) {
        //默认值“0”
        String cv = "0";
        // cto is the clip offset written before "~": 0 for vopl and clipViewBegin otherwise. For
        // sfpl it also grows by one for each leading clip with no views.
        int cto = 0;
        ClipView[] clipViews = mVideoResult.getClipViews();
        if (clipViews == null || clipViews.length == 0) {
            // An empty or missing clip list gives "0~0" without compression.
            cv = "0~0";
            return cv;
        }

        if ("vopl".equals(mVideoResult.getCmd())) {
            cto = 0;
        } else {
            cto = mVideoResult.clipViewBegin;
        }

        cv = "";
        int _tempClipIndex = clipViews.length;

        int endViewCount = cvcsViewCount.length;
        int n = 0;
        if ("sfpl".equals(mVideoResult.getCmd())) {
            // 找到第一个播放次数大于0的块
            while (n < clipViews.length && clipViews[n].getViewCount() <= 0) {
                n++;
                ++cto; // 用于计算初始块偏移
            }
        }

        // Each remaining clip adds one symbol, its view count clamped to 0..19 and looked up in
        // cvcsViewCount, e.g. counts 0, 3 and 25 give "03J". If every sfpl clip is unviewed, the
        // loop adds nothing.
        for (int i = n; i < _tempClipIndex; i++) {
            int _tempViewCount = clipViews[i].getViewCount();
            if( _tempViewCount < 0 )
                _tempViewCount = 0;
            else if( _tempViewCount >= endViewCount)
                _tempViewCount = endViewCount - 1;
            cv += cvcsViewCount[_tempViewCount];
        }

        TrackerLog.d("cv", cv);

        //压缩cvcs
        cv = String.valueOf(cto) + "~" + StringCompresser.compress(cv);
        return cv;
    }

    /**
     * 视频播放块中浏览的部分的占总块的比率
     * @param mVideoResult
     * @return
     */
    private double GetViewedRate ( GeneralStatisticsVideoResult mVideoResult ){
        // Returns the share of clips with a view count above zero, e.g. 3 of 8 gives 0.375, and 0
        // when there are no clips.
        ClipView[] clipViews = mVideoResult.getClipViews();
        if ( clipViews == null || clipViews.length == 0) {
            return 0;
        }

        int playcount = 0;
        int clipscount = clipViews.length;

        for (int i = 0; i < clipscount; i++) {
            if (clipViews[i].getViewCount() > 0){
                ++(playcount);
            }
        }
        return (double)playcount / clipscount;
    }

}
