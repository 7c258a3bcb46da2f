/*
 * Static helpers for the UvMOS reporting code. They gather device facts into a BasicInfo, measure
 * the screen and CPU, write timestamped score logs under external storage, measure ping latency to
 * a video host, and format rates and sizes. Ping latency is a three-step pipeline: cutPinDomain
 * extracts the host from a URL, pingUrl runs the system ping binary and returns its joined output,
 * and cutPingRTT picks the average round-trip time from the summary. The log helpers pair up:
 * createUvMOSLogFile returns a new file name that writeUvMOSLog then appends to. getVideoBitrate
 * is the only asynchronous helper and answers through a listener from its own thread.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.UvmosSdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.uvmos.bean.BasicInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import z.td.component.utils.LogUtil;
import z.td.component.utils.TdZ;

public class Utils {

    private final static String TAG = "UvMos Util";
    public static BasicInfo getBasicInfo(Context context) {
        // Switches to the application context, so the system services and resources read below are
        // not tied to a short-lived caller.
        context = context.getApplicationContext();
        TelephonyManager tm=(TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);

        BasicInfo oBasicInfo = new BasicInfo();
        // The device type is always 0 and the location is left empty; the user ID is the logged-in
        // user name.
        oBasicInfo.setDeviceType(0);
        // 使用用户名作为用户标识
        oBasicInfo.setUserID(UserInfo.getUserName());

        // Reading the device ID through TelephonyManager requires the READ_PHONE_STATE permission.
        oBasicInfo.setDevID(tm.getDeviceId());
        // 使用空地址
        oBasicInfo.setLocation("");

        oBasicInfo.setModel(Build.MODEL);
        oBasicInfo.setSystemVersion(Build.VERSION.RELEASE);

        oBasicInfo.setScreenSize(getScreenSizeOfDevice(context));
        oBasicInfo.setScreenWidth(getScreenWidth(context));
        oBasicInfo.setScreenHeight(getScreenHeight(context));

        oBasicInfo.setHardwareInfo(getCPUName(context));

        return oBasicInfo;
    }

    /**
     * 获得屏幕尺寸
     *
     * @param context
     * @return 屏幕尺寸
     */
    @SuppressLint("NewApi")
    public static float getScreenSizeOfDevice(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Before API 17 there is no real display size, so the pixel diagonal is divided by the
        // density bucket. For example, 1080x1920 at 480 dpi gives sqrt(1166400+3686400) = 2202.9
        // px, about 4.59 inches.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            int width = dm.widthPixels;
            int height = dm.heightPixels;
            double x = Math.pow(width, 2);
            double y = Math.pow(height, 2);
            int dens = dm.densityDpi;
            return (float) (Math.sqrt(x + y) / dens);
        } else {
            Point point = new Point();
            WindowManager windowManager = (WindowManager) context
                    .getSystemService(Context.WINDOW_SERVICE);
            // getRealSize includes the area taken by system bars. Each axis is divided by its own
            // physical dpi before combining, which gives the diagonal in inches.
            windowManager.getDefaultDisplay().getRealSize(point);
            double x = Math.pow(point.x / dm.xdpi, 2);
            double y = Math.pow(point.y / dm.ydpi, 2);
            return (float) Math.sqrt(x + y);
        }
    }

    /**
     * 获取分辨率的宽
     *
     * @param context
     * @return 分辨率的宽
     */
    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    /**
     * 获取分辨率的高
     *
     * @param context
     * @return 分辨率的高
     */
    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    /**
     * 获取CPU型号
     *
     * @return 设备CPU型号
     */
    public static String getCPUName(Context context) {
        String CPUType;

        FileReader fr = null;
        BufferedReader br = null;
        try{
            fr = new FileReader("/proc/cpuinfo");
            br = new BufferedReader(fr);
            // Keeps the text after the first colon and its following whitespace on the first line;
            // for example, "Processor : Sample CPU" yields "Sample CPU".
            CPUType = br.readLine().split(":\\s+", 2)[1] ;
        } catch (IOException e) {
            LogUtil.$_sys("---Exception---" + e.getMessage());
            // A read failure returns the fixed text "unknown" instead of propagating.
            return "unknown";
        } finally {
            TdZ.closeQuietly(fr);
            TdZ.closeQuietly(br);
        }

        return CPUType;
    }

    /**
     * @param originalStr
     *            :原字符串
     * @param targetCharsetName
     *            :需要改变成的字符编码
     * @return 按照指定编码格式编码的字符串
     */
    public static String changeCharset(String originalStr,
                                       String targetCharsetName) {
        if (originalStr != null && originalStr.length() > 0
                && targetCharsetName != null && targetCharsetName.length() > 0) {
            try {
                // Re-decodes a wrongly decoded string: ISO-8859-1 maps each char below 256 back to
                // its byte, and those bytes are then decoded with the target charset. Null or
                // empty inputs, or an unknown charset, return the input unchanged.
                byte[] originalBytes = originalStr.getBytes("ISO-8859-1");
                return new String(originalBytes, targetCharsetName);
            } catch (Exception e) {
                LogUtil.$_sys("---Exception---" + e.getMessage());
            }
        }
        return originalStr;
    }

    public static boolean isStringEmpty(String str){
        return str == null || str.length() == 0;
    }

    private static String createUvMosLogDocument(){
        // The directory path is returned whether or not mkdir succeeds; only an exception turns it
        // into null.
        String UvmosLogPath = Environment.getExternalStorageDirectory().getAbsolutePath()+ "/UvMosLog";
        try {
            File UvMialFile = new File(UvmosLogPath);
            if (!UvMialFile.exists()) {
                UvMialFile.mkdir();
            }

        } catch (Exception e) {
            LogUtil.$_sys("---Exception---" + e.getMessage());
            UvmosLogPath = null;
        }
        return UvmosLogPath;
    }

    /*
     * 创建打印的文件
     */
    public static String createUvMOSLogFile() {
        //获取系统时间
        SimpleDateFormat dateformat1 = new SimpleDateFormat("yyyy-MM-dd@HH:mm:ss", Locale.getDefault());
        // Names carry time only to the second, so a second call within the same second finds the
        // file present and returns null. Null also means creation failed.
        String time = dateformat1.format(new Date());

        String logfiledirectory = createUvMosLogDocument() + "/";
        String fileName = logfiledirectory + "uvmoslog" + time + ".log";
        File file = new File(fileName);
        // 判断文件是否存在，不存在就重新创建
        if (!file.exists()) {
            try {
                file.createNewFile();
                Log.d(TAG, "UvMos UtilcreateUvMOSLogFile , create fileName = " + fileName);
                return fileName;
            } catch (IOException e) {
                LogUtil.$_sys("---Exception---" + e.getMessage());
                return null;
            }
        } else {
            return null;
        }
    }

    /*
     * 写入文件
     */
    public static void writeUvMOSLog(String fileName, String mediainput, String UvMosScore) {

        FileWriter fw = null;
        SimpleDateFormat simpleFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS", Locale.getDefault());
        // Nothing is written when the name is empty or the file was not created beforehand through
        // createUvMOSLogFile.
        if (null == fileName || "".equals(fileName)) {
            return;
        }
        File file = new File(fileName);
        if (!file.exists()) {
            Log.d(TAG, "UvMos UtilNo Such File which the fileName = " + fileName);
            return;
        }
        // Each call appends exactly two lines stamped to the millisecond, the input first and then
        // the score.
        try {
            fw = new FileWriter(file, true); //固定文件打印其中
            fw.write(simpleFormat.format(new Date()) + " MediaInput = " + mediainput + "\n"); //打印写入的视频路径和名字
            fw.write(simpleFormat.format(new Date()) + " UvMosScore = " + UvMosScore + "\n");//打印UvMos测试结果

        } catch (IOException e) {
            LogUtil.$_sys("---Exception---" + e.getMessage());
        } finally {
            if (fw != null) {
                try {
                    fw.close();
                } catch (IOException e) {
                    LogUtil.$_sys("---Exception---" + e.getMessage());
                }
            }
        }
    }

    /*
     * ping 时延测试
     */
    public static String pingUrl(final String domain){
        Process process = null;
        StringBuilder  resultBuffer;
        // Sends one echo request (-c 1) with a 5-second overall deadline (-w 5), so reading the
        // output waits at most about that long.
        try {
            // 通过系统ping的方式进行时延测试，域名作为单独参数传入
            process = Runtime.getRuntime().exec(new String[] {"/system/bin/ping", "-c", "1", "-w", "5", domain});
            //获取返回结果
            InputStream inputStream = process.getInputStream();
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            String line;
            resultBuffer = new StringBuilder();
            while ((line = bufferedReader.readLine()) != null) {
                // Lines are joined with no separator; cutPingRTT only needs the summary text to
                // stay contiguous.
                resultBuffer.append(line);
            }
            bufferedReader.close();
            inputStream.close();

            return resultBuffer.toString();
        } catch (Exception ex) {
            Log.d(TAG, "UvMos Util---> ping 失败");
            // Any failure to start or read the process yields the empty string, which cutPingRTT
            // treats as no result.
            return "";
        } finally {
            if (null != process) {
                process.destroy();
            }
        }
    }

    /*
     * 解析ping url返回的结果并截取指定字段
     */
    private static String cutPingRTT(String PingResult) {
        //判断结果中是否有统计字段
        if (!PingResult.isEmpty() && PingResult.contains("min/avg/max/mdev")) {
            // Splitting from the summary label, "min/avg/max/mdev = 10.1/12.3/14.5/0.8 ms" becomes
            // min, avg, max, "mdev = 10.1", 12.3, 14.5, "0.8 ms", so index 4 is the average, 12.3.
            return PingResult.substring(PingResult.indexOf("min/avg/max/mdev")).split("/")[4];
        } else {
            Log.d(TAG, "UvMos Util---> ping 结果失败");
            return "";
        }
    }

    /*
     * 提取ping返回的时间平均rtt的值
     */
    public static String getPingAvgRTT(final String url) {
        String domain = cutPinDomain(url);
        String pingInfo = pingUrl(domain);
        // Returns the average RTT text, or empty when no summary was found; both branches give the
        // same value.
        return cutPingRTT(pingInfo).isEmpty() ? "" : cutPingRTT(pingInfo);
    }

    /*
     * 提取url的域名
     */
    public static String cutPinDomain(String url) {
        //使用"/"splite字符串，取出下标为2的字段为域名+端口号+？（如果有的话）
        String domain=url.split("/")[2];
        //判断domain是否有":"这个字段（有port）
        if (!domain.isEmpty() && domain.contains(":")) {
            return domain.substring(0, domain.indexOf(":"));
        } else {
            return domain;
        }
    }

    /*
     * 提取ping返回的时间平均rtt的值，返回int值
     */

    public static int getPingAvgIntRTT(final String url) {
        //截取取域名
        String domain = cutPinDomain(url);
        //ping ping值
        String ping_string = cutPingRTT(pingUrl(domain));

        // Keeps only the integer part of the average, so 12.3 becomes 12; -1 means no ping summary
        // was found.
        return ping_string.isEmpty() ? -1 : Integer.valueOf(ping_string.substring(0, ping_string.indexOf(".")));
    }
    /*
     * 下载速率
     */
    public static String rateTrans(double size){
        DecimalFormat df = new DecimalFormat("#0.00");
        String rateString;
        // Values of 1024 and up are divided by 1024 and suffixed M, smaller ones suffixed K, both
        // with two decimals; for example, 1536 gives 1.50M and 512 gives 512.00K.
        if (size >= 1024.0) {
            size = size / 1024;
            rateString = df.format(size);
            rateString = rateString + "M";
        } else {
            rateString = df.format(size);
            rateString = rateString + "K";
        }
        return rateString;
    }
    /*
     * 获取带宽
     */
    public static String formatBandWidth(int bandwidth){
        DecimalFormat df = new DecimalFormat("#0.0");
        // Scales by one million with one decimal place; for example, 2500000 gives 2.5M.
        double num = bandwidth / 1000000.0;
        String band_string;
        band_string = df.format(num);
        band_string = band_string + "M";
        return band_string;
    }

    /*
     * 从网页地址中提取视频CP名称
     */
    @SuppressLint("DefaultLocale")
    public static String getCpNameFromHtmlUrl(String url) {

        String result = null;
        // isNetworkUrl checks the scheme on the original casing, so an upper-case scheme yields
        // null. The host keywords are matched on the lower-cased URL, the first listed match wins,
        // and an unmatched URL returns null.
        if (url != null && !"".equals(url) && Utils.isNetworkUrl(url)) {
            if (url.toLowerCase().contains(".tudou.")) {
                result = "tudou";
            } else if (url.toLowerCase().contains(".youku.")) {
                result = "youku";
            } else if (url.toLowerCase().contains(".sohu.")) {
                result = "sohu";
            } else if (url.toLowerCase().contains(".iqiyi.")) {
                result = "iqiyi";
            } else if (url.toLowerCase().contains(".qq.")) {
                result = "tencent";
            } else if (url.toLowerCase().contains(".letv.")) {
                result = "letv";
            } else if (url.toLowerCase().contains(".youtube.")) {
                result = "youtube";
            } else if (url.toLowerCase().contains(".dailymotion.")) {
                result = "dailymotion";
            } else if (url.toLowerCase().contains(".gitv.")) {
                result = "gitv";
            } else if (url.toLowerCase().contains(".imdb.")) {
                result = "imdb";
            } else if (url.toLowerCase().contains(".mtime.")) {
                result = "mtime";
            }
        }
        return result;
    }

    private static boolean isNetworkUrl(String url) {
        // Accepts only the http, https and rtsp prefixes, compared case-sensitively.
        return url.startsWith("http://") || url.startsWith("https://")
                || url.startsWith("rtsp://");
    }

    /*
     * 获取片源总大小，通过监听返回
     */
    public static void getVideoBitrate(final String url, VideoContentLengthListener listener){
        if (isStringEmpty(url)) {
            Log.d(TAG, "getVideoBitrate, url is null!");
            return;
        }
        Log.d(TAG, "getVideoBitrate, url=" + url);

        // The request runs on a new thread, so the listener is called from that thread rather than
        // the caller's, and not at all if the connection fails.
        new Thread(new Runnable() {
            @Override
            public void run() {
                URLConnection connection = null;
                try {
                    URL localURL = new URL(url);
                    connection = localURL.openConnection();
                    // getContentLength reports -1 when the server sends no length, and that value
                    // is passed on as is; the value is a byte count, not a bitrate.
                    int length = connection.getContentLength();
                    Log.d(TAG, "length==" + length);
                    listener.notifyContentLength(length);
                } catch (Exception e) {
                    LogUtil.$_sys("---Exception---" + e.getMessage());
                } finally {
                    // Only HTTP connections are disconnected; other URLConnection kinds get no
                    // explicit cleanup here.
                    if (connection instanceof HttpURLConnection) {
                        ((HttpURLConnection) connection).disconnect();
                    }
                }
            }
        }).start();
    }
}
